/*
 * Shows a top-anchored invitation popup built from a PayloadRoomApplyBlind passed in the fragment
 * arguments, along with an event id and a conversation type. initData reads those arguments,
 * starts a 30-second auto-dismiss countdown, wires the cancel and confirm buttons, and fills in
 * the avatar, name, room badge and hint text. Confirming routes by event id and conversation type
 * to handleSystemInviteClick, handleInviteClick or enterRoom directly. Along the way a route may
 * check the rose balance or send an exclusive-room application, and room entry ends in enterRoom
 * fetching room info and starting the matching audience activity. Every Rx subscription here is
 * registered through addDisposable when it subscribes.
 */
package com.pelviza.live.blinddate.tools.im

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelviza.live.blinddate.base.result.BaseResult
import com.pelviza.live.blinddate.databinding.DialogOutRoomInviteGuestBlindBinding
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.entity.RoseBalance
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.page.live.LiveAngelForAudienceActivity
import com.pelviza.live.blinddate.page.live.LiveSevenForAudienceActivity
import com.pelviza.live.blinddate.page.live.LiveSingForAudienceActivity
import com.pelviza.live.blinddate.page.live.LiveThreeForAudienceActivity
import com.pelviza.live.blinddate.page.wallet.RechargeActivity
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.pelviza.live.lib.common.widget.dialog.BaseDialogFragment
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.random.Random
import unnamed.ActivityNavigator
import unnamed.ActivityStack
import unnamed.ApiService
import unnamed.DefaultAvatar
import unnamed.ServiceLocator as HttpClient
import unnamed.ImageUtil as ImageLoader
import unnamed.LiveRoomApi
import unnamed.LogUtils
import unnamed.ResourceFormatter
import unnamed.RetryPolicy
import unnamed.RoomApplyApi
import unnamed.resultTransformer
import unnamed.RxTimer
import unnamed.ScreenUtils
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.ViewExtensions

/**
 * The dialog's only fields are the two hint lists; the event id, conversation type and payload are
 * passed down as method parameters instead.
 */
class GlobalInviteDialog : BaseDialogFragment<DialogOutRoomInviteGuestBlindBinding>() {

    companion object {
        /**
         * The three bundle keys must match the ones initData reads back; if they don't, initData
         * gets 0 and "" for the first two and dismisses for a missing payload.
         */
        fun newInstance(
            eventId: Int,
            conversationType: String,
            payloadBean: PayloadRoomApplyBlind
        ): GlobalInviteDialog {
            val bundle = Bundle()
            bundle.putInt("key_event_id", eventId)
            bundle.putString("key_conversation_type", conversationType)
            bundle.putParcelable("key_invite_payload_data", payloadBean)
            val dialog = GlobalInviteDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Left empty because all setup happens in initData, which needs the arguments.
     */
    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogOutRoomInviteGuestBlindBinding =
        DialogOutRoomInviteGuestBlindBinding.inflate(inflater)

    /**
     * Order matters: the window is sized first, then a missing binding, arguments or payload
     * closes the dialog before any timer or listener is created.
     */
    @SuppressLint("CheckResult")
    override fun initData() {
        // 设置宽度为屏幕宽度，高度为包裹内容，对齐到顶部
        setWindowLayout(
            Gravity.TOP,
            ScreenUtils.screenWidth(),
            wrapHeight
        )

        // Local copies let the null checks smart-cast, so the rest of this method uses binding
        // without safe calls.
        val binding = binding
        val bundle = arguments
        if (binding == null || bundle == null) {
            dismiss()
            return
        }

        // Defaults of 0 and "" match no branch in setupClickListeners or bindInviteInfo, so the
        // confirm button would do nothing and neither invite section would be toggled.
        val eventId = bundle.getInt("key_event_id", 0)
        val conversationType = bundle.getString("key_conversation_type", "")
        val agreeBean: PayloadRoomApplyBlind? =
            bundle.getParcelable("key_invite_payload_data")
        if (agreeBean == null) {
            dismiss()
            return
        }

        // 30 秒倒计时结束后自动关闭
        RxTimer.countdownMillis(30 * 1000L)
            .doOnSubscribe { addDisposable(it) }
            .subscribe { time ->
                if (time <= 0L) {
                    // Only the tick with time at or below zero acts. clearDisposables runs on
                    // everything gathered by addDisposable, including any pending request, before
                    // the dialog closes.
                    clearDisposables()
                    dismiss()
                }
            }

        // Listeners capture this same agreeBean instance, which handleInviteClick and enterRoom
        // later mutate (customSelfUid, liveRoomType, roomName).
        setupClickListeners(eventId, conversationType, agreeBean)
        // Owner sex and age are used only when both are non-empty. For example, ownerSex "1" with
        // ownerAge "" falls back to the payload's own sex and age.
        if (agreeBean.ownerSex.isNotEmpty() && agreeBean.ownerAge.isNotEmpty()) {
            binding.glAgeSex.setSexAge(agreeBean.ownerSex, agreeBean.ownerAge)
        } else {
            binding.glAgeSex.setSexAge(agreeBean.sex, agreeBean.age)
        }
        // The city always comes from ownerCity, with no fallback field.
        binding.gLocation.setCity(agreeBean.ownerCity)
        bindInviteInfo(conversationType, eventId, agreeBean)
        updateRoomVisuals(agreeBean, eventId, conversationType)
    }

    private fun updateRoomVisuals(
        agreeBean: PayloadRoomApplyBlind,
        eventId: Int,
        conversationType: String
    ) {
        // Types without a badge, including TRAIN and GLODSEVENANGEL, clear the image with resource
        // 0.
        when (agreeBean.liveRoomType) {
            "SEVENFRIEND" -> binding.ivType.setImageResource(R.drawable.ic_text_seven_friend)
            "SEVENANGEL" -> binding.ivType.setImageResource(R.drawable.ic_text_seven_angel)
            "HALL" -> binding.ivType.setImageResource(R.drawable.ic_text_hall)
            "SING" -> binding.ivType.setImageResource(R.drawable.ic_text_seven_sing)
            "EXCLUSIVE" -> binding.ivType.setImageResource(R.drawable.ic_text_exclusive)
            "NINESING" -> binding.ivType.setImageResource(R.drawable.ic_text_nine_sing)
            "NINEANGEL" -> binding.ivType.setImageResource(R.drawable.ic_text_nine_angel)
            else -> binding.ivType.setImageResource(0)
        }
        // EXCLUSIVE always gets the same button label, with the price shown unless the session sex
        // is "2". For other types the price is hidden, and only event 106 with OWNERINVITE shares
        // that label; for example, event 102 with a HALL room gets the other label.
        if (agreeBean.liveRoomType == "EXCLUSIVE") {
            binding.tvEnter.text = "开始脱单"
            if (UserSession.getSex() != "2") {
                ViewExtensions.visible(binding.tvPrice)
            } else {
                ViewExtensions.gone(binding.tvPrice)
            }
        } else {
            ViewExtensions.gone(binding.tvPrice)
            if (eventId == 106 && conversationType == "OWNERINVITE") {
                binding.tvEnter.text = "开始脱单"
            } else {
                binding.tvEnter.text = "去看看"
            }
        }
        // The sing shadow overlay appears only for the two sing room types.
        if (agreeBean.liveRoomType == "SING" || agreeBean.liveRoomType == "NINESING") {
            ViewExtensions.visible(binding.ivSingShadow)
        } else {
            ViewExtensions.gone(binding.ivSingShadow)
        }
    }

    private fun bindInviteInfo(
        conversationType: String,
        eventId: Int,
        payloadBean: PayloadRoomApplyBlind
    ) {
        LogUtils.debug(tag, "eventId=${eventId} conversationType=${conversationType} ${payloadBean}")
        // This first name is provisional; every branch below overwrites tvName.
        binding.tvName.text = payloadBean.nickName
        // Three cases. With a non-empty avatarUrl, that URL loads and the name is nickName, or
        // ownerNickName if nickName is empty. With an empty avatarUrl and an empty sex or
        // nickName, the owner's avatar loads (or a local default chosen by session sex) and the
        // name is ownerNickName. Example: avatarUrl "", sex "1", nickName "" takes the owner
        // branch.
        if (payloadBean.avatarUrl.isEmpty()) {
            if (payloadBean.sex.isEmpty() || payloadBean.nickName.isEmpty()) {
                if (payloadBean.ownerAvatarUrl.isEmpty()) {
                    ImageLoader.loadLocal(attachedContext, DefaultAvatar.getDefAvaRes(UserSession.getSex()), binding.ivAvatar, 12)
                } else {
                    // Each remote load appends the same OSS processing suffix, which asks the
                    // image host for a resize bounded to 400 by 400.
                    ImageLoader.loadUrl(attachedContext, payloadBean.ownerAvatarUrl + "?x-oss-process=image/resize,m_lfit,h_400,w_400", binding.ivAvatar, 12)
                }
                binding.tvName.text = payloadBean.ownerNickName
            } else {
                ImageLoader.loadUrl(attachedContext, payloadBean.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_400,w_400", binding.ivAvatar, 12)
                if (payloadBean.nickName.isNotEmpty()) {
                    binding.tvName.text = payloadBean.nickName
                } else {
                    binding.tvName.text = payloadBean.ownerNickName
                }
            }
        } else {
            ImageLoader.loadUrl(attachedContext, payloadBean.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_400,w_400", binding.ivAvatar, 12)
            if (payloadBean.nickName.isNotEmpty()) {
                binding.tvName.text = payloadBean.nickName
            } else {
                binding.tvName.text = payloadBean.ownerNickName
            }
        }
        // SYSTEMINVITE is checked first, so event 102 with SYSTEMINVITE still shows the system
        // section. Any other combination leaves both sections as the layout defines them.
        if (conversationType == "SYSTEMINVITE") {
            ViewExtensions.gone(binding.llOwnerInvite)
            ViewExtensions.visible(binding.llSystemInvite)
            // The hint row's text colour and background follow the session sex, not the invitee's.
            if (UserSession.getSex() == "2") {
                binding.tvOwnerSay.setTextColor(ContextCompat.getColor(attachedContext, R.color.color_659CF7))
                binding.llOwnerSay.setBackgroundDrawable(ContextCompat.getDrawable(attachedContext, R.drawable.shape_gradient_alpha60_689ef4_alpha0_689ef4_round_12))
            } else {
                binding.tvOwnerSay.setTextColor(ContextCompat.getColor(attachedContext, R.color.color_F7749C))
                binding.llOwnerSay.setBackgroundDrawable(ContextCompat.getDrawable(attachedContext, R.drawable.shape_gradient_alpha15_f5769c_transparent_round_12))
            }
            bindAgeTip(payloadBean, binding.tvOwnerSay)
        } else if (conversationType == "OWNERINVITE" || eventId == 102) {
            ViewExtensions.visible(binding.llOwnerInvite)
            ViewExtensions.gone(binding.llSystemInvite)
        }
    }

    /**
     * Shown when the session sex is "2". The index is drawn from femaleHints.size, so this list
     * must be at least as long as femaleHints.
     */
    private val maleHints = listOf(
        "男嘉宾想找个踏实的人结束单身",
        "男嘉宾老实可靠，快来认识一下",
        "男嘉宾孝顺顾家，快来认识一下"
    )

    private val femaleHints = listOf(
        "女嘉宾想找个踏实的人结束单身",
        "女嘉宾孝顺顾家，快来认识一下",
        "女嘉宾温柔大方，快来认识一下"
    )

    /**
     * The local named ownerAge holds the payload's age field, not ownerAge. An empty age on either
     * side skips the comparison and falls back to a random hint.
     */
    private fun bindAgeTip(agreeBean: PayloadRoomApplyBlind, tvInfo: TextView) {
        val ownerAge = agreeBean.age
        val selfAge = UserSession.getAge()
        if (ownerAge.isEmpty() || selfAge.isEmpty()) {
            setRandomTip(tvInfo)
        } else {
            // isMatch receives both ages and "8". When it returns true, the tip names the guest
            // title from getInviteTitle.
            if (ResourceFormatter.isMatch(ownerAge, selfAge, "8")) {
                tvInfo.text = "${getInviteTitle()}年龄与你相近，来看看吧~"
            } else {
                setRandomTip(tvInfo)
            }
        }
    }

    private fun setRandomTip(tvInfo: TextView) {
        // nextInt(0, 3) yields 0, 1 or 2, which indexes either list. The "%s" format passes the
        // hint through unchanged.
        val random = Random.nextInt(0, femaleHints.size)
        tvInfo.text = ResourceFormatter.format("%s", if (UserSession.getSex() == "2") maleHints[random] else femaleHints[random])
    }

    @SuppressLint("CheckResult")
    private fun handleInviteClick(agreeBean: PayloadRoomApplyBlind) {
        // All eight listed types enter as type 2. TRAIN enters as audience, and any other type
        // just closes the dialog.
        if (agreeBean.liveRoomType == "HALL" || agreeBean.liveRoomType == "EXCLUSIVE" || agreeBean.liveRoomType == "SEVENANGEL" || agreeBean.liveRoomType == "SING" || agreeBean.liveRoomType == "SEVENFRIEND" || agreeBean.liveRoomType == "GLODSEVENANGEL" || agreeBean.liveRoomType == "NINEANGEL" || agreeBean.liveRoomType == "NINESING"
        ) {
            // Session sex "2" skips the balance check entirely.
            if (UserSession.getSex() == "2") {
                agreeBean.customSelfUid = UserSession.getUid()
                enterRoom(agreeBean, 2)
            } else {
                fetchRoseBalance().subscribe(
                    {
                        if (it.code == 0) {
                            it.data?.let { roseBalance ->
                                if (roseBalance.balance.length != 0 || roseBalance.hasFreeTimes != "0") {
                                    // Since && binds tighter than ||, entry needs balance >= 20 or
                                    // a positive free-times count. Balance "15" with hasFreeTimes
                                    // "1" enters; "15" with "0" shows the low-balance toast, opens
                                    // RechargeActivity and dismisses.
                                    if (roseBalance.balance.toInt() >= 20 || roseBalance.hasFreeTimes.length > 0 && roseBalance.hasFreeTimes.toInt() > 0
                                    ) {
                                        agreeBean.customSelfUid = UserSession.getUid()
                                        enterRoom(agreeBean, 2)
                                    } else {
                                        ToastUtils.show("余额不足")
                                        ActivityNavigator.navigate(this@GlobalInviteDialog, RechargeActivity::class.java)
                                        dismiss()
                                    }
                                    // Returning here skips the failure toast, which is therefore
                                    // reached only for null data or an empty balance with
                                    // hasFreeTimes "0".
                                    return@subscribe
                                }
                            }
                            ToastUtils.show("余额获取失败,请稍后重试")
                            dismiss()
                        } else {
                            ToastUtils.show(it.msg)
                            dismiss()
                        }
                    },
                    {
                        ToastUtils.show(it.message)
                        dismiss()
                    }
                )
            }
        } else if (agreeBean.liveRoomType == "TRAIN") {
            enterRoom(agreeBean, 1)
        } else {
            dismiss()
        }
    }

    @SuppressLint("CheckResult")
    private fun requestExclusiveRoom(agreeBean: PayloadRoomApplyBlind) {
        // The application runs only after the user taps OK in the tip dialog.
        showExclusiveTipDialog {
            // Session sex "2" applies with position "2" and no balance check. Everyone else needs
            // a non-empty balance of at least 20 and applies with position "1"; free times are not
            // considered here.
            if (UserSession.getSex() == "2") {
                // Every outcome below calls dismissLoading exactly once. None of them dismisses
                // this invite dialog, unlike handleInviteClick.
                showLoading()
                createInviteRequest(UserSession.getUid(), "2", agreeBean.roomName)
                    .subscribe({
                        dismissLoading()
                        if (it.code == 0) {
                            ToastUtils.show("申请已发送")
                        } else {
                            ToastUtils.show("申请发送失败!")
                        }
                    }, {
                        dismissLoading()
                        ToastUtils.show("申请发送失败!")
                    })
            } else {
                showLoading()
                fetchRoseBalance().subscribe({ result ->
                    if (result.code == 0) {
                        val data = result.data
                        if (data != null && !data.balance.isNullOrEmpty()) {
                            if (data.balance.toInt() >= 20) {
                                createInviteRequest(UserSession.getUid(), "1", agreeBean.roomName)
                                    .subscribe({
                                        dismissLoading()
                                        if (it.code == 0) {
                                            ToastUtils.show("申请已发送")
                                        } else {
                                            ToastUtils.show("申请发送失败!")
                                        }
                                    }, {
                                        dismissLoading()
                                        ToastUtils.show("申请发送失败!")
                                    })
                                // Returning here leaves dismissLoading to the nested request's
                                // callbacks, so it isn't called twice.
                                return@subscribe
                            }
                            dismissLoading()
                            ToastUtils.show("余额不足")
                            // The recharge screen opens while this dialog stays open.
                            ActivityNavigator.navigate(this@GlobalInviteDialog, RechargeActivity::class.java)
                            return@subscribe
                        }
                        dismissLoading()
                        ToastUtils.show("余额获取失败,请稍后重试")
                    } else {
                        dismissLoading()
                        ToastUtils.show(result.msg)
                    }
                }, {
                    dismissLoading()
                    ToastUtils.show(it.message)
                })
            }
        }
    }

    private fun showExclusiveTipDialog(onConfirm: () -> Unit) {
        // The tip dialog is attached to the top activity from ActivityStack. Without one, this
        // popup closes and onConfirm never runs.
        val activity = ActivityStack.getInstance().getTopActivity() ?: run {
            dismiss()
            return
        }
        val builder = AlertDialog.Builder(activity)
        builder.setContentView(R.layout.dialog_exclusive_room_enter_tip)
        builder.setOnClickListener(R.id.tvOk) { _, alertDialog ->
            alertDialog.dismiss()
            // The tip closes before onConfirm runs, so the loading indicator and toasts from
            // requestExclusiveRoom appear without it.
            onConfirm.invoke()
        }
        val dialog = builder.create()
        // This cast assumes the tip layout holds a TextView with id tvPayContent.
        val tvContent = dialog.getView(R.id.tvPayContent) as TextView
        if (UserSession.getSex() == "2") {
            tvContent.text = "免费相亲"
            tvContent.setTextColor(ContextCompat.getColor(attachedContext, R.color.color_333333))
        } else {
            tvContent.text = "上麦后消耗20玫瑰/分钟"
            tvContent.setTextColor(ContextCompat.getColor(attachedContext, R.color.color_999999))
        }
        dialog.show()
    }

    /**
     * Sends empty parameters and runs on the IO scheduler, delivering results on the main thread
     * so callbacks can touch views. Failures are retried according to RetryPolicy. Nothing is sent
     * until a caller subscribes, and the disposable is registered at that point.
     */
    private fun fetchRoseBalance(): Observable<BaseResult<RoseBalance>> {
        return HttpClient.getInstance().create(ApiService::class.java).getRoseBalanceAsync(mapOf())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(RetryPolicy())
            .doOnSubscribe { addDisposable(it) }
    }

    /**
     * Same threading as fetchRoseBalance but without retryWhen, so a failure goes straight to the
     * caller's error callback.
     */
    private fun createInviteRequest(userId: String, position: String, roomName: String): Observable<BaseResult<Any>> {
        val params = mapOf("userId" to userId, "position" to position, "roomName" to roomName)
        return HttpClient.getInstance().create(RoomApplyApi::class.java).applyExclusiveRoom(params)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { addDisposable(it) }
    }

    @SuppressLint("CheckResult")
    private fun handleSystemInviteClick(agreeBean: PayloadRoomApplyBlind) {
        // Every branch except EXCLUSIVE enters as audience (type 1). TRAIN and unlisted types
        // match nothing and leave the dialog open.
        if (agreeBean.liveRoomType == "SEVENANGEL" || agreeBean.liveRoomType == "SEVENFRIEND" || agreeBean.liveRoomType == "NINEANGEL"
        ) {
            enterRoom(agreeBean, 1)
        } else if (agreeBean.liveRoomType == "HALL") {
            enterRoom(agreeBean, 1)
        } else if (agreeBean.liveRoomType == "SING" || agreeBean.liveRoomType == "NINESING") {
            enterRoom(agreeBean, 1)
        } else if (agreeBean.liveRoomType == "EXCLUSIVE") {
            // EXCLUSIVE goes through the confirmation tip and an application request instead of
            // entering a room.
            requestExclusiveRoom(agreeBean)
        } else if (agreeBean.liveRoomType == "GLODSEVENANGEL") {
            enterRoom(agreeBean, 1)
        }
    }

    // type: 1 观众进入，2 上麦进入
    @SuppressLint("CheckResult")
    private fun enterRoom(
        agreeBean: PayloadRoomApplyBlind,
        type: Int
    ) {
        // The activity is captured at click time and reused in the callback to start the room
        // screen.
        val activity = ActivityStack.getInstance().getTopActivity() ?: run {
            dismiss()
            return
        }
        // Any type other than 1 or 2 just closes the dialog without a request.
        if (type != 1 &&
            type != 2
        ) {
            dismiss()
            return
        }
        if (type == 2) {
            // The uid is set again for type 2, so callers that already set customSelfUid end with
            // the same value.
            agreeBean.customSelfUid = UserSession.getUid()
        }
        showLoading()

        // The server's room type and name overwrite the payload's before routing. For example, an
        // invite marked HALL that the server reports as SING opens LiveSingForAudienceActivity.
        fetchRoomInfo(agreeBean.roomId).subscribe({ liveRoomInfoBean ->
            agreeBean.liveRoomType = liveRoomInfoBean.roomType
            agreeBean.roomName = liveRoomInfoBean.roomName
            dismissLoading()

            liveRoomInfoBean.customSource = "系统推荐"
            if (agreeBean.liveRoomType == "TRAIN") {
                // TRAIN opens as audience without the payload, whatever the type.
                LiveSevenForAudienceActivity.start(activity, liveRoomInfoBean)
            } else if (agreeBean.liveRoomType == "SEVENANGEL" || agreeBean.liveRoomType == "SEVENFRIEND" || agreeBean.liveRoomType == "NINEANGEL"
            ) {
                if (type == 1) {
                    LiveSevenForAudienceActivity.start(activity, liveRoomInfoBean)
                } else {
                    LiveSevenForAudienceActivity.start(activity, liveRoomInfoBean, agreeBean)
                }
            } else if (agreeBean.liveRoomType == "SING" || agreeBean.liveRoomType == "NINESING") {
                if (type == 1) {
                    LiveSingForAudienceActivity.start(activity, liveRoomInfoBean)
                } else {
                    LiveSingForAudienceActivity.start(activity, liveRoomInfoBean, agreeBean)
                }
            } else if (agreeBean.liveRoomType == "GLODSEVENANGEL") {
                if (type == 1) {
                    LiveAngelForAudienceActivity.start(activity, liveRoomInfoBean)
                } else {
                    LiveAngelForAudienceActivity.start(activity, liveRoomInfoBean, agreeBean)
                }
            } else {
                // Every remaining type, HALL and EXCLUSIVE among them, opens
                // LiveThreeForAudienceActivity, with the payload only for type 2.
                if (type == 1) {
                    LiveThreeForAudienceActivity.start(activity, liveRoomInfoBean)
                } else {
                    LiveThreeForAudienceActivity.start(activity, liveRoomInfoBean, agreeBean)
                }
            }
            // Both the success and error paths close the dialog once the outcome is handled.
            dismiss()
        }, {
            dismissLoading()
            val message = it.message
            // A null or empty error message is replaced with a generic room-info failure toast.
            if (message.isNullOrEmpty()) {
                ToastUtils.show("直播间信息获取失败")
            } else {
                ToastUtils.show(message)
            }
            dismiss()
        })
    }

    private fun fetchRoomInfo(roomId: String): Observable<LiveRoomInfoBean> {
        // resultTransformer turns the wrapped response into a plain LiveRoomInfoBean. This method
        // applies no subscribeOn or observeOn of its own.
        return HttpClient.getInstance().create(LiveRoomApi::class.java).getLiveRoomInfo(mapOf("roomId" to roomId))
            .compose(resultTransformer<LiveRoomInfoBean>())
            .doOnSubscribe { addDisposable(it) }
    }

    private fun getInviteTitle(): String {
        // The title is chosen from the session's own sex. Values other than "1" and "2" get the
        // generic guest title.
        return when (UserSession.getSex()) {
            "2" -> "男嘉宾"
            "1" -> "女嘉宾"
            else -> "嘉宾"
        }
    }

    private fun setupClickListeners(
        eventId: Int,
        conversationType: String,
        agreeBean: PayloadRoomApplyBlind
    ) {
        binding?.run {
            ViewExtensions.onClick(clCancel) {
                // The cancel analytics event is sent only for event 106, and every event id then
                // closes the dialog.
                if (eventId == 106) {
                    // 用户关闭了推送
                    val event = HashMap<String, Any>()
                    // The ok and cancel events use the same three keys and differ only in the
                    // click value.
                    event["fjTime"] = TimeUtils.getFjStaticTime()
                    event["sex"] = UserSession.getSex()
                    event["click"] = "cancel"
                    MobclickAgent.onEventObject(attachedContext, "event_systemPushLiveRoomAlert", event)
                }
                dismiss()
            }
            ViewExtensions.onClick(clOK) {
                if (eventId == 106) {
                    // For event 106 the matching handler runs first and the analytics event is
                    // logged afterwards. A conversation type other than the two listed still logs
                    // the event but takes no action.
                    if (conversationType == "SYSTEMINVITE") {
                        handleSystemInviteClick(agreeBean)
                    } else if (conversationType == "OWNERINVITE") {
                        handleInviteClick(agreeBean)
                    }
                    val event = HashMap<String, Any>()
                    event["fjTime"] = TimeUtils.getFjStaticTime()
                    event["sex"] = UserSession.getSex()
                    event["click"] = "ok"
                    MobclickAgent.onEventObject(attachedContext, "event_systemPushLiveRoomAlert", event)
                } else if (eventId == 102) {
                    LogUtils.error(tag, "主播同意用户上麦申请, $agreeBean")
                    enterRoom(agreeBean, 2)
                }
            }
        }
    }
}

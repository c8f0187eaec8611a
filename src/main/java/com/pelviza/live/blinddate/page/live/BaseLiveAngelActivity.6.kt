package com.pelviza.live.blinddate.page.live

import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.pelviza.live.blinddate.CustomApplication
import com.pelviza.live.blinddate.databinding.ActivityBaseLiveAngelBinding
import com.pelviza.live.blinddate.entity.gift.GiftItemBean
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.entity.live.LiveGiftSeriesBean
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.page.live.adapter.GiftRankBefore5Adapter
import com.pelviza.live.blinddate.page.live.bean.LiveChatBean
import com.pelviza.live.blinddate.widget.bubbledrag.MessageBubbleView
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.blinddate.widget.view.anim.PagHelper
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import com.mengda.meihao.R

import unnamed.DefaultAvatar
import unnamed.EffectManager
import unnamed.IMManager
import unnamed.LiveRoomCallback
import unnamed.LiveRoomListener
import unnamed.Logger
import unnamed.RoomLogger
import unnamed.RoomResourceManager
import unnamed.SeatManager
import unnamed.TaskHandle
import unnamed.ToastUtil
import unnamed.UserSession
import unnamed.dpf
import unnamed.format
import unnamed.gone
import unnamed.invisible
import unnamed.visible

/**
 * 天使直播间基础类
 */
abstract class BaseLiveAngelActivity : BaseLiveActivity(),
    LiveRoomCallback {

    lateinit var binding: ActivityBaseLiveAngelBinding
    @JvmField
    internal var isAnchor = false
    private var liveRoomHelper: LiveRoomListener? = null
    internal var currentPosition = 0
    internal var badgeTextView: TextView? = null
    internal var badgeContainer: FrameLayout? = null
    var giftRankAdapter: GiftRankBefore5Adapter? = null
    var controller: TaskHandle? = null
    var atTarget = ""

    /**PAG动画播放处理类 */
    private val pagHelper = PagHelper(this)

    protected var guestPkMembers: ArrayList<PKMemberItem>? = null
    protected var hostPkMembers: ArrayList<PKMemberItem>? = null
    protected var auctionPkMembers: ArrayList<PKMemberItem>? = null
    protected var pkMemberListD: ArrayList<PKMemberItem>? = null

    override fun onRtcJoined() {
        // userId goes through String.toInt(), which throws NumberFormatException if it is not
        // numeric.
        micUsers.forEachIndexed { i, info ->
            binding.sevenView.setSeatUserId(info.position, info.userId.toInt())
        }
    }

    override fun onGiftSent(sendFreeType: String, giftBean: GiftItemBean, userInfo: ShortUserInfo, roseBalance: String) {
        binding.quickSendContainer.bind(sendFreeType, giftBean, userInfo, roseBalance)
    }

    override fun onChannelJoined(channel: String, uid: Int, elapsed: Int) {
        // onRtcChannelJoined runs on the UI thread, whatever thread delivers this callback.
        runOnUiThread {
            onRtcChannelJoined(uid, channel)
        }
    }

    @CallSuper
    override fun setupVideoView() {
        val anchor = anchorItem
        // The room needs an anchor and a room type of exactly "GLODSEVENANGEL". Otherwise the user
        // sees a toast, the activity finishes, and nothing below runs. Past this point anchor is
        // non-null.
        when {
            anchor == null -> {
                ToastUtil.show(getString(R.string.text_room_not_exist))
                finish()
                return
            }

            roomType.isEmpty() -> {
                ToastUtil.show(getString(R.string.text_room_type_error))
                finish()
                return
            }

            roomType != "GLODSEVENANGEL" -> {
                ToastUtil.show(getString(R.string.text_room_type_error))
                finish()
                return
            }
        }


        binding.bottomContainer.ivCloseLive.visible()

        binding.onlineRecycler.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            giftRankAdapter = GiftRankBefore5Adapter(this@BaseLiveAngelActivity, giftRankItems)
            adapter = giftRankAdapter

            addItemDecoration(
                VerticalDividerItemDecoration.Builder(this@BaseLiveAngelActivity)
                    .size(3f.dpf.toInt())
                    .color(resources.getColor(R.color.transparent))
                    .build()
            )
        }
        giftRankAdapter?.setOnItemChildClickListener { adapter, view, position ->
            onSeatItemClick(adapter, view, position)
        }
        // The tag joins type and name, e.g. "GLODSEVENANGEL_r1" for room "r1".
        RoomLogger.debug("${roomType}_$roomName", "_initHeaderAndOwner")
        // isAnchor drives which controls show. The anchor gets the apply list, PK timer and
        // start-PK button; guests get the apply-enter entry instead.
        isAnchor = anchor.userId == UserSession.currentUserId()
        binding.ivUpgrade.isSelected = false
        binding.clAngelRank.visible()
        binding.ivGoldRank.visible()
        binding.clAngleRule.visible()
        when {
            isAnchor -> {
                binding.llGuestApplyEnter.gone()
                binding.llOwnerApplyList.visible()
                binding.containerPkTime.visible()
                binding.containerStartPk.visible()
                binding.containerPKing.gone()
                binding.ivUpgrade.visible()
            }

            else -> {
                binding.llGuestApplyEnter.visible()
                binding.llOwnerApplyList.gone()
                binding.containerPkTime.gone()
                binding.containerStartPk.gone()
                binding.containerPKing.gone()
                binding.ivUpgrade.gone()
            }
        }

        // freeApplyType "2" fixes the button label. Any other value lets hasFreeTimes decide it.
        if (UserSession.freeApplyType == "2") {
            binding.tvApplyEnter.text = "免费相亲"
        } else {
            updateApplyButton(hasFreeTimes)
        }
        badgeContainer = binding.bottomContainer.badgeLayout
        badgeTextView = binding.bottomContainer.badgeText
        // badgeContainer was assigned just above, so the !! cannot fail here.
        MessageBubbleView.attach(badgeContainer!!, ::onBannerClick)
        binding.tvRankTitle.text = roomTitle


        // Margin adjustment is deferred 200 ms on the main handler.
        CustomApplication.mainHandler.postDelayed({ adjustFloatingTopMargin() }, 200)

        lifecycle.addObserver(binding.quickSendContainer)
        pagHelper.setupGiftViews(binding.pagContainer, this@BaseLiveAngelActivity)
    }


    override fun onSeatInvite(seatShortUserInfo: ShortUserInfo) {
        liveViewModel.sendSeatRequest(2, seatShortUserInfo.userId, roomName)
    }

    override fun onTextMessage(textBean: LiveChatBean) {
        binding.liveChatView.addTextMessage(textBean)
    }

    override fun sendRose(seatShortUserInfo: ShortUserInfo) {
        // Room checkers cannot send a single rose; they get a toast instead.
        if (isRoomChecker()) { //巡房员禁止
            ToastUtil.show(getString(R.string.text_send_single_rose_disable_patrol_mode))
            return
        }
        // Throws if no current user is set.
        val currentUser = UserSession.currentUser!!
        // A single rose is gift 20, quantity 1, sent from the current user to the seat user.
        addGiftSeries(
            LiveGiftSeriesBean(
                giftId = 20, giftNum = 1, giftName = "玫瑰",
                giftImageUrl = "https://cdn.example/appImage/image_gift_single_rose.png",
                animType = "NORMAL", targetUserId = seatShortUserInfo.userId, targetHeadUrl = seatShortUserInfo.avatarUrl, targetNickName = seatShortUserInfo.nickName,
                userId = currentUser.userId, headUrl = currentUser.avatarUrl, nickName = currentUser.nickName,
                sex = currentUser.sex, roomName = roomName
            )
        )
    }

    override fun onRoomApplyBlind(coolBean: PayloadRoomApplyBlind) {
        loadDecorateEffect(EffectManager.instance.currentEffectId(), coolBean)
    }

    override fun onPhoneCallIncoming() {
        // An incoming call ends the room only while live. Otherwise it is ignored.
        if (isLiveOn()) {
            Logger.info(logTag, "被电话打断")
            stopLiveState()
            finish()
        }
    }

    fun showAgreeLoversDialog(bean: PayloadRoomApplyBlind) {
        // The dialog is shown only to the addressed user. An empty toUserId, or one belonging to
        // someone else, shows nothing.
        if (bean.toUserId.isEmpty()) {
            return
        }
        if (bean.toUserId != UserSession.currentUserId()) {
            return
        }
        val builder = AlertDialog.Builder(this)
        // Not cancelable, so the user must pick one of the two buttons.
        builder.setCancelable(false)
        builder.setLayoutRes(R.layout.dialog_agree_to_be_lovers)
        builder.setText(R.id.tvFromNick, bean.fromNickName)
        builder.setText(R.id.tvToNick, bean.toNickName)
        builder.setText(R.id.tvFromUid, format("ID %s", bean.fromUserId))
        builder.setText(R.id.tvToUid, format("ID %s", bean.toUserId))
        builder.setOnClick(R.id.tvCancel) { _, dialog ->
            dialog.dismiss()
        }
        // Only confirming sends the accept request for fromUserId. Cancel just dismisses.
        builder.setOnClick(R.id.tvOk) { _, dialog ->
            liveViewModel.acceptLoverRequest(
                bean.fromUserId, roomName
            )
            dialog.dismiss()
        }
        val dialog = builder.create()
        val fromHeadView = dialog.findView<HeadView>(R.id.fromHeadView)
        val toHeadView = dialog.findView<HeadView>(R.id.toHeadView)

        // The checks at the top already guarantee toUserId is the current user, so this label is
        // always "我".
        if (bean.toUserId == UserSession.currentUserId()) {
            dialog.findView<TextView>(R.id.tvToNick).setText("我")
        } else {
            dialog.findView<TextView>(R.id.tvToNick).setText(bean.toNickName)
        }
        // An empty avatar URL falls back to a default chosen by sex.
        if (bean.fromAvatarUrl.isNotEmpty()) {
            fromHeadView.setHeadUrl(bean.fromAvatarUrl)
        } else {
            fromHeadView.setHeadUrl(DefaultAvatar.getAvatar(bean.fromSex))
        }
        if (bean.toAvatarUrl.isNotEmpty()) {
            toHeadView.setHeadUrl(bean.toAvatarUrl)
        } else {
            toHeadView.setHeadUrl(DefaultAvatar.getAvatar(bean.toSex))
        }
        dialog.show()
    }

    override fun onCameraStateChanged(event: Int, reason: Int) {
        // For event 3 with reason 4, local video is switched off and straight back on to restart
        // capture. The role-change handling below still runs for every event, not just this one.
        if (event == 3 && reason == 4) {
            rtcEngine.enableLocalVideo(false)
            rtcEngine.enableLocalVideo(true)
            Logger.info(logTag, "Camera reopen completed!")
        }

        runOnUiThread {
            onRtcRoleChanged(event)
        }
    }

    fun showCloseLiveDialog() {
        // The gift panel is hidden before the confirm dialog opens.
        setGiftPanelVisible(false)
        val builder = AlertDialog.Builder(this)
        builder.setLayoutRes(R.layout.dialog_close_live_room_confirm)
        builder.setOnClick(R.id.tv_cancel) { _, dialog ->
            dialog.dismiss()
        }
        // Shared teardown for owner and guest: hide the floating views, cancel the red-pack timer,
        // quit the chat room, release resources and clear seats. Only then does it split by role.
        builder.setOnClick(R.id.tv_ok) { _, dialog ->
            binding.redFloat.floatRootView.gone()
            binding.quickSendContainer.gone()
            binding.containerPK.gone()
            cancelWatchRedPackTimer()
            IMManager.getInstance().quitChatRoom(chatRoomId)
            RoomResourceManager.instance.release()
            SeatManager.clearSeats()
            // While live, the current user's seat is looked up in roomUsers. A seat with an empty
            // position is skipped.
            if (isLiveOn()) {
                val seat = SeatManager.getSeatUser(UserSession.currentUserId(), roomUsers)
                if (seat != null && seat.position.isNotEmpty()) {
                    changeSeatPosition(seat.position)
                }
            }
            // The owner leaves the room and sets live state 4, but the activity stays open with
            // the end-of-live text. A guest exits the activity instead.
            if (UserSession.currentUserId() == this.ownerIdValue) {
                liveViewModel.leaveRoom(roomName)
                stringMap.clear()
                stopLiveState()
                cancelFaceCheckTimer()
                SeatManager.resetSeats()
                reportRoomId()
                setLiveState(4)

                binding.liveChatView.gone()
                binding.ivUpgrade.gone()
                binding.onlineRecycler.invisible()
                binding.liveRoomStateView.visible()
                binding.liveRoomStateView.setText(getString(R.string.text_live_end_exit_after_click))

                closeSocket()
                pagHelper.onDestroy()
            } else {
                // A guest resets seats and reports the room only while live. Stopping the live
                // state happens either way.
                if (isLiveOn()) {
                    SeatManager.resetSeats()
                    reportRoomId()
                }
                stopLiveState()
                exitActivity()
            }

            dialog.dismiss()
        }
        val dialog = builder.create()
        val tv_title = dialog.findView<TextView>(R.id.text_title)
        val text_content = dialog.findView<TextView>(R.id.text_content)
        // Title, body and confirm text depend on whether the current user owns the room.
        if (UserSession.currentUserId() == this.ownerIdValue) {
            tv_title.text = "关闭直播"
            text_content.text = "是否关闭直播？"
            dialog.findView<TextView>(R.id.tv_ok).text = "确认关闭"
        } else {
            tv_title.text = "退出房间"
            text_content.text = "是否退出房间？"
            dialog.findView<TextView>(R.id.tv_ok).text = "确认退出"
        }
        dialog.show()
    }

    override fun onRedPackStatusChanged(redPackId: String, redStatus: String) {
        // Updates with an empty redPackId are dropped.
        if (redPackId.isNotEmpty()) {
            binding.liveChatView.updateRedPackStatus(redPackId, redStatus)
        }
    }

    fun showMessageInput() {
        binding.messageInputContainer.visible()
        binding.etInput.requestFocus()
        KeyboardUtils.l(binding.etInput)
    }

}

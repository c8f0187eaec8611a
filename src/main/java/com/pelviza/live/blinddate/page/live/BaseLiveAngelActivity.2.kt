package com.pelviza.live.blinddate.page.live

import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.pelviza.live.blinddate.entity.GoldPKData
import com.pelviza.live.blinddate.entity.live.GiftRankItem
import com.pelviza.live.blinddate.entity.live.LiveGiftSeriesBean
import com.pelviza.live.blinddate.entity.live.LiveRoomMemberData
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.entity.live.ShortUserInfoDispatcher
import com.pelviza.live.blinddate.entity.live.TopThreeAdoreBean
import com.pelviza.live.blinddate.page.dialog.pk.PKMultiUserListDataDialog
import com.pelviza.live.blinddate.page.dialog.pk.PKSingleSenderListDialog
import com.pelviza.live.blinddate.page.live.adapter.GiftRankBefore5Adapter
import com.pelviza.live.blinddate.page.live.bean.LiveChatBean
import com.pelviza.live.blinddate.page.live.bean.LiveMessageBean
import com.pelviza.live.blinddate.widget.view.anim.PagHelper
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import unnamed.EditTextUtils
import unnamed.EffectManager
import unnamed.FriendActions
import unnamed.GiftEffectConverter
import unnamed.LiveRoomCallback
import unnamed.LogUtils
import unnamed.SeatUserCache
import unnamed.StringExtensions
import unnamed.StringFormatter
import unnamed.TaskHandle
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.ViewExtensions

abstract class BaseLiveAngelActivity : BaseLiveActivity(), LiveRoomCallback {

    private var pkMultiUserListDialog: PKMultiUserListDataDialog? = null

    private var countdownSeconds: Long = 0
    private var currentPosition: Int = 0

    /**
     * 徽章文本视图
     */
    private var badgeTextView: TextView? = null

    /**
     * 徽章容器视图
     */
    private var badgeContainer: FrameLayout? = null

    /**
     * 礼物榜Adapter
     */
    private var giftRankAdapter: GiftRankBefore5Adapter? = null

    private var angelDialog: TaskHandle? = null
    private var angelRankDisposable: TaskHandle? = null

    private var pkSingleSenderListDialog: PKSingleSenderListDialog? = null

    /**
     * 标記是否上冠
     */
    private var crownStatus: String = "0"

    private var atTarget: String = ""

    /**
     * 礼物榜数据
     */
    private val giftRankItems = arrayListOf<GiftRankItem>()

    /**
     * PAG动画辅助类
     */
    private val pagHelper = PagHelper(this)

    private var pkMemberList: ArrayList<PKMemberItem>? = null

    private var pkSessionId: String? = null

    private fun onTopThreeAdoreChanged(bean: TopThreeAdoreBean) {
        mBinding.btnCrown.isSelected = bean.canCrown == "1"
        mBinding.talkSimpleSeat.updateCrown(bean.hasCrown, bean.list)
        crownStatus = bean.hasCrown
        val onlineMemberList = bean.onlineMember
        // An empty list leaves the current rank untouched. A non-empty one is posted to the UI
        // thread.
        if (onlineMemberList.isNotEmpty()) {
            runOnUiThread { updateGiftRank(onlineMemberList) }
        }
        val angelRankFirst = bean.angelRankFirst
        // The angel group shows only when both userId and amount are present. Otherwise the
        // empty-rank text shows instead.
        if (angelRankFirst.userId.isNotEmpty() && angelRankFirst.amount.isNotEmpty()) {
            ViewExtensions.show(mBinding.groupAngel)
            ViewExtensions.hide(mBinding.tvNoAngelRank)
            // Tip priority is already crowned, then top level, then crownable with a name, and
            // last the distance to the next level.
            if (angelRankFirst.hasCrowned == "1") {
                if (angelRankFirst.canCrownAngelName.isNotEmpty()) {
                    mBinding.tvAngelRankTip.text = "\u5df2\u52a0\u5195\u4e3a" + angelRankFirst.canCrownAngelName
                } else {
                    mBinding.tvAngelRankTip.text = "\u5df2\u5b8c\u6210\u672c\u573a\u52a0\u5195"
                }
            } else if (angelRankFirst.isTop == 1) {
                mBinding.tvAngelRankTip.text = "\u5df2\u89e3\u9501\u6700\u9ad8\u7b49\u7ea7" + angelRankFirst.canCrownAngelName
            } else if (angelRankFirst.canCrown == "1" && angelRankFirst.canCrownAngelName.isNotEmpty()) {
                mBinding.tvAngelRankTip.text = "\u5f53\u524d\u53ef\u52a0\u5195\u4e3a" + angelRankFirst.canCrownAngelName
            } else {
                mBinding.tvAngelRankTip.text = "\u8ddd\u79bb" + angelRankFirst.nextAngelName + "\u8fd8\u5dee" +
                    angelRankFirst.nextAngelDistance + "\u73ab\u7470"
            }
            LogUtils.i(logTag, "\u8bbe\u7f6e\u5929\u4f7f\u6392\u884c " + angelRankFirst)
            // Asks OSS to scale the avatar to fit within 100x100. The parameter is joined with
            // "?", so avatarUrl is expected to carry no query string of its own.
            mBinding.ivAngelAvatar.setHeadUrl(angelRankFirst.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_100,w_100")
            mBinding.tvAngelNickName.text = angelRankFirst.nickName
        } else {
            ViewExtensions.hide(mBinding.groupAngel)
            ViewExtensions.show(mBinding.tvNoAngelRank)
        }
    }

    private fun onCountdownSubscribed(disposable: TaskHandle) {
        // The handle is kept for this countdown and also added to taskHandles with the activity's
        // other handles.
        angelRankDisposable = disposable
        taskHandles.add(disposable)
    }

    private fun updateGiftRank(onlineMemberList: List<GiftRankItem>) {
        giftRankItems.clear()
        giftRankItems.addAll(onlineMemberList)
        giftRankAdapter?.notifyDataSetChanged()
    }

    private fun onCountdownTick(time: Long) {
        countdownSeconds = time
        // Whole minutes and leftover seconds: 125 gives 2 and 5, shown as "02:05" followed by two
        // spaces.
        val minutes = time / 60
        val seconds = time - 60 * minutes
        val timeText = String.format("%02d:%02d  ", minutes, seconds)
        mBinding.tvPkTime.text = timeText
        // Runs only on the exact tick of 10, so the animation starts once per countdown.
        if (time == 10L) {
            // 剩余 10 秒时播放倒计时动画
            EffectManager.getInstance().loadEffect(
                "https://media.example/appImage/dadaojishidonghua.pag",
                object : EffectManager.LoadCallback {
                    override fun onLoaded(giftLocalEffect: String, extra: Any?) {
                        pagHelper.play(mBinding.pagRankContainer, this@BaseLiveAngelActivity, giftLocalEffect, 1)
                    }
                }
            )
        } else if (time < 1L) {
            pkSessionId = ""
            if (ownerIdValue == UserSession.userId()) {
                liveViewModel.finishGoldPk(roomName, false)
            }
            ViewExtensions.invisible(mBinding.tvPkTime)
            mBinding.tvPkTime.text = ""
            ViewExtensions.invisible(mBinding.containerPKing)
            ViewExtensions.show(mBinding.containerStartPk)
            pkSingleSenderListDialog?.dismiss()
            pkMultiUserListDialog?.dismiss()
            LogUtils.i(logTag, "\u5012\u8ba1\u65f6\u7ed3\u675f")
        }
    }

    private fun onAtUser(atName: String) {
        showChatInput()
        EditTextUtils.insertText(mBinding.etInput, atName)
        // The name is inserted into the input and remembered as the current target.
        atTarget = atName
    }

    private fun onCountdownError(error: Throwable) {
        LogUtils.e(logTag, error)
    }

    private fun onSendChatMessage(message: String) {
        // Input is cleared and the keyboard hidden before the disabled check, so a blocked message
        // is still discarded.
        EditTextUtils.clear(mBinding.etInput)
        mBinding.etInput.clearFocus()
        KeyboardUtils.hideSoftInput(this)
        if (isChatDisabled) {
            return
        }
        // Throws if no user is in session, so nothing below runs without a logged-in user.
        UserSession.currentUser()!!
        val bean = LiveChatBean.assembleLocalInsertNormalChatMessage(
            if (message == keywordMessage) -3 else -4,
            message,
            messageExtra
        )
        if (bean != null) {
            mBinding.messageListContainer.appendMessage(bean)
            if (bean.messageType == -3) {
                refreshCrownState()
                showCrownMessage(bean)
                liveViewModel.liveSevenRoomTopThreeAdore(roomName)
                liveViewModel.liveRoomShortUserInfo(6, UserSession.userId(), roomName)
            }
        }
    }

    private fun onRoomMemberData(data: LiveRoomMemberData) {
        val onlineText: String = try {
            if (data.total.isNotEmpty()) {
                val total = data.total.toInt()
                // Integer division truncates: 25000 gives "2w", 1500 gives "1k", and exactly 1000
                // stays "1000".
                if (total > 10000) {
                    "${total / 10000}w\u4eba"
                } else if (total > 1000) {
                    "${total / 1000}k\u4eba"
                } else {
                    "$total\u4eba"
                }
            } else {
                ""
            }
        } catch (e: Exception) {
            // A total that does not parse as Int is shown as the raw text with the same suffix.
            data.total + "\u4eba"
        }
        mBinding.tvOnlineNum.text = onlineText
        // Only the owner sees the apply line. Missing or unparsable counts count as 0, so "3" and
        // "x" sum to 3.
        if (ownerIdValue == UserSession.userId()) {
            val maleRequestNum = if (data.maleRequestNum.isNotEmpty()) {
                try {
                    data.maleRequestNum.toInt()
                } catch (e: Exception) {
                    0
                }
            } else {
                0
            }
            val femaleRequestNum = if (data.femaleRequestNum.isNotEmpty()) {
                try {
                    data.femaleRequestNum.toInt()
                } catch (e: Exception) {
                    0
                }
            } else {
                0
            }
            mBinding.tvApplyInfo.text = StringFormatter.format(
                "%s\u7533\u8bf7/%s\u5728\u7ebf",
                maleRequestNum + femaleRequestNum,
                onlineText
            )
        }
        val sevenList = data.sevenList
        // A null or empty list leaves the previous rank in place rather than clearing it.
        if (!sevenList.isNullOrEmpty()) {
            giftRankItems.clear()
            giftRankItems.addAll(sevenList)
            giftRankAdapter?.notifyDataSetChanged()
        }
    }

    private fun onOperateResult(success: Boolean) {
        if (success) {
            ToastUtils.show("\u64cd\u4f5c\u6210\u529f!")
        }
    }

    private fun onBadgeCountChanged(count: Int) {
        // Zero hides the badge but keeps its layout space.
        if (count == 0) {
            badgeContainer?.let { ViewExtensions.invisible(it) }
            badgeTextView?.text = "0"
        } else if (count in 1 until 100) {
            badgeContainer?.let { ViewExtensions.show(it) }
            badgeTextView?.text = count.toString()
        } else {
            badgeContainer?.let { ViewExtensions.show(it) }
            badgeTextView?.text = "99+"
        }
    }

    private fun onGoldPkData(data: GoldPKData) {
        updateGoldPkData(data)
    }

    private fun onShortUserInfoDispatch(dispatcher: ShortUserInfoDispatcher) {
        runOnUiThread {
            // 自己的信息发生了变化,需要处理
            if (dispatcher.shortUserInfo.userId == UserSession.userId()) {
                // 先更新session
                dispatcher.shortUserInfo.let { shortUserInfo ->
                    UserSession.setBeGuardedNickName(shortUserInfo.beGuardedNickName)
                    UserSession.setLoverNickName(shortUserInfo.loverNickName)
                    UserSession.setLoverAvatarUrl(shortUserInfo.loverAvatarUrl)
                    UserSession.setAvatarStrokeUrl(shortUserInfo.avatarStrokeUrl)
                    UserSession.setComingEffectsUrl(shortUserInfo.comingEffectsUrl)
                    UserSession.setUserLabelUrl(shortUserInfo.userLabelUrl)
                    UserSession.setLevelUrl(shortUserInfo.levelUrl)
                    UserSession.setMedalUrl(shortUserInfo.medalUrl)
                }
            }

            if (dispatcher.dispatcher == 1) {
                val shortUserInfo = dispatcher.shortUserInfo
                shortUserInfo.customOwnerUid = ownerIdValue
                // 座位为 -1 时提示座位错误
                if (shortUserInfo.position != "-1") {
                    // The user's old seat entry is removed before the new position is set.
                    SeatUserCache.remove(shortUserInfo.userId.toInt(), false)
                    mBinding.talkSimpleSeat.updateSeat(shortUserInfo.position, shortUserInfo.userId.toInt())
                    val findUser = SeatUserCache.find(shortUserInfo.userId, roomUsers)
                    if (findUser == null) {
                        roomUsers.add(shortUserInfo)
                        guestUsers.add(shortUserInfo)
                    } else {
                        shortUserInfo.topGiftSender = findUser.topGiftSender
                        roomUsers.remove(findUser)
                        roomUsers.add(shortUserInfo)
                        guestUsers.add(shortUserInfo)
                    }
                    mBinding.talkSimpleSeat.updateSeatUser(shortUserInfo, ownerIdValue, true)
                    liveViewModel.liveSevenRoomTopThreeAdore(roomName)
                } else {
                    ToastUtils.show(getString(R.string.text_origin_seat_position_error))
                }
            }
            else if (dispatcher.dispatcher == 2) {
                showUserInfoDialog(dispatcher.shortUserInfo)
            }
            else if (dispatcher.dispatcher == 4) {
                LogUtils.d(logTag, " " + dispatcher.shortUserInfo)
                mBinding.talkSimpleSeat.updateSeatUser(dispatcher.shortUserInfo, ownerIdValue, false)
            }
        }
    }

    private fun insertEitChatMessage(bean: LiveMessageBean) {
        EditTextUtils.clear(mBinding.etInput)
        mBinding.etInput.clearFocus()
        KeyboardUtils.hideSoftInput(this)
        val chatBean = LiveChatBean.assembleLocalInsertEitChatMessage(bean)
        if (chatBean != null) {
            mBinding.messageListContainer.appendMessage(chatBean)
        }
    }

    private fun handleGiftMessage(bean: LiveMessageBean) {
        val liveChatGiftBean = LiveChatBean.assembleLocalInsertGiftChatMessage(bean)
        // The chat line needs a non-null assembled bean, but the series entry and effect below run
        // either way.
        if (liveChatGiftBean != null) {
            mBinding.messageListContainer.appendMessage(liveChatGiftBean)
            if (bean.giftPlayType == "SPECIAL") {
                playSpecialGiftMessage(liveChatGiftBean) { }
            } else if (bean.giftPlayType == "STROKE") {
                // A STROKE gift with a recipient requests that user's info with type 7.
                if (liveChatGiftBean.toUserId.isNotEmpty()) {
                    liveViewModel.liveRoomShortUserInfo(7, liveChatGiftBean.toUserId, roomName)
                }
            }
        }
        if (bean.giftPlayType == "NORMAL" || bean.giftPlayType == "DOUBLEHIT" ||
            bean.giftPlayType == "STROKE" || bean.giftPlayType == "PROP" ||
            bean.giftPlayType == "SPECIAL"
        ) {
            val seriesBean = LiveGiftSeriesBean(
                bean.giftId,
                bean.giftNum,
                bean.giftName,
                bean.giftPic,
                bean.giftPlayType,
                bean.sex,
                bean.userId,
                bean.avatarUrl,
                bean.nickName,
                bean.toUserId,
                bean.toAvatarUrl,
                bean.toNickName,
                blindGift = bean.blindGift
            )
            mBinding.giftSeriesContainer.addGift(seriesBean)
        }
        // The effect plays when giftEffects ends with either suffix, or when propBundleUrl ends
        // with effectSuffix.
        if (StringExtensions.endsWith(bean.giftEffects, effectSuffix) ||
            StringExtensions.endsWith(bean.giftEffects, altEffectSuffix) ||
            StringExtensions.endsWith(bean.propBundleUrl, effectSuffix)
        ) {
            playGiftEffect(GiftEffectConverter.fromMessage(bean))
        }
    }

    private fun onUserInfoActionClick(shortUserInfo: ShortUserInfo, dialogUserInfo: AlertDialog) {
        // A friend opens a chat and anyone else opens the gift panel. The dialog is dismissed in
        // both cases.
        if (shortUserInfo.isFriend == "1") {
            FriendActions.startChat(this, shortUserInfo.userId, shortUserInfo.nickName)
            dialogUserInfo.dismiss()
        } else {
            showGiftPanel(shortUserInfo)
            dialogUserInfo.dismiss()
        }
    }
}

package com.pelviza.live.blinddate.page.live

import android.view.KeyEvent
import com.google.gson.Gson
import com.mengda.meihao.R
import com.pelviza.live.blinddate.databinding.ActivityBaseLiveThreeBinding
import com.pelviza.live.blinddate.entity.LiveAnchorItem
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.entity.mine.AppConfigBean
import com.pelviza.live.blinddate.entity.live.ShortUserInfoAssembleHelper
import com.pelviza.live.blinddate.page.imkit.LiveGroupMemberActivity
import com.pelviza.live.blinddate.page.live.bean.LiveChatBean
import com.pelviza.live.blinddate.page.live.seven.LiveGiftRankActivity
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.zhpan.bannerview.BannerViewPager
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import org.json.JSONException
import org.json.JSONObject
import unnamed.AnimConfig
import unnamed.IMManager
import unnamed.LiveAnimBean
import unnamed.LiveRoomCallback
import unnamed.LiveRoomListener
import unnamed.RoomListener
import unnamed.SeatEventListener
import unnamed.SeatUserCache
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.hide
import unnamed.invisible
import unnamed.onClick
import unnamed.show

/**
 * The three-seat blind-date room ("HALL", or "EXCLUSIVE" for a paid one-to-one date): the
 * matchmaker (owner) on seat "0", a man on "1", a woman on "2". The owner and audience screens
 * share the layout, the seats and the room events; each overrides the events it handles.
 */
abstract class BaseLiveThreeActivity : BaseLiveActivity(), LiveRoomCallback, RoomListener, SeatEventListener {

    lateinit var binding: ActivityBaseLiveThreeBinding
    var userInfoDialog: AlertDialog? = null
    var joinDialog: AlertDialog? = null

    /** The seat each accepted applicant asked for, by user id. */
    val extraParams = HashMap<String, String>()

    private var autoAgree = false

    private val roomListener = LiveRoomListener(this)

    override fun getLayoutRes(): Any {
        binding = ActivityBaseLiveThreeBinding.inflate(layoutInflater)
        mLiveBannerViewPager = binding.bannerViewPager
        mBannerIndicatorView = binding.indicatorView
        @Suppress("UNCHECKED_CAST")
        mBottomBannerViewPager = binding.bottomContainer.bottomBanner as BannerViewPager<AppConfigBean.ActivityItem>
        return binding
    }

    override fun initViews() {
        super.initViews()
        initBanners()
    }

    override fun initListener() {
        super.initListener()
        binding.seatView.setOnLiveSeatItemViewClickListener(this)
        binding.playerView.setOnEndListener(AnimEndCallback(this))
        binding.bottomContainer.ivCloseLive.onClick { closeRoom() }
        initRoomBottomBar(binding.bottomContainer, binding.liveChatView, binding.messageInputContainer, binding.etInput, binding.tvSendMessage)
    }

    private fun closeRoom() = showCloseRoomDialog { onSeatMuteStateChanged(it.userId, it.position, false) }

    /** The back key asks as the close button does. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event)
        closeRoom()
        return true
    }

    fun isOwner(): Boolean = ownerIdValue == UserSession.getUserId()

    /** Guest applications are agreed at once (the owner's auto-agree switch). */
    fun isLiveOwner(): Boolean = autoAgree

    fun setAutoAgree(enabled: Boolean) {
        autoAgree = enabled
    }

    override fun startLiveUi() {
        val anchors = roomInfo!!.anchorList
        val owner = anchors.first { it.position == "0" }
        ownerIdValue = owner.userId
        anchorItem = owner
        anchors.forEach { roomUsers.add(ShortUserInfoAssembleHelper.assembleLiveAnchor(it, ownerIdValue)) }
        binding.seatView.refreshSeats(roomUsers, ownerIdValue)
        refreshRoomTypeViews(roomType)
        refreshGroupMemberCount()
        updateFreeApplyText(hasFreeTimes)
        // Someone still on a guest seat from an earlier visit leaves it first.
        anchors.firstOrNull { it.userId == UserSession.getUserId() && !isOwner() }?.let { onEnterRoomExceptionAutoStop(it) }
        // This one first: a room type change reaches onRoomTypeChanged before onCheckRoomType.
        IMManager.getInstance().registerOnRoomListener(this)
        IMManager.getInstance().registerOnRoomListener(roomListener)
        joinChatRoom()
    }

    override fun initLiveView() {
        if (isOwner()) {
            startLiveState()
            releaseBeauty()
            binding.seatView.bindLiveUser("0", ownerIdValue.toInt())
            startFaceCheckTimer()
        }
    }

    /** In the room's channel: the audience member says he came in. */
    override fun onChannelJoined() {
        sendEnterRoomMessage()
    }

    override fun setRoomRole(roomRole: Int) {
    }

    override fun playAnimation(animBean: LiveAnimBean) {
        animQueue.remove(animBean)
        binding.playerView.addConfig(AnimConfig(giftLocalEffect = animBean.localEffect))
        showNextAnimation()
    }

    override fun showErrorMessage(msg: String) {
        ToastUtils.show(msg)
    }

    override fun finishInvalidRoom() {
        ToastUtils.show(getString(R.string.text_live_had_end))
        finish()
    }

    /** A phone call ends the room while live (as in the angel room). */
    override fun onPhoneCallIncoming() {
        if (isLiveOn) {
            stopLiveState()
            finish()
        }
    }

    override fun onRtcUserJoined(uid: Int, elapsed: Int) {
        runOnUiThread {
            val user = roomUsers.firstOrNull { it.userId == uid.toString() }
            if (user != null) binding.seatView.bindRemoteUser(user.position, uid)
        }
    }

    override fun onRtcUserOffline(uid: Int, reason: Int) {
        runOnUiThread {
            val user = roomUsers.firstOrNull { it.userId == uid.toString() } ?: return@runOnUiThread
            if (user.userId != ownerIdValue) removeSeatUser(user)
        }
    }

    private fun removeSeatUser(user: ShortUserInfo) {
        roomUsers.remove(user)
        guestUsers.remove(user)
        binding.seatView.clearSeat(user.position)
    }

    /**
     * A seat user's live turns on or off; off leaves the seat (the signed-in user then stops his
     * own live).
     */
    fun onSeatMuteStateChanged(userId: String, position: String, live: Boolean) {
        if (live) return
        liveViewModel.leaveRoomPosition(roomName, position)
        sendLeaveRoomAction(position)
        if (userId == UserSession.getUserId()) {
            stopLiveState()
        }
        roomUsers.firstOrNull { it.userId == userId }?.let { removeSeatUser(it) }
    }

    fun startTimers() {
        startFaceCheckTimer()
        cancelWatchRedPackTimer()
    }

    fun applyRoomType(liveRoomType: String) {
        roomType = liveRoomType
        refreshRoomTypeViews(liveRoomType)
    }

    /** The three-seat room shows no lucky-rose marquee. */
    open fun onLuckRoseMarqueeClear() {}

    fun updateApplyEnterVisibility(liveRoomType: String) {
        if (liveRoomType == "HALL" && !isOwner()) binding.llApplyEnter.show() else binding.llApplyEnter.hide()
    }

    /** The views of a hall room, or of an exclusive one (no chat, no share, the date's timer). */
    fun refreshRoomTypeViews(liveRoomType: String) {
        updateApplyEnterVisibility(liveRoomType)
        if (liveRoomType == "EXCLUSIVE") {
            binding.liveChatView.hide()
            binding.bottomContainer.tvChat.invisible()
            binding.bottomContainer.ivShare.hide()
            binding.llExclusiveTimeContainer.show()
        } else {
            binding.liveChatView.show()
            binding.bottomContainer.tvChat.show()
            binding.bottomContainer.ivShare.show()
            binding.llExclusiveTimeContainer.hide()
        }
    }

    /** Women apply for free; men with free applies left see them, others the rose price. */
    fun updateFreeApplyText(freeTimes: String) {
        if (UserSession.getUserSex() == "2") {
            binding.tvApply.text = "免费相亲"
            binding.tvApplyDes.hide()
        } else if (freeTimes.isNotEmpty() && freeTimes.toInt() > 0) {
            binding.tvApply.text = "免费相亲"
            binding.tvApplyDes.text = "相亲卡x$freeTimes"
            binding.tvApplyDes.show()
        } else {
            binding.tvApply.text = "申请上麦"
            binding.tvApplyDes.text = "20玫瑰/次"
            binding.tvApplyDes.show()
        }
    }

    fun refreshGroupMemberCount() {
        binding.tvGroupMemberCount.text = groupMemberNum
    }

    fun openGroupMemberList() {
        LiveGroupMemberActivity.start(groupId, this, groupMemberNum, isGroupMember)
    }

    open fun refreshLoverState() {}

    // Seat clicks: an empty seat's button (the owner picks among the applicants of that seat's
    // sex, "1" man / "2" woman), the stop button (the owner stops a guest, a guest leaves).

    override fun onApplySeatClick(position: String) {
        if (isOwner()) openMemberManager(position, position) else onSeatApplyClick(position)
    }

    override fun onRequesterApplyClick(position: String, seatPosition: String) {
        onInviteLive(UserSession.getUserSex(), seatPosition)
    }

    override fun onSeatClick(userInfo: ShortUserInfo) {
        onSeatUserClick(userInfo)
    }

    override fun onStopLiveClick(userInfo: ShortUserInfo) {
        if (isOwner()) stopGuestLive(userInfo) else onSeatUserClick(userInfo)
    }

    override fun onRoseClick(userInfo: ShortUserInfo) {
        showGiftPanel(userInfo)
    }

    // The seat's name, microphone and gift heads answer as in the angel and seven-seat rooms.
    override fun onUserDataClick(userInfo: ShortUserInfo) = onSeatClick(userInfo)

    /** One's own microphone mutes at once; the owner's tap on a guest's mutes him through the server. */
    override fun onMicrophoneClick(userInfo: ShortUserInfo) {
        if (userInfo.userId == UserSession.getUserId()) {
            userInfo.muteMicrophone = !userInfo.muteMicrophone
            muteLocalMicrophone(userInfo.muteMicrophone)
            binding.seatView.seatAt(userInfo.position)?.setMicrophoneDisabled(userInfo.muteMicrophone)
        } else if (isOwner()) {
            liveViewModel.seatMoreAction(roomId, roomName, userInfo.userId, "3", userInfo.position)
        }
    }

    override fun onGiftHeadClick(userInfo: ShortUserInfo) = LiveGiftRankActivity.start(this, userInfo.userId, userInfo.nickName, roomName)

    override fun onMoreClick(userInfo: ShortUserInfo) {}

    open fun onSeatApplyClick(position: String) {}

    open fun onSeatUserClick(data: ShortUserInfo) {}

    open fun onInviteLive(sex: String, position: String) {}

    open fun openMemberManager(sex: String, position: String) {}

    open fun stopGuestLive(seatShortUserInfo: ShortUserInfo) {}

    open fun onApplyLiveClick() {}

    open fun onEnterRoomExceptionAutoStop(itemInfo: LiveAnchorItem) {}

    // Room events (LiveRoomListener hands them on; a room type change is heard here as well).

    override fun onRoomMessage(message: Message) {
        val content = message.content as? TextMessage ?: return
        if (message.targetId != chatRoomId) return
        val json = try {
            JSONObject(content.content)
        } catch (e: JSONException) {
            return
        }
        if (json.optInt("eventId") == LiveRoomListener.EVENT_ROOM_TYPE_CHANGED && !isFinishing) {
            onRoomTypeChanged(Gson().fromJson(json.optJSONObject("payload")?.toString() ?: "{}", PayloadRoomApplyBlind::class.java))
        }
    }

    override fun onChatMessage(liveChatBean: LiveChatBean) = addRoomChatLine(binding.liveChatView, liveChatBean)

    override fun onRedPackStatusChanged(redPackId: String, redStatus: String) {
        if (redPackId.isNotEmpty()) binding.liveChatView.updateRedPackStatus(redPackId, redStatus)
    }

    override fun onRoomApplyBlind(coolBean: PayloadRoomApplyBlind) {
        onGuestApply(coolBean)
    }

    override fun onReceiveBigEnterAnim(bigEnterAnimBean: PayloadRoomApplyBlind) = showBlindBoxAward(bigEnterAnimBean)

    override fun onReceiveApplyListChanged() {
        refreshLoverState()
    }

    /** The owner muted ("1") or unmuted a seat's microphone. */
    override fun onReceiveMuteMicrophone(payloadBean: PayloadRoomApplyBlind) {
        val user = roomUsers.firstOrNull { it.userId == payloadBean.userId } ?: return
        user.muteMicrophone = payloadBean.action == "1"
        if (user.userId == UserSession.getUserId()) muteLocalMicrophone(user.muteMicrophone)
        binding.seatView.seatAt(user.position)?.setMicrophoneDisabled(user.muteMicrophone)
    }

    /** A guest took ("JOIN") or left a seat. */
    override fun onApplyBlindChanged(changedBean: PayloadRoomApplyBlind) {
        val old = roomUsers.firstOrNull { it.userId == changedBean.userId }
        if (old != null) removeSeatUser(old)
        if (changedBean.action == "JOIN") {
            val user = ShortUserInfo(
                age = changedBean.age, avatarUrl = changedBean.avatarUrl, nickName = changedBean.nickName,
                position = changedBean.position, sex = changedBean.sex, userId = changedBean.userId
            )
            roomUsers.add(user)
            guestUsers.add(user)
            binding.seatView.updateSeat(user, ownerIdValue, false)
        }
        onGuestChanged(changedBean)
        onSeatChanged(changedBean.position)
    }

    open fun onGuestApply(roomApplyBlindBean: PayloadRoomApplyBlind) {}

    open fun onRoomTypeChanged(data: PayloadRoomApplyBlind) {}

    open fun onGuestChanged(changedBean: PayloadRoomApplyBlind) {}

    open fun onSeatChanged(seatPosition: String) {}

    open fun onRoseNotEnough(data: PayloadRoomApplyBlind) {}

    open fun onClosedByAdmin(payloadBean: PayloadRoomApplyBlind) {}

    open fun onRoomInfoChanged(changedBean: PayloadRoomApplyBlind) {}

    open fun onGuestAgreed(agreeBean: PayloadRoomApplyBlind) {}

    open fun onAgreeReceived(agreeBean: PayloadRoomApplyBlind) {}

    open fun onPayloadReceived(payloadBean: PayloadRoomApplyBlind) {}

    override fun onDestroy() {
        // The RTC channel is left, as in the angel room, unless a newer room is bound to it.
        SeatUserCache.release(this)
        IMManager.getInstance().unRegisterOnRoomListener(this)
        IMManager.getInstance().unRegisterOnRoomListener(roomListener)
        super.onDestroy()
    }
}

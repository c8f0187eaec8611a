/*
 * Shared base for the seven-seat and nine-seat rooms. getLayoutRes inflates the binding and hands
 * the banner views to the base class, so it must run before anything touches mBinding. startLiveUi
 * builds roomUsers from the room's anchors, with the owner on seat "0", and picks owner or guest
 * controls. It then registers the IM room listener and requests the rank and member data. Room
 * events from LiveRoomCallback update roomUsers and the seat view, then pass on to the abstract
 * hooks each subclass implements. onDestroy unregisters the same listener instance.
 */
package com.pelviza.live.blinddate.page.live

import android.view.KeyEvent
import com.mengda.meihao.R
import com.pelviza.live.blinddate.databinding.ActivityBaseLiveSevenBinding
import com.pelviza.live.blinddate.entity.LiveAnchorItem
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.entity.live.ShortUserInfoAssembleHelper
import com.pelviza.live.blinddate.entity.mine.AppConfigBean
import com.pelviza.live.blinddate.page.live.bean.LiveChatBean
import com.pelviza.live.blinddate.page.live.bean.LiveMessageBean
import com.pelviza.live.blinddate.page.live.seven.LiveGiftRankActivity
import com.zhpan.bannerview.BannerViewPager
import unnamed.AnimConfig
import unnamed.GiftMusicManager
import unnamed.IMManager
import unnamed.LiveAnimBean
import unnamed.LiveRoomCallback
import unnamed.LiveRoomListener
import unnamed.SeatUserCache
import unnamed.TaskExecutor
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.gone
import unnamed.visible

/**
 * The seven-seat rooms (SEVENANGEL, SEVENFRIEND, TRAIN) and the nine-seat one (NINEANGEL, the
 * seat view picks its layout by room type): the owner on seat "0", guests on the others. The owner
 * and audience screens share the layout, the seats and the room events; each overrides the hooks
 * it handles.
 */
abstract class BaseLiveSevenActivity : BaseLiveActivity(), LiveRoomCallback {

    /**
     * Set in getLayoutRes; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: ActivityBaseLiveSevenBinding

    /**
     * Held so onDestroy can unregister the exact instance; it stays null if startLiveUi never ran.
     */
    private var roomListener: LiveRoomListener? = null

    /** The seat each accepted applicant asked for, by user id. */
    val applyPositions = HashMap<String, String>()

    /**
     * Starts false, and only updateAutoAgree changes it.
     */
    private var autoAgree = false

    override fun getLayoutRes(): Any {
        mBinding = ActivityBaseLiveSevenBinding.inflate(layoutInflater)
        // The unchecked casts assume the banner views carry these item types.
        @Suppress("UNCHECKED_CAST")
        mLiveBannerViewPager = mBinding.sevenBannerViewPager as BannerViewPager<LiveRoomInfoBean.ActivityItem>
        mBannerIndicatorView = mBinding.indicatorView
        @Suppress("UNCHECKED_CAST")
        mBottomBannerViewPager = mBinding.bottomContainer.bottomBanner as BannerViewPager<AppConfigBean.ActivityItem>
        return mBinding
    }

    override fun initViews() {
        // The base setup runs before the banners are initialised.
        super.initViews()
        initBanners()
    }

    override fun initListeners() {
        super.initListeners()
        mBinding.sevenView.setOnLiveSevenSeatItemViewClickListener(this)
        mBinding.bottomContainer.ivCloseLive.setOnClickListener { closeRoom() }
        initRoomBottomBar(mBinding.bottomContainer, mBinding.liveChatView, mBinding.messageInputContainer, mBinding.etInput, mBinding.tvSendMessage)
    }

    /**
     * The close dialog's callback takes the chosen user off their seat, with the enter-exception
     * flag false.
     */
    private fun closeRoom() = showCloseRoomDialog { stopGuestLive(it.userId, it.position, false) }

    /** The back key asks as the close button does. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Every key other than back gets the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event)
        closeRoom()
        // Returning true consumes the back key, so the activity closes only through the close-room
        // flow.
        return true
    }

    override fun observeViewModel() {
        super.observeViewModel()
        registerObservers()
    }

    /**
     * Open so a subclass can add observers or replace them.
     */
    open fun registerObservers() {
        liveViewModel.topThreeAdore.observe(this) {
            mBinding.sevenView.setAngelRankInfo(it)
            mBinding.sevenView.updateAngelIcons(it.hasCrown, it.list.toMutableList())
        }
        liveViewModel.roomMemberData.observe(this) {
            // A null seat rank list is shown as empty.
            mBinding.sevenView.setGiftRankData(it.sevenList ?: emptyList(), it.total)
        }
    }

    override fun startLiveUi() {
        // Precondition: roomInfo is loaded before this runs; otherwise the !! throws.
        val anchors = roomInfo!!.anchorList
        // first throws NoSuchElementException if no anchor sits on seat "0".
        val owner = anchors.first { it.position == "0" }
        ownerIdValue = owner.userId
        anchorItem = owner
        GiftMusicManager.getInstance().setOwnerAnchor(owner)
        // Every anchor, the owner included, goes into roomUsers.
        anchors.forEach { roomUsers.add(ShortUserInfoAssembleHelper.assembleLiveAnchor(it, ownerIdValue)) }
        TaskExecutor.getInstance().post {
            mBinding.sevenView.updateSeats(roomType, ownerIdValue, roomUsers, false)
            mBinding.sevenView.refreshSeats(roomUsers, ownerIdValue)
        }
        mBinding.sevenView.updateRankViews(roomType, ownerIdValue, owner)
        // The owner gets the apply list, and everyone else gets the apply entry with their
        // free-times label.
        if (ownerIdValue == UserSession.getUserId()) {
            mBinding.llOwnerApplyList.visible()
            mBinding.llGuestApplyEnter.gone()
        } else {
            mBinding.llOwnerApplyList.gone()
            mBinding.llGuestApplyEnter.visible()
            updateFreeTimes(hasFreeTimes)
        }
        // Someone still on a guest seat from an earlier visit leaves it first.
        anchors.firstOrNull { it.userId == UserSession.getUserId() && it.position != "0" }?.let { onEnterLiveRoomException(it) }
        // The listener is registered after roomUsers is seeded, so the first room events find the
        // anchors already in place.
        roomListener = LiveRoomListener(this).also { IMManager.getInstance().registerOnRoomListener(it) }
        liveViewModel.liveSevenRoomTopThreeAdore(roomName)
        liveViewModel.ownerFunLiveRoomMemberCount(roomName)
        joinChatRoom()
    }

    override fun initLiveView() {
        // Only the owner starts publishing, shows the local video on seat "0" and runs the
        // face-check timer.
        if (ownerIdValue == UserSession.getUserId()) {
            startLiveState()
            releaseBeauty()
            // toInt throws NumberFormatException if the owner id is not numeric.
            mBinding.sevenView.showSeatVideo("0", ownerIdValue.toInt())
            startFaceCheckTimer()
        }
    }

    override fun setRoomRole(roomRole: Int) {
    }

    override fun playAnimation(animBean: LiveAnimBean) {
        // The bean leaves the queue before it plays, and showNextAnimation then moves on to the
        // next queued item.
        animQueue.remove(animBean)
        mBinding.animView.addConfig(AnimConfig(giftLocalEffect = animBean.localEffect))
        showNextAnimation()
    }

    override fun showErrorMessage(msg: String) {
        ToastUtils.show(msg)
    }

    override fun finishInvalidRoom() {
        ToastUtils.show(getString(R.string.text_live_had_end))
        finish()
    }

    /** A phone call ends the room while live (as in the three-seat and angel rooms). */
    override fun onPhoneCallIncoming() {
        if (isLiveOn) {
            stopLiveState()
            finish()
        }
    }

    /** Free applications left (men): the apply button tells whether the next one is free. */
    fun updateFreeTimes(freeTimes: String) {
        // Users with sex "2" always see the free label, with no cost line.
        if (UserSession.getSex() == "2") {
            mBinding.tvApplyEnter.text = "免费相亲"
            mBinding.tvApplyDes.gone()
            return
        }
        mBinding.tvApplyDes.visible()
        // For example, "3" shows the free label and "相亲卡x3"; "" or "0" shows the paid label; a
        // non-numeric value would throw at toInt.
        if (freeTimes.isNotEmpty() && freeTimes.toInt() > 0) {
            mBinding.tvApplyEnter.text = "免费相亲"
            mBinding.tvApplyDes.text = "相亲卡x$freeTimes"
        } else {
            mBinding.tvApplyEnter.text = "申请上麦"
            mBinding.tvApplyDes.text = "20玫瑰/次"
        }
    }

    /** The owner's auto-agree switch: guest applications are agreed at once. */
    fun updateAutoAgree(enabled: Boolean) {
        autoAgree = enabled
    }

    /**
     * This reports the switch value only; it does not agree to anything itself.
     */
    fun canHandleApply(): Boolean = autoAgree

    /** The apply count and the rank strip of the room. */
    fun refreshMembers() {
        liveViewModel.ownerFunLiveRoomMemberCount(roomName)
    }

    fun sendWelcomeMessage() {
        liveViewModel.sendChatMessage(chatRoomId, LiveMessageBean(text = roomWelcome))
    }

    /** The guest leaves the seat; the room's seat event then clears it for everyone. */
    fun stopGuestLive(userId: String, position: String, hasUserEnterExceptionInThisRoom: Boolean) {
        // The leave request is always sent; local live state stops only for the user's own seat
        // and only when the enter-exception flag is false.
        liveViewModel.leaveRoomPosition(roomName, position)
        if (userId == UserSession.getUserId() && !hasUserEnterExceptionInThisRoom) {
            stopLiveState()
        }
    }

    // Seat clicks.

    override fun onEarnInfoClick(seatShortUserInfo: ShortUserInfo) {
        // Both the earnings area and the gift avatar open the same gift rank for that seat's user.
        LiveGiftRankActivity.start(this, seatShortUserInfo.userId, seatShortUserInfo.nickName, roomName)
    }

    override fun onGiftHeadClick(seatShortUserInfo: ShortUserInfo) {
        LiveGiftRankActivity.start(this, seatShortUserInfo.userId, seatShortUserInfo.nickName, roomName)
    }

    override fun onStopLiveClick(seatShortUserInfo: ShortUserInfo) = stopGuestSeat(seatShortUserInfo)

    override fun onMicrophoneClick(seatShortUserInfo: ShortUserInfo) = onSeatMuteToggled(seatShortUserInfo)

    override fun onInfoContainerClick(seatShortUserInfo: ShortUserInfo) = onSeatUserChanged(seatShortUserInfo)

    override fun onSeatRoseClick(seatShortUserInfo: ShortUserInfo) = showGiftPanel(seatShortUserInfo)

    override fun onSeatInvite(seatIndex: String) = openMemberManager(seatIndex)

    override fun onSeatApply(seatIndex: String) = onSeatPositionChanged(seatIndex)

    // Room events.

    override fun onChatMessage(liveChatBean: LiveChatBean) = addRoomChatLine(mBinding.liveChatView, liveChatBean)

    override fun onRedPackStatusChanged(redPackId: String, redStatus: String) {
        // Updates with an empty packet id are ignored.
        if (redPackId.isNotEmpty()) mBinding.liveChatView.updateRedPackStatus(redPackId, redStatus)
    }

    override fun onRoomApplyBlind(coolBean: PayloadRoomApplyBlind) = onGuestApplyReceived(coolBean)

    override fun onOwnerAgreeApply(payloadBean: PayloadRoomApplyBlind) = onApplyAgreeRevoked(payloadBean)

    override fun onOwnerInviteGuest(payloadBean: PayloadRoomApplyBlind) = onOwnerInviteReceived(payloadBean)

    override fun onKickOut(payloadBean: PayloadRoomApplyBlind) = onOwnerClosedRoom(payloadBean)

    override fun onReceiveBigEnterAnim(bigEnterAnimBean: PayloadRoomApplyBlind) = showBlindBoxAward(bigEnterAnimBean)

    /** The owner took a guest off his seat. */
    override fun onStopLiveByOwner(payloadBean: PayloadRoomApplyBlind) {
        // The seat is cleared locally before the subclass handles the event.
        removeSeatUser(payloadBean.userId)
        onRoomApplyReceived(payloadBean)
    }

    /** The owner muted ("1") or unmuted a seat's microphone. */
    override fun onReceiveMuteMicrophone(payloadBean: PayloadRoomApplyBlind) {
        // An event for a user not in roomUsers is ignored.
        val user = roomUsers.firstOrNull { it.userId == payloadBean.userId } ?: return
        // Action "1" mutes, and any other value unmutes.
        user.muteMicrophone = payloadBean.action == "1"
        // The local microphone changes only when the event concerns the signed-in user.
        if (user.userId == UserSession.getUserId()) muteLocalMicrophone(user.muteMicrophone)
        mBinding.sevenView.setSeatMute(user.muteMicrophone, user)
    }

    override fun onReceiveApplyListChanged() = refreshMembers()

    /** A user took ("JOIN") or left ("LEAVE") a seat. */
    override fun onApplyBlindChanged(changedBean: PayloadRoomApplyBlind) {
        val userId = changedBean.userId
        // "LEAVE" clears the seat, and any other action adds the user once; a duplicate join is
        // ignored, but onApplyChanged still runs for every event.
        if (changedBean.action == "LEAVE") {
            removeSeatUser(userId)
        } else if (roomUsers.none { it.userId == userId }) {
            roomUsers.add(
                ShortUserInfo(
                    userId = userId, position = changedBean.position, nickName = changedBean.nickName,
                    avatarUrl = changedBean.avatarUrl, sex = changedBean.sex, age = changedBean.age
                )
            )
            // The seats are redrawn only when a user was actually added.
            mBinding.sevenView.refreshSeats(roomUsers, ownerIdValue)
        }
        onApplyChanged(changedBean)
    }

    private fun removeSeatUser(userId: String) {
        // The user is dropped from both lists and the seat view; if it is the signed-in user,
        // their live state is stopped too.
        roomUsers.removeAll { it.userId == userId }
        guestUsers.removeAll { it.userId == userId }
        mBinding.sevenView.clearUserSeat(userId)
        if (userId == UserSession.getUserId()) stopLiveState()
    }

    override fun onDestroy() {
        // The RTC channel is left, as in the angel room, unless a newer room is bound to it.
        SeatUserCache.release(this)
        // This unregisters the instance registered in startLiveUi.
        roomListener?.let { IMManager.getInstance().unRegisterOnRoomListener(it) }
        // Base cleanup runs after this class has released its own listener.
        super.onDestroy()
    }

    /**
     * Called from onStopLiveByOwner after the seat has been cleared.
     */
    abstract fun onRoomApplyReceived(payloadBean: PayloadRoomApplyBlind)

    abstract fun onGuestApplyReceived(roomApplyBlindBean: PayloadRoomApplyBlind)

    open fun onOwnerInviteReceived(agreeBean: PayloadRoomApplyBlind) {}

    /**
     * Called after every seat join or leave event, once roomUsers has been updated.
     */
    abstract fun onApplyChanged(changedBean: PayloadRoomApplyBlind)

    open fun onOwnerClosedRoom(payloadBean: PayloadRoomApplyBlind) {}

    abstract fun onRoomApplyChanged(changedBean: PayloadRoomApplyBlind)

    /**
     * Reached from a seat's invite click, with that seat's index.
     */
    abstract fun openMemberManager(position: String)

    open fun onEnterLiveRoomException(itemInfo: LiveAnchorItem) {}

    abstract fun onSeatPositionChanged(seatPosition: String)

    /**
     * Reached from the owner-agree room event.
     */
    abstract fun onApplyAgreeRevoked(agreeBean: PayloadRoomApplyBlind)

    abstract fun stopGuestSeat(seatShortUserInfo: ShortUserInfo)

    abstract fun onSeatMuteToggled(seatShortUserInfo: ShortUserInfo)

    abstract fun onSeatUserChanged(seatShortUserInfo: ShortUserInfo)

    open fun onRoomClosedByAdmin(payloadBean: PayloadRoomApplyBlind) {}

    open fun onRoomApplyAgreed(agreeBean: PayloadRoomApplyBlind) {}
}

package com.pelviza.live.blinddate.page.live

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.widget.TextView
import androidx.annotation.CallSuper
import com.blankj.utilcode.util.KeyboardUtils
import com.pelviza.live.blinddate.databinding.ActivityBaseLiveAngelBinding
import com.pelviza.live.blinddate.entity.LiveAnchorItem
import com.pelviza.live.blinddate.entity.RoseBalance
import com.pelviza.live.blinddate.entity.im.PKStatusBean
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.page.live.bean.LiveChatBean
import com.pelviza.live.blinddate.widget.view.AnimView
import com.pelviza.live.blinddate.widget.view.LiveChatView
import com.pelviza.live.blinddate.widget.view.anim.PagHelper
import io.rong.imkit.manager.IUnReadMessageObserver
import java.util.LinkedHashMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AnimConfig
import unnamed.UserSession
import unnamed.LogUtils
import unnamed.EffectManager
import unnamed.TaskHandle
import unnamed.LiveRoomCallback
import unnamed.visible
import unnamed.IMManager
import unnamed.pm1
import unnamed.LocalEffectChecker
import unnamed.EventBusManager
import unnamed.GiftMusicManager
import unnamed.LiveRoomListener
import unnamed.SeatManager
import unnamed.SeatUserCache
import unnamed.k12

/**
 * mBinding is lateinit and must be assigned before initRoomView or onDestroy runs. Reading it
 * earlier throws UninitializedPropertyAccessException.
 */
abstract class BaseLiveAngelActivity : BaseLiveActivity(), LiveRoomCallback {

    var delayDisposable: k12? = null
    lateinit var mBinding: ActivityBaseLiveAngelBinding
    var isAnchor = false
    var roomListener: LiveRoomListener? = null
    var currentPosition = 0
    var mUnReadObserver: IUnReadMessageObserver? = null
    var countDownTask: TaskHandle? = null
    var pkDisposable: k12? = null
    private var hostUserText = ""
    private val pagHelper = PagHelper(this)

    fun getIsLover(): Boolean {
        return isAnchor
    }

    fun changeSeatPosition(seatPosition: String) {
        // The seat-change request is skipped when either the room name or the position is empty.
        if (roomName.isNotEmpty() && seatPosition.isNotEmpty()) {
            liveViewModel.liveRoomSeatChange(roomName, seatPosition)
        }
    }

    fun syncLocalUid() {
        try {
            // A user id that can't be parsed as an Int is caught and printed, and the local uid is
            // not set.
            SeatUserCache.setLocalUid(UserSession.userId().toInt())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @CallSuper
    override fun initObserver() {
        super.initObserver()

        // The bus value is cast to String, so any other payload type throws ClassCastException.
        pm1.a("key_bus_end_pk_count_down_time").b(this) { value -> onPkCountDownEvent(value as String) }

        liveViewModel.pkEnd.observe(this) { pkEnd -> onPkEnded(pkEnd) }

        liveViewModel.goldPkData.observe(this) { goldPKData ->
            handleGoldPKData(goldPKData)
        }

        liveViewModel.seatMoreAction.observe(this) { seatMoreActionWrapper ->
            handleSeatMoreAction(seatMoreActionWrapper)
        }

        liveViewModel.redPackResult.observe(this) { liveRedPack ->
            handleRedPackResult(liveRedPack)
        }

        liveViewModel.enterGroupSuccess.observe(this) { success ->
            handleEnterGroupSuccess(success)
        }

        liveViewModel.openRecharge.observe(this) { openRecharge ->
            handleOpenRecharge(openRecharge)
        }

        liveViewModel.sevenLiveIncome.observe(this) { bean ->
            handleSevenLiveIncome(bean)
        }

        liveViewModel.crownSearchResult.observe(this) { bean ->
            handleCrownSearchResult(bean)
        }

        liveViewModel.operationSuccess.observe(this) { success ->
            handleOperationSuccess(success)
        }

        liveViewModel.topThreeAdore.observe(this) { bean ->
            handleTopThreeAdore(bean)
        }

        pm1.a("key_send_chat_room_eit_message").b(this) { message -> handleSendChatMessage(message as String) }

        liveViewModel.noticeMessage.observe(this) { message ->
            handleNoticeMessage(message)
        }

        liveViewModel.roomMemberData.observe(this) { memberData ->
            handleRoomMemberData(memberData)
        }

        liveViewModel.reportResult.observe(this) { result ->
            onReportResult(result)
        }

        // The reference is kept so onDestroy can unregister this observer from IMManager.
        val unReadObserver = IUnReadMessageObserver { count -> onUnReadCountChanged(count) }
        mUnReadObserver = unReadObserver
        IMManager.getInstance().registerUnReadMessageObserver(IMManager.UNREAD_ALL, unReadObserver)

        liveViewModel.shortUserInfoDispatcher.observe(this) { dispatcher -> shortUserInfoDispatch(dispatcher) }

        liveViewModel.localChatMessage.observe(this) { message -> handleLocalChatMessage(message) }

        liveViewModel.liveMessage.observe(this) { message -> handleGiftMessage(message) }

        liveViewModel.liveGiftSeries.observe(this) { series -> handleGiftSeries(series) }

        liveViewModel.sendGiftPacket.observe(this) { packet -> handleSendGiftPacket(packet) }

        // The bus value is cast to RoseBalance, so any other payload type throws
        // ClassCastException.
        pm1.a("KEY_ROSE_BALANCE").b(this) { balance -> handleRoseBalance(balance as RoseBalance) }
    }

    override fun initRoomView() {
        super.initRoomView()
        mBinding.liveMessageView.setRoomId(roomId())
        mBinding.liveMessageView.setOwnerInfo(ownerNickName(), ownerAvatar())
        initSeatViews()
        // Seat views are created before any seat is restored into them.
        if (isNeedRestoreSeat()) {
            restoreSeat()
        }
    }

    fun updateApplyButton(freeApplyTime: String) {
        // In mode "2" only the main label changes. tvApplyDes is neither made visible nor
        // rewritten here.
        if (UserSession.blindDateMode() == "2") {
            mBinding.tvApply.text = "免费相亲"
            return
        }
        val view: TextView = mBinding.tvApplyDes
        view.visible()
        // The free label shows only for a positive count. For example, "3" gives "免费相亲" with
        // "相亲卡x3", while "" or "0" gives "申请上麦" with the 20-rose price.
        if (freeApplyTime.isNotEmpty() && freeApplyTime.toInt() > 0) {
            mBinding.tvApply.text = "免费相亲"
            mBinding.tvApplyDes.text = "相亲卡x" + freeApplyTime
        } else {
            mBinding.tvApply.text = "申请上麦"
            mBinding.tvApplyDes.text = "20玫瑰/次"
        }
    }

    override fun onReceiveMuteMicrophone(payloadBean: PayloadRoomApplyBlind) {
        // Only the local user's own mute event counts, and only outside audience mode. Events for
        // other users are ignored.
        if (payloadBean.userId == UserSession.userId() && !isAudienceMode()) {
            val info: ShortUserInfo? = SeatUserCache.findSeatUser(payloadBean.userId, roomUsers)
            if (info != null) {
                // The cached flag is toggled rather than set from the payload, so each event flips
                // the state.
                info.muteMicrophone = !info.muteMicrophone
                val muteMicrophone = info.muteMicrophone
                // The mic button follows the new flag always. The seat view changes only when
                // muteLocalAudio reports true.
                updateMicButton(muteMicrophone)
                if (SeatUserCache.muteLocalAudio(muteMicrophone)) {
                    mBinding.seatView.updateMicState(muteMicrophone, info)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onReceivePkStatus(pkStatusBean: PKStatusBean) {
        loadGoldPkData()
            .n { disposable -> onGoldPkSubscribe(disposable) }
            .J({ data -> onGoldPkData(data) }, { e -> onGoldPkError(e) }, {})
    }

    override fun onDestroy() {
        // The RTC channel is left before the engine is destroyed.
        leaveRtcChannel()
        destroyRtcEngine()
        SeatUserCache.clearSeats()
        SeatUserCache.clearUsers()
        SeatUserCache.removeCallback(this)
        stopPkCountDown()
        SeatManager.instance.reset()
        releaseGiftAnim()
        pkDisposable?.dispose()
        countDownTask?.cancel()
        mBinding.giftSeriesView.release()
        GiftMusicManager.instance.stop()
        // IM listeners are unregistered so callbacks stop reaching this finished activity.
        roomListener?.let { IMManager.getInstance().unRegisterOnRoomListener(it) }
        mUnReadObserver?.let { IMManager.getInstance().unRegisterUnReadMessageObserver(it) }
        KeyboardUtils.o(window)
        LogUtils.i(logTag, "--- 销毁直播房间 ---")
        EventBusManager.getInstance().clear()
        delayDisposable?.dispose()
        // super.onDestroy runs last, so the bindings and members above are still usable during
        // cleanup.
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // For the back key, an owner who is off-seat gets the default handling. An owner on a seat
        // and every other user get the exit dialog, and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ownerId == UserSession.userId()) {
                if (isOnSeat()) {
                    showExitDialog()
                    return true
                }
                return super.onKeyDown(keyCode, event)
            }
            showExitDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun showChatMessage(message: LiveChatBean?) {
        // Null messages are dropped.
        if (message != null) {
            mBinding.liveMessageView.add(message)
        }
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        // runOnUiThread runs the handler on the main thread, whichever thread delivers the engine
        // callback.
        runOnUiThread {
            refreshRemoteVideo(uid)
        }
    }

    override fun onUserMuteVideo(uid: Int, muted: Boolean) {
        runOnUiThread {
            updateVideoMuteState(uid, muted)
        }
    }

    override fun onReceiveBigEnterAnim(bigEnterAnimBean: PayloadRoomApplyBlind) {
        showBigEnterAnim(bigEnterAnimBean)
    }

    override fun onReceiveLoverBind(loverBindBean: PayloadRoomApplyBlind) {
        // The stored lover nickname is always the other party's. When the local user sent the
        // bind, the receiver's name is stored; when the local user received it, the sender's name
        // is stored.
        val isFromSelf = loverBindBean.fromUserId == UserSession.userId()
        if (isFromSelf && loverBindBean.toNickName.isNotEmpty()) {
            UserSession.setLoverNickName(loverBindBean.toNickName)
        }
        if (loverBindBean.toUserId == UserSession.userId() && loverBindBean.fromNickName.isNotEmpty()) {
            UserSession.setLoverNickName(loverBindBean.fromNickName)
        }
        val effectUrl = EffectManager.instance.loverBindEffectUrl()
        // An empty effect URL means no bind animation is played.
        if (effectUrl.isNotEmpty()) {
            EffectManager.instance.loadEffect(effectUrl, object : EffectManager.OnEffectReadyListener {
                override fun onEffectReady(giftLocalEffect: String, extra: Any?) {
                    // PAG effects go through PagHelper, others through AnimView with the avatars filled in
                    if (LocalEffectChecker.isPag(giftLocalEffect)) {
                        pagHelper.playLoverEffect(loverBindBean.fromAvatarUrl, loverBindBean.toAvatarUrl, giftLocalEffect)
                    } else {
                        val map = LinkedHashMap<String, String>()
                        if (loverBindBean.fromAvatarUrl.isNotEmpty()) {
                            // The OSS suffix asks for a circular crop in PNG. The keys avatar1 and
                            // avatar2 are the slots the animation replaces, and an empty URL
                            // leaves its slot unfilled.
                            map["avatar1"] = loverBindBean.fromAvatarUrl + "?x-oss-process=image/circle,r_360/format,png"
                        }
                        if (loverBindBean.toAvatarUrl.isNotEmpty()) {
                            map["avatar2"] = loverBindBean.toAvatarUrl + "?x-oss-process=image/circle,r_360/format,png"
                        }
                        val animConfig = AnimConfig(2, giftLocalEffect, replaceMap = map)
                        val animView: AnimView = mBinding.animView
                        animView.setAnimListener(object : AnimView.AnimListener {
                            override fun onAnimEnd() {}
                        })
                        animView.startPlay(animConfig)
                    }
                }
            })
        }
    }

    override fun onReceiveShowLockLoverDialog(lockLoverBean: PayloadRoomApplyBlind) {
        val fromUser = SeatUserCache.findSeatUser(lockLoverBean.fromUserId, roomUsers)
        val toUser = SeatUserCache.findSeatUser(lockLoverBean.toUserId, roomUsers)
        // The lock-lover animation needs both users on a seat and both sexes known, not "0", and
        // different. Otherwise the event is dropped without a log.
        if (fromUser != null && toUser != null
            && lockLoverBean.fromSex.isNotEmpty() && lockLoverBean.fromSex != "0"
            && lockLoverBean.toSex.isNotEmpty() && lockLoverBean.toSex != "0"
            && lockLoverBean.fromSex != lockLoverBean.toSex
        ) {
            LogUtils.d(logTag, "展示情侣动画 " + lockLoverBean)
            mainScope().launch {
                // The animation starts 6000 ms after the event, not at once.
                delay(6000L)
                showLockLoverAnim(lockLoverBean)
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onUserOffline(uid: Int, reason: Int) {
        LogUtils.i(logTag, "离开频道或掉线 $uid $reason")
        runOnUiThread {
            handleUserOffline(uid, reason)
        }
    }

    fun showGuideJoinGroupMsg() {
        // Nothing is added once the activity is finishing or destroyed, or when joinGroupStatus is
        // "1".
        if (!isFinishing && !isDestroyed && joinGroupStatus() != "1") {
            val guideJoinGroupMsg = LiveChatBean.assembleGuideJoinGroupMessage(groupId(), groupName(), "0", groupAvatar())
            val view: LiveChatView = mBinding.liveMessageView
            view.add(guideJoinGroupMsg)
        }
    }

    override fun onReceiveApplyListChanged() {
        // Only the room owner reloads the apply list and count.
        if (ownerId == UserSession.userId()) {
            requestApplyList(20)
            refreshApplyCount()
        }
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        LogUtils.d(logTag, "=============== 远端用户加入频道 uid:$uid,mOwnerUid:$ownerId")
        runOnUiThread {
            handleUserJoined(uid)
        }
    }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        runOnUiThread {
            setupRemoteVideo(uid, width, height)
        }
    }

    open fun showAnchorInfo(itemInfo: LiveAnchorItem) {}

    override fun onConnectionInterrupted() {}
}

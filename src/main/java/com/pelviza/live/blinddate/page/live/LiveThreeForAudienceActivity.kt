/*
 * Runs a live room for a viewer who is not its owner. It launches the screen with its extras, lets
 * the viewer join the room's group and apply for a seat, handles owner invitations and follows
 * switches between HALL and EXCLUSIVE room types. Seat applications and exclusive switches for
 * viewers whose sex value is not "2" go through liveViewModel.myRoseBalance, and the
 * roseBalanceAction result is routed by its action number: 1 confirms an exclusive switch, 2 a
 * seat application and 3 refreshes the free-application count. Room-type switches show a dialog
 * whose five-step countdown takes the accept path by itself at zero, and pendingBlind carries the
 * payload from that dialog to the balance check. Timers are kept both in Disposable fields and in
 * disposables, and onDestroy disposes them and dismisses open dialogs before the base teardown.
 */
package com.pelviza.live.blinddate.page.live

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.pelviza.live.blinddate.entity.LiveAnchorItem
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.entity.RoseBalance
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.entity.live.ShortUserInfoAssembleHelper
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent
import unnamed.ActivityNavigator
import unnamed.CacheSp
import unnamed.DateUtil
import unnamed.DefaultAvatar
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.LiveLog
import unnamed.ResourceFormatter
import unnamed.RxTimer
import unnamed.SeatUserCache
import io.reactivex.disposables.Disposable
import unnamed.ToastUtils
import unnamed.DialogHelper as UnitDialogs
import unnamed.UserSession
import unnamed.clickSilent
import unnamed.hide
import unnamed.invisible
import unnamed.show

/**
 * Audience-side subclass: binding, liveViewModel and room state such as roomType, guestUsers and
 * disposables come from BaseLiveThreeActivity, and the overrides below fill in hooks declared
 * there.
 */
class LiveThreeForAudienceActivity : BaseLiveThreeActivity() {
    companion object {

        /**
         * 以观众身份进入房间
         */
        @JvmStatic
        fun start(activity: Activity?, liveInfo: Parcelable, user: Parcelable? = null, isRoomChecker: Boolean = false) {
            if (activity == null) return
            // The owner is the anchor at position "0"; for anchors at "0", "1" and "2" it is the
            // userId of the "0" entry. Any other Parcelable type, or a list with no position-"0"
            // anchor, gives an empty id.
            val ownerUserId = when (liveInfo) {
                is LiveRoomInfoBean -> {
                    liveInfo.anchorList.find { liveAnchorItem: LiveAnchorItem -> liveAnchorItem.position == "0" }?.userId ?: ""
                }
                else -> {
                    ""
                }
            }

            //不能进自己寝室
            if (ownerUserId.equals(UserSession.getUserId())) {
                ToastUtils.showError(R.string.text_can_not_enter_self_room)
                return
            }

            val bundle = Bundle()
            //管理员巡逻模式
            if (!isRoomChecker) {
                // An explicit isRoomChecker of true is passed on as it is; otherwise the cached
                // "key_administrator_patrol" flag decides, defaulting to false.
                val administratorPatrol = CacheSp.get("key_administrator_patrol", false)
                bundle.putBoolean("key_live_room_checker", administratorPatrol)
            } else {
                bundle.putBoolean("key_live_room_checker", isRoomChecker)
            }
            //用于数据的传递
            bundle.putParcelable("key_create_live_room_info", liveInfo)
            if (user != null) {
                // The user extra is written only when given, so the started screen must cope with
                // it being absent.
                bundle.putParcelable("key_start_live_user_info", user)
            }
            ActivityNavigator.start(activity, LiveThreeForAudienceActivity::class.java, bundle)
        }
    }

    /**
     * Handle for the exclusive-switch dialog countdown. It is disposed by either button, at zero,
     * in startExclusive and in onDestroy.
     */
    private var exclusiveTimer: Disposable? = null
    /**
     * Handle for the hall-switch dialog countdown, disposed by either button, at zero and in
     * onDestroy.
     */
    private var hallTimer: Disposable? = null
    /**
     * 进入room3倒计时
     */
    private var enterTimer: Disposable? = null
    /**
     * Kept so onDestroy can dismiss it if it is still showing.
     */
    private var hallDialog: AlertDialog? = null
    /**
     * Kept so onCheckRoomType can tell whether a switch is already being confirmed, and so
     * onDestroy can dismiss it.
     */
    private var exclusiveDialog: AlertDialog? = null

    /**
     * Payload of the last accepted exclusive switch, held while the action-1 balance check runs; a
     * passing result hands it to startExclusive.
     */
    private var pendingBlind: PayloadRoomApplyBlind? = null

    override fun initListener() {
        super.initListener()
        binding.tvGroupMemberCount.clickSilent {
            // A member opens the member list, and a non-member joins the group; with an empty
            // groupId the tap does nothing.
            if (isGroupMember == "1") {
                openGroupMemberList()
            } else if (groupId.isNotEmpty()) {
                liveViewModel.joinGroup(groupId, roomName)
            }
        }

        binding.llApplyEnter.clickSilent {

            // Patrol mode blocks seat applications before any permission request.
            if (isRoomChecker) {
                ToastUtils.show(getString(R.string.text_disable_start_live_patrol_mode))
                return@clickSilent
            }

            requestLivePermissions {
                if (isLiveOn) {
                    ToastUtils.show(getString(R.string.text_on_seat_living))
                } else {
                    // A viewer with sex "2" applies at once, passing the sex value "2" as the
                    // position. Sex "1" first runs the action-2 balance check with position "1".
                    // Any other value does nothing.
                    if (UserSession.getUserSex() == "2") {
                        onSeatInvite(UserSession.getUserSex())
                    } else if (UserSession.getUserSex() == "1"){
                        liveViewModel.myRoseBalance(2, "1")
                    }
                }
            }

            // The analytics event is built outside the permission block, so it is logged on every
            // click that passes the patrol check, whatever the permission outcome.
            val commonParam: MutableMap<String, Any> = HashMap()
            commonParam["fjTime"] = DateUtil.getFjStaticTime()
            commonParam["sex"] = UserSession.getUserSex()
            commonParam["roomType"] = roomType
            MobclickAgent.onEventObject(this@LiveThreeForAudienceActivity, "event_applyLiveBtnClick",commonParam)

        }
    }

    override fun initObserver() {
        super.initObserver()
        LiveEventBus.get<String>("key_exit_group_result").observe(this) { eventName ->
            if (eventName == "key_exit_group_result") {
                // Leaving the group drops membership and lowers the shown count by one, so "12"
                // becomes "11". An empty or non-digit count is left alone and not refreshed.
                isGroupMember = "0"
                if (groupMemberNum.isNotEmpty() && TextUtils.isDigitsOnly(groupMemberNum)) {
                    groupMemberNum = (groupMemberNum.toInt()-1).toString()
                    refreshGroupMemberCount()
                }
            }
        }

        liveViewModel.joinRoomFailed.observe(this) { _ ->
            binding.redFloat.floatRootView.hide()
            // A failed room join hides the floating view and leaves with code 6 and a retry
            // message.
            showErrorAndExit(6, getString(R.string.text_disconnect_please_retry))
        }

        liveViewModel.applyData.observe(this) { data ->
            if (UserSession.getUserSex() == "1") {
                liveViewModel.myRoseBalance(3, "")
            }

            // Payloads flagged by startExclusive skip the guest setup here.
            if (!data.customRecordThree2Exclusive) {
                enterLiveAsGuest(data)
            }
        }

        liveViewModel.micRequestSent.observe(this) { result ->
            if (result) {
                // After a sent request the button reads as applied and its hint is hidden; a
                // failure only shows a toast.
                binding.tvApply.text = getString(R.string.text_had_apply)
                binding.tvApplyDes.hide()
                ToastUtils.show(getString(R.string.text_blind_apply_sent))
            } else {
                ToastUtils.show(getString(R.string.text_blind_apply_fail))
            }
        }

        liveViewModel.enterGroupSuccess.observe(this) { result ->
            if (result) {
                // 入团成功
                ToastUtils.show(getString(R.string.enter_group_success))
                // Membership becomes "1", the chat view is told, and the count is redrawn.
                isGroupMember = "1"
                binding.liveChatView.notifyMyEnterGroupEvent()
                refreshGroupMemberCount()
            }
        }

        liveViewModel.inviteAgreeData.observe(this) { data ->
            requestLivePermissions {
                startLiveByBlind(data)
                applyRoomType(data.liveRoomType)
                if (data.liveRoomType == "EXCLUSIVE") {
                    startTimers()
                } else {
                    refreshLoverState()
                }
            }
        }

        liveViewModel.roomLeaveSuccess.observe(this) { _ ->
            stopLiveState()
            if (roomType.equals("EXCLUSIVE")) {
                binding.redFloat.floatRootView.hide()
                showErrorAndExit(4)
                return@observe
            }
        }

        liveViewModel.roseBalanceAction.observe(this) { data ->
            val roseBalance: RoseBalance = data.roseBalance
            // Action 3 stores the free count in the cache and shows it, then falls through to the
            // other checks, which ignore action 3.
            if (data.action == 3) {
                hasFreeTimes = roseBalance.hasFreeTimes
                CacheSp.put("key_user_free_apply_bind_count", roseBalance.hasFreeTimes)
                updateFreeApplyText(hasFreeTimes)
            }
            val balance = roseBalance.balance
            if (data.action == 1) {
                // 校验余额
                if (balance.isNotEmpty()) {
                    // Action 1 needs a balance of at least 20: "15" leaves the room with code 5,
                    // while "20" starts the pending exclusive switch. An empty balance also leaves
                    // with code 5.
                    if (balance.toInt() < 20) {
                        ToastUtils.show("余额不足")
                        binding.redFloat.floatRootView.hide()
                        showErrorAndExit(5)
                    } else {
                        pendingBlind?.let { startExclusive(it) }
                    }
                } else {
                    binding.redFloat.floatRootView.hide()
                    showErrorAndExit(5)
                }
            } else if (data.action == 2) {
                // 校验余额和免邀请次数
                val hasFreeTimes = roseBalance.hasFreeTimes
                // Action 2 passes with any free application or a balance of 20 or more. For
                // example, free "0" with balance "25" applies at position "1", while free "0" with
                // balance "10" opens the recharge screen.
                if ((hasFreeTimes.isNotEmpty() && hasFreeTimes.toInt() > 0) || (!balance.isNullOrEmpty()
                        && balance.toInt() >= 20)
                ) {
                    onSeatInvite("1")
                } else {
                    ToastUtils.show("余额不足!")
                    ActivityNavigator.open(this@LiveThreeForAudienceActivity, LiveRechargeActivity::class.java)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun enterLiveAsGuest(data: PayloadRoomApplyBlind) {
        // Seats are cleared before this viewer's own seat is rebuilt.
        SeatUserCache.clearSeats()
        startLiveState()

        LiveLog.log(roomType, "_guest_start_live success")
        val guestInfo = ShortUserInfoAssembleHelper.assembleFromUserInfoManager(data.position, ownerIdValue)
        // If the viewer is already in guestUsers, the old entry is replaced and its topGiftSender
        // is kept. In both branches the new entry is added to roomUsers without removing an
        // earlier one.
        val dup = SeatUserCache.findUser(guestInfo.userId, guestUsers)
        if (null == dup) {
            guestUsers.add(guestInfo)
            roomUsers.add(guestInfo)
        } else {
            guestInfo.topGiftSender = dup.topGiftSender
            guestUsers.remove(dup)
            guestUsers.add(guestInfo)
            roomUsers.add(guestInfo)
        }
        binding.seatView.updateSeat(guestInfo, ownerIdValue, true)

        releaseBeauty()
        // Binds the live stream at the payload's position to the current user's numeric id.
        binding.seatView.bindLiveUser(data.position, UserSession.getUserId().toInt())
        // Requests short user info for this guest, with 4 as the call's first argument.
        liveViewModel.liveRoomShortUserInfo(4, guestInfo.userId, roomName)

        checkFloatWindow()

        // The handle goes into disposables and enterTimer so onDestroy can dispose it. The
        // enter-room message is sent only once the count drops below 1.
        RxTimer.countdown(300L)
            .doOnSubscribe {
                enterTimer = it
                disposables.add(it)
            }
            .subscribe { time ->
                if (time < 1L) {
                    // 倒计时结束后发送进房消息
                    sendRedPackMessage("JOINLIVEROOMPACK")
                }
            }
    }

    private fun startLiveByBlind(data: PayloadRoomApplyBlind) {
        // A payload with an empty room type or room name only shows an error, and no join request
        // is made.
        if (data.liveRoomType.isEmpty() || data.roomName.length <= 0) {
            ToastUtils.showError(getString(R.string.text_exit_room_when_room_type_error))
            return
        }
        if ("EXCLUSIVE" == data.liveRoomType) {
            liveViewModel.userAcceptJoinExclusiveRoom(data)
        } else {
            liveViewModel.guestJoinRoomSucceed(data)
        }
    }

    override fun onSeatInvite(position: String) {
        // Applies using the current room's name; roomInfo must be set, or the !! throws.
        liveViewModel.guestApplyJoinRoomRequest(UserSession.getUserId(), position, roomInfo!!.roomName)
    }

    override fun onKickOut(data: PayloadRoomApplyBlind) {
        // Only a kick aimed at the current user closes the screen.
        if (data.userId == UserSession.getUserId()) {
            ToastUtils.show(getString(R.string.text_kickout_by_owner))
            finish()
        }
    }

    override fun onStopLiveByOwner(data: PayloadRoomApplyBlind) {
        // Acts only when the stop targets this user in this room; it turns the seat off, and it
        // adds a toast only in EXCLUSIVE rooms.
        if (data.userId == UserSession.getUserId() && data.roomName == roomName) {
            LiveLog.log(roomType, "_stopLiveByOwner")
            onSeatMuteStateChanged(data.userId, data.position, false)

            if (roomType == "EXCLUSIVE") {
                ToastUtils.show(getString(R.string.stop_live_by_owner))
            }
        }
    }

    override fun onOwnerAgreeApply(data: PayloadRoomApplyBlind) {
        // Agreements for other rooms are ignored.
        if (data.roomName == roomName) {
            onOwnerAgreed(data)
        }
    }

    override fun onOwnerInviteGuest(data: PayloadRoomApplyBlind) {
        val roomName = data.roomName

        // Invitations for other rooms are ignored.
        if (roomName == this.roomName) {
            showInviteDialog(data)
        }
    }

    override fun onCheckRoomType(data: PayloadRoomApplyBlind) {
        // Acts only on a move from a non-exclusive room to EXCLUSIVE.
        if (roomType != "EXCLUSIVE" && data.liveRoomType == "EXCLUSIVE") {
            val dialog = exclusiveDialog
            // While the exclusive confirmation dialog is showing, that dialog handles the switch,
            // so this check returns without leaving.
            if (dialog != null && dialog.isShowing) {
                return
            }
            ToastUtils.showError(getString(R.string.text_current_room_type_changed))
            binding.redFloat.floatRootView.hide()
            showErrorAndExit(1)
        }
    }

    @SuppressLint("CheckResult")
    override fun onRoomTypeChanged(data: PayloadRoomApplyBlind) {
        //检测自己是否在3位
        val roomUser = SeatUserCache.findUser(UserSession.getUserId(), guestUsers)
        // A user who is not in guestUsers cannot follow a room type change, so they leave with
        // code 404.
        if (roomUser == null) {
            binding.redFloat.floatRootView.hide()
            showErrorAndExit(404)
            return
        }
        // Action "2" switches to exclusive and action "1" to hall; any other action value does
        // nothing beyond the seat check above.
        if (data.action == "2") {
            //切换房间类型到独占

            onLuckRoseMarqueeClear()
            val exclusiveBuilder = AlertDialog.Builder(this)
            exclusiveBuilder.setContentView(R.layout.dialog_room_type_change_second_confirm)
            // Back cannot close the dialog, so only a button or the countdown ends it.
            exclusiveBuilder.setCancelable(false)
            exclusiveBuilder.setText(R.id.textTitle, getString(R.string.title_room_hand_exchange_exclusive))
            exclusiveBuilder.setText(R.id.textContent, getString(R.string.text_sure_enter_room))
            // Declining stops the countdown and leaves the room with code 404.
            exclusiveBuilder.setOnClickListener(R.id.tvCancel) { _, dialog ->
                exclusiveTimer?.dispose()
                dialog.dismiss()
                binding.redFloat.floatRootView.hide()
                showErrorAndExit(404)
            }
            exclusiveBuilder.setOnClickListener(R.id.tvOk) { _, dialog ->
                exclusiveTimer?.dispose()
                // pendingBlind is set first so the action-1 balance result can reach
                // startExclusive. Sex "2" viewers skip the balance check.
                pendingBlind = data
                if (UserSession.getUserSex() == "2") {
                    startExclusive(data)
                } else {
                    liveViewModel.myRoseBalance(1, "1")
                }
                dialog.dismiss()
            }
            exclusiveDialog = exclusiveBuilder.create()
            // The label view is looked up once from the created dialog and updated on each tick.
            val tvTime = exclusiveDialog!!.getView(R.id.tvTimeLeave) as TextView
            exclusiveDialog!!.setOnShowListener {
                // The countdown starts only when the dialog is shown. Each tick rewrites the
                // label, so values run from 5 down to 0, and at a value below 1 it takes the same
                // path as OK.
                RxTimer.countdown(5L).doOnSubscribe {
                    exclusiveTimer = it
                    disposables.add(it)
                }.subscribe { time ->
                    tvTime.text = ResourceFormatter.format(getString(R.string.filter_auto_exchange_exclusive), time)
                    if (time < 1L) {
                        exclusiveTimer?.dispose()
                        pendingBlind = data
                        if (UserSession.getUserSex() == "2") {
                            startExclusive(data)
                        } else {
                            liveViewModel.myRoseBalance(1, "1")
                        }
                        exclusiveDialog!!.dismiss()
                    }
                }
            }
            exclusiveDialog?.show()
        } else if (data.action == "1") {
            //切换房间类型到大厅
            val hallBuilder = AlertDialog.Builder(this)
            hallBuilder.setContentView(R.layout.dialog_room_type_change_second_confirm)
            hallBuilder.setCancelable(false)
            // The hall path mirrors the exclusive one, but accepting needs no balance check.
            hallBuilder.setText(R.id.textTitle, getString(R.string.title_room_hand_exchange_hall))
            hallBuilder.setText(R.id.textContent, getString(R.string.text_sure_enter_room))
            hallBuilder.setOnClickListener(R.id.tvCancel) { _, dialog ->
                hallTimer?.dispose()
                dialog.dismiss()
                binding.redFloat.floatRootView.hide()
                showErrorAndExit(404)
            }
            hallBuilder.setOnClickListener(R.id.tvOk) { _, dialog ->
                hallTimer?.dispose()
                // Switching to hall sets roomType and restores the chat, share and apply views
                // that startExclusive hides or makes invisible.
                roomType = "HALL"
                updateApplyEnterVisibility("HALL")
                binding.liveChatView.show()
                binding.bottomContainer.tvChat.show()
                binding.bottomContainer.ivShare.show()
                binding.llExclusiveTimeContainer.hide()
                refreshLoverState()
                dialog.dismiss()
            }
            hallDialog = hallBuilder.create()
            val tvTime = hallDialog!!.getView(R.id.tvTimeLeave) as TextView
            hallDialog!!.setOnShowListener {
                RxTimer.countdown(5L).doOnSubscribe {
                    hallTimer = it
                    disposables.add(it)
                }.subscribe { time ->
                    tvTime.text = ResourceFormatter.format(getString(R.string.filter_auto_exchange_hall), time)
                    if (time < 1L) {
                        hallTimer?.dispose()
                        roomType = "HALL"
                        updateApplyEnterVisibility("HALL")
                        binding.liveChatView.show()
                        binding.bottomContainer.tvChat.show()
                        binding.bottomContainer.ivShare.show()
                        binding.llExclusiveTimeContainer.hide()
                        refreshLoverState()
                        hallDialog!!.dismiss()
                    }
                }
            }
            // Unlike the exclusive branch, this show uses !!, but the dialog was created just
            // above.
            hallDialog!!.show()
        }

    }

    override fun onRoseNotEnough(data: PayloadRoomApplyBlind) {
        // Only a toast; no other state changes.
        ToastUtils.showError(getString(R.string.text_your_rose_not_enough))
    }

    override fun onSeatApplyClick(position: String) {

        // Same patrol-mode block as the bottom apply button.
        if (isRoomChecker) {
            ToastUtils.show(getString(R.string.text_disable_start_live_patrol_mode))
            return
        }

        requestLivePermissions {
            // Owners get a not-open toast. Sex "2" applies at the tapped position, and everyone
            // else runs the action-2 balance check with that position.
            if (isOwner()) {
                ToastUtils.show("暂未开放!")
            } else if (UserSession.getUserSex() == "2") {
                onSeatInvite(position)
            } else {
                liveViewModel.myRoseBalance(2, position)
            }
        }
    }

    override fun onSeatUserClick(data: ShortUserInfo) {
        //自己在麦上时，确认后下麦
        if (data.userId == UserSession.getUserId() && ownerIdValue != data.userId) {
            UnitDialogs.show(this@LiveThreeForAudienceActivity, getString(R.string.text_sure_stop_live), getString(R.string.title_stop_live_tip), onConfirm = {
                LiveLog.log(roomType, "_onClickStopLive")
                onSeatMuteStateChanged(data.userId, data.position, false)
            })
        }
    }

    /**
     * Left empty for the audience side.
     */
    override fun onInviteLive(sex: String, position: String) {
    }

    /**
     * Left empty for the audience side.
     */
    override fun onRoomApplyBlind(data: PayloadRoomApplyBlind) {
    }

    /**
     *  开始直播，是独占
     */
    private fun startExclusive(data: PayloadRoomApplyBlind) {
        // Stops the dialog countdown in case it is still running when the balance check passes.
        exclusiveTimer?.dispose()
        roomType = "EXCLUSIVE"
        // The flag makes the applyData observer skip enterLiveAsGuest for this payload.
        data.customRecordThree2Exclusive = true
        liveViewModel.userAcceptJoinExclusiveRoom(data, true)
        updateApplyEnterVisibility("EXCLUSIVE")
        binding.liveChatView.hide()
        binding.bottomContainer.tvChat.invisible()
        binding.bottomContainer.ivShare.hide()
        binding.llExclusiveTimeContainer.show()
        startTimers()
    }

    fun showInviteDialog(data: PayloadRoomApplyBlind) {
        // Stamps the current user id on the payload before it is passed to userJoinRoom.
        data.customSelfUid = UserSession.getUserId()
        val builder = AlertDialog.Builder(this)
        builder.setContentView(R.layout.dialog_room_invite_guest_blind)
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(true)
        builder.setText(R.id.tvOwnerNickName, data.ownerNickName)
        builder.setOnClickListener(R.id.tv_cancel) { _, dialog ->
            dialog.dismiss()
        }
        builder.setOnClickListener(R.id.tv_ok) { _, dialog ->
            dialog.dismiss()
            // Being live is checked again at tap time, because the state may change while the
            // dialog is open.
            if (isLiveOn) {
                ToastUtils.show(getString(R.string.text_on_seat_living))
            } else {
                requestLivePermissions {
                    liveViewModel.userJoinRoom(data.roomName, data.position, data, roomType)
                }
            }
        }
        val customAlertDialog = builder.create()
        val headView = customAlertDialog.getView(R.id.headView) as HeadView
        val labelImageView = customAlertDialog.getView(R.id.ivUserLabel) as ImageView
        // An empty avatar URL falls back to DefaultAvatar for the owner's sex; otherwise an
        // image-resize query bounded to 300 by 300 is appended.
        if (data.ownerAvatarUrl.isEmpty()) {
            headView.setHeadUrl(DefaultAvatar.get(data.ownerSex))
        } else {
            val ownerAvatar = "${data.ownerAvatarUrl}?x-oss-process=image/resize,m_lfit,h_300,w_300"
            headView.setHeadUrl(ownerAvatar)
        }

        //设置标签
        if (data.ownerSex == "2") {
            labelImageView.setImageResource(R.drawable.text_hongniang)
        } else {
            labelImageView.setImageResource(R.drawable.text_yuelao)
        }

        customAlertDialog.show()
    }


    override fun onEnterRoomExceptionAutoStop(itemInfo: LiveAnchorItem) {
        // A failed room entry turns this user's seat off at the anchor's position.
        LiveLog.log(roomType, "_enterLiveRoomExceptionAutoStop")
        onSeatMuteStateChanged(itemInfo.userId, itemInfo.position, false)
    }

    /**
     * Left empty for the audience side.
     */
    override fun onApplyLiveClick() {
    }

    override fun onDestroy() {

        // Countdowns are disposed and dialogs dismissed before super.onDestroy, so no tick touches
        // a dismissed dialog or a destroyed screen.
        exclusiveTimer?.dispose()
        hallTimer?.dispose()
        enterTimer?.dispose()
        if (hallDialog?.isShowing == true) {
            hallDialog?.dismiss()
        }
        if (exclusiveDialog?.isShowing == true) {
            exclusiveDialog?.dismiss()
        }
        super.onDestroy()
    }
}

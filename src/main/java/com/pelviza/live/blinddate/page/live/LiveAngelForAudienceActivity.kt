/*
 * Runs the audience side of a live blind-date room: the companion opens either this screen or the
 * owner screen, and the overrides react to room events and seat taps. Seat requests go through
 * applyForMic. When the user's gender value is "2" the seat is requested straight away. Any other
 * value first asks the view model for the rose balance with action 3, and onRoseBalanceUpdate then
 * requests the seat or opens recharge. When applyData emits, takeSeat starts the live state,
 * updates the shared roomUsers and guestUsers lists and the seat view, and schedules a 300 ms
 * timer. onDestroy cancels that timer through delayDisposable.
 */
package com.pelviza.live.blinddate.page.live

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageView
import android.widget.TextView
import com.pelviza.live.blinddate.entity.ActionRoseBalancePacket
import com.pelviza.live.blinddate.entity.LiveAnchorItem
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.entity.live.ShortUserInfoAssembleHelper
import com.pelviza.live.blinddate.page.invite.InviteFriendsActivity
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent
import unnamed.ScreenUtils
import unnamed.UserSession
import unnamed.LogUtils
import unnamed.TaskHandle
import unnamed.TimeUtils
import io.reactivex.disposables.Disposable
import unnamed.CacheSp
import unnamed.gone
import unnamed.onClick
import unnamed.visible
import unnamed.ToastUtils
import unnamed.SeatUserCache
import unnamed.ActivityNavigator
import unnamed.DefaultAvatar
import unnamed.RxTimer

class LiveAngelForAudienceActivity : BaseLiveAngelActivity() {

    companion object {

        /**
         * Picks the screen from the anchor at position "0". If that anchor's userId equals the
         * current uid, LiveAngelForOwnerActivity opens; otherwise this screen opens. When liveInfo
         * is not a LiveRoomInfoBean, the owner id is empty. A null context returns before anything
         * is built.
         */
        fun start(context: Activity?, liveInfo: Parcelable, anchorInfo: Parcelable? = null) {
            context ?: return
            val bundle = Bundle()
            bundle.putParcelable("key_create_live_room_info", liveInfo)
            if (anchorInfo != null) {
                bundle.putParcelable("key_start_live_user_info", anchorInfo)
            }
            // The cached patrol flag is passed on under the checker key and defaults to false when
            // it is absent.
            val storageCheck = CacheSp.get("key_administrator_patrol", false)
            bundle.putBoolean("key_live_room_checker", storageCheck)
            val ownerId = if (liveInfo is LiveRoomInfoBean) {
                liveInfo.anchorList.firstOrNull { it.position == "0" }?.userId ?: ""
            } else {
                ""
            }
            if (ownerId == UserSession.uid()) {
                ActivityNavigator.start(context, LiveAngelForOwnerActivity::class.java, bundle)
            } else {
                ActivityNavigator.start(context, LiveAngelForAudienceActivity::class.java, bundle)
            }
        }
    }

    override fun onSeatUserChanged(seatShortUserInfo: ShortUserInfo) {
    }

    /**
     * Acts only on the current user's own seat, and never when that user is the room owner.
     * stopLive runs only after the dialog is confirmed.
     */
    override fun confirmStopGuestLive(seatShortUserInfo: ShortUserInfo) {
        if (seatShortUserInfo.userId == UserSession.uid() && ownerIdValue != seatShortUserInfo.userId) {
            TaskHandle.showConfirmDialog(this, "确定要下麦吗？", "下麦提示") {
                stopLive(seatShortUserInfo.userId, seatShortUserInfo.position, false)
            }
        }
    }

    override fun initListeners() {
        super.initListeners()

        // The entry button passes "-1" as the position instead of a seat the user picked.
        mBinding.llGuestApplyEnter.onClick {
            if (isRoomChecker) {
                ToastUtils.show("巡查模式,上麦功能不可用!")
            } else {
                requestLivePermissions {
                    applyForMic("-1")
                }
            }
        }
    }

    override fun initEventObservers() {
        super.initEventObservers()

        // Each observer hands the emitted value to a private handler, so all view-model results
        // for this screen pass through the handlers further down.
        liveViewModel.applyData.observe(this) {
            onJoinSeat(this, it)
        }

        liveViewModel.micRequestSent.observe(this) {
            onApplyResult(this, it)
        }

        liveViewModel.inviteAgreeData.observe(this) {
            onInviteAgreed(this, it)
        }

        liveViewModel.joinRoomFailed.observe(this) {
            onBalanceRefresh(this, it)
        }

        liveViewModel.roseBalanceAction.observe(this) {
            onRoseBalanceUpdate(this, it)
        }
    }

    /**
     * Only the current user, when not the owner, can toggle their own microphone. The flag is
     * flipped on the passed object and applied to the local stream. The seat view is redrawn only
     * when SeatUserCache.muteLocalAudio returns true. The same flag is then copied to the
     * roomUsers entry with that userId, which may be a different object.
     */
    override fun onMuteMicrophone(seatShortUserInfo: ShortUserInfo) {
        if (seatShortUserInfo.userId == UserSession.uid() && seatShortUserInfo.userId != ownerIdValue) {
            val muteMicrophone = !seatShortUserInfo.muteMicrophone
            seatShortUserInfo.muteMicrophone = muteMicrophone

            muteLocalMicrophone(muteMicrophone)
            if (SeatUserCache.muteLocalAudio(muteMicrophone)) {
                mBinding.sevenView.setSeatMicState(muteMicrophone, seatShortUserInfo)
            }

            roomUsers.firstOrNull { it.userId == seatShortUserInfo.userId }
                ?.also {
                    it.muteMicrophone = muteMicrophone
                }
        }
    }

    /**
     * Kick notices reach every audience member, so only the user named in the payload closes the
     * screen.
     */
    override fun onKickedOut(payloadBean: PayloadRoomApplyBlind) {
        if (payloadBean.userId == UserSession.uid()) {
            ToastUtils.show("您被房主踢出房间!")
            finish()
        }
    }

    override fun onRoomApplyBlind(roomApplyBlindBean: PayloadRoomApplyBlind) {
    }

    override fun onApplyConfirmed(agreeBean: PayloadRoomApplyBlind) {
        // Events for other rooms are ignored by comparing roomName.
        if (agreeBean.roomName == roomName) {
            onOwnerAgreed(agreeBean)
        }
    }

    override fun onGuestInviteAgreed(agreeBean: PayloadRoomApplyBlind) {
        if (agreeBean.roomName == roomName) {
            showInviteGuestDialog(agreeBean)
        }
    }

    override fun onApplyRemoved(payloadBean: PayloadRoomApplyBlind) {
        // Stops the user's stream with an empty position, because the payload is matched by user
        // and room only.
        if (payloadBean.userId == UserSession.uid() && payloadBean.roomName == roomName) {
            stopLive(payloadBean.userId, "", false)
            ToastUtils.show("您已被房主抱下麦!")
        }
    }

    override fun onApplyChanged(changedBean: PayloadRoomApplyBlind) {
        // Shows the low-balance warning whatever changedBean contains.
        ToastUtils.showLong("您的玫瑰余额不足3分钟，请尽快充值")
    }

    /**
     * Runs when the current user is found streaming in the anchor list; it stops that stream at
     * the listed position.
     */
    override fun checkAnchorItem(itemInfo: LiveAnchorItem) {
        LogUtils.debug(
            logTag, "=========>>>> 自己居然在直播"
        )
        stopLive(itemInfo.userId, itemInfo.position, false)
    }

    override fun onApplyStateChanged(changedBean: PayloadRoomApplyBlind) {
    }

    /**
     * The checks run in a fixed order: patrol mode first, then an existing seat, then permissions.
     * Only after all three pass is the confirmation dialog built.
     */
    override fun onSeatCleared(seatPosition: String) {
        if (isRoomChecker) {
            ToastUtils.show("巡查模式,上麦功能不可用!")
        } else if (isLiveOn) {
            ToastUtils.show("已在麦上!")
        } else {
            requestLivePermissions {
                val dialog = AlertDialog.Builder(this)
                    .setContentView(R.layout.dialog_user_apply_blind_second_confirm)
                    .setWidth((ScreenUtils.screenWidth() * 0.9).toInt())
                    .setCancelable(false)
                    .setOnClickListener(R.id.tvInviteUser) { view, dialog ->
                        dialog.dismiss()
                        ActivityNavigator.start(this, InviteFriendsActivity::class.java)
                    }
                    .setOnClickListener(R.id.tvOk) { view, dialog ->
                        applyForMic(seatPosition)
                        dialog.dismiss()
                    }
                    .setOnClickListener(R.id.tvCancel) { view, dialog ->
                        dialog.dismiss()
                    }
                    .create()
                dialog.getView<TextView>(R.id.tvInviteUser).also {
                    // The invite-friends link stays visible only when the gender value is "2".
                    if (UserSession.gender.value() != "2") {
                        it.gone()
                    } else {
                        it.visible()
                    }
                }
                dialog.show()
            }
        }
    }

    override fun openMemberManager(position: String) {
    }

    override fun onDestroy() {
        // Cancels the pending seat timer before the base class tears down.
        delayDisposable?.dispose()
        super.onDestroy()
    }

    private fun joinRoomWithBlind(blind: PayloadRoomApplyBlind) {
        // Both liveRoomType and roomName must be non-empty, or the join is refused with a toast.
        if (blind.liveRoomType.isNotEmpty() && blind.roomName.isNotEmpty()) {
            liveViewModel.guestJoinRoomSucceed(blind)
        } else {
            ToastUtils.showLong("房间类型异常!请尝试退出房间解决")
        }
    }

    private fun requestSeat(position: String) {
        // roomInfo!! throws if the room info has not been set yet.
        liveViewModel.guestApplyJoinRoomRequest(
            UserSession.uid(), position, roomInfo!!.roomName,
            roomType
        )
    }

    private fun showInviteGuestDialog(blind: PayloadRoomApplyBlind) {
        // Stamps the current uid on the payload before it is passed back to userJoinRoom.
        blind.customSelfUid = UserSession.uid()
        AlertDialog.Builder(this)
            .setContentView(R.layout.dialog_seven_room_invite_guest_blind)
            .setText(R.id.tvOwnerNickName, blind.ownerNickName)
            .setCanceledOnTouchOutside(false)
            .setCancelable(true)
            .setOnClickListener(R.id.tv_cancel) { view, dialog ->
                dialog.dismiss()
            }
            .setOnClickListener(R.id.tv_ok) { view, dialog ->
                dialog.dismiss()

                // isLiveOn is checked again on confirm because the seat state can change while the
                // dialog is open.
                if (isLiveOn) {
                    ToastUtils.show("已在麦上!")
                } else {
                    requestLivePermissions {
                        liveViewModel.userJoinRoom(
                            blind.roomName,
                            blind.position,
                            blind,
                            roomType
                        )
                    }
                }
            }
            .create().also {
                val headView = it.getView<HeadView>(R.id.headView)

                val ivUserLabel = it.getView<ImageView>(R.id.ivUserLabel)
                val tvPosition = it.getView<TextView>(R.id.tvPosition)
                tvPosition.text = "${blind.position}号麦"
                // An empty owner avatar falls back to the default for ownerSex. Otherwise a resize
                // query capped at 300×300 is appended to the URL.
                if (blind.ownerAvatarUrl.isEmpty()) {
                    headView.setHeadUrl(DefaultAvatar.avatarUrl(blind.ownerSex))
                } else {
                    headView.setHeadUrl(
                        blind.ownerAvatarUrl +
                                "?x-oss-process=image/resize,m_lfit,h_300,w_300"
                    )
                }
                if (blind.ownerSex == "2") {
                    ivUserLabel.setImageResource(R.drawable.text_hongniang)
                } else {
                    ivUserLabel.setImageResource(R.drawable.text_yuelao)
                }
            }
            .show()
    }

    private fun applyForMic(position: String) {
        // Rose-balance action 3 carries the position, so onRoseBalanceUpdate can later call
        // requestSeat for the same seat.
        if (isLiveOn) {
            ToastUtils.show("已在麦上!")
        } else {
            if (UserSession.gender.value() == "2") {
                requestSeat(position)
            } else {
                liveViewModel.myRoseBalance(3, position)
            }
        }

        // The analytics event is sent on every call, including when the user is already on a seat.
        val params = HashMap<String, Any>()
        val fjStaticTime = TimeUtils.getFjStaticTime()
        params["fjTime"] = fjStaticTime
        params["sex"] = UserSession.gender.value()
        params["roomType"] = roomType
        MobclickAgent.onEventObject(
            this,
            "event_applyLiveBtnClick", params
        )
    }

    @SuppressLint("CheckResult")
    private fun takeSeat(
        blind: PayloadRoomApplyBlind
    ) {
        // The seat cache is cleared before the local user is added. After this, the user's own
        // entry is the only one built here.
        SeatUserCache.clearSeats()
        startLiveState()

        val info =
            ShortUserInfoAssembleHelper.assembleFromUserInfoManager(blind.position, ownerIdValue)
        mBinding.sevenView.refreshSeatView(info, ownerIdValue, true)

        // An existing entry for this user is replaced, so roomUsers and guestUsers hold one copy.
        val findUser = SeatUserCache.findUser(info.userId, roomUsers)
        if (findUser == null) {
            roomUsers.add(info)
            guestUsers.add(info)
        } else {
            roomUsers.remove(findUser)
            guestUsers.remove(findUser)
            roomUsers.add(info)
            guestUsers.add(info)
        }

        releaseBeauty()
        // toInt throws a NumberFormatException if the uid is not numeric.
        mBinding.sevenView.seatUser(blind.position, UserSession.uid().toInt())
        liveViewModel.liveRoomShortUserInfo(4, info.userId, roomName)
        // Top supporters are fetched only when the assembled info has no top gift sender.
        if (info.topGiftSender.isEmpty()) {
            liveViewModel.liveSevenRoomTopThreeAdore(blind.roomName)
        }

        checkFloatWindow()
        // PK status is requested only when the room has a PK type set.
        if (liveRoomPkType.isNotEmpty()) {
            requestPkStatus()
        }

        // The subscription is stored in delayDisposable and disposables so that onDestroy can
        // cancel it. Its value goes to leaveIfIdle.
        RxTimer.timer(300)
            .doOnSubscribe { bindDelayDisposable(this, it) }
            .subscribe { leaveIfIdle(this, it) }
    }

    private fun bindDelayDisposable(
        activity: LiveAngelForAudienceActivity,
        disposable: Disposable
    ) {
        activity.delayDisposable = disposable
        activity.disposables.add(disposable)
    }

    private fun leaveIfIdle(activity: LiveAngelForAudienceActivity, it: Long) {
        // The join message is sent only when the timer's value is below 1.
        if (it < 1) {
            activity.sendRedPackMessage("JOINLIVEROOMPACK")
        }
    }

    private fun onJoinSeat(
        activity: LiveAngelForAudienceActivity,
        blind: PayloadRoomApplyBlind
    ) {
        // With the gender value "1", an action-4 balance refresh also runs, which updates the
        // free-apply count and the apply button.
        if (UserSession.gender.value() == "1") {
            activity.liveViewModel.myRoseBalance(4, "")
        }
        activity.takeSeat(blind)
    }

    private fun onApplyResult(activity: LiveAngelForAudienceActivity, apply: Boolean) {
        // On success the button reads as applied and the description appears. Failure only shows a
        // toast.
        if (apply) {
            activity.mBinding.tvApplyEnter.text = "已申请"
            activity.mBinding.tvApplyDes.visible()
            ToastUtils.show("相亲申请已发送!")
        } else {
            ToastUtils.show("相亲申请失败!")
        }
    }

    private fun onInviteAgreed(activity: LiveAngelForAudienceActivity, inviteAgreeBean: PayloadRoomApplyBlind) {
        activity.requestLivePermissions {
            handleBlindApply(activity, inviteAgreeBean)
        }
    }

    private fun onBalanceRefresh(activity: LiveAngelForAudienceActivity, b: Boolean) {
        // The boolean is not read: any emission ends the live state.
        activity.stopLiveState()
    }

    private fun handleBlindApply(activity: LiveAngelForAudienceActivity, it: PayloadRoomApplyBlind) {
        activity.joinRoomWithBlind(it)
    }

    private fun onRoseBalanceUpdate(
        activity: LiveAngelForAudienceActivity,
        packet: ActionRoseBalancePacket
    ) {
        val fjFreeRoseResponse = packet.roseBalance
        // Action 4 stores the free-apply count, with null read as "0", both on the activity and in
        // the cache, then redraws the apply button.
        if (packet.action == 4) {
            val freeCount = fjFreeRoseResponse.hasFreeTimes ?: "0"
            activity.hasFreeTimes = freeCount
            CacheSp.put("key_user_free_apply_bind_count", freeCount)
            activity.updateApplyButton(activity.hasFreeTimes)
        }

        val seatPosition = packet.seatPosition
        val freeCount = fjFreeRoseResponse.hasFreeTimes ?: "0"
        val balance = fjFreeRoseResponse.balance
        if (packet.action == 3) {
            // Because && binds tighter than ||, this reads as (free count > 0) or (balance present
            // and > 20). For example, free "0" with balance "25" requests the seat, while balance
            // "20" opens recharge. toInt throws on non-numeric strings.
            if (freeCount.isNotEmpty() && freeCount.toInt() > 0 || (balance != null)
                && balance.isNotEmpty() && balance.toInt() > 20
            ) {
                activity.requestSeat(seatPosition)
            } else {
                ToastUtils.show("余额不足!")
                ActivityNavigator.open(activity, LiveRechargeActivity::class.java)
            }
        }
    }

}

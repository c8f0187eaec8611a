/*
 * Runs the room owner's side of a three-seat live room. Guest join requests come in through
 * onGuestApply and are either accepted at once or shown in a confirm dialog. Taps on the owner's
 * controls call liveViewModel, and the results come back through the observers set up in
 * observeViewModel. Those observers update the online label, the room type and ownerScoreData;
 * ownerScoreData is later read by the score click handler. observeViewModel registers the
 * ownerScoreData observer before it requests the score, so the result has a listener when it
 * arrives.
 */
package com.pelviza.live.blinddate.page.live

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageView
import android.widget.TextView
import com.pelviza.live.blinddate.entity.OwnerScoreDataBean
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.entity.live.JoinRoomMemberItem
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.page.live.dialog.LiveRoomOnlineMemberActivity
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import unnamed.ActivityNavigator
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.LogUtils
import unnamed.ScreenUtils
import unnamed.TaskHandle
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.onClick
import unnamed.show

class LiveThreeForOwnerActivity : BaseLiveThreeActivity() {


    companion object {
        /**
         * Does nothing when activity is null. When roomBean is null the bundle is null too, so the
         * activity starts with no room extra.
         */
        fun start(activity: Activity?, roomBean: Parcelable?) {
            if (activity == null) {
                return
            }

            val bundle = roomBean?.let {
                Bundle().apply {
                    putParcelable("key_create_live_room_info", it)
                }
            }

            ActivityNavigator.start(activity, LiveThreeForOwnerActivity::class.java, bundle)
        }
    }

    /**
     * Stays null until the ownerScoreData observer delivers a value, so tapping the score area
     * before then does nothing.
     */
    private var ownerScoreData: OwnerScoreDataBean? = null

    /**
     * Makes the auto-agree explanation dialog appear only on the first pressed toggle for each
     * activity instance.
     */
    private var autoAgreeTipEnabled: Boolean = true

    override fun onGuestApply(roomApplyBlindBean: PayloadRoomApplyBlind) {
        LogUtils.debug(logTag, "-> $roomApplyBlindBean")

        // Requests that arrive while paused in the background are dropped completely: no count
        // refresh, no accept and no dialog.
        if (isPausedInBackground) {
            return
        }

        if (roomName.isNotEmpty()) {
            liveViewModel.ownerFunLiveRoomMemberCount(roomName)
        }

        // Both dialogs are built once with the same layout and then reused. showGuestApplyDialog
        // binds their buttons and content again on every request.
        if (userInfoDialog == null) {
            userInfoDialog = AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_guest_apply_blind)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .create()
        }

        if (joinDialog == null) {
            joinDialog = AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_guest_apply_blind)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .create()
        }
        // In this branch the request is accepted straight away with the extra false argument, and
        // no dialog is shown. The user's position is stored in extraParams under their userId.
        if (isLiveOwner()) { // 自由连麦
            liveViewModel.ownerAcceptJoinRoomRequest(
                roomApplyBlindBean.userId,
                roomApplyBlindBean.position,
                roomApplyBlindBean.roomName,
                false
            )

            extraParams[roomApplyBlindBean.userId] = roomApplyBlindBean.position
        } else {
            // 通知房主和观众申请连麦
            if (roomApplyBlindBean.sex == "2") {
                // 女 嘉宾申请连麦
                if (joinDialog != null && !joinDialog!!.isShowing) {
                    // Applicants with sex "2" use joinDialog and everyone else uses
                    // userInfoDialog, so one of each can be open at a time. A request whose dialog
                    // is already showing is not displayed.
                    showGuestApplyDialog(joinDialog!!, roomApplyBlindBean)
                }
            } else {
                // 男 用户信息申请连麦
                if (userInfoDialog != null && !userInfoDialog!!.isShowing) {
                    showGuestApplyDialog(userInfoDialog!!, roomApplyBlindBean)
                }
            }
        }
    }


    override fun openMemberManager(sex: String, position: String) {
        RoomMemberManagerActivity.start(this, sex, position, roomName, roomType)
    }

    override fun stopGuestLive(seatShortUserInfo: ShortUserInfo) {
        // 房主关闭嘉宾连麦
        if (ownerIdValue == UserSession.userId()) {
            TaskHandle.showConfirmDialog(
                this@LiveThreeForOwnerActivity,
                getString(R.string.text_sure_stop_guest_live),
                getString(R.string.title_stop_live_tip)
            ) {
                liveViewModel.seatMoreAction(
                    roomId,
                    roomName,
                    seatShortUserInfo.userId,
                    "2",
                    seatShortUserInfo.position
                )
            }
        }
    }

    override fun onGuestChanged(changedBean: PayloadRoomApplyBlind) {
    }

    override fun onSeatChanged(seatPosition: String) {
    }

    override fun onAgreeReceived(agreeBean: PayloadRoomApplyBlind) {
    }

    override fun onGuestAgreed(agreeBean: PayloadRoomApplyBlind) {
    }

    override fun onRoomInfoChanged(changedBean: PayloadRoomApplyBlind) {
    }

    override fun onCheckRoomType(checkRoomTypeBean: PayloadRoomApplyBlind) {
    }

    override fun onPayloadReceived(payloadBean: PayloadRoomApplyBlind) {
    }

    override fun onClosedByAdmin(payloadBean: PayloadRoomApplyBlind) {
        // Closes the screen only when the admin action targets the current user.
        if (payloadBean.userId == UserSession.userId()) {
            ToastUtils.show(getString(R.string.text_close_by_admin))
            finish()
        }
    }


    override fun initListener() {
        super.initListener()
        binding.tvGroupMemberCount.onClick {
            openGroupMemberList()
        }


        binding.cbAutoAgree.show()
        binding.tvSwitch.show()
        binding.cbAutoAgree.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                this@LiveThreeForOwnerActivity.setAutoAgree(isChecked)
                if (autoAgreeTipEnabled) {
                    autoAgreeTipEnabled = false
                    AlertDialog.Builder(this)
                        .setContentView(R.layout.dialog_live_room)
                        .setText(R.id.tvContent, getString(R.string.auto_agree_user_apply_text))
                        .setOnClickListener(R.id.tvConfirm) { _, dialog ->
                            dialog.dismiss()
                        }
                        .show()
                }

            }
        }

        binding.tvOnlineMore.onClick {
            // Only the owner can open the online member list.
            if (UserSession.userId() == this@LiveThreeForOwnerActivity.ownerIdValue) {
                val ownerId = this@LiveThreeForOwnerActivity.ownerIdValue
                LiveRoomOnlineMemberActivity.start(this, roomName, roomId, ownerId)
            }
        }


        binding.tvSwitch.onClick {
            // HALL sends "2" and EXCLUSIVE sends "1", which is the mapping roomTypeChange turns
            // back into a type. roomType is not changed here; it changes only when the
            // roomTypeChange observer fires.
            when (roomType) {
                "HALL" -> {
                    // 切换专属房
                    TaskHandle.showConfirmDialog(
                        this,
                        getString(R.string.content_hall_to_exclusive),
                        getString(R.string.title_hall_to_exclusive),
                        "取消",
                        "确定"
                    ) {
                        liveViewModel.changeRoomType(roomName, ownerIdValue, "2")
                    }

                }

                "EXCLUSIVE" -> {
                    // 切换大厅房
                    TaskHandle.showConfirmDialog(
                        this,
                        getString(R.string.content_exclusive_to_hall),
                        getString(R.string.title_exclusive_to_hall),
                        "取消",
                        "确定"
                    ) {
                        liveViewModel.changeRoomType(
                            this@LiveThreeForOwnerActivity.roomName,
                            this@LiveThreeForOwnerActivity.ownerIdValue,
                            "1"
                        )
                    }

                }

                else -> {
                    ToastUtils.show(getString(R.string.text_not_support_exchange_room_type))
                }
            }

        }

        binding.llOwnerLiveScore.onClick {
            // If the score has not loaded yet, the tap is ignored.
            ownerScoreData?.let {
                showOwnerScoreSummary(it)
            }
        }
    }

    fun showGuestApplyDialog(dialog: AlertDialog, joinReqBean: PayloadRoomApplyBlind) {
        // The listener captures joinReqBean, so the reused dialog accepts whoever was shown last.
        // Unlike the direct accept path, the call passes three arguments.
        dialog.setOnClickListener(R.id.tv_ok) { _, dialog ->
            dialog.dismiss()
            liveViewModel.ownerAcceptJoinRoomRequest(
                joinReqBean.userId,
                joinReqBean.position,
                joinReqBean.roomName
            )
            extraParams[joinReqBean.userId] = joinReqBean.position
        }

        dialog.setOnClickListener(R.id.tv_cancel) { _, dialog ->
            dialog.dismiss()
        }

        if (joinReqBean.avatarUrl.isNotEmpty()) {
            (dialog.findViewById(R.id.headView) as HeadView).setHeadUrl(joinReqBean.avatarUrl)
        }
        val ivTextGuest = dialog.findViewById(R.id.ivTextGuest) as ImageView

        dialog.findViewById<TextView>(R.id.text_title).text = joinReqBean.nickName
        // Sex "2" shows the female guest label, and any other value shows the male one.
        if (joinReqBean.sex == "2") {
            ivTextGuest.setImageResource(R.drawable.text_guest_female)
        } else {
            ivTextGuest.setImageResource(R.drawable.text_guest_male)
        }

        dialog.show()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        liveViewModel.roomMemberData.observe(this) {
            binding.seatView.setOnLineMemberData(it)
            // Large counts are cut down with integer division. 25000 gives "2w人" and 1500 gives
            // "1k人". Exactly 10000 fails the first test, so it becomes 10000/1000 and shows
            // "10k人". 1000 shows "1000人". Non-numeric text makes toInt throw, and the raw text
            // plus "人" is shown. An empty total leaves the label as just "在线".
            var realOnlineCount: String = try {
                if (it.total.isNotEmpty()) {
                    val total = it.total.toInt()
                    if (total > 10000) {
                        val count = total / 10000
                        "${count}w人"
                    } else if (total > 1000) {
                        val count = total / 1000
                        "${count}k人"
                    } else {
                        "${total}人"
                    }
                } else {
                    ""
                }
            } catch (e: Exception) {
                "${it.total}人"
            }

            binding.tvOnlineMore.text = "在线$realOnlineCount"
        }


        LiveEventBus.get<String>("key_refresh_online_members").observe(this) {
            // The event refreshes only when its payload equals the key string itself.
            if (it == "key_refresh_online_members") {
                refreshLoverState()
            }
        }

        LiveEventBus.get("key_add_friend", JoinRoomMemberItem::class.java).observe(this) {
            // Turns the event's member into a ShortUserInfo with position "-1" and customAddFriend
            // set, so the gift panel can take someone who has no seat.
            val lover = ShortUserInfo(
                age = it.age,
                avatarUrl = it.avatarUrl,
                city = it.city,
                nickName = it.nickName,
                position = "-1",
                userId = it.userId,
                sex = it.sex,
                isOnline = true,
                customAddFriend = true
            )
            showGiftPanel(lover)
        }

        liveViewModel.roomTypeChange.observe(this) {
            // An empty action is ignored. A non-empty action other than "1" or "2" leaves roomType
            // as it is, but the views are still refreshed and the timers are still reset.
            if (it.action.isNotEmpty()) {
                if (it.action == "2") {
                    roomType = "EXCLUSIVE"
                } else if (it.action == "1") {
                    roomType = "HALL"
                }
                refreshRoomTypeViews(roomType)

                // 重新计算
                setCheckMinutes(it.checkMinutes)
                startFaceCheckTimer()
                cancelWatchRedPackTimer()
            }
        }

        liveViewModel.ownerScoreData.observe(this) {
            ownerScoreData = it
        }
        // Fires the score request once, after the observer above is registered.
        liveViewModel.ownerPersonalScoreData()

    }

    private fun showOwnerScoreSummary(data: OwnerScoreDataBean) {
        val list = data.list
        // Needs at least two entries. Entry 0 fills the day fields and entry 1 fills the month
        // fields; the values are joined as text with their unit suffixes.
        if (list.size < 2) {
            return
        }

        val first = list[0]
        val last = list[1]

        // The dialog is 90% of the screen width, for example 972 pixels on a 1080-pixel screen.
        // The decimal part is dropped by toInt.
        AlertDialog.Builder(this)
            .setContentView(R.layout.dialog_owner_live_data_sum)
            .setWidth((ScreenUtils.screenWidth() * 0.9).toInt())
            .setCancelable(true)
            .setText(R.id.tvDayLiveTime, first.liveTime + "小时")
            .setText(R.id.tvMonthLiveTime, last.liveTime + "小时")
            .setText(R.id.tvDayIncome, first.income + "元")
            .setText(R.id.tvMonthIncome, last.income + "元")
            .setText(R.id.tvDayFans, first.fans + "人")
            .setText(R.id.tvMonthFans, last.fans + "人")
            .setText(R.id.tvDayInviteNum, first.inviteNumber + "人")
            .setText(R.id.tvMonthInviteNum, last.inviteNumber + "人")
            .create()
            .show()
    }

    override fun refreshLoverState() {
        // Only asks for the member count again. The result comes back through the roomMemberData
        // observer, which updates the seat view and the online label.
        liveViewModel.ownerFunLiveRoomMemberCount(roomName)
    }
}

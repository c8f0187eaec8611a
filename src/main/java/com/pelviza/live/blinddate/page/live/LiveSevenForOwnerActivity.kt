/*
 * Runs the owner's side of a seven-seat live room on top of BaseLiveSevenActivity. It wires the
 * auto-agree switch and the apply-list button, listens on LiveEventBus for member refreshes and
 * add-friend events, and answers guest seat applications either at once or through a dialog. Each
 * accepted application goes through liveViewModel.ownerAcceptJoinRoomRequest, and the requested
 * position is then stored in applyPositions under the applicant's user id. Stop and mute actions
 * on other users are sent through seatMoreAction with a code, while muting the owner's own seat is
 * applied locally. Several base callbacks are left empty here.
 */
package com.pelviza.live.blinddate.page.live

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.entity.live.JoinRoomMemberItem
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelLiveBase
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import unnamed.SeatUserCache as SeatManager
import unnamed.DialogHelper as TaskHandle
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.hide
import unnamed.launchActivity
import unnamed.onClick
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.show

class LiveSevenForOwnerActivity : BaseLiveSevenActivity() {

    /**
     * Starts true, so the explanation dialog appears at most once for each activity instance; a
     * recreated activity starts again with true.
     */
    private var showAutoAgreeTip = true

    override fun initListeners() {
        super.initListeners()
        mBinding.switchAgree.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                // In any room type other than "SEVENFRIEND", the user's toggle is ignored and
                // updateAutoAgree is not called.
                if (roomType == "SEVENFRIEND") {
                    updateAutoAgree(isChecked)
                    // The explanation dialog is shown only on the first manual toggle
                    if (showAutoAgreeTip) {
                        showAutoAgreeTip = false
                        showAutoAgreeTip()
                    }
                }
            }
        }
        mBinding.llOwnerApplyList.onClick {
            // Position "-1" is the same value openMemberManager sends for an empty or "0"
            // position.
            RoomMemberManagerActivity.start(this, type = "0", position = "-1", roomName = roomName, roomType = roomType)
        }
    }

    /**
     * The dialog's only click handler is on tvConfirm, and it just dismisses the dialog.
     */
    private fun showAutoAgreeTip() {
        AlertDialog.Builder(this).apply {
            setContentView(R.layout.dialog_live_room)
            setText(R.id.tvContent, getString(R.string.auto_agree_user_apply_text))
            setOnClickListener(R.id.tvConfirm) { _, dialog ->
                dialog.dismiss()
            }
            show()
        }
    }

    override fun registerObservers() {
        super.registerObservers()
        // The channel is typed as Any, and members are refreshed only when the payload equals the
        // key string itself.
        LiveEventBus.get<Any>("key_refresh_online_members").observe(this) {
            if (it as String? == "key_refresh_online_members") {
                refreshMembers()
            }
        }
        LiveEventBus.get("key_add_friend", JoinRoomMemberItem::class.java).observe(this) {
            onAddFriend(it)
        }
    }

    private fun onAddFriend(joinRoomMemberItem: JoinRoomMemberItem) {
        // Only the fields present on the member item are copied, and the mic is flagged off for the
        // gift panel's target.
        val user = ShortUserInfo(
            age = joinRoomMemberItem.age,
            avatarUrl = joinRoomMemberItem.avatarUrl,
            sex = joinRoomMemberItem.sex,
            userId = joinRoomMemberItem.userId,
            city = joinRoomMemberItem.city,
            nickName = joinRoomMemberItem.nickName,
            muteMicrophone = true
        )

        // The gift panel opens with the ShortUserInfo built above, not with the original member
        // item.
        showGiftPanel(user)
    }

    override fun onGuestApplyReceived(roomApplyBlindBean: PayloadRoomApplyBlind) {
        // While paused in the background, an application is dropped entirely: no member refresh,
        // no auto-accept and no dialog.
        if (isPausedInBackground) return

        refreshMembers()
        // Accepting without asking needs both a "SEVENFRIEND" room and canHandleApply() returning
        // true; otherwise the owner decides in the dialog.
        if (roomType == "SEVENFRIEND" && canHandleApply()) {
            liveViewModel.ownerAcceptJoinRoomRequest(
                roomApplyBlindBean.userId,
                roomApplyBlindBean.position,
                roomApplyBlindBean.roomName
            )
            // A later application from the same userId overwrites the position stored earlier.
            applyPositions[roomApplyBlindBean.userId] = roomApplyBlindBean.position
        } else {
            AlertDialog.Builder(this)
                .apply {
                    setContentView(R.layout.dialog_seven_room_guest_apply_blind)
                    setCancelable(true)
                    setCanceledOnTouchOutside(true)
                    setOnClickListener(R.id.tv_ok) { _, dialog ->
                        dialog.dismiss()
                        liveViewModel.ownerAcceptJoinRoomRequest(
                            roomApplyBlindBean.userId,
                            roomApplyBlindBean.position,
                            roomApplyBlindBean.roomName
                        )
                        // The position is recorded only after the owner taps tv_ok; tv_cancel only
                        // dismisses, so nothing is stored.
                        applyPositions[roomApplyBlindBean.userId] = roomApplyBlindBean.position
                    }
                    setOnClickListener(R.id.tv_cancel) { _, dialog ->
                        dialog.dismiss()
                    }
                }
                .create()
                .apply {
                    if (roomApplyBlindBean.avatarUrl.isNotEmpty()) {
                        getView<HeadView>(R.id.headView).setHeadUrl(roomApplyBlindBean.avatarUrl)
                    }

                    val tvTitle = getView<TextView>(R.id.tvTitle)
                    val tvPosition = getView<TextView>(R.id.tvPosition)
                    val llPosition = getView<View>(R.id.llPosition)
                    // Position "404" is its own case: the position row is hidden and the title
                    // comes from a string resource. Any other value is shown on the position row,
                    // so "3" becomes "3号麦", and the nickname becomes the title.
                    val text = if (roomApplyBlindBean.position == "404") {
                        tvPosition.text = ""
                        llPosition.hide()
                        tvTitle.text = getString(R.string.text_enter_room_apply)
                        getString(R.string.text_apply_on_seat_living)
                    } else {
                        tvPosition.text = "${roomApplyBlindBean.position}号麦"
                        llPosition.show()
                        tvTitle.text = roomApplyBlindBean.nickName
                        getString(R.string.text_agree_guest_living_apply)
                    }

                    // This id comes from the io.rong.imkit R class, not from the app's own R.
                    val tvContent = getView<TextView>(io.rong.imkit.R.id.tv_content)
                    if (roomApplyBlindBean.position == "404") {
                        // The content is the nickname, bold at 16dp (dip = true) in color_333333,
                        // followed by the chosen text in color_999999. Each span runs from 0 to
                        // the length of its own piece, so the styles do not overlap.
                        val textContent = SpannableStringBuilder().apply {
                            append(SpannableString(roomApplyBlindBean.nickName).apply {
                                setSpan(
                                    ForegroundColorSpan(resources.getColor(R.color.color_333333)),
                                    0,
                                    roomApplyBlindBean.nickName.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                setSpan(
                                    StyleSpan(Typeface.BOLD),
                                    0,
                                    roomApplyBlindBean.nickName.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                setSpan(
                                    AbsoluteSizeSpan(16, true),
                                    0,
                                    roomApplyBlindBean.nickName.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            })
                            append(SpannableString(text).apply {
                                setSpan(
                                    ForegroundColorSpan(resources.getColor(R.color.color_999999)),
                                    0,
                                    text.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            })
                        }
                        tvContent.text = textContent
                    } else {
                        // For a numbered seat the content is the plain resource string, with no
                        // nickname prefix.
                        tvContent.text = text
                    }

                    val ivTextGuest = getView<ImageView>(R.id.ivTextGuest)
                    // Sex "2" selects the female image; any other value, including empty, selects
                    // the male one.
                    if (roomApplyBlindBean.sex == "2") {
                        ivTextGuest.setImageResource(R.drawable.text_guest_female)
                    } else {
                        ivTextGuest.setImageResource(R.drawable.text_guest_male)
                    }
                }
                .show()
        }
    }

    override fun stopGuestSeat(seatShortUserInfo: ShortUserInfo) {
        val content = getString(R.string.text_sure_stop_guest_live)
        // Action code "2" is sent for the seat user only from onConfirm.
        TaskHandle.showConfirmDialog(
            this,
            content = content,
            title = "下麦提示",
            onConfirm = {
                liveViewModel.seatMoreAction(
                    roomId,
                    roomName,
                    seatShortUserInfo.userId,
                    "2",
                    seatShortUserInfo.position
                )
            }
        )
    }

    override fun onRoomApplyChanged(changedBean: PayloadRoomApplyBlind) {
    }

    override fun onApplyChanged(changedBean: PayloadRoomApplyBlind) {
    }

    override fun onSeatPositionChanged(seatPosition: String) {
    }

    override fun onRoomClosedByAdmin(payloadBean: PayloadRoomApplyBlind) {
        // Only a payload naming the current session user closes the room; payloads for other users
        // are ignored.
        if (payloadBean.userId == UserSession.userId()) {
            ToastUtils.show(getString(R.string.text_close_by_admin))
            finish()
        }
    }

    override fun onRoomApplyReceived(payloadBean: PayloadRoomApplyBlind) {
    }

    override fun onApplyAgreeRevoked(agreeBean: PayloadRoomApplyBlind) {
    }

    override fun onRoomApplyAgreed(agreeBean: PayloadRoomApplyBlind) {
    }

    override fun onSeatMuteToggled(seatShortUserInfo: ShortUserInfo) {
        // Mute toggles take effect only when the current user is the room owner; for anyone else
        // the method returns without doing anything.
        if (ownerIdValue != UserSession.userId()) return
        if (seatShortUserInfo.userId == UserSession.userId()) {
            // On the owner's own seat, the flag is flipped in place on the passed object, and then
            // the new value drives the local audio and microphone.
            seatShortUserInfo.muteMicrophone = !seatShortUserInfo.muteMicrophone
            val isMute = seatShortUserInfo.muteMicrophone
            val isRefresh = SeatManager.muteLocalAudio(isMute)
            muteLocalMicrophone(isMute)
            // The seat view is redrawn only when SeatManager.muteLocalAudio returns true.
            if (isRefresh) {
                mBinding.sevenView.setSeatMute(seatShortUserInfo.muteMicrophone, seatShortUserInfo)
            }
            // The same mute value is mirrored into roomUsers; if no entry has this userId, the
            // list is left unchanged.
            val item = roomUsers.firstOrNull { it.userId == seatShortUserInfo.userId }
            item?.muteMicrophone = isMute
        } else {
            // For another user's seat, action code "3" is sent through the view model and no local
            // mute state changes here.
            liveViewModel.seatMoreAction(roomId, roomName, seatShortUserInfo.userId, "3", seatShortUserInfo.position)
        }
    }

    override fun onSeatUserChanged(seatShortUserInfo: ShortUserInfo) {
    }

    override fun openMemberManager(position: String) {
        // An empty position or "0" becomes "-1" so the manager opens without a specific seat; "5"
        // stays "5".
        val requestPosition = if (position.isEmpty() || position == "0") "-1" else position
        RoomMemberManagerActivity.start(this, type = "0", position = requestPosition, roomName = roomName, roomType = roomType)
    }

    companion object {
        fun start(context: Activity?, roomInfo: Parcelable?) {
            // A null context launches nothing. A null roomInfo still launches, with a null bundle;
            // otherwise the info is placed under "key_create_live_room_info".
            context?.run {
                val bundle = roomInfo?.let { data ->
                    Bundle().apply {
                        putParcelable("key_create_live_room_info", data)
                    }
                }
                launchActivity(this, LiveSevenForOwnerActivity::class.java, bundle)
            }
        }
    }
}

/*
 * Handles the room owner's side of a live angel room on top of BaseLiveAngelActivity. It opens the
 * apply list and the member manager, reacts to seat-apply and kick messages, and runs seat actions
 * that only the owner may use. Join requests arrive in onRoomApplyBlind and are accepted either
 * automatically or through a confirmation dialog; both paths call ownerAcceptJoinRoomRequest and
 * record the applicant's position in stringMap. Several apply and seat callbacks are empty, so
 * those messages change nothing here. Event-bus observers refresh the room or open the gift panel,
 * and mute and stop go through liveViewModel.seatMoreAction with a string action code.
 */
package com.pelviza.live.blinddate.page.live

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.entity.live.JoinRoomMemberItem
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.ResourceFormatter
import unnamed.SeatUserCache
import unnamed.TaskHandle
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.gone
import unnamed.singleClick

class LiveAngelForOwnerActivity : BaseLiveAngelActivity() {
    override fun initListeners() {
        super.initListeners()
        // 进入申请上麦列表
        mBinding.llOwnerApplyList.singleClick {
            // Opens the member list with type "0" and position "-1", the same values that
            // openMemberManager uses for an empty or "0" position.
            RoomMemberManagerActivity.start(
                this,
                type = "0",
                position = "-1",
                roomName = roomName,
                roomType = roomType
            )
        }
        mBinding.ivUpgrade.singleClick {
            // Crown search runs only when getIsLover() holds and the button is in its selected
            // state; otherwise the tap does nothing.
            if (getIsLover() && mBinding.ivUpgrade.isSelected) {
                liveViewModel.crownSearch(
                    0, roomName
                )
            }
        }
    }

    /**
     * Left empty, so an apply-confirmed message does nothing on the owner's side.
     */
    override fun onApplyConfirmed(agreeBean: PayloadRoomApplyBlind) {
    }

    override fun onKickedOut(payloadBean: PayloadRoomApplyBlind) {
        // Kick messages for other users are ignored; only the targeted user sees the notice, and
        // the activity closes.
        if (payloadBean.userId == UserSession.currentUserId()) {
            ToastUtils.show(getString(R.string.text_close_by_admin))
            this@LiveAngelForOwnerActivity.finish()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onRoomApplyBlind(roomApplyBlindBean: PayloadRoomApplyBlind) {
        // While the room is in the background, a request neither refreshes the room nor shows a dialog.
        if (isPausedInBackground) return
        // The room status is refreshed before either the automatic path or the dialog path runs.
        refreshRoomStatus()
        // Automatic acceptance applies only to SEVENFRIEND rooms with isAutoAgreeApply() set;
        // every other request falls through to the dialog.
        if (roomType == "SEVENFRIEND" && isAutoAgreeApply()) {
            liveViewModel.ownerAcceptJoinRoomRequest(
                roomApplyBlindBean.userId,
                roomApplyBlindBean.position,
                roomApplyBlindBean.roomName
            )
            // Records the applicant's userId against the requested position, the same entry that
            // the dialog's accept button writes.
            stringMap.put(roomApplyBlindBean.userId, roomApplyBlindBean.position)
            return
        }
        val alertDlg = AlertDialog.Builder(this)
            .setContentView(R.layout.dialog_seven_room_guest_apply_blind)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setOnClickListener(R.id.tv_ok, { _, dialog ->
                dialog.dismiss()
                liveViewModel.ownerAcceptJoinRoomRequest(
                    roomApplyBlindBean.userId,
                    roomApplyBlindBean.position,
                    roomApplyBlindBean.roomName
                )
                stringMap.put(roomApplyBlindBean.userId, roomApplyBlindBean.position)
            })
            .setOnClickListener(R.id.tv_cancel, { _, dialog -> dialog.dismiss() })
            .create()
        // Without an avatar URL, the head view keeps whatever its layout shows.
        if (roomApplyBlindBean.avatarUrl.isNotEmpty())
            (alertDlg.getView(R.id.headView) as HeadView).setHeadUrl(roomApplyBlindBean.avatarUrl)
        val tvTitle = alertDlg.getView(R.id.tvTitle) as TextView
        val positionText = alertDlg.getView(R.id.tvPosition) as TextView
        val positionParent = alertDlg.getView<View>(R.id.llPosition)
        // The position label is filled in, but its parent row is then hidden, so the dialog never
        // shows it.
        positionText.text = "${roomApplyBlindBean.position}号麦"
        positionParent.gone()
        val ok = getString(R.string.text_agree_guest_living_apply)
        tvTitle.text = getString(R.string.title_apply_on_seat_living)
        val tvContent = alertDlg.getView(R.id.tv_content) as TextView
        // The content reads as sex prefix, nickname and agree text on one line: a grey prefix, the
        // nickname in dark bold 16dp text (the true flag makes the size density-independent), then
        // grey agree text.
        SpannableStringBuilder().apply {
            append(SpannableString(ResourceFormatter.sexPrefix(roomApplyBlindBean.sex)).apply {
                setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.color_999999)),
                    0, length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            })
            append(SpannableString(roomApplyBlindBean.nickName).apply {
                setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.color_333333)),
                    0, roomApplyBlindBean.nickName.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    roomApplyBlindBean.nickName.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    AbsoluteSizeSpan(16, true), 0, roomApplyBlindBean.nickName.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            })
            append(SpannableString(ok).apply {
                setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.color_999999)),
                    0, length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            })
            tvContent.text = this
        }
        alertDlg.show()
    }

    override fun onApplyAgreed(agreeBean: PayloadRoomApplyBlind) {
    }

    override fun onApplyRemoved(payloadBean: PayloadRoomApplyBlind) {
    }

    override fun onApplyStateChanged(changedBean: PayloadRoomApplyBlind) {
    }

    override fun onApplyChanged(changedBean: PayloadRoomApplyBlind) {
    }

    override fun onSeatUserChanged(seatShortUserInfo: ShortUserInfo) {
    }

    override fun onSeatCleared(seatPosition: String) {
    }

    override fun initEventObservers() {
        super.initEventObservers()
        // The payload is compared with the event key itself, so only a post carrying exactly that
        // string refreshes the room.
        LiveEventBus.get<Any>("key_refresh_online_members").observe(this) {
            if (it as String? == "key_refresh_online_members")
                refreshRoomStatus()
        }
        LiveEventBus.get("key_add_friend", JoinRoomMemberItem::class.java)
            .observe(this) {
                val item = it as JoinRoomMemberItem
                // Wraps the member item as a ShortUserInfo with position "-1", customAddFriend
                // true and isFriend "1", and passes it to the gift panel.
                showGiftPanel(
                    ShortUserInfo(
                        age = item.age,
                        avatarUrl = item.avatarUrl,
                        nickName = item.nickName,
                        position = "-1",
                        sex = item.sex,
                        userId = item.userId,
                        city = item.city,
                        customAddFriend = true,
                        isFriend = "1"
                    )
                )
            }
    }

    override fun openMemberManager(position: String) {
        // an empty or "0" position opens the list with "-1"
        val memberOpenPosition = position.run {
            // A position such as "5" passes through unchanged.
            if (isEmpty() || this == "0")
                "-1"
            else
                this
        }
        RoomMemberManagerActivity.start(
            this,
            type = "0",
            position = memberOpenPosition,
            roomName = roomName,
            roomType = roomType
        )
    }

    /**
     * 麦上禁麦
     */
    override fun onMuteMicrophone(seatShortUserInfo: ShortUserInfo) {
        // Only the owner can act here; for anyone else the call does nothing. On the owner's own
        // seat the flag toggles locally, so false becomes true and local audio is muted. Another
        // user's seat is passed to seatMoreAction with code "3".
        if (ownerIdValue == UserSession.currentUserId()) {
            if (seatShortUserInfo.userId == UserSession.currentUserId()) {
                seatShortUserInfo.muteMicrophone = !seatShortUserInfo.muteMicrophone
                val isMuteMic = seatShortUserInfo.muteMicrophone
                val isMicOn = SeatUserCache.muteLocalAudio(isMuteMic)
                onUserMicChanged(isMuteMic, seatShortUserInfo)
                // The seat icon updates only when muteLocalAudio returns true, but
                // onUserMicChanged has already been told either way.
                if (isMicOn) {
                    mBinding.sevenView.setSeatMicState(seatShortUserInfo.muteMicrophone, seatShortUserInfo)
                }
                // Copies the new flag onto the first roomUsers entry with the same userId so that
                // list agrees with the seat; with no match, nothing changes.
                var info: ShortUserInfo? = null
                for (u in roomUsers) {
                    if (u.userId == seatShortUserInfo.userId) {
                        info = u
                        break
                    }
                }
                info?.muteMicrophone = isMuteMic
            } else {
                liveViewModel.seatMoreAction(
                    roomId,
                    roomName,
                    seatShortUserInfo.userId,
                    "3",
                    seatShortUserInfo.position
                )
            }
        }
    }

    override fun confirmStopGuestLive(seatShortUserInfo: ShortUserInfo) {
        // Nothing is sent until the user confirms; the confirm callback calls seatMoreAction with
        // code "2" for that user's seat.
        TaskHandle.showConfirmDialog(
            this,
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

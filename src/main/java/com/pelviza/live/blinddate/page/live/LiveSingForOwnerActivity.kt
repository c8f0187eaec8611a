/*
 * Runs the room owner's side of a live sing room on top of BaseLiveSingActivity and fills in the
 * seat and message callbacks that the base class declares. Event-bus observers refresh the online
 * member list and open the gift panel for add-friend items. Seat taps and room messages arrive
 * through the overrides. Actions on other users go to liveViewModel with roomId, roomName, user id
 * and seat position, while the owner's own microphone is flipped locally. Applications the owner
 * accepts are recorded in mApplySeatMap by user id.
 */
package com.pelviza.live.blinddate.page.live

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.entity.live.JoinRoomMemberItem
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R

import unnamed.ActivityNavigator
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.SeatUserCache as Convert
import unnamed.ResourceFormatter
import unnamed.DialogHelper as TaskHandle
import unnamed.ToastHelper
import unnamed.UserSession
import unnamed.click
import unnamed.visible

/**
 * @Describe: 直播间-房主端
 */
class LiveSingForOwnerActivity : BaseLiveSingActivity() {

    /** The seat each agreed applicant asked for, by user id. */
    private val mApplySeatMap = HashMap<String, String>()

    companion object {

        // Opens this screen from the given activity. A null activity makes the call do nothing. A
        // null parcelable passes a null bundle, so the room info extra is set only when info is
        // given.
        fun start(activity: Activity?, parcelable: Parcelable?) {
            activity?.let {
                val bundle = parcelable?.let { info ->
                    Bundle().apply { putParcelable("key_create_live_room_info", info) }
                }
                ActivityNavigator.startActivity(it, LiveSingForOwnerActivity::class.java, bundle)
            }
        }
    }

    /**
     * Adds two lifecycle-bound observers after the base ones, so they stop delivering once this
     * activity is destroyed. The add-friend observer turns the member item into a ShortUserInfo
     * with position "-1" and customAddFriend set to true, then opens the gift panel with it.
     */
    override fun initObserver() {
        super.initObserver()
        // 刷新在线用户
        LiveEventBus
            .get<Any>("key_refresh_online_members")
            .observe(this) {
                // The channel is typed Any, so the refresh runs only when the posted value equals
                // the key string itself. Any other value posted on the channel is ignored.
                if (it == "key_refresh_online_members") {
                    requestRoomMembers()
                }
            }
        //添加好友
        LiveEventBus
            .get("key_add_friend", JoinRoomMemberItem::class.java)
            .observe(this) { item ->
                showGiftPanel(
                    ShortUserInfo(
                    age = item.age,
                    avatarUrl = item.avatarUrl,
                    city = item.city,
                    nickName = item.nickName,
                    position = "-1",
                    userId = item.userId,
                    sex = item.sex,
                    customAddFriend = true
                    )
                )
            }
    }

    override fun initListeners() {
        super.initListeners()
        // Opens member management with type "0" and position "-1". onEmptySeatClick passes these
        // same values when a tap has no usable seat position.
        mBinding.llOwnerApplyList.click {
            //进入房间管理界面
            RoomMemberManagerActivity.start(
                activity = this,
                type = "0",
                position = "-1",
                roomName = roomName,
                roomType = roomType
            )
        }
    }

    /**
     * RTC收到房间被关闭消息
     */
    override fun onRoomClosed(payloadBean: PayloadRoomApplyBlind) {
        //判断被踢的人是不是自己
        if (payloadBean.userId == UserSession.getUserId()) {
            // Reached only when the close notice names the current user. Notices about any other
            // user leave this screen open.
            ToastHelper.show(getString(R.string.text_close_by_admin))
            finish()
        }
    }

    /**
     * 房主强制逃脱房间
     */
    override fun onForceQuitRoom(seatShortUserInfo: ShortUserInfo) {
        // The room is closed only when the target is both the current user and the owner. Any
        // other target, including the owner's id seen on another device, takes the
        // leaveSeat("-1") path.
        if (seatShortUserInfo.userId == UserSession.getUserId() && seatShortUserInfo.userId == ownerIdValue) {
            //如果被强制逃脱群聊的人是房主自己本人，此时直接关闭房间
            liveViewModel.quitRoom(roomName)
        } else {
            //否则指定用户逃脱群聊
            leaveSeat("-1")
        }
    }

    /**
     * 房主开关麦位用户的麦克风
     */
    override fun onToggleSeatMicrophone(seatShortUserInfo: ShortUserInfo) {
        // Nothing happens unless the current user is the room owner. For another user's seat the
        // change is sent through seatMoreAction with "3", and no local mute state is touched here.
        if (ownerIdValue == UserSession.getUserId()) {
            //判断点击的位置是不是自己
            if (seatShortUserInfo.userId == UserSession.getUserId()) {
                //如果是自己则直接在客户端操作
                seatShortUserInfo.muteMicrophone = !seatShortUserInfo.muteMicrophone
                // The seat layout is redrawn only when this call returns true, but the list entry
                // below is updated either way.
                val seatViews = Convert.muteLocalAudio(seatShortUserInfo.muteMicrophone)
                if (seatViews) {
                    mBinding.singView.setSeatMute(seatShortUserInfo.muteMicrophone, seatShortUserInfo)
                }
                // Keeps the cached seat entry in step with the flipped state. If the user is not
                // in micUsers, nothing changes.
                micUsers.find {
                    it.userId == seatShortUserInfo.userId
                }?.muteMicrophone = seatShortUserInfo.muteMicrophone
            } else {
                //如果操作不是自己，执行操作
                liveViewModel.seatMoreAction(roomId, roomName, seatShortUserInfo.userId, "3", seatShortUserInfo.position)
            }
        }
    }

    /**
     * 房主接收用户上麦申请
     */
    override fun onApplySeat(roomApplyBlindBean: PayloadRoomApplyBlind) {
        // Once the activity is finishing, the whole handler is skipped, including the member
        // refresh, so no dialog is built for a closing window.
        if (isFinishing) return

        //收到申请时刷新在线的人
        requestRoomMembers()

        //弹出上麦申请
        AlertDialog.Builder(this).apply {
            setContentView(R.layout.dialog_seven_room_guest_apply_blind)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            // Accepting first dismisses the dialog, then sends the accept request and records the
            // requested seat. A repeat application from the same user overwrites that user's
            // earlier seat in mApplySeatMap.
            setOnClickListener(R.id.tv_ok) { _, holder ->
                holder.dismiss()
                //同意用户申请上麦
                liveViewModel.ownerAcceptJoinRoomRequest(roomApplyBlindBean.userId, roomApplyBlindBean.position, roomApplyBlindBean.roomName)
                //处理指定用户上麦申请
                mApplySeatMap[roomApplyBlindBean.userId] = roomApplyBlindBean.position
            }
            // Cancel only dismisses the dialog. No request is sent and mApplySeatMap is unchanged.
            setOnClickListener(R.id.tv_cancel) { _, holder ->
                holder.dismiss()
            }
        }.create().also {
            // With an empty avatar URL the HeadView keeps whatever the layout shows by default.
            if (roomApplyBlindBean.avatarUrl.isNotEmpty()) {
                it.getView<HeadView>(R.id.headView).setHeadUrl(roomApplyBlindBean.avatarUrl)
            }
            val tvTitle = it.getView<TextView>(R.id.tvTitle)
            val tvPosition = it.getView<TextView>(R.id.tvPosition)
            val llPosition = it.getView<View>(R.id.llPosition)
            // This id comes from the io.rong.imkit R class rather than the app's R. The dialog
            // layout therefore has to contain a view with that library's tv_content id.
            val tvContent = it.getView<TextView>(io.rong.imkit.R.id.tv_content)
            val text = getString(R.string.text_agree_guest_living_apply)

            // The seat number is shown as sent in the payload; for example, position "3" shows
            // "3号麦".
            tvPosition.text = "${roomApplyBlindBean.position}号麦"
            llPosition.visible()
            tvTitle.text = getString(R.string.title_apply_on_seat_living)
            // The content is built in a fixed order: the sex label, then the nickname, then the
            // agree text, each with its own spans. Only the nickname is bold, darker and sized at
            // 16.
            tvContent.text = SpannableStringBuilder().apply {
                val sexStr = ResourceFormatter.getSexLabel(roomApplyBlindBean.sex)
                val sexSpan = SpannableString(sexStr)
                // Each span covers its whole SpannableString, from 0 to that string's length. An
                // empty sex label or nickname therefore yields a zero-length span and adds no
                // text.
                sexSpan.setSpan(
                    ForegroundColorSpan(
                        resources.getColor(
                            R.color.color_999999
                        )
                    ), 0, sexStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                val nickSpan = SpannableString(roomApplyBlindBean.nickName)
                nickSpan.setSpan(
                    ForegroundColorSpan(
                        resources.getColor(
                            R.color.color_333333
                        )
                    ), 0, roomApplyBlindBean.nickName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                nickSpan.setSpan(
                    StyleSpan(Typeface.BOLD), 0, roomApplyBlindBean.nickName.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // The true flag makes 16 a size in dip, so the nickname scales with screen density
                // rather than staying at 16 pixels.
                nickSpan.setSpan(
                    AbsoluteSizeSpan(16, true), 0, roomApplyBlindBean.nickName.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                val descSpan = SpannableString(text)
                descSpan.setSpan(
                    ForegroundColorSpan(
                        resources.getColor(
                            R.color.color_999999
                        )
                    ), 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )

                // Appending the SpannableStrings copies their spans into the builder, so each part
                // keeps its own colour and style in the final text.
                append(sexSpan).append(nickSpan).append(descSpan)
            }
            val ivTextGuest = it.getView<ImageView>(R.id.ivTextGuest)
            // Only "2" selects the female image. Any other value, including an empty one, selects
            // the male image.
            if (roomApplyBlindBean.sex == "2") {
                ivTextGuest.setImageResource(R.drawable.text_guest_female)
            } else {
                ivTextGuest.setImageResource(R.drawable.text_guest_male)
            }
            it.show()
        }
    }

    /**
     * 房主把用户踢下麦
     */
    override fun onKickSeatUser(seatShortUserInfo: ShortUserInfo) {
        // Nothing is sent until the owner confirms. The kick uses the same seatMoreAction call as
        // muting another user's seat, but with "2" in place of "3".
        val title = getString(R.string.text_sure_stop_guest_live)
        val message = getString(R.string.title_stop_live_tip)
        TaskHandle.showConfirm(
            activity = this,
            message = message,
            title = title,
            onConfirm = {
                liveViewModel.seatMoreAction(roomId, roomName, seatShortUserInfo.userId, "2", seatShortUserInfo.position)
            }
        )
    }



    override fun onApplyMessage(payloadBean: PayloadRoomApplyBlind) {

    }

    override fun onInviteAgreed(agreeBean: PayloadRoomApplyBlind) {

    }

    override fun onApplyAgreed(agreeBean: PayloadRoomApplyBlind) {

    }

    override fun onSeatInfoChanged(changedBean: PayloadRoomApplyBlind) {

    }

    override fun onEmptySeatClick(position: String) {
        RoomMemberManagerActivity.start(
            activity = this,
            type = "0",
            position = if (position.isEmpty() || position == "0") "-1" else position,
            roomName = roomName,
            roomType = roomType
        )
    }

    override fun onSeatJoined(seatPosition: String) {

    }

    override fun onSeatStatusChanged(changedBean: PayloadRoomApplyBlind) {

    }
}

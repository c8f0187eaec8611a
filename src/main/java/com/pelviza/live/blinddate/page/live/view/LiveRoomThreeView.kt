package com.pelviza.live.blinddate.page.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.widget.LinearLayout
import com.pelviza.live.blinddate.entity.live.LiveRoomMemberData
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.widget.view.HeadView
import unnamed.SeatEventListener
import unnamed.SeatUserCache

/**
 * The three seats of the three-seat room: the matchmaker (owner) on seat "0", a man on "1" and a
 * woman on "2", each a [LiveSeatItemView].
 */
class LiveRoomThreeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val seats = linkedMapOf<String, LiveSeatItemView>()

    /** The heads of the room's top online members. */
    val onlineHeads = LinearLayout(context)

    init {
        orientation = VERTICAL
        addView(onlineHeads, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        val seatRow = LinearLayout(context)
        for (position in arrayOf("0", "1", "2")) {
            val seat = LiveSeatItemView(context)
            seat.setItemViewSeatPosition(position)
            seats[position] = seat
            seatRow.addView(seat, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        addView(seatRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun seatAt(position: String): LiveSeatItemView? = seats[position]

    fun setOnLiveSeatItemViewClickListener(listener: SeatEventListener) {
        seats.values.forEach { it.setOnLiveSeatItemViewClickListener(listener) }
    }

    /**
     * Puts every user on his seat and empties the seats nobody holds; an empty guest seat shows
     * the apply button of the viewer's own sex.
     */
    fun refreshSeats(users: List<ShortUserInfo>, ownerUid: String) {
        for ((position, seat) in seats) {
            val user = users.firstOrNull { it.position == position }
            if (user == null) {
                seat.resetSeat()
                seat.updateApplyButton(position)
            } else {
                updateSeat(user, ownerUid, false)
            }
        }
    }

    fun updateSeat(userInfo: ShortUserInfo, ownerUid: String, showVideoCover: Boolean) {
        val seat = seats[userInfo.position] ?: return
        seat.hideApplyButton()
        seat.bindSeatData(userInfo, ownerUid, showVideoCover)
    }

    /** The signed-in user's own camera on his seat. */
    fun bindLiveUser(position: String, uid: Int) {
        val videoView = TextureView(context)
        seats[position]?.setVideoSurface(videoView)
        SeatUserCache.setupLocalVideo(videoView, uid)
        SeatUserCache.startPreview()
    }

    /** A remote user's camera on his seat. */
    fun bindRemoteUser(position: String, uid: Int) {
        val videoView = TextureView(context)
        seats[position]?.addVideoView(videoView)
        SeatUserCache.setupRemoteVideo(videoView, uid)
    }

    fun clearSeat(position: String) {
        seats[position]?.resetSeat()
        seats[position]?.updateApplyButton(position)
    }

    /** Shows the heads of the room's top online members. */
    fun setOnLineMemberData(data: LiveRoomMemberData) {
        onlineHeads.removeAllViews()
        data.sevenList?.forEach {
            val head = HeadView(context)
            head.setHeadUrl(it.avatarUrl)
            onlineHeads.addView(head)
        }
    }
}

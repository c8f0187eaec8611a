/*
 * Draws one seat tile of the KTV room and, once a listener is set, routes its taps. The root comes
 * from one of two bindings chosen by nine, and every child view is looked up by id in that root,
 * so both layouts need the same ids. refreshSeatUser stores the seated ShortUserInfo and resetSeat
 * clears it. The click handlers read that field at tap time, along with ownerUid and position from
 * initSeat, so initSeat should run before an empty seat can be tapped.
 */
package com.pelviza.live.blinddate.page.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.mengda.meihao.R
import com.pelviza.live.blinddate.databinding.SingItemLiveNineSeatViewBinding
import com.pelviza.live.blinddate.databinding.SingItemLiveSeatViewBinding
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.entity.live.TopThreeAdoreBean
import com.pelviza.live.blinddate.widget.view.HeadView
import unnamed.OnLiveSevenSeatItemViewClickListener

/**
 * One seat tile of the KTV room's seven-seat layout (LiveSingSeatNineItemView: the nine-seat one):
 * the seat number, its user (name, avatar, video), mute, speaking and angel marks. A tap on a taken
 * seat reports the user, on an empty one the apply (guest) or the seat (owner).
 */
open class LiveSingSeatItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    nine: Boolean = false
) : FrameLayout(context, attrs) {

    private val root: View = if (nine) SingItemLiveNineSeatViewBinding.inflate(LayoutInflater.from(context), this, true).root
    else SingItemLiveSeatViewBinding.inflate(LayoutInflater.from(context), this, true).root
    private val tvSeatIndex = root.findViewById<TextView>(R.id.tvSeatIndex)
    private val tvNickName = root.findViewById<TextView>(R.id.tvNickName)
    private val headView = root.findViewById<HeadView>(R.id.singFirstHead)
    private val flVideoContainer = root.findViewById<FrameLayout>(R.id.flVideoContainer)
    private val ivSeatMicrophone = root.findViewById<ImageView>(R.id.ivSeatMicrophone)
    private val ivSingStatus = root.findViewById<ImageView>(R.id.ivSingStatus)
    private val ivSingVideoDisable = root.findViewById<ImageView>(R.id.ivSingVideoDisable)
    private val ivAngle = root.findViewById<ImageView>(R.id.ivAngle)

    var seatShortUserInfo: ShortUserInfo? = null
        private set
    /**
     * Both start empty until initSeat; refreshSeatUser also overwrites ownerUid.
     */
    private var ownerUid = ""
    private var position = ""

    fun setSeatIndex(index: Int) {
        tvSeatIndex.text = index.toString()
    }

    fun initSeat(ownerUid: String, position: String) {
        this.ownerUid = ownerUid
        this.position = position
    }

    fun refreshSeatUser(info: ShortUserInfo, ownerUid: String, isVideoReady: Boolean) {
        // Refreshing ownerUid here lets a changed owner affect later empty-seat taps after the
        // next bind.
        this.ownerUid = ownerUid
        seatShortUserInfo = info
        tvNickName.text = info.nickName
        headView.setHeadUrl(info.avatarUrl)
        // The avatar head shows only while the video is not ready; the mute look follows the
        // user's muteMicrophone flag through setMute.
        headView.visibility = if (isVideoReady) GONE else VISIBLE
        setMute(info.muteMicrophone)
    }

    /**
     * Clears the user so later taps count as empty-seat taps; the mute state and the
     * video-disabled mark stay as they are.
     */
    fun resetSeat() {
        seatShortUserInfo = null
        tvNickName.text = ""
        headView.setHeadUrl("")
        flVideoContainer.removeAllViews()
        ivSingStatus.visibility = GONE
        ivAngle.visibility = GONE
    }

    fun addLocalVideoView(view: TextureView) = showVideo(view)

    fun addRemoteVideoView(view: TextureView) = showVideo(view)

    /**
     * Local and remote video both come through here, and clearing first keeps at most one
     * TextureView in the container.
     */
    private fun showVideo(view: TextureView) {
        flVideoContainer.removeAllViews()
        flVideoContainer.addView(view)
    }

    /**
     * Video goes only if uid is the bound user, so an event for someone no longer on this seat
     * does nothing.
     */
    fun clearVideo(uid: String) {
        if (seatShortUserInfo?.userId == uid) flVideoContainer.removeAllViews()
    }

    fun setMute(isMute: Boolean) {
        // The mute look is switched through isSelected instead of setting an image.
        ivSeatMicrophone.isSelected = isMute
    }

    /** seatState 0: the user's camera is off (the cover shows). */
    fun updateSeatState(info: ShortUserInfo?, uid: String, seatState: Int, isControl: Int) {
        // Only seatState is read; any value other than 0 hides the mark.
        ivSingVideoDisable.visibility = if (seatState == 0) VISIBLE else GONE
    }

    fun updateSpeaking(info: ShortUserInfo?, uid: String, isSpeaking: Boolean) {
        ivSingStatus.visibility = if (isSpeaking) VISIBLE else GONE
    }

    fun updateAngelIcon(showAngelIcon: String, info: TopThreeAdoreBean.SeatUserInfo) {
        ivAngle.visibility = if (showAngelIcon == "1") VISIBLE else GONE
    }

    fun setOnLiveSevenSeatItemViewClickListener(listener: OnLiveSevenSeatItemViewClickListener) {
        // Each tap reads the fields anew. A bound user wins; otherwise the owner gets
        // onEmptySeatClick with this seat's position, and everyone else gets onGuestApplyClick.
        root.setOnClickListener {
            val user = seatShortUserInfo
            when {
                user != null -> listener.onSeatUserClick(user)
                ownerUid == unnamed.UserSession.getUserId() -> listener.onEmptySeatClick(position)
                else -> listener.onGuestApplyClick()
            }
        }
        // These handlers fire only while a user is bound; their views have no fields, so they are
        // found by id here.
        root.findViewById<View>(R.id.ivSeatRose).setOnClickListener { seatShortUserInfo?.let(listener::onSendRoseClick) }
        root.findViewById<View>(R.id.earnInfo).setOnClickListener { seatShortUserInfo?.let(listener::onGiftRankClick) }
        root.findViewById<View>(R.id.clUserInfo).setOnClickListener { seatShortUserInfo?.let(listener::onSeatManageClick) }
        root.findViewById<View>(R.id.ivStopLive).setOnClickListener { seatShortUserInfo?.let(listener::onKickSeatUser) }
        ivSeatMicrophone.setOnClickListener { seatShortUserInfo?.let(listener::onToggleSeatMicrophone) }
    }
}

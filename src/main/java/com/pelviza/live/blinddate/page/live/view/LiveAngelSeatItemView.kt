/*
 * Shows one seat of the angel room and passes its taps to a LiveRoomCallback. refreshView binds a
 * ShortUserInfo into seatShortUserInfo. Every user-related click handler reads that field, so
 * those handlers stay silent until a user is bound and again after clearUser. Video arrives
 * separately through attachVideoView or replaceVideoView. updateStatus, updateInfo,
 * updateTopThreeIcon and updatePk then adjust the bound seat, and updateStatus and updatePk act
 * only when their user id matches the bound one. setSeatIndex has to run before empty-seat taps
 * can do anything, because seatIndex starts empty.
 */
package com.pelviza.live.blinddate.page.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.pelviza.live.blinddate.databinding.AngelItemLiveSeatViewBinding
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.entity.live.TopThreeAdoreBean
import com.mengda.meihao.R
import org.libpag.PAGFile
import org.libpag.PAGView
import unnamed.DefaultAvatar
import unnamed.GiftMusicManager
import unnamed.LiveRoomCallback
import unnamed.UserSession
import unnamed.click
import unnamed.hide
import unnamed.show

/**
 * One seat of the angel room (LiveRoomAngelView): the seated user's name, roses, video, top gift
 * senders, microphone and PK state. Clicks go to LiveRoomCallback only while a user is bound,
 * except the empty-seat click, which invites (owner) or applies (others).
 */
class LiveAngelSeatItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    private val binding = AngelItemLiveSeatViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set by setOnLiveSevenSeatItemViewClickListener; until then every tap does nothing, because
     * each handler calls it through ?.
     */
    private var clickListener: LiveRoomCallback? = null
    /**
     * The string form of the index from setSeatIndex. It is empty until that call and "0" for the
     * owner seat, and either value makes an empty-seat tap do nothing.
     */
    private var seatIndex = ""
    /**
     * Bound by refreshView and cleared by clearUser; the user-specific handlers, setTopSenders,
     * updateStatus and updatePk all test it.
     */
    var seatShortUserInfo: ShortUserInfo? = null
        private set

    init {
        binding.earnInfo.click { seatShortUserInfo?.let { clickListener?.onEarnInfoClick(it) } }
        binding.ivStopLive.click { seatShortUserInfo?.let { clickListener?.onStopLiveClick(it) } }
        binding.ivSeatMicrophone.click { seatShortUserInfo?.let { clickListener?.onMicrophoneClick(it) } }
        binding.sevenGiftHeadContainer.click { seatShortUserInfo?.let { clickListener?.onGiftHeadClick(it) } }
        binding.ivSeatRose.setOnClickListener { seatShortUserInfo?.let { clickListener?.onSeatRoseClick(it) } }
        binding.infoContainer.click { seatShortUserInfo?.let { clickListener?.onInfoContainerClick(it) } }
        // Only an empty guest seat reacts: a bound user, an unset index or seat "0" ends the tap
        // here. When the owner id is empty or differs from the signed-in user, the apply callback
        // runs rather than the invite.
        binding.seatContainer.click {
            if (seatShortUserInfo == null && seatIndex.isNotEmpty() && seatIndex != "0") {
                val ownerId = GiftMusicManager.getInstance().getOwnerUid()
                if (ownerId.isNotEmpty() && ownerId == UserSession.getUserId()) clickListener?.onSeatInvite(seatIndex)
                else clickListener?.onSeatApply(seatIndex)
            }
        }
    }

    fun setOnLiveSevenSeatItemViewClickListener(listener: LiveRoomCallback) {
        clickListener = listener
    }

    fun setSeatIndex(index: Int) {
        seatIndex = index.toString()
        // A zero or negative index hides the label, but seatIndex still becomes "0" or, say, "-1".
        // "0" blocks empty-seat taps while "-1" does not.
        if (index <= 0) binding.tvSeatIndex.hide() else {
            binding.tvSeatIndex.show()
            binding.tvSeatIndex.text = seatIndex
        }
    }

    fun attachVideoView(videoView: TextureView) {
        // Adds the view without removing existing children, so two calls stack two video views;
        // replaceVideoView clears the container first.
        binding.flVideoContainer.addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        binding.flVideoContainer.show()
    }

    /** The seat's video is swapped for [videoView]; the bound user stays. */
    fun replaceVideoView(videoView: TextureView) {
        binding.flVideoContainer.removeAllViews()
        attachVideoView(videoView)
    }

    /** The user left the seat: the video goes, the bound info stays until the seats refresh. */
    fun onUserLeave() {
        binding.flVideoContainer.removeAllViews()
        binding.ivVideoCover.hide()
    }

    /**
     * Nulls the bound user first, so user taps stop at once, and returns the microphone to the
     * enabled icon. The seat index, the PAG container and the name and rose texts are left
     * untouched; the texts are only hidden with infoContainer.
     */
    fun clearUser() {
        seatShortUserInfo = null
        binding.flVideoContainer.removeAllViews()
        binding.infoContainer.hide()
        binding.containerPkInfo.hide()
        binding.ivAngle.hide()
        binding.ivStopLive.hide()
        binding.ivVideoCover.hide()
        binding.ivVideoDisable.hide()
        binding.sevenGiftHeadContainer.hide()
        binding.ivSeatMicrophone.setImageResource(R.drawable.microphone_enable_seat_item)
    }

    /** Back to no PK: the seat's PK badge and result animation go, the seated user stays. */
    fun clearSeat() {
        binding.containerPkInfo.hide()
        binding.containerPag.removeAllViews()
    }

    /**
     * Position "0" always gets the owner holder image, whoever is signed in; other seats get the
     * invite image for the room owner and the apply image for everyone else.
     */
    fun updateOwner(ownerUid: String, position: String) {
        if (position == "0") binding.ivSevenBackground.setImageResource(R.drawable.seven_seat_owner_holder)
        else if (ownerUid == UserSession.getUserId()) binding.ivSevenBackground.setImageResource(R.drawable.seat_invite_transparent)
        else binding.ivSevenBackground.setImageResource(R.drawable.seat_apply_transparent)
    }

    fun refreshView(info: ShortUserInfo, ownerUid: String, showCover: Boolean) {
        // Seat "0" belongs to the owner only.
        if (info.position == "0" && info.userId != ownerUid) return
        seatShortUserInfo = info
        binding.infoContainer.show()
        // Names longer than five characters keep four, so "abcdefg" shows "abcd...", while a
        // five-character name shows whole; an empty giftNum shows as "0".
        binding.tvNickName.text = if (info.nickName.length > 5) info.nickName.substring(0, 4) + "..." else info.nickName
        binding.tvRoseCount.text = info.giftNum.ifEmpty { "0" }
        // The owner can stop any guest, a guest only himself; nobody stops the owner's seat.
        val me = UserSession.getUserId()
        if ((ownerUid == me && info.userId != me) || (ownerUid != me && info.userId == me)) binding.ivStopLive.show()
        else binding.ivStopLive.hide()
        // Runs after seatShortUserInfo is set, because setTopSenders hides the gift heads while no
        // user is bound.
        setTopSenders(info.topGiftSender)
        // With showCover false the current cover is left as it is, neither shown nor hidden.
        if (showCover) {
            binding.ivVideoCover.show()
            // An empty avatarUrl falls back to the sex-based default; the value is typed Any
            // because the two branches can differ in type.
            val avatar: Any = if (info.avatarUrl.isNotEmpty()) info.avatarUrl else DefaultAvatar.getBySex(info.sex)
            Glide.with(context).load(avatar).into(binding.ivVideoCover)
        }
    }

    /**
     * Fills the three heads from the front of urls. With two URLs the first two heads show and the
     * third turns INVISIBLE, keeping its space; URLs past the third are ignored.
     */
    private fun setTopSenders(urls: List<String>) {
        if (urls.isEmpty() || seatShortUserInfo == null) {
            binding.sevenGiftHeadContainer.hide()
            return
        }
        binding.sevenGiftHeadContainer.show()
        listOf(binding.sevenFirstHead, binding.sevenSecondHead, binding.sevenThirdHead).forEachIndexed { index, head ->
            if (index < urls.size) {
                head.visibility = View.VISIBLE
                head.setHeadUrl(urls[index])
            } else head.visibility = View.INVISIBLE
        }
    }

    /** [muted] true shows the disabled microphone. */
    fun setMicState(muted: Boolean) {
        binding.ivSeatMicrophone.setImageResource(
            if (muted) R.drawable.microphone_disable_seat_item else R.drawable.microphone_enable_seat_item
        )
    }

    /** [disabled] true blacks the seat's video out (the user turned the camera off). */
    fun updateStatus(info: ShortUserInfo?, uid: String, disabled: Boolean) {
        // Acts only for the currently bound user; with no binding or a different uid, the disabled
        // overlay stays as it is.
        if (seatShortUserInfo?.userId != uid) return
        if (disabled) {
            binding.ivVideoDisable.show()
            binding.ivVideoDisable.setImageResource(R.drawable.seven_angel_seat_live_disable)
        } else binding.ivVideoDisable.hide()
    }

    /** The first remote frame (state 2 in mode 0, or 0 in mode 7) uncovers the video. */
    fun updateInfo(info: ShortUserInfo?, uid: String, videoState: Int, seatMode: Int) {
        // A null info or videoState 1 returns at once; state and mode pairs other than the two
        // listed fall through and change nothing.
        if (info == null || videoState == 1) return
        if ((videoState == 2 && seatMode == 0) || (videoState == 0 && seatMode == 7)) {
            binding.ivVideoCover.hide()
            binding.ivVideoDisable.hide()
        }
    }

    /**
     * Here the rose count and gift heads come from the top-three data instead of refreshView's
     * ShortUserInfo. The crown needs both showAngelIcon "1" and a non-empty crownUrl.
     */
    fun updateTopThreeIcon(showAngelIcon: String, info: TopThreeAdoreBean.SeatUserInfo) {
        binding.tvRoseCount.text = info.amount.ifEmpty { "0" }
        setTopSenders(info.avatarUrlList)
        if (info.crownUrl.isNotEmpty() && showAngelIcon == "1") {
            binding.ivAngle.show()
            Glide.with(context).load(info.crownUrl).into(binding.ivAngle)
        } else binding.ivAngle.hide()
    }

    /** PK state of this seat: the group badge, or the single-PK amount (top scorer highlighted). */
    fun updatePk(item: PKMemberItem, pkType: String, maxScore: Int) {
        // A member who is not the bound user hides the PK info, which also clears PK state left
        // over from an earlier occupant of the seat.
        if (seatShortUserInfo?.userId != item.userId) {
            binding.containerPkInfo.hide()
            return
        }
        binding.containerPkInfo.show()
        binding.tvPkAuctionGuest.visibility = if (pkType == "AUCTION") View.VISIBLE else View.GONE
        binding.tvPkMultiUserGroup.visibility = if (pkType == "GROUP") View.VISIBLE else View.GONE
        // The team text is set for every pkType but is visible only in GROUP; any value other than
        // "REDGROUP" shows the blue-team text.
        binding.tvPkMultiUserGroup.text = if (item.pkUserGroup == "REDGROUP") "红队" else "蓝队"
        if (pkType == "SINGLE") {
            binding.containerSingleRank.show()
            binding.tvPkAmount.text = item.amount.toString()
            // The top-score mark needs a positive amount equal to maxScore. With maxScore 120, an
            // amount of 120 shows it; tied seats all show it, and when every amount is 0 nobody
            // does.
            binding.ivPkRankSingle.visibility = if (item.amount > 0 && item.amount == maxScore) View.VISIBLE else View.GONE
        } else binding.containerSingleRank.hide()
    }

    /** Plays the asset PAG (the PK result) over the seat; an empty name clears it. */
    fun playPag(assetName: String) {
        // Clearing first keeps at most one PAG view in the container, and an empty name leaves it
        // cleared.
        binding.containerPag.removeAllViews()
        if (assetName.isEmpty()) return
        val pagView = PAGView(context)
        // If PAGFile.Load returns null, the PAGView is still added and played, with no
        // composition.
        PAGFile.Load(context.assets, assetName)?.let { pagView.setComposition(it) }
        binding.containerPag.addView(pagView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // A repeat count of 1 plays the result once.
        pagView.setRepeatCount(1)
        pagView.play()
    }
}

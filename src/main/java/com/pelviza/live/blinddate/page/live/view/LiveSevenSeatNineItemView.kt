/*
 * Renders one seat of a multi-seat live room: the occupant's name, gift count, top gift senders,
 * video or avatar cover, microphone state and PK overlays, or an empty seat that can be tapped to
 * invite or apply. initView inflates the binding, resets the seat and wires click handlers; each
 * handler forwards the bound ShortUserInfo to the LiveRoomCallback only while a user is bound.
 * bindSeatUser stores the occupant and fills the views, and later update calls refresh parts of
 * it. resetSeatView and postResetSeat clear the occupant. The PK result animation lives in
 * animatorSet and is cancelled when the view detaches.
 */
package com.pelviza.live.blinddate.page.live.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelviza.live.blinddate.databinding.SevenItemLiveNineSeatViewBinding
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.entity.live.TopThreeAdoreBean
import com.pelviza.live.blinddate.widget.view.HeadView
import com.mengda.meihao.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import unnamed.DefaultAvatar
import unnamed.GiftMusicManager
import com.bumptech.glide.Glide
import unnamed.LiveRoomCallback
import unnamed.MainThread
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import unnamed.UserSession
import unnamed.gone
import unnamed.invisible
import unnamed.onClick
import unnamed.visible

class LiveSevenSeatNineItemView : ConstraintLayout {

    /**
     * The occupant of this seat. Null means empty; every click handler and most update methods do
     * nothing while it is null.
     */
    private var seatUserInfo: ShortUserInfo? = null
    private var listener: LiveRoomCallback? = null
    /**
     * Assigned in initView, which every constructor calls, so it is set before any other method
     * can run.
     */
    private lateinit var binding: SevenItemLiveNineSeatViewBinding
    private lateinit var context: Context
    /**
     * Holds only the running PK result animation, so a new one or a detach can cancel it.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Filled in initView with the three gift-sender heads in display order; setupThreeAvatarData
     * indexes it 0..2 and needs all three present.
     */
    private val headViews = ArrayList<HeadView>()
    /**
     * Kept as a string so the empty-seat tap handler can test for "" (index not set) and "0" (host
     * seat).
     */
    private var seatIndex = ""
    /**
     * Last known top gift-sender avatars, kept so resetVideoCover can redraw the heads without new
     * data.
     */
    private val avatarUrls = ArrayList<String>()


    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        initView(context)
    }

    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(
        context,
        set,
        defStyleAttr
    ) {
        initView(context)
    }

    /**
     * Shows up to three sender heads. Example: with two URLs, heads 0 and 1 show them and head 2
     * is made invisible with an empty image; a fourth URL would be ignored. An empty list hides
     * the container even on an empty seat, while a non-empty list is ignored until a user is
     * bound.
     */
    private fun setupThreeAvatarData(list: List<String>) {
        if (list.isEmpty()) {
            binding.sevenGiftHeadContainer.gone()
            return
        }

        if (seatUserInfo == null) return

        binding.sevenGiftHeadContainer.visible()
        for (index in 2 downTo 0) {
            val headView = headViews[index]
            if (index < list.size) {
                headView.visibility = View.VISIBLE
                headView.setHeadUrl(list[index])
            } else {
                headView.visibility = View.INVISIBLE
                headView.setHeadUrl(0)
            }
        }
    }

    /**
     * Returns a seat to its empty look: no occupant, no crown, no video views, hidden info and PK
     * overlays, microphone icon back to enabled, and both video covers hidden.
     */
    private fun resetSeatView(view: LiveSevenSeatNineItemView) {
        view.seatUserInfo = null
        view.binding.ivAngle.setImageResource(0)
        view.binding.ivAngle.invisible()
        if (view.binding.flVideoContainer.childCount > 0) {
            view.binding.flVideoContainer.removeAllViews()
        }
        view.binding.infoContainer.invisible()
        view.binding.containerPkInfo.invisible()
        view.binding.ivSeatMicrophone.setImageResource(R.drawable.microphone_enable_seat_item)
        view.binding.ivVideoCover.invisible()
        view.binding.ivVideoDisable.invisible()
        // Passing "" clears the cover without redrawing the heads. This matters during
        // construction, where headViews is still empty.
        view.resetVideoCover("")
    }

    val seatShortUserInfo: ShortUserInfo?
        get() = seatUserInfo

    /**
     * Replaces any existing video child with the given view, stretched to fill the container.
     */
    fun attachSurfaceView(surfaceView: TextureView) {
        binding.flVideoContainer.visible()
        binding.flVideoContainer.removeAllViews()
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        binding.flVideoContainer.addView(surfaceView, params)
    }

    /**
     * Unlike attachSurfaceView, this appends without removing existing children, then redraws the
     * avatar cover for the bound user with video shown.
     */
    fun addVideoView(videoView: TextureView) {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        binding.flVideoContainer.addView(videoView, params)
        binding.flVideoContainer.visible()
        seatUserInfo?.let { loadSeatAvatar(it, true) }
    }

    /**
     * Hides every PK overlay and clears its rank and amount texts. The single-result image is left
     * as it is.
     */
    fun hidePkViews() {
        binding.tvPkMultiUserGroup.invisible()
        binding.containerSingleRank.invisible()
        binding.tvPkRankSingle.invisible()
        binding.tvPkAuctionGuest.invisible()
        binding.tvPkRankSingle.text = ""
        binding.tvPkAmount.invisible()
        binding.tvPkAmount.text = ""
        binding.containerPkInfo.invisible()
    }

    /**
     * Always clears and removes the cover image. A non-empty uid also redraws the heads from the
     * stored avatarUrls.
     */
    fun resetVideoCover(uid: String) {
        binding.ivVideoCover.setImageResource(0)
        binding.ivVideoCover.visibility = View.GONE
        if (uid.isNotEmpty()) {
            setupThreeAvatarData(avatarUrls)
        }
    }

    private fun initView(context: Context) {
        this.context = context
        binding = SevenItemLiveNineSeatViewBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        // The reset runs inline during construction. Its resetSeatView also
        // clears seatUserInfo, so it must not land after a seat has been bound.
        resetSeatView(this)
        binding.earnInfo.onClick {
            seatUserInfo?.let {
                listener?.onEarnInfoClick(it)
            }
        }
        binding.ivStopLive.onClick {
            seatUserInfo?.let {
                listener?.onStopLiveClick(it)
            }
        }
        binding.ivSeatMicrophone.onClick {
            seatUserInfo?.let {
                listener?.onMicrophoneClick(it)
            }
        }
        binding.sevenGiftHeadContainer.onClick {
            seatUserInfo?.let {
                listener?.onGiftHeadClick(it)
            }
        }
        // This goes to onSeatRoseClick through onRootClick, and uses the plain listener instead of the
        // onClick helper.
        binding.ivSeatRose.setOnClickListener { v ->
            onRootClick(v)
        }
        binding.infoContainer.onClick {
            seatUserInfo?.let {
                listener?.onInfoContainerClick(it)
            }
        }
        // Only an empty, non-host seat reacts. seatIndex stays "" until setSeatIndex is called, so
        // an unindexed seat ignores taps. If the room owner's id equals this user's id, an
        // invite is sent; otherwise an application.
        binding.seatContainer.onClick {
            if (seatUserInfo == null) {
                if (seatIndex.isNotEmpty() && seatIndex != "0") {
                    val currentMusicName = GiftMusicManager.getInstance().getOwnerUid()
                    if (currentMusicName.isNotEmpty()
                        && currentMusicName == UserSession.getUserId()
                    ) {
                        // 邀请上麦
                        listener?.onSeatInvite(seatIndex)
                    } else {
                        // 申请上麦
                        listener?.onSeatApply(seatIndex)
                    }
                }
            }
        }
        // Order matters: index 0 is the first head, so the first URL of the list lands on
        // sevenFirstHead.
        headViews.add(binding.sevenFirstHead)
        headViews.add(binding.sevenSecondHead)
        headViews.add(binding.sevenThirdHead)
    }

    private fun onRootClick(view: View) {
        seatUserInfo?.let {
            listener?.onSeatRoseClick(it)
        }
    }

    fun setMicrophoneIcon(isDisable: Boolean) {
        if (isDisable) {
            binding.ivSeatMicrophone.setImageResource(R.drawable.microphone_disable_seat_item)
        } else {
            binding.ivSeatMicrophone.setImageResource(R.drawable.microphone_enable_seat_item)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animatorSet?.cancel()
    }

    /**
     * Acts only for a user with a non-empty avatar URL. One online does nothing; two online with a
     * count of 0, or zero online with a count of 7, hides both covers; every other combination
     * leaves them unchanged.
     */
    fun updateVideoVisibility(
        currentUser: ShortUserInfo?,
        uid: String,
        onlineCount: Int,
        notAdmireCount: Int
    ) {
        if (currentUser != null && currentUser.avatarUrl.isNotEmpty()) {
            if (onlineCount == 1) {
                return
            }
            if (onlineCount == 2 && notAdmireCount == 0) {
                binding.ivVideoCover.invisible()
                binding.ivVideoDisable.invisible()
            } else if (onlineCount == 0 && notAdmireCount == 7) {
                binding.ivVideoCover.invisible()
                binding.ivVideoDisable.invisible()
            }
        }
    }

    /**
     * Applies only when the bound occupant's id equals uid. When disabled, "TRAIN" rooms get their
     * own overlay drawable and every other room type, including "SEVENANGEL", gets the angel one.
     * When enabled, the overlay is hidden and its image is cleared.
     */
    fun updateVideoDisable(
        liveRoomType: String,
        currentUser: ShortUserInfo?,
        uid: String,
        isDisable: Boolean,
    ) {
        if (seatUserInfo != null && seatUserInfo!!.userId == uid) {
            if (isDisable) {
                binding.ivVideoDisable.visible()
                if (liveRoomType == "SEVENANGEL") {
                    binding.ivVideoDisable.setImageResource(R.drawable.nine_angel_seat_live_disable)
                } else if (liveRoomType == "TRAIN") {
                    binding.ivVideoDisable.setImageResource(R.drawable.seven_train_seat_live_disable)
                } else {
                    binding.ivVideoDisable.setImageResource(R.drawable.nine_angel_seat_live_disable)
                }
            } else {
                binding.ivVideoDisable.invisible()
                binding.ivVideoDisable.setImageResource(0)
            }
        }
    }

    /**
     * Shows the single-PK result image over a cleared PK container. A result of 0 clears the image
     * and skips the animation.
     */
    fun showSinglePkResult(@DrawableRes result: Int) {
        binding.containerPkInfo.visible()
        binding.tvPkMultiUserGroup.invisible()
        binding.containerSingleRank.invisible()
        binding.tvPkAuctionGuest.invisible()
        binding.tvPkRankSingle.text = ""
        binding.tvPkAmount.text = ""
        binding.ivSinglePkResult.visible()
        binding.ivSinglePkResult.setImageResource(result)
        if (result != 0) {
            playPkResultAnimation()
        }
    }

    /**
     * Defers the reset to the main thread, so it runs after already-queued work. Any seat bound
     * before the posted task runs is cleared by it.
     */
    fun postResetSeat() {
        val view = this
        MainThread.getInstance().post {
            resetSeatView(view)
        }
    }

    fun setOnLiveSevenSeatItemViewClickListener(listener: LiveRoomCallback) {
        this.listener = listener
    }

    /**
     * Index 0 is shown as the host label with its own background; any other index shows the number
     * itself.
     */
    fun setSeatIndex(index: Int) {
        seatIndex = index.toString()
        if (index == 0) {
            binding.tvSeatIndex.text = "主持"
            binding.tvSeatIndex.setBackgroundResource(R.drawable.shape_solid_ffb72d_round_3_stroke_feffd0)
        } else {
            binding.tvSeatIndex.text = index.toString()
            binding.tvSeatIndex.setBackgroundResource(R.drawable.shape_seven_seat_item_index)
        }
    }

    /**
     * Seat position "0" always gets the owner placeholder. Other seats show the invite background
     * when the logged-in user is the owner, and the apply background otherwise.
     */
    fun setSeatOwnerIcon(ownerUid: String, seatPosition: String) {
        if (seatPosition == "0") {
            binding.ivSevenBackground.setImageResource(R.drawable.seven_seat_owner_holder)
        } else if (ownerUid == UserSession.getUserId()) {  // 如果是房主
            binding.ivSevenBackground.setImageResource(R.drawable.nine_seat_invite_transparent)
        } else {
            binding.ivSevenBackground.setImageResource(R.drawable.nine_seat_apply_transparent)
        }
    }

    /**
     * Position "0" is reserved for the room owner. A different user there is ignored, and no field
     * is touched.
     */
    fun bindSeatUser(seatShortUserInfo: ShortUserInfo, ownerUid: String, isShowVideo: Boolean) {
        if (seatShortUserInfo.position == "0" && seatShortUserInfo.userId != ownerUid) {
            return
        }
        seatUserInfo = seatShortUserInfo
        binding.ivBottomShadow.visible()
        binding.infoContainer.visible()
        // Names longer than five characters keep four and get an ellipsis, so "Alexandra" becomes
        // "Alex...". A name of exactly five stays whole.
        val nickName = if (seatShortUserInfo.nickName.length > 5) {
            seatShortUserInfo.nickName.subSequence(0, 4).toString() + "..."
        } else {
            seatShortUserInfo.nickName
        }
        binding.tvNickName.text = nickName
        if (seatShortUserInfo.giftNum.isNotEmpty()) {
            binding.tvRoseCount.text = seatShortUserInfo.giftNum
        } else {
            binding.tvRoseCount.text = "0"
        }
        if (ownerUid == UserSession.getUserId()) {
            binding.ivStopLive.visible()
        } else {
            binding.ivStopLive.invisible()
        }

        // This block decides the final state. The owner sees the stop button on everyone's seat
        // but their own, and a non-owner sees it only on their own seat.
        if (ownerUid == UserSession.getUserId()) {
            if (seatShortUserInfo.userId == UserSession.getUserId()) {
                binding.ivStopLive.invisible()
            } else {
                binding.ivStopLive.visible()
            }
        } else {
            if (seatShortUserInfo.userId == UserSession.getUserId()) {
                binding.ivStopLive.visible()
            } else {
                binding.ivStopLive.invisible()
            }
        }

        // The label image is shown only on the owner's own seat, and only when a label URL exists.
        if (seatShortUserInfo.userLabelUrl.isNotEmpty()
            && ownerUid == seatShortUserInfo.userId
        ) {
            binding.ivUserLabel.visible()
            Glide.with(getContext()).load(seatShortUserInfo.userLabelUrl)
                .into(binding.ivUserLabel)
        } else {
            binding.ivUserLabel.invisible()
            binding.ivUserLabel.setImageResource(0)
        }
        // Copied into avatarUrls rather than passed directly, so resetVideoCover can redraw the
        // same senders later.
        avatarUrls.clear()
        avatarUrls.addAll(seatShortUserInfo.topGiftSender)
        setupThreeAvatarData(avatarUrls)
        loadSeatAvatar(seatShortUserInfo, isShowVideo)
    }

    /**
     * Draws the cover only when the context is an Activity that is neither finishing nor
     * destroyed, and video is to be shown. Otherwise the cover is left untouched.
     */
    private fun loadSeatAvatar(seatShortUserInfo: ShortUserInfo, isShowVideo: Boolean) {
        if (context is Activity) {
            if ((context as Activity).isFinishing || (context as Activity).isDestroyed || !isShowVideo) {
                return
            }
            binding.ivVideoCover.visible()

            if (seatShortUserInfo.avatarUrl.isNotEmpty()) {
                // Appends an image-processing query bounded at 200 by 200. Both branches crop to
                // centre with 4-pixel rounded corners.
                Glide.with(context).load(seatShortUserInfo.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_200,w_200")
                    .transform(CenterCrop(), RoundedCorners(4)).into(binding.ivVideoCover)
            } else {
                Glide.with(context)
                    .load(DefaultAvatar.forSex(seatShortUserInfo.sex))
                    .transform(CenterCrop(), RoundedCorners(4)).into(binding.ivVideoCover)
            }
        }
    }

    /**
     * Cancelling the previous set first also hides the image, through onAnimationCancel, before
     * the new run shows it again.
     */
    fun playPkResultAnimation() {
        animatorSet?.cancel()
        animatorSet = AnimatorSet()
        val scaleX = ObjectAnimator.ofFloat(binding.ivSinglePkResult, "scaleX", 0f, 1f)
        val scaleY = ObjectAnimator.ofFloat(binding.ivSinglePkResult, "scaleY", 0f, 1f)
        // Alpha stays at 1 throughout, so it does not fade the image. Its 5000 ms duration sets
        // the length of the whole set, keeping the image on screen after the 500 ms pop-in.
        val alpha = ObjectAnimator.ofFloat(binding.ivSinglePkResult, "alpha", 1f, 1f)
        scaleX.duration = 500
        scaleY.duration = 500
        alpha.duration = 5000
        animatorSet?.let {
            it.playTogether(scaleX, scaleY, alpha)
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.ivSinglePkResult.invisible()
                }

                override fun onAnimationCancel(animation: Animator) {
                    binding.ivSinglePkResult.invisible()
                }

                override fun onAnimationStart(animation: Animator) {
                    binding.ivSinglePkResult.visible()
                }
            })
            it.start()
        }
    }

    /**
     * Applies only when the item belongs to the bound occupant; otherwise the PK overlays are
     * hidden. The overlay is chosen by pkItem.pkType.
     */
    fun updatePkInfo(pkItem: PKMemberItem, pkType: String, multiCounts: Int) {
        if (seatUserInfo != null && pkItem.userId == seatUserInfo!!.userId) {
            if (pkItem.pkType == "GROUP") {
                binding.containerPkInfo.visible()
                binding.tvPkAuctionGuest.invisible()
                binding.tvPkMultiUserGroup.visible()
                binding.containerSingleRank.invisible()
                if (pkItem.pkUserGroup == "BLUEGROUP") {
                    binding.tvPkMultiUserGroup.setImageResource(R.drawable.text_blue_group)
                } else if (pkItem.pkUserGroup == "REDGROUP") {
                    binding.tvPkMultiUserGroup.setImageResource(R.drawable.text_red_group)
                } else {
                    // An unknown group value hides the group badge but leaves the PK container
                    // visible.
                    binding.tvPkMultiUserGroup.invisible()
                }
            } else if (pkItem.pkType == "SINGLE") {
                binding.containerPkInfo.visible()
                binding.tvPkAuctionGuest.invisible()
                binding.tvPkMultiUserGroup.invisible()
                binding.containerSingleRank.visible()
                binding.tvPkAmount.text = pkItem.amount.toString()
                // Example: with multiCounts 3, amount 120 and rank 1, the amount and rank "1" show
                // on the rank-1 background. With amount 0, the rank is hidden. With multiCounts 0,
                // rank "0" shows, the amount is hidden and there is no background.
                if (multiCounts > 0) {
                    binding.tvPkAmount.visible()
                    if (pkItem.amount > 0) {
                        binding.tvPkRankSingle.visible()
                        binding.tvPkRankSingle.text = pkItem.rank.toString()
                        if (pkItem.rank == 1) {
                            binding.containerSingleRank.setBackgroundResource(R.drawable.shape_angel_pk_rank1)
                        } else {
                            binding.containerSingleRank.setBackgroundResource(R.drawable.shape_solid_alpha50_black_round_7)
                        }
                    } else {
                        binding.tvPkRankSingle.text = "0"
                        binding.tvPkRankSingle.invisible()
                        binding.containerSingleRank.setBackgroundResource(R.drawable.shape_solid_alpha50_black_round_7)
                    }
                } else {
                    binding.tvPkRankSingle.visible()
                    binding.tvPkRankSingle.text = "0"
                    binding.tvPkAmount.invisible()
                    binding.containerSingleRank.setBackgroundResource(0)
                }
            } else if (pkItem.pkType == "AUCTION") {
                binding.containerPkInfo.visible()
                binding.tvPkAuctionGuest.visible()
                binding.tvPkMultiUserGroup.invisible()
                binding.containerSingleRank.invisible()
            } else {
                binding.tvPkMultiUserGroup.invisible()
                binding.containerSingleRank.invisible()
                binding.containerPkInfo.invisible()
            }
        } else {
            binding.tvPkMultiUserGroup.invisible()
            binding.containerSingleRank.invisible()
            binding.containerPkInfo.invisible()
        }
    }

    /**
     * Refreshes the gift count, with "0" for an empty amount, and the sender heads. The crown
     * shows only when its URL is non-empty and showAngelIcon is "1".
     */
    fun updateAdoreInfo(
        showAngelIcon: String,
        info: TopThreeAdoreBean.SeatUserInfo
    ) {
        if (info.amount.isNotEmpty()) {
            binding.tvRoseCount.text = info.amount
        } else {
            binding.tvRoseCount.text = "0"
        }
        val avatars = info.avatarUrlList
        avatarUrls.clear()
        avatarUrls.addAll(avatars)
        setupThreeAvatarData(avatarUrls)
        if (info.crownUrl.isNotEmpty() && showAngelIcon == "1") {
            binding.ivAngle.visible()
            Glide.with(context).load(info.crownUrl)
                .into(binding.ivAngle)
        } else {
            binding.ivAngle.invisible()
        }
    }

}

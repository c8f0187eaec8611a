/*
 * Draws one seat of a seven-seat live room: the occupant's name, gift count, up to three
 * top-sender heads, an optional crown, a video view or avatar cover, the mic icon and PK badges,
 * and it forwards taps to a LiveRoomCallback. The bound occupant lives in seatUserInfo, which
 * bindSeatUser sets and resetView clears. Click forwarding, video-disable and PK updates check
 * this field first, so they do nothing on an empty seat. bindSeatUser and bindAdoreSeat store
 * sender avatars in topAvatarUrls so that clearCover can redraw them later. The listener and
 * setSeatIndex must be set before taps on an empty seat can produce an invite or apply callback.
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
import com.pelviza.live.blinddate.databinding.SevenItemLiveSeatViewBinding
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import unnamed.TaskScheduler
import unnamed.UserSession
import unnamed.click
import unnamed.gone
import unnamed.hide
import unnamed.show

/**
 * All three constructors go through initView, so the binding, the click handlers and the
 * three-entry headList exist before any public method is called.
 */
class LiveSevenSeatItemView : ConstraintLayout {

    /**
     * Inflated and attached to this layout in initView, and used by every other method.
     */
    private lateinit var mRootView: SevenItemLiveSeatViewBinding
    private lateinit var mContext: Context
    /**
     * Holds only the latest PK result animation, so a new one or detaching from the window can
     * cancel it.
     */
    private var animatorSet: AnimatorSet? = null
    private var clickListener: LiveRoomCallback? = null
    /**
     * Null means the seat is empty, and taps then go to seat invite or apply instead of the
     * per-user callbacks.
     */
    private var seatUserInfo: ShortUserInfo? = null
    /**
     * Kept as the string form of the value passed to setSeatIndex, and stays empty until that is
     * called.
     */
    private var seatIndex: String = ""
    /**
     * Filled in initView with the first, second and third head views, in that order, to match
     * indices 0 to 2 of the avatar list.
     */
    private val headList = ArrayList<HeadView>()
    val seatShortUserInfo: ShortUserInfo?
        get() = seatUserInfo

    constructor(context: Context, attars: AttributeSet?, int: Int) : super(context, attars, int) {
        initView(context)
    }

    constructor(context: Context, attars: AttributeSet?) : super(context, attars) {
        initView(context)
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    /**
     * Shows the first three URLs in order and marks unused heads INVISIBLE so they keep their
     * space. With two URLs, heads 0 and 1 show and head 2 is invisible. Extra URLs are ignored.
     * With a non-empty list but no bound user, the container is left as it was.
     */
    private fun setupThreeAvatarData(list: List<String>) {
        if (list.isEmpty()) {
            mRootView.sevenGiftHeadContainer.gone()
        } else {
            if (seatUserInfo != null) {
                mRootView.sevenGiftHeadContainer.show()
                for (index in 2 downTo 0) {
                    val head = headList[index]
                    if (index < list.size) {
                        head.visibility = View.VISIBLE
                        head.setHeadUrl(list[index])
                    } else {
                        head.visibility = View.INVISIBLE
                        head.setHeadUrl(null)
                    }
                }
            }
        }
    }


    /**
     * Returns the seat to its empty look: it drops the occupant, the crown, any video view, the
     * info and PK panels and both cover images, and it sets the mic icon back to enabled.
     * clearCover gets an empty uid, so it skips redrawing the sender heads.
     */
    private fun resetView() {
        seatUserInfo = null
        mRootView.ivAngle.setImageResource(0)
        mRootView.ivAngle.hide()

        if (mRootView.flVideoContainer.childCount > 0) {
            mRootView.flVideoContainer.removeAllViews()
        }
        mRootView.infoContainer.hide()
        mRootView.containerPkInfo.hide()
        mRootView.ivSeatMicrophone.setImageResource(R.drawable.microphone_enable_seat_item)
        mRootView.ivVideoCover.hide()
        mRootView.ivVideoDisable.hide()
        clearCover("")
    }

    /**
     * Removes existing children first, so the container holds only this view, sized to fill it.
     */
    fun attachSurfaceView(surfaceView: TextureView) {
        mRootView.flVideoContainer.show()
        mRootView.flVideoContainer.removeAllViews()
        val lp =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        mRootView.flVideoContainer.addView(surfaceView, lp)
    }

    /**
     * Unlike attachSurfaceView, this adds on top of any existing children. If a user is bound, the
     * avatar cover is then shown over the video, with showCover forced to true.
     */
    fun attachVideoView(videoView: TextureView) {
        val lp =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        mRootView.flVideoContainer.addView(videoView, lp)
        mRootView.flVideoContainer.show()
        seatUserInfo?.let {
            loadAvatarCover(it, true)
        }
    }

    /**
     * Clears the rank and amount texts as well as hiding them, so a later show does not reveal old
     * values.
     */
    fun hidePkViews() {
        mRootView.tvPkMultiUserGroup.hide()
        mRootView.containerSingleRank.hide()
        mRootView.tvPkAuctionGuest.hide()
        mRootView.tvPkRankSingle.hide()
        mRootView.tvPkRankSingle.text = ""
        mRootView.tvPkAmount.hide()
        mRootView.tvPkAmount.text = ""
        mRootView.containerPkInfo.hide()
    }

    /**
     * The uid only decides whether the cached sender avatars are drawn again. Its value is not
     * compared with anything.
     */
    fun clearCover(uid: String) {
        mRootView.ivVideoCover.setImageResource(0)
        mRootView.ivVideoCover.visibility = View.GONE
        if (uid.isNotEmpty()) {
            setupThreeAvatarData(topAvatarUrls)
        }
    }


    /**
     * The seat-rose image uses a plain OnClickListener that goes through onInfoClick. All other
     * handlers use click and forward only while a user is bound.
     */
    fun initView(ctx: Context) {
        mContext = ctx
        mRootView = SevenItemLiveSeatViewBinding.inflate(LayoutInflater.from(ctx), this, true)
        // The reset runs inline during construction, so it cannot land after a seat has been bound.
        resetView()
        mRootView.earnInfo.click {
            seatUserInfo?.let {
                clickListener?.onEarnInfoClick(it)
            }
        }
        mRootView.ivStopLive.click {
            seatUserInfo?.let {
                clickListener?.onStopLiveClick(it)
            }
        }
        mRootView.ivSeatMicrophone.click {
            seatUserInfo?.let {
                clickListener?.onMicrophoneClick(it)
            }
        }
        mRootView.sevenGiftHeadContainer.click {
            seatUserInfo?.let {
                clickListener?.onGiftHeadClick(it)
            }
        }
        mRootView.ivSeatRose.setOnClickListener {
            onInfoClick(it)
        }
        mRootView.infoContainer.click {
            seatUserInfo?.let {
                clickListener?.onInfoContainerClick(it)
            }
        }


        // Only an empty seat responds here, and seat "0" or an unset index is ignored. If the room
        // owner id is known and equals the current user, the tap asks to invite. Otherwise,
        // including when the owner id is empty, it asks to apply.
        mRootView.seatContainer.click {
            if (seatUserInfo == null) {
                if (seatIndex.isNotEmpty() && seatIndex != "0") {
                    val ownerId = GiftMusicManager.getInstance().getOwnerUid()
                    if (ownerId.isNotEmpty() && ownerId == UserSession.getUserId()) {
                        clickListener?.onSeatInvite(seatIndex)
                    } else {
                        clickListener?.onSeatApply(seatIndex)
                    }
                }
            }
        }
        // The order of these three adds is the order in which sender avatars fill the heads in
        // setupThreeAvatarData.
        headList.add(mRootView.sevenFirstHead)
        headList.add(mRootView.sevenSecondHead)
        headList.add(mRootView.sevenThirdHead)
    }

    private fun onInfoClick(v: View) {
        seatUserInfo?.let {
            clickListener?.onSeatRoseClick(it)
        }
    }


    /**
     * True selects the disabled microphone drawable, and false restores the enabled one that
     * resetView also sets.
     */
    public fun setMicrophoneEnabled(disable: Boolean) {
        if (disable) {
            mRootView.ivSeatMicrophone.setImageResource(R.drawable.microphone_disable_seat_item)
        } else {
            mRootView.ivSeatMicrophone.setImageResource(R.drawable.microphone_enable_seat_item)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops the PK animation for a detached view, and its cancel listener hides the
        // result image.
        animatorSet?.cancel()
    }

    /**
     * Only acts for a user with an avatar URL and a videoState other than 1. Covers are hidden for
     * videoState 2 with seat mode 0, or videoState 0 with seat mode 7. Any other combination
     * leaves the views unchanged.
     */
    public fun updateVideoCover(
        seatUser: ShortUserInfo?,
        uid: String,
        videoState: Int,
        currentSeatMode: Int
    ) {
        if (seatUser == null || seatUser.avatarUrl.isEmpty() || videoState == 1) {
            return
        }
        if (videoState == 2 && currentSeatMode == 0) {
            // 视频黑屏下麦视频逻辑回复原来的，显示视频
            mRootView.ivVideoCover.hide()
            mRootView.ivVideoDisable.hide()
        } else if (videoState == 0 && currentSeatMode == 7) {
            mRootView.ivVideoCover.hide()
            mRootView.ivVideoDisable.hide()
        }
    }

    /**
     * @param liveRoomType 房间类型
     */
    public fun updateVideoDisableState(liveRoomType: String, seatUser: ShortUserInfo?, uid: String, isDisable: Boolean) {
        // 禁播后，黑屏并显示禁用固定图片
        if (seatUserInfo?.userId == uid) {
            // Nothing happens unless the bound user's id equals uid, so an empty seat never
            // changes. The room type string picks which disabled image to show.
            if (isDisable) {
                mRootView.ivVideoDisable.show()
                when (liveRoomType) {
                    "SEVENANGEL" -> {
                        mRootView.ivVideoDisable.setImageResource(R.drawable.seven_angel_seat_live_disable)
                    }
                    "TRAIN" -> {
                        mRootView.ivVideoDisable.setImageResource(R.drawable.seven_train_seat_live_disable)
                    }
                    else -> {
                        mRootView.ivVideoDisable.setImageResource(R.drawable.seven_seat_live_disable)
                    }
                }
            } else {
                mRootView.ivVideoDisable.hide()
                mRootView.ivVideoDisable.setImageResource(0)
            }
        }
    }

    /**
     * Hides the other PK badges and shows only the result image. A resource of 0 shows an empty
     * image with no animation, and the animation then hides the image when it ends.
     */
    public fun showSinglePkResult(@DrawableRes pkResult: Int) {
        mRootView.containerPkInfo.show()
        mRootView.tvPkAuctionGuest.hide()
        mRootView.tvPkMultiUserGroup.hide()
        mRootView.containerSingleRank.hide()
        mRootView.tvPkRankSingle.text = ""
        mRootView.tvPkAmount.text = ""
        mRootView.ivSinglePkResult.show()
        mRootView.ivSinglePkResult.setImageResource(pkResult)
        if(pkResult != 0) {
            playPkResultAnimation()

        }
    }


    /**
     * Whenever the scheduled reset runs, it clears whatever seat is bound at that moment,
     * including one bound after this call.
     */
    fun scheduleReset() {
        TaskScheduler.getInstance().schedule { resetView() }
    }

    fun setOnLiveSevenSeatItemViewClickListener(listener: LiveRoomCallback) {
        this.clickListener = listener
    }

    /**
     * Index 0 or less hides the number label. Index 0 becomes "0", which the empty-seat tap
     * ignores. Index -1 becomes "-1", which still passes that check.
     */
    public fun setSeatIndex(index: Int) {
        this.seatIndex = index.toString()
        if (index <= 0) {
            mRootView.tvSeatIndex.hide()
        } else {
            mRootView.tvSeatIndex.show()
            mRootView.tvSeatIndex.text = index.toString()
        }
    }

    /**
     * Seat "0" always gets the owner placeholder and returns early. Other seats show the invite or
     * apply background, using the same owner test as the empty-seat tap.
     */
    public fun setSeatOwnerIcon(ownerUid: String, seatPosition: String) {
        if (seatPosition == "0") {
            mRootView.ivSevenBackground.setImageResource(R.drawable.seven_seat_owner_holder)
            return
        }
        if (ownerUid == UserSession.getUserId()) {
            mRootView.ivSevenBackground.setImageResource(R.drawable.seat_invite_transparent)
        } else {
            mRootView.ivSevenBackground.setImageResource(R.drawable.seat_apply_transparent)
        }
    }

    /**
     * A user on seat "0" is bound only if they are the owner. Otherwise the call returns and the
     * previous state stays.
     */
    fun bindSeatUser(seatShortUserInfo: ShortUserInfo, ownerUid: String, showCover: Boolean) {
        if (seatShortUserInfo.position == "0" && seatShortUserInfo.userId != ownerUid) {
            return
        }
        seatUserInfo = seatShortUserInfo
        mRootView.ivBottomShadow.show()
        mRootView.infoContainer.show()
        // Names longer than five characters keep four plus an ellipsis: "Alexander" becomes
        // "Alex...". A five-character name is shown whole.
        if (seatShortUserInfo.nickName.length > 5) {
            mRootView.tvNickName.text = seatShortUserInfo.nickName.subSequence(0, 4).toString() + "..."
        } else {
            mRootView.tvNickName.text = seatShortUserInfo.nickName
        }
        if (seatShortUserInfo.giftNum.isNotEmpty()) {
            mRootView.tvRoseCount.text = seatShortUserInfo.giftNum
        } else {
            mRootView.tvRoseCount.text = "0"
        }

        if (ownerUid == UserSession.getUserId()) {
            mRootView.ivStopLive.show()
        } else {
            mRootView.ivStopLive.hide()
        }

        // After this block, an owner viewer sees the stop button on every seat but their own, and
        // any other viewer sees it only on their own seat.
        if (ownerUid == UserSession.getUserId()) {
            if (seatShortUserInfo.userId == UserSession.getUserId()) {
                // 房主不显示下麦
                mRootView.ivStopLive.hide()
            } else {
                mRootView.ivStopLive.show()
            }
        } else { // 我不是房主 && --> 本人显示下麦
            if (seatShortUserInfo.userId == UserSession.getUserId()) {
                mRootView.ivStopLive.show()
            } else {
                mRootView.ivStopLive.hide()
            }
        }

        // 用户标签
        if (seatShortUserInfo.userLabelUrl.isNotEmpty() && (ownerUid == seatShortUserInfo.userId)) {
            // The label is shown only when the seat user is the room owner and a label URL is
            // present.
            mRootView.ivUserLabel.show()
            Glide.with(context).load(seatShortUserInfo.userLabelUrl).into(mRootView.ivUserLabel)
        } else {
            mRootView.ivUserLabel.hide()
            mRootView.ivUserLabel.setImageResource(0)
        }

        // 头像列表
        topAvatarUrls.clear()
        // Copied into the shared cache so that clearCover can redraw these heads after the seat is
        // rebound or the cover is cleared.
        topAvatarUrls.addAll(seatShortUserInfo.topGiftSender)
        setupThreeAvatarData(topAvatarUrls)

        // The cover image is set only when showCover is true. Otherwise the existing cover state
        // stays.
        loadAvatarCover(seatShortUserInfo, showCover)
    }

    fun loadAvatarCover(seatShortUserInfo: ShortUserInfo, showCover: Boolean) {
        // Returns without loading when the context is not an Activity, or is finishing or
        // destroyed, so no Glide load starts against it. It also returns when the caller did not
        // ask for a cover.
        if (mContext !is Activity || (mContext as Activity).run { this.isFinishing || this.isDestroyed } || !showCover) {
            return
        }
        mRootView.ivVideoCover.show()
        if (seatShortUserInfo.avatarUrl.isNotEmpty()) {
            // The query asks the image service for a copy resized to fit within 200 by 200 pixels.
            val url = seatShortUserInfo.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_200,w_200"
            Glide.with(mContext)
                .load(url)
                .transform(CenterCrop(), RoundedCorners(4))
                .into(mRootView.ivVideoCover)
        } else {
            // With no avatar URL, a default image chosen by the user's sex is loaded, using the
            // same crop and 4-pixel corners.
            val defaultAvatar = DefaultAvatar.getBySex(seatShortUserInfo.sex)
            Glide.with(mContext)
                .load(defaultAvatar)
                .transform(CenterCrop(), RoundedCorners(4))
                .into(mRootView.ivVideoCover)
        }
    }

    /**
     * Shared by bindSeatUser, bindAdoreSeat and clearCover. Whichever binder ran last decides what
     * the heads show.
     */
    private val topAvatarUrls = ArrayList<String>()
    /**
     * Replaces the rose count and sender heads with the adore data, with an empty amount shown as
     * "0". The heads still appear only if a user is bound.
     */
    fun bindAdoreSeat(showAngelIcon: String, info: TopThreeAdoreBean.SeatUserInfo) {
        if (info.amount.isNotEmpty()) {
            mRootView.tvRoseCount.text = info.amount
        } else {
            mRootView.tvRoseCount.text = "0"
        }
        val topSenderAvatarUrls = info.avatarUrlList
        topAvatarUrls.clear()
        topAvatarUrls.addAll(topSenderAvatarUrls)
        setupThreeAvatarData(topAvatarUrls)

        // The crown appears only when the flag is exactly "1" and a crown URL exists. Hiding it
        // does not clear the loaded image.
        if (info.crownUrl.isNotEmpty() && showAngelIcon == "1") {
            mRootView.ivAngle.show()
            Glide.with(mContext)
                .load(info.crownUrl)
                .into(mRootView.ivAngle)
        } else {
            mRootView.ivAngle.hide()
        }
    }

    fun playPkResultAnimation() {
        // Cancelling the old set fires its cancel listener, which hides the image, and the new
        // set's start listener shows it again.
        animatorSet?.cancel()
        animatorSet = AnimatorSet()
        // 创建缩放动画
        val scaleXAnimator = ObjectAnimator.ofFloat(mRootView.ivSinglePkResult, "scaleX", 0f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(mRootView.ivSinglePkResult, "scaleY", 0f, 1f)
        // 创建透明度动画
        val alphaAnimator = ObjectAnimator.ofFloat(mRootView.ivSinglePkResult, "alpha", 1f, 1f)

        // 设置动画时长
        scaleXAnimator.duration = 500
        scaleYAnimator.duration = 500
        // The set ends when its longest child ends. The constant alpha keeps it running for 5000
        // ms, so the image grows in over 500 ms, stays fully visible for about 4.5 s, and is then
        // hidden by onAnimationEnd.
        alphaAnimator.duration = 5000

        // 将动画组合到AnimatorSet中
        animatorSet?.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator)
        animatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                mRootView.ivSinglePkResult.show()
            }

            override fun onAnimationEnd(animation: Animator) {
                mRootView.ivSinglePkResult.hide()
            }

            override fun onAnimationCancel(animation: Animator) {
                mRootView.ivSinglePkResult.hide()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // 启动动画
        animatorSet?.start()
    }

    fun updatePkInfo(pkItem: PKMemberItem, pkType: String, rank: Int) {
        // The item must belong to the bound user. Otherwise, including for an empty seat, the
        // group, rank and PK containers are hidden and the method returns.
        if (seatUserInfo == null || pkItem.userId != seatUserInfo?.userId) {
            mRootView.tvPkMultiUserGroup.hide()
            mRootView.containerSingleRank.hide()
            mRootView.containerPkInfo.hide()
            return
        }

        if (pkItem.pkType == "GROUP") {
            mRootView.containerPkInfo.show()
            mRootView.tvPkAuctionGuest.hide()
            mRootView.tvPkMultiUserGroup.show()
            mRootView.containerSingleRank.hide()
            // Any group value other than blue or red hides the group tag, while the PK container
            // stays visible.
            if (pkItem.pkUserGroup == "BLUEGROUP") {
                mRootView.tvPkMultiUserGroup.setImageResource(R.drawable.text_blue_group)
            } else if (pkItem.pkUserGroup == "REDGROUP") {
                mRootView.tvPkMultiUserGroup.setImageResource(R.drawable.text_red_group)
            } else {
                mRootView.tvPkMultiUserGroup.hide()
            }

        } else if (pkItem.pkType == "SINGLE") {
            mRootView.containerPkInfo.show()
            mRootView.tvPkAuctionGuest.hide()
            mRootView.tvPkMultiUserGroup.hide()
            mRootView.containerSingleRank.show()

            // The rank argument only decides what is shown, and the displayed number always comes
            // from pkItem.rank.
            mRootView.tvPkAmount.text = pkItem.amount.toString()
            // A rank of 0 or less shows "0", hides the amount and removes the rank background.
            if (rank <= 0) {
                mRootView.tvPkRankSingle.show()
                mRootView.tvPkRankSingle.text = "0"
                mRootView.tvPkAmount.hide()
                mRootView.containerSingleRank.setBackgroundResource(0)
            } else {
                mRootView.tvPkAmount.show()
                // With rank 3, amount 120 and pkItem.rank 1, the text reads "1" on the first-place
                // background. With an amount of 0, the rank text is hidden and the plain
                // background is kept.
                if (pkItem.amount > 0) {
                    // 谁是第一名，第一名用不同颜色的背景
                    mRootView.tvPkRankSingle.show()
                    mRootView.tvPkRankSingle.text = pkItem.rank.toString()
                    if (pkItem.rank == 1) {
                        mRootView.containerSingleRank.setBackgroundResource(R.drawable.shape_angel_pk_rank1)
                    } else {
                        mRootView.containerSingleRank.setBackgroundResource(R.drawable.shape_solid_alpha50_black_round_7)
                    }
                } else {
                    mRootView.tvPkRankSingle.text = "0"
                    mRootView.tvPkRankSingle.hide()
                    mRootView.containerSingleRank.setBackgroundResource(R.drawable.shape_solid_alpha50_black_round_7)
                }
            }

        } else if (pkItem.pkType == "AUCTION") {
            mRootView.containerPkInfo.show()
            mRootView.tvPkAuctionGuest.show()
            mRootView.tvPkMultiUserGroup.hide()
            mRootView.containerSingleRank.hide()
        } else {
            mRootView.tvPkMultiUserGroup.hide()
            mRootView.containerSingleRank.hide()
            mRootView.containerPkInfo.hide()
        }
    }

}

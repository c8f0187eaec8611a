/*
 * A custom vertical LinearLayout that shows one dynamic post: author header with live and online
 * badges, location, text, praise and comment counts, and a grid of photos. The caller sets the
 * helpers and the listener, then calls bind with a DynamicItem; bind fills every view and rebuilds
 * the photo grid through addPhotos and loadImage. updatePraise later adjusts only the praise count
 * and icon, and only if its item's timelineId matches the bound item. Taps are passed on to the
 * listener, the live room helper and the photo page helper.
 */
package com.pelviza.live.blinddate.page.near

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.pelviza.live.blinddate.databinding.LayoutHeaderDynamicDetailBinding
import com.pelviza.live.blinddate.entity.dynamic.DynamicItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import unnamed.ImageSizeUtils
import unnamed.LiveRoomEnterHelper
import unnamed.PhotoPageHelper
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import unnamed.ScreenUtils
import unnamed.TimeUtils
import unnamed.UserSession
import unnamed.hide
import unnamed.setOnClick
import unnamed.show

class DynamicItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    LinearLayout(context, attributeSet) {
    /**
     * Width of one cell when images sit two per row; on a 1080 px screen at density 3, 35 dp is
     * 105 px, so (1080 - 105) / 2 = 487 px.
     */
    private val twoColumnSize =
        (ScreenUtils.screenWidth() - ScreenUtils.dpToPx(15f + 20f).toInt()) / 2
    /**
     * Same idea for three per row; at density 3, 40 dp is 120 px, so (1080 - 120) / 3 = 320 px.
     */
    private val threeColumnSize =
        (ScreenUtils.screenWidth() - ScreenUtils.dpToPx(15f + 10f + 15f).toInt()) / 3//4个间隔减去padding含有的左右间隔

    //单张图片时，最大尺寸
    private val singleMaxSize = ScreenUtils.screenWidth() - ScreenUtils.dpToPx(15f + 15f).toInt()

    /**
     * The item from the last bind call; updatePraise compares its timelineId and does nothing
     * while it is still null.
     */
    private var dynamicItem: DynamicItem? = null
    /**
     * Inflating with this as root attaches the layout to this view, and the binding is made once
     * and reused by every later bind.
     */
    private val mBinding: LayoutHeaderDynamicDetailBinding = LayoutHeaderDynamicDetailBinding.bind(
        inflate(
            context,
            com.mengda.meihao.R.layout.layout_header_dynamic_detail,
            this
        )
    )
    /**
     * The photo helper is read when addPhotos runs, so it must be set before bind or the images
     * get no click handlers; the room helper and the listener are read only when a tap happens.
     */
    private var photoPageHelper: PhotoPageHelper? = null
    private var liveRoomEnterHelper: LiveRoomEnterHelper? = null
    private var listener: OnDynamicSupportListener? = null

    init {
        orientation = VERTICAL
        // The more button is shown for every post, own or not.
        mBinding.containerTop.ivMore.show()
    }

    /**
     * Sets the grid's column and row counts from the image count, sizes and spaces each ImageView,
     * adds it through loadImage and then wires taps; an empty or null list adds nothing.
     */
    private fun addPhotos(layout: GridLayout, imageList: ArrayList<String>?) {
        if (imageList.isNullOrEmpty()) {
            return
        }

        val picSize = imageList.size
        val spacing = ScreenUtils.dpToPx(5f).toInt()
        val height = ScreenUtils.dpToPx(120f).toInt()
        // A lone image keeps its aspect ratio, taking the full single-image width when its size is
        // known.
        if (picSize == 1) {
            layout.columnCount = 1
            layout.rowCount = 1
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            val layoutParams = GridLayout.LayoutParams()
            val pointSize = ImageSizeUtils.getImageSize(imageList[0])
            // If the reported size is zero or negative, the image falls back to a 120 dp square.
            if (pointSize.x <= 0 || pointSize.y <= 0) {
                layoutParams.width = height
                layoutParams.height = height
            } else {
                if (pointSize.x == pointSize.y) {//正方形
                    layoutParams.width = singleMaxSize
                    layoutParams.height = singleMaxSize
                } else {//非正方型需要按比例调整大小
                    // The height scales with the width in integer math; an 800 x 600 image at a
                    // single width of 990 px gets 600 * 990 / 800 = 742 px.
                    val hSize = pointSize.y * singleMaxSize / pointSize.x
                    layoutParams.width = singleMaxSize
                    layoutParams.height = hSize
                }
            }
            imageView.layoutParams = layoutParams
            loadImage(layout, imageList[0], imageView)
        } else {
            //将图片分成几行几列
            if (picSize == 4) {//2行2列
                // Four images form a two by two block; any other count of two or more uses three
                // columns.
                layout.columnCount = 2
                layout.rowCount = 2
            } else {//3行3列
                layout.columnCount = 3
                layout.rowCount = 3
            }

            for (index in imageList.indices) {
                val imageUrl = imageList[index]
                val imageView = ImageView(context)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                val layoutParams = GridLayout.LayoutParams()
                // Two or four images use the two-column cell size, and every other count uses the
                // three-column size.
                if (picSize == 2 || picSize == 4) {//显示为1行，或显示为2行2列
                    // Even indexes are the left cell of a pair and get the right spacing; indexes
                    // 2 and up are on the second row and get the top spacing.
                    if (index % 2 != 1) {//不是最后一个，需要设置右边距
                        layoutParams.rightMargin = spacing
                    }
                    if (index > 1) {//不是第一行需要设置上边距
                        layoutParams.topMargin = spacing
                    }
                    layoutParams.width = twoColumnSize
                    layoutParams.height = twoColumnSize
                } else {//其它情况为3行3列
                    // For five images, indexes 0, 1 and 3 get right spacing and indexes 3 and 4
                    // get top spacing.
                    if (index % 3 != 2) {
                        layoutParams.rightMargin = spacing
                    }
                    if (index > 2) {
                        layoutParams.topMargin = spacing
                    }
                    layoutParams.width = threeColumnSize
                    layoutParams.height = threeColumnSize
                }
                imageView.layoutParams = layoutParams
                loadImage(layout, imageUrl, imageView)
            }
        }

        //添加点击事件
        photoPageHelper?.let { pageHelper ->
            for (i in 0 until picSize) {
                // Child i is image i only because bind cleared the grid first; a tap opens the
                // photo pager at that index.
                layout.getChildAt(i).setOnClickListener {
                    pageHelper.show(imageList, i, true)
                }
            }
        }
    }

    /**
     * The view is added before the request starts, which keeps child order equal to list order;
     * Glide crops first, then rounds the corners with a radius of 5 px.
     */
    private fun loadImage(layout: GridLayout, imageUrl: String, imageView: ImageView) {
        layout.addView(imageView)
        Glide.with(context)
            .load(imageUrl)
            .transform(CenterCrop(), RoundedCorners(5))
            .into(imageView)
    }

    /**
     * Fills every part of the view from the item and replaces the click handlers each time, so a
     * reused view shows only the latest item.
     */
    fun bind(dynamicItem: DynamicItem) {
        this.dynamicItem = dynamicItem
        // The delete tip appears only when the post's userId equals the signed-in user's id.
        if (dynamicItem.userId == UserSession.userId()) {
            mBinding.delTipContainer.show()
        } else {
            mBinding.delTipContainer.hide()
        }
        mBinding.tvLoc.text = dynamicItem.city
        if (dynamicItem.city.isNotEmpty()) {
            mBinding.containerLocation.show()
        } else {
            mBinding.containerLocation.hide()
        }
        // A resize query is appended to the avatar URL so a smaller image is fetched.
        mBinding.containerTop.headView.setHeadUrl(dynamicItem.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_200,w_200")
        mBinding.containerTop.tvNickName.text = dynamicItem.nickName
        mBinding.containerTop.tvPublishTime.text = TimeUtils.formatTime(dynamicItem.publishTime)
        mBinding.containerTop.headView.setOnClickListener {
            // A tap enters the room only when the user is LIVING, the room type is set and not
            // TRAIN, and a roomId exists; otherwise it opens the user page.
            if (dynamicItem.livingStatus == "LIVING" && dynamicItem.liveRoomType.isNotEmpty() && dynamicItem.liveRoomType != "TRAIN" && dynamicItem.roomId.isNotEmpty()) {
                //跳转到房间页面
                liveRoomEnterHelper?.enterRoom(
                    dynamicItem.roomId,
                    dynamicItem.liveRoomType,
                    "动态详情页"
                )
            } else {
                // Opening the user page needs an Activity; any other context gets the head view's
                // fallback handler.
                if (context is Activity) {
                    mBinding.containerTop.headView.openUserPage(
                        context as Activity,
                        dynamicItem.userId
                    )
                } else {
                    mBinding.containerTop.headView.onClickOutsideActivity()
                }
            }
        }
        mBinding.containerUpvote.tvUpvote.text = dynamicItem.praiseNum.toString()
        mBinding.containerUpvote.tvCommit.text = dynamicItem.commentNum.toString()
        mBinding.content.text = dynamicItem.content
        if (dynamicItem.content.isNotEmpty()) {
            mBinding.content.show()
        } else {
            mBinding.content.hide()
        }
        // These handlers look up the listener when tapped, so a listener set after bind still
        // receives the events.
        mBinding.containerUpvote.tvUpvote setOnClick {
            listener?.onPraiseClick(dynamicItem)
        }
        mBinding.containerUpvote.tvCommit setOnClick {
            listener?.onCommentClick()
        }
        mBinding.containerTop.ivMore setOnClick {
            listener?.onMoreClick()
        }
        // Badges are set before the praise icon; the icon choice comes from isPraise, where 1
        // means the current user has praised the post.
        updateLiveStatus(dynamicItem)
        if (dynamicItem.isPraise == 1) {
            val drawable = ContextCompat.getDrawable(context, com.mengda.meihao.R.drawable.dynamic_upvote_select)
            mBinding.containerUpvote.tvUpvote.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            val drawable = ContextCompat.getDrawable(context, com.mengda.meihao.R.drawable.dynamic_upvote_normal)
            mBinding.containerUpvote.tvUpvote.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
        mBinding.containerUpvote.tvUpvote.compoundDrawablePadding = ScreenUtils.dpToPx(3f).toInt()
        // Clearing old images is needed because the view is reused; without it images would pile
        // up and child indexes would no longer match.
        mBinding.photoLayout.removeAllViews()
        if (dynamicItem.imageList.isNullOrEmpty()) {
            mBinding.photoLayout.hide()
        } else {
            mBinding.photoLayout.show()
            addPhotos(mBinding.photoLayout, dynamicItem.imageList)
        }
    }

    /**
     * Sets the room type badge from the live state, then applies the online label as a separate
     * step.
     */
    private fun updateLiveStatus(item: DynamicItem) {
        if (item.livingStatus == "LIVING" && item.liveRoomType.isNotEmpty()) {
            mBinding.containerTop.tvOnline.hide()
            mBinding.containerTop.ivOnlineDot.hide()
            mBinding.containerTop.containerRoomType.show()
            Glide.with(context).load(com.mengda.meihao.R.drawable.living_white).into(mBinding.containerTop.ivLiving)
            // Each known room type gets its own label and gradient; GLODSEVENANGEL and the other
            // angel types share one look, and an unknown type hides the badge.
            when (item.liveRoomType) {
                "SEVENFRIEND" -> {
                    mBinding.containerTop.tvRoomType.text = "交友中"
                    mBinding.containerTop.containerRoomType.setBackgroundResource(com.mengda.meihao.R.drawable.shape_gradient_fd6ecb_f94681_round_9)
                }
                "HALL" -> {
                    mBinding.containerTop.tvRoomType.text = "相亲中"
                    mBinding.containerTop.containerRoomType.setBackgroundResource(com.mengda.meihao.R.drawable.shape_gradient_fc6ef4_c74dfa_round_9)
                }
                "SING", "NINESING" -> {
                    mBinding.containerTop.tvRoomType.text = "k歌中"
                    mBinding.containerTop.containerRoomType.setBackgroundResource(com.mengda.meihao.R.drawable.shape_gradient_4bb3ff_316edc_round_9)
                }
                "EXCLUSIVE" -> {
                    mBinding.containerTop.tvRoomType.text = "专属中"
                    mBinding.containerTop.containerRoomType.setBackgroundResource(com.mengda.meihao.R.drawable.shape_gradient_feda62_fc50ad_round_9)
                }
                "GLODSEVENANGEL" -> {
                    mBinding.containerTop.tvRoomType.text = "天使中"
                    mBinding.containerTop.containerRoomType.setBackgroundResource(com.mengda.meihao.R.drawable.shape_gradient_fece8e_fd8328_round_9)
                }
                "SEVENANGEL", "NINEANGEL" -> {
                    mBinding.containerTop.tvRoomType.text = "天使中"
                    mBinding.containerTop.containerRoomType.setBackgroundResource(com.mengda.meihao.R.drawable.shape_gradient_fece8e_fd8328_round_9)
                }
                else -> {
                    mBinding.containerTop.tvRoomType.text = ""
                    mBinding.containerTop.containerRoomType.hide()
                }
            }
        } else {
            mBinding.containerTop.containerRoomType.hide()
            // Resource id 0 clears the live animation left by an earlier bind.
            mBinding.containerTop.ivLiving.setImageResource(0)
        }

        // The online label shows when onlineStatus is 1 or userId is "10000", even if the live
        // branch above hid it.
        if (item.onlineStatus != 1 && item.userId != "10000") {
            mBinding.containerTop.tvOnline.hide()
            mBinding.containerTop.ivOnlineDot.hide()
        } else {
            mBinding.containerTop.tvOnline.text = "在线"
            mBinding.containerTop.tvOnline.setTextColor(context.resources.getColor(com.mengda.meihao.R.color.color_3DBF2C))
            mBinding.containerTop.ivOnlineDot.setImageResource(com.mengda.meihao.R.drawable.ic_dot_green)
            mBinding.containerTop.tvOnline.show()
            mBinding.containerTop.ivOnlineDot.show()
        }
    }

    /**
     * Redraws only the praise part after a toggle, leaving the rest of the view as it is.
     */
    fun updatePraise(dynamicItem: DynamicItem) {
        if (this.dynamicItem == null) {
            return
        }

        // Items for other posts are ignored, so a broadcast update cannot touch the wrong view.
        if (this.dynamicItem!!.timelineId == dynamicItem.timelineId) {
            // isPraise carries the new state: 0 removes one praise and anything else adds one, so
            // 5 with isPraise 1 becomes 6 and is written back onto the passed item.
            val praiseNum = if (dynamicItem.isPraise == 0) {
                dynamicItem.praiseNum - 1
            } else {
                dynamicItem.praiseNum + 1
            }
            dynamicItem.praiseNum = praiseNum
            mBinding.containerUpvote.tvUpvote.text = praiseNum.toString()
            if (dynamicItem.isPraise == 1) {
                val drawable = ContextCompat.getDrawable(context, com.mengda.meihao.R.drawable.dynamic_upvote_select)
                mBinding.containerUpvote.tvUpvote.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            } else {
                val drawable = ContextCompat.getDrawable(context, com.mengda.meihao.R.drawable.dynamic_upvote_normal)
                mBinding.containerUpvote.tvUpvote.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
            mBinding.containerUpvote.tvUpvote.compoundDrawablePadding = ScreenUtils.dpToPx(3f).toInt()
        }
    }

    fun setLiveRoomEnterHelper(liveRoomEnterHelper: LiveRoomEnterHelper) {
        this.liveRoomEnterHelper = liveRoomEnterHelper
    }

    fun setOnDynamicSupportListener(l: OnDynamicSupportListener) {
        listener = l
    }

    fun setPhotoPageHelper(photoPageHelper: PhotoPageHelper) {
        this.photoPageHelper = photoPageHelper
    }

    /**
     * Callbacks for the praise, comment and more taps; only the praise callback receives the item.
     */
    interface OnDynamicSupportListener {
        fun onPraiseClick(dynamicItem: DynamicItem)
        fun onCommentClick()
        fun onMoreClick()
    }
}

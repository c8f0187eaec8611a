/*
 * Binds each DynamicItem to a feed row showing author, avatar, time, praise and comment counts,
 * text, city, a live-room or online badge, a foldable text body and a photo grid. convert fills
 * every view for one row, hands the text to bindFold and the images to layoutPhotos, which builds
 * ImageViews and passes each to loadPhoto for Glide loading. Rows are recycled, so each branch
 * resets the views it does not use. Two settings come from outside: setPhotoPageHelper turns on
 * tap-to-preview for photos, and loadAdministratorPatrol reads a cached flag that shows the review
 * controls. Both only affect rows bound after they are called.
 */
package com.pelviza.live.blinddate.page.near.adapter

import android.content.Context
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelviza.live.blinddate.entity.dynamic.DynamicItem
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import unnamed.CacheSp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import unnamed.ImageSizeUtils
import unnamed.PhotoPageHelper
import unnamed.ResourceFormatter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import unnamed.ScreenUtils
import unnamed.TimeUtils
import unnamed.hide
import unnamed.show

class DynamicListAdapter(context: Context, list: List<DynamicItem>, layoutId: Int = R.layout.item_dynamic_list) : RecyclerViewCommonAdapter<DynamicItem>(context, list, layoutId) {

    /**
     * Stays null until setPhotoPageHelper is called; while null, layoutPhotos attaches no click
     * listeners to the photos.
     */
    private var photoPageHelper: PhotoPageHelper? = null

    /**
     * False until loadAdministratorPatrol runs; convert reads it to decide whether the review
     * controls appear.
     */
    private var administratorPatrol: Boolean = false
    /**
     * A single flag for the whole adapter, rewritten by every bindFold call and by every
     * fold-toggle tap, so it does not hold per-row state.
     */
    private var folded = true

    /**
     * The view is added to the grid before loading, so child order matches call order, which the
     * click wiring in layoutPhotos depends on. When both reported sides exceed 400, the query part
     * is dropped and a resize parameter is appended. For example, 800x600 loads the smaller
     * variant, while 800x300 loads the original URL.
     */
    private fun loadPhoto(layout: GridLayout, url: String, iv: ImageView) {
        layout.addView(iv)
        val size = ImageSizeUtils.getSize(url)
        var thumbnail: String
        thumbnail = if (size.x > 400 && size.y > 400) {
            url.substringBefore("?") + "?x-oss-process=image/resize,p_40"
        } else {
            url
        }
        Glide.with(mContext).load(thumbnail)
                .transform(CenterCrop(), RoundedCorners(5))
                .into(iv)
    }

    override fun convert(holder: RecyclerViewCommonViewHolder, data: DynamicItem, position: Int) {
        holder.setText(R.id.tvNickName, data.nickName)
        holder.setText(R.id.tvTime, TimeUtils.formatTime(data.publishTime))
        holder.setText(R.id.tvUpvote, data.praiseNum.toString())
        holder.setText(R.id.tvCommit, data.commentNum.toString())
        holder.setText(R.id.content, data.content)
        holder.setText(R.id.tvLoc, data.city)

        val tvContent = holder.getView(R.id.content) as TextView
        val headView = holder.getView(R.id.headView) as HeadView
        val photoLayout = holder.getView(R.id.photoLayout) as GridLayout
        val tvUpvote = holder.getView(R.id.tvUpvote) as TextView
        val checkContainer = holder.getView<View>(R.id.checkContainer)
        val tvFold = holder.getView(R.id.tvFoldView) as TextView
        val tvOnline = holder.getView(R.id.tvOnline) as TextView
        val ivOnlineDot = holder.getView(R.id.ivOnlineDot) as ImageView
        val onLineContainer = holder.getView<View>(R.id.onLineContainer)
        val loc = holder.getView<View>(R.id.containerLocation)
        //直播状态
        val liveContainer = holder.getView<View>(R.id.containerRoomType)
        val tvRoomType = holder.getView(R.id.tvRoomType) as TextView
        val imgLivingStatus = holder.getView(R.id.ivLivingStatus) as ImageView

        // Review controls need both the patrol flag and a status of 2; any other status hides them
        // even for a patrolling user.
        if (administratorPatrol && data.status==2) {
            checkContainer.show()
        } else {
            checkContainer.hide()
        }


        // The avatar URL always gets a query asking for a 200x200 bounded resize, whatever the URL
        // already carries.
        headView.setHeadUrl(data.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_200,w_200")

        if (data.city.isNotEmpty()) {
            loc.show()
        } else {
            loc.hide()
        }

        // These child ids are registered with the base adapter's click handling, so taps on them
        // are handled outside this class.
        holder.addOnClickListener(R.id.dynamicRoot, R.id.ivMore, R.id.tvUpvote, R.id.tvAdminPass, R.id.tvAdminDel, R.id.headView)

        val containerTop = holder.getView<View>(R.id.containerTop)

        // A live badge needs both the LIVING status and a non-empty room type; otherwise the else
        // branch shows the plain online views.
        if (data.livingStatus == "LIVING" && data.liveRoomType.isNotEmpty()) {
            tvOnline.hide()
            ivOnlineDot.hide()

            // The text and dot are cleared because a recycled row may still show the previous
            // item's online state.
            tvOnline.text = ""
            ivOnlineDot.setImageResource(0)

            liveContainer.show()
            Glide.with(mContext).load(R.drawable.living_white).into(imgLivingStatus)
            when (data.liveRoomType) {
                "TRAIN" -> {
                    // TRAIN rooms get no badge and show the green online label instead.
                    liveContainer.hide()

                    tvRoomType.text = ""

                    tvOnline.show()
                    ivOnlineDot.show()

                    tvOnline.text = "在线"

                    tvOnline.setTextColor(mContext.resources.getColor(R.color.color_3DBF2C))
                    ivOnlineDot.setImageResource(R.drawable.ic_dot_green)

                }
                "SING", "NINESING" -> {
                    tvRoomType.text = "k歌中"
                    liveContainer.setBackgroundResource(R.drawable.shape_gradient_4bb3ff_316edc_round_9)
                }
                "SEVENANGEL", "NINEANGEL", "GLODSEVENANGEL" -> {
                    tvRoomType.text = "天使中"
                    liveContainer.setBackgroundResource(R.drawable.shape_gradient_fece8e_fd8328_round_9)
                }
                "HALL" -> {
                    tvRoomType.text = "相亲中"
                    liveContainer.setBackgroundResource(R.drawable.shape_gradient_fc6ef4_c74dfa_round_9)
                }
                "SEVENFRIEND" -> {
                    tvRoomType.text = "交友中"
                    liveContainer.setBackgroundResource(R.drawable.shape_gradient_fd6ecb_f94681_round_9)
                }
                "EXCLUSIVE" -> {
                    tvRoomType.text = "专属中"
                    liveContainer.setBackgroundResource(R.drawable.shape_gradient_feda62_fc50ad_round_9)
                }
                else -> {
                    tvRoomType.text = ""
                    liveContainer.hide()
                }
            }
        } else {
            // The image and text are cleared so a recycled row does not keep the previous item's
            // live badge.
            tvRoomType.text = ""
            imgLivingStatus.setImageResource(0)
            liveContainer.hide()
            tvOnline.show()
            ivOnlineDot.show()
        }

        // This block runs after the live block, so it sets the final label, but it only hides and
        // never shows. For LIVING + HALL with onlineStatus 1, the text becomes the online label
        // while the views stay hidden from the live branch. A userId of "10000" always counts as
        // online.
        if (data.onlineStatus == 1 || data.userId == "10000") {
            tvOnline.text = "在线"

            tvOnline.setTextColor(mContext.resources.getColor(R.color.color_3DBF2C))
            ivOnlineDot.setImageResource(R.drawable.ic_dot_green)
        } else {
            tvOnline.text = ""
            ivOnlineDot.setImageResource(0)
            tvOnline.hide()
            ivOnlineDot.hide()
        }


        bindFold(tvContent, data, tvFold)

        if (data.isPraise == 1) {
            tvUpvote.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.dynamic_upvote_select), null, null, null)
        } else {
            tvUpvote.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.dynamic_upvote_normal), null, null, null)
        }

        tvUpvote.compoundDrawablePadding = ScreenUtils.dp(3f).toInt()

        // A recycled grid still holds the previous item's photos, so it is emptied before anything
        // is added.
        photoLayout.removeAllViews()
        // A null or empty list hides the grid; otherwise the grid is shown and filled.
        data.imageList?.takeIf { it.isNotEmpty() }?.let {
            photoLayout.show()

            layoutPhotos(photoLayout, data.imageList)
        } ?: photoLayout.hide()
    }

    /**
     * Re-measures at the view's current width with the height capped at the screen height, so the
     * expanded text never reports more than one screen of height.
     */
    private fun measureFoldHeight(tvContent: TextView): Int {
        tvContent.measure(
                View.MeasureSpec.makeMeasureSpec(tvContent.measuredWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(ScreenUtils.screenHeight(), View.MeasureSpec.AT_MOST))
        return tvContent.measuredHeight

    }

    fun setPhotoPageHelper(photoPageHelper: PhotoPageHelper) {
        this.photoPageHelper = photoPageHelper
    }

    fun loadAdministratorPatrol() {
        administratorPatrol = CacheSp.get("key_administrator_patrol", false) as Boolean
    }

    /**
     * Measures the text at screen width minus 80dp. The height limit is Int.MAX_VALUE shr 2 so the
     * size fits in the bits MeasureSpec leaves beside the mode. Text taller than
     * ResourceFormatter.foldHeight() is clipped to that height and the toggle is shown. For
     * example, 450px of text against a 300px fold height gets a 300px box. Empty content hides
     * both views.
     */
    private fun bindFold(tvContent: TextView, item: DynamicItem, tvFold: TextView) {
        tvContent.measure(
                View.MeasureSpec.makeMeasureSpec(ScreenUtils.screenWidth() - ScreenUtils.dp(80f).toInt(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST))
        val lp = tvContent.layoutParams
        val contentHeight = tvContent.measuredHeight
        lp.height = contentHeight
        folded = true
        if (item.content.isNotEmpty()) {
            tvContent.show()
            lp.height = contentHeight
            if (contentHeight > ResourceFormatter.foldHeight()) {
                tvFold.show()
                lp.height = ResourceFormatter.foldHeight()
                folded = true
            } else {
                tvFold.hide()
            }
        } else {
            tvContent.hide()
            tvFold.hide()
        }

        // folded is always true at this point, so every freshly bound row starts with the expand
        // label.
        if (folded) {
            tvFold.text = "全文"
        } else {
            tvFold.text = "收起"
        }

        tvContent.layoutParams = lp
        tvContent.requestLayout()

        // Tapping while the label reads 全文 expands the text to its measured height and switches
        // the label; tapping again restores the fold height.
        tvFold.setOnClickListener {
            folded = tvFold.text.toString() == "全文"
            if (folded) {
                tvFold.text = "收起"
                lp.height = measureFoldHeight(tvContent)
            } else {
                tvFold.text = "全文"
                lp.height = ResourceFormatter.foldHeight()
            }
            tvContent.layoutParams = lp

            // After the flip, folded ends false after expanding and true after collapsing.
            folded = !folded
        }

    }

    /**
     * Sizing depends on the photo count. One photo is sized from its reported dimensions. Two or
     * four photos go in a 2-column grid, and any other count uses 3 columns with 80dp cells. A 5dp
     * gap goes on the right of non-last columns and on top of rows after the first.
     */
    private fun layoutPhotos(layout: GridLayout, photoList: ArrayList<String>?) {
        if (photoList == null || photoList.isEmpty()) return
        if (photoList.size == 1) {
            layout.columnCount = 1
            layout.rowCount = 1
            val iv = ImageView(mContext)
            iv.scaleType = ImageView.ScaleType.CENTER_CROP
            val lp = GridLayout.LayoutParams()
            val photo = photoList[0]
            val size = ImageSizeUtils.getSize(photo)
            // A wide photo is 225dp across, scaled by aspect; 1000x500 gives 225x112.5dp,
            // truncated to whole pixels. A tall photo is 225dp high. An unknown size (0 on either
            // side) falls back to a 150dp square.
            if (size.x > 0 && size.y > 0) {
                if (size.x > size.y) {
                    lp.width = ScreenUtils.dp(225f).toInt()
                    lp.height = (ScreenUtils.dp(225f) * size.y / size.x).toInt()

                } else if (size.x == size.y && size.x / 4 < ScreenUtils.dp(225f)) {
                    lp.width = ScreenUtils.dp(150f).toInt()
                    lp.height = ScreenUtils.dp(150f).toInt()
                } else {
                    lp.width = (ScreenUtils.dp(225f) * size.x / size.y).toInt()
                    lp.height = ScreenUtils.dp(225f).toInt()
                }
            } else {
                lp.width = ScreenUtils.dp(150f).toInt()
                lp.height = ScreenUtils.dp(150f).toInt()
            }
            iv.layoutParams = lp
            loadPhoto(layout, photo, iv)
        } else {

            // Four photos form a 2x2 block; every other multi-photo count uses a 3x3 grid.
            when (photoList.size) {
                4 -> {
                    layout.columnCount = 2
                    layout.rowCount = 2
                }
                else -> {
                    layout.columnCount = 3
                    layout.rowCount = 3
                }
            }

            val dynamicPhotoMargin = ScreenUtils.dp(5f).toInt()
            photoList.indices.forEach { position ->
                val photo = photoList[position]
                val iv = ImageView(mContext)
                iv.scaleType = ImageView.ScaleType.CENTER_CROP
                val lp = GridLayout.LayoutParams()
                when (photoList.size) {
                    2, 4 -> {
                        // For two or four photos, even positions get the right gap and positions 2
                        // and 3 get the top gap; cells are 120dp for two photos and 100dp for
                        // four.
                        if (position % 2 != 1) {
                            lp.rightMargin = dynamicPhotoMargin
                        }

                        if (position > 1) {
                            lp.topMargin = dynamicPhotoMargin
                        }
                        if (photoList.size == 2) {
                            lp.width = ScreenUtils.dp(120f).toInt()
                            lp.height = ScreenUtils.dpInt(120).toInt()
                        } else {
                            lp.width = ScreenUtils.dp(100f).toInt()
                            lp.height = ScreenUtils.dp(100f).toInt()
                        }
                    }
                    else -> {
                        // Positions 2, 5 and 8 end a row and get no right gap; positions from 3 on
                        // start the second row or later and get a top gap.
                        if (position % 3 != 2) {
                            lp.rightMargin = dynamicPhotoMargin
                        }
                        if (position > 2) {
                            lp.topMargin = dynamicPhotoMargin
                        }
                        lp.width = ScreenUtils.dp(80f).toInt()
                        lp.height = ScreenUtils.dp(80f).toInt()
                    }

                }
                iv.layoutParams = lp
                loadPhoto(layout, photo, iv)
            }
        }
        // Child i is photo i because convert emptied the grid and loadPhoto appended the images in
        // list order; a tap opens the preview at that index.
        photoPageHelper?.let {
            for (i in photoList.indices) {
                layout.getChildAt(i).setOnClickListener { _ ->
                    it.show(photoList, i, true)
                }
            }
        }
    }


}

/*
 * Shows recommended rooms as cover cards with nickname, city and age. Rooms that are live also get
 * an SVGA animation. Covers load through Glide with center-crop and 10-pixel rounded corners, from
 * either a resized remote avatar or a sex-based placeholder. The SVGAParser passed in decodes the
 * animation from assets, and SvgaLoadCallback hands the result to the row's SVGAImageView when
 * decoding finishes.
 */
package com.pelviza.live.blinddate.page.live.adapter

import android.content.Context
import android.widget.ImageView
import com.pelviza.live.blinddate.entity.RoomListDataBean
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import com.opensource.svgaplayer.SVGAImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import unnamed.ResourceFormatter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.opensource.svgaplayer.SVGAParser
import unnamed.gone
import unnamed.visible

/**
 * Desc : 房间内正在直播推荐列表
 */
class InRoomLivingRecAdapter(
    context: Context, dataList: List<RoomListDataBean>,
    resLayout: Int = R.layout.item_live_room_living_rec_list,
    private val svgaParser: SVGAParser
) : RecyclerViewCommonAdapter<RoomListDataBean>(context, dataList, resLayout) {

    override fun convert(holder: RecyclerViewCommonViewHolder, data: RoomListDataBean, position: Int) {
        val coverView = holder.getView(R.id.ivCover) as ImageView
        when {
            data.avatarUrl.isNullOrEmpty() -> {
                val roundedCorners = RoundedCorners(10)
                // With no avatar, sex "1" uses the male cover and every other value, including
                // empty, uses the female cover.
                if (data.sex == "1") {
                    Glide.with(mContext).load(R.drawable.cover_blind_list_male)
                        .transform(CenterCrop(), roundedCorners)
                        .into(coverView)
                } else {
                    Glide.with(mContext).load(R.drawable.cover_female)
                        .transform(CenterCrop(), roundedCorners)
                        .into(coverView)
                }
            }
            else -> {
                // The query requests a copy fitted within 800×800. dontAnimate skips Glide's
                // transition, so a recycled card swaps images without a fade.
                Glide.with(mContext).load(data.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_800,w_800").transform(
                    CenterCrop(),
                    RoundedCorners(10)
                ).dontAnimate().into(
                    coverView
                )
            }
        }
        holder.setText(R.id.tvNickName, data.nickName)
        holder.setText(R.id.tvCity, data.city)
        // An age of "25" renders as "25岁".
        holder.setText(R.id.tvAge, ResourceFormatter.format("%s岁", data.age))
        val animatorView = holder.getView(R.id.ivAnimator) as SVGAImageView
        // Only livingStatus "LIVING" shows the animation. Every other status hides the view, which
        // also clears it on recycled rows.
        if (data.livingStatus == "LIVING") {
            animatorView.visible()
            // SEVENANGEL and TRAIN rooms use the white animation; every other room type uses the
            // red one.
            val svgaName = if (data.roomType == "SEVENANGEL" || data.roomType == "TRAIN") {
                "live_white.svga"
            } else {
                "live_red.svga"
            }
            // Each bind starts a fresh decode, and the callback writes directly into this row's
            // view.
            svgaParser.decodeFromAssets(svgaName, SvgaLoadCallback(animatorView))
        } else {
            animatorView.gone()
        }
    }

}

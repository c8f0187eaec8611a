/*
 * Feeds a live room's activity items into a banner pager, loading each item's image into the
 * page's ImageView. The host activity is kept so that image loads can be skipped once it is
 * finishing or destroyed.
 */
package com.pelviza.live.blinddate.page.live.adapter

import android.widget.ImageView
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.page.live.BaseLiveActivity
import com.mengda.meihao.R
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import unnamed.ImageLoader

/**
 * @description 轮播适配器
 */
class LiveBannerAdapter(private val hostActivity: BaseLiveActivity) :
    BaseBannerAdapter<LiveRoomInfoBean.ActivityItem>() {
    override fun bindData(
        holder: BaseViewHolder<LiveRoomInfoBean.ActivityItem>,
        data: LiveRoomInfoBean.ActivityItem,
        position: Int,
        pageSize: Int
    ) {
        val bannerIv = holder.findViewById<ImageView>(R.id.bannerIv)
        // No load starts for a finishing or destroyed activity, and in that case the page keeps
        // whatever image it already had.
        if (!hostActivity.isFinishing && !hostActivity.isDestroyed) {
            ImageLoader.with(bannerIv.context)
                .load(data.imageUrl)
                .into(bannerIv)
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.layout_live_banner_item
    }
}

/*
 * Feeds app-config activity items into the banner at the bottom of the live room, one image per
 * page. getLayoutId returns the same layout for every view type.
 */
package com.pelviza.live.blinddate.page.live.adapter

import android.widget.ImageView
import com.pelviza.live.blinddate.entity.mine.AppConfigBean
import com.pelviza.live.blinddate.page.live.BaseLiveActivity
import com.mengda.meihao.R
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import unnamed.ImageLoader

/**
 * 直播间底部轮播适配器
 */
class LiveBottomBannerAdapter(private val hostActivity: BaseLiveActivity) :
    BaseBannerAdapter<AppConfigBean.ActivityItem>() {

    override fun bindData(
        holder: BaseViewHolder<AppConfigBean.ActivityItem>,
        data: AppConfigBean.ActivityItem,
        position: Int,
        pageSize: Int
    ) {
        val bannerIv = holder.findViewById<ImageView>(R.id.bannerIv)
        // Loading is skipped once the host activity is finishing or destroyed, so a recycled page
        // then keeps its previous image.
        if (!hostActivity.isFinishing && !hostActivity.isDestroyed) {
            ImageLoader.with(bannerIv.context)
                .load(data.imageUrl)
                .into(bannerIv)
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.layout_live_bottom_banner_item
    }
}

/*
 * Shows gift-wall entries in a list: each row loads the gift picture with Glide and fills the name
 * and count from the GiftWallItem.
 */
package com.pelviza.live.blinddate.page.mine.adapter

import android.content.Context
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.pelviza.live.blinddate.entity.mine.GiftWallItem
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import com.bumptech.glide.Glide
import unnamed.ResourceFormatter

/**
 * 礼物墙适配器
 */
class GiftWallAdapter(context: Context, list: List<GiftWallItem>, @LayoutRes layoutId: Int = R.layout.item_gift_wall) :
    RecyclerViewCommonAdapter<GiftWallItem>(context, list, layoutId) {

    override fun convert(holder: RecyclerViewCommonViewHolder, data: GiftWallItem, position: Int) {
        Glide.with(mContext).load(data.giftPic).into(holder.getView(R.id.ivGiftIcon) as ImageView)
        holder.setText(R.id.tvGiftName, data.giftName)
        // The count goes through the "x%s" pattern, so it appears behind an x prefix.
        holder.setText(R.id.tvGiftNum, ResourceFormatter.format("x%s", data.giftNum))
    }
}

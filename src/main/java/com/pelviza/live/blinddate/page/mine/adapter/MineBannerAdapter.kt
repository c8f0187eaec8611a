/*
 * Feeds AppBannerItem images into a banner view on the mine tab. The banner library inflates the
 * layout named by getLayoutId, createViewHolder wraps the inflated view in its view binding, and
 * bindData loads each item's imageUrl into that binding's imageView.
 */
package com.pelviza.live.blinddate.page.mine.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.pelviza.live.blinddate.databinding.ItemMineTabBannerBinding
import com.pelviza.live.blinddate.entity.AppBannerItem
import com.mengda.meihao.R
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import com.bumptech.glide.Glide

class MineBannerAdapter(val context: Context) : BaseBannerAdapter<AppBannerItem>() {

    class MineBannerHolder(val binding: ItemMineTabBannerBinding) : BaseViewHolder<AppBannerItem>(binding.root)

    override fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): BaseViewHolder<AppBannerItem> {
        val mineBannerBinding = ItemMineTabBannerBinding.bind(itemView)
        return MineBannerHolder(mineBannerBinding)
    }

    public override fun bindData(holder: BaseViewHolder<AppBannerItem>, data: AppBannerItem, position: Int, pageIndex: Int) {
        // The base signature passes a plain BaseViewHolder; the type check gives access to the
        // binding and leaves any other holder untouched.
        if (holder is MineBannerHolder) {
            Glide.with(context).load(data.imageUrl).fitCenter().into(holder.binding.imageView)
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_mine_tab_banner
    }
}

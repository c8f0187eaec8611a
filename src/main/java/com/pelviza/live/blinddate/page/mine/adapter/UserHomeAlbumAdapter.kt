/*
 * Pages through a user's album in a banner view, where each item is an image URL string.
 * getLayoutId names the page layout, createViewHolder wraps the inflated view in its binding, and
 * bindData loads the URL into the binding's imageView.
 */
package com.pelviza.live.blinddate.page.mine.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.pelviza.live.blinddate.databinding.ItemUserHomeAlbumBinding
import com.mengda.meihao.R
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import com.bumptech.glide.Glide

/**
 * 用户主页相册
 */
class UserHomeAlbumAdapter(val context: Context) : BaseBannerAdapter<String>() {

    class UserHomeAlbumHolder(val binding: ItemUserHomeAlbumBinding) : BaseViewHolder<String>(binding.root)

    override fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): BaseViewHolder<String> {
        val itemUserHomeAlbumBinding = ItemUserHomeAlbumBinding.bind(itemView)
        return UserHomeAlbumHolder(itemUserHomeAlbumBinding)
    }

    public override fun bindData(holder: BaseViewHolder<String>, data: String, position: Int, pageIndex: Int) {
        if (holder is UserHomeAlbumHolder) {
            // dontAnimate drops Glide's fade-in so pages show at once while swiping; fitCenter
            // keeps the whole photo visible inside the view.
            Glide.with(context).load(data).dontAnimate().fitCenter().into(holder.binding.imageView)
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_user_home_album
    }
}

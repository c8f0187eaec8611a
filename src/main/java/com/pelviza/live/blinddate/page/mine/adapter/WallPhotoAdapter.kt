/*
 * Fills the gallery grid from PhotoItem entries, each row a photo plus a corner button: a path
 * equal to "holder_const_album_item" gives a plain shape with an add icon, and any other path a
 * rounded photo with a delete icon.
 */
package com.pelviza.live.blinddate.page.mine.adapter

import android.content.Context
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import unnamed.PhotoItem
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * 相册(画廊)
 */
class WallPhotoAdapter(context: Context, srcList: List<PhotoItem>, @LayoutRes layoutId: Int = R.layout.layout_item_album_wall) :
    RecyclerViewCommonAdapter<PhotoItem>(context, srcList, layoutId) {

    override fun convert(holder: RecyclerViewCommonViewHolder, data: PhotoItem, position: Int) {
        val ivPhoto = holder.getView(R.id.ivPhoto) as ImageView
        val ivMore = holder.getView(R.id.ivMore) as ImageView
        // 占位条目显示添加按钮
        if (data.path == "holder_const_album_item") {
            ivPhoto.setImageResource(R.drawable.shape_solid_eeeff3_round_5)
            ivMore.setImageResource(R.drawable.icon_album_add)
        } else {
            // Set on every photo row, since a recycled view may still show the add icon from a
            // placeholder.
            ivMore.setImageResource(R.drawable.icon_album_del)
            val options = RequestOptions().transform(CenterCrop()) as RequestOptions
            // RoundedCorners takes a pixel radius, so the corners here are 5px whatever the screen
            // density.
            Glide.with(mContext).load(data.path).transform(CenterCrop(), RoundedCorners(5)).into(ivPhoto)
        }
        holder.addOnClickListener(R.id.ivPhoto, R.id.ivMore)
    }
}

/*
 * Fills an album grid from PhotoItem entries: a path equal to "holder" marks the add slot, and any
 * other path is loaded as a rounded thumbnail.
 */
package com.pelviza.live.blinddate.page.mine.adapter

import android.content.Context
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import com.bumptech.glide.Glide
import unnamed.PhotoItem
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import unnamed.ScreenUtils

/**
 * 相册
 */
class AlbumPhotoAdapter(context: Context, srcList: List<PhotoItem>, @LayoutRes layoutId: Int = R.layout.layout_item_album) :
    RecyclerViewCommonAdapter<PhotoItem>(context, srcList, layoutId) {

    override fun convert(holder: RecyclerViewCommonViewHolder, data: PhotoItem, position: Int) {
        val ivPhoto = holder.getView(R.id.ivPhoto) as ImageView
        // 占位条目显示添加按钮
        if (data.path == "holder") {
            // Cancels any Glide load still tied to this recycled view, so a late photo cannot
            // overwrite the add icon.
            Glide.with(mContext).clear(ivPhoto)
            ivPhoto.setImageResource(R.drawable.mine_album_add)
        } else {
            // Appends a resize query to the URL so a smaller image is fetched; RoundedCorners
            // takes pixels, hence the 3dp conversion.
            Glide.with(mContext).load("${data.path}?x-oss-process=image/resize,m_lfit,h_200,w_200").transform(CenterCrop(), RoundedCorners(ScreenUtils.dp2px(3).toInt()))
                .into(ivPhoto)
        }
        holder.addOnClickListener(R.id.ivPhoto)
    }
}

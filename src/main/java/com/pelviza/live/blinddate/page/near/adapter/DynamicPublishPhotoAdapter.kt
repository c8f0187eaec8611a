/*
 * Binds PublishPhoto entries to tiles in the photo picker for a new post. A url of "holder" marks
 * the add tile, which shows a local add image and no delete icon. Real photos load a
 * 300x300-bounded variant with a delete icon only when canDelete is set.
 */
package com.pelviza.live.blinddate.page.near.adapter

import android.content.Context
import android.widget.ImageView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import unnamed.PublishPhoto
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import unnamed.hide
import unnamed.show

class DynamicPublishPhotoAdapter(context: Context, srcList: List<PublishPhoto>,
                                 layoutId: Int = R.layout.item_dynamic_publish_photo)
    : RecyclerViewCommonAdapter<PublishPhoto>(context, srcList, layoutId) {

    override fun convert(holder: RecyclerViewCommonViewHolder, data: PublishPhoto, position: Int) {
        val photoView = holder.getView(R.id.ivPhoto) as ImageView
        val delView = holder.getView(R.id.ivDel) as ImageView

        if (data.url == "holder") {
            // Clearing Glide first stops an earlier load still in flight on this recycled view
            // from replacing the add image.
            Glide.with(mContext).clear(photoView)
            photoView.setImageResource(R.drawable.mine_album_add)
        } else {
            Glide.with(mContext).load(data.url + "?x-oss-process=image/resize,m_lfit,h_300,w_300")
                    .transform(CenterCrop(), RoundedCorners(3))
                    .into(photoView)
        }

        if (data.canDelete && data.url != "holder") {
            delView.show()
        } else {
            delView.hide()
        }

        // Taps on the photo and on the delete icon are passed to the base adapter's click
        // handling, so the add tile and real photos share the same id.
        holder.addOnClickListener(R.id.ivPhoto, R.id.ivDel)
    }
}

/*
 * Shows one photo cell of a report form: a "holder" item shows an add icon, and any other item
 * loads its path as a 300-by-300 rounded thumbnail, with a delete button shown only when the item
 * is checked.
 */
package com.pelviza.live.blinddate.page.other

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import unnamed.ImageLoader
import unnamed.PhotoItem
import unnamed.ScreenUtils

class ReportPhotoAdapter(
    context: Context,
    srcList: List<PhotoItem>,
    layoutId: Int = R.layout.layout_item_report_photo
) : RecyclerViewCommonAdapter<PhotoItem>(context, srcList, layoutId) {

    override fun convert(holder: RecyclerViewCommonViewHolder, data: PhotoItem, position: Int) {
        val ivPhoto = holder.getView(R.id.ivPhoto) as ImageView
        val ivDel = holder.getView(R.id.ivDel) as ImageView
        //图片地址为holder时，设置默认图片
        if (data.path == "holder") {
            // The cell may be recycled from a row that showed a photo, so the earlier image is
            // cleared before the add icon is set.
            ImageLoader.with(mContext).clear(ivPhoto)
            ivPhoto.setImageResource(R.drawable.icon_add_grey)
        } else {
            // The appended x-oss-process query asks the image server for a scaled copy that fits
            // within 300 by 300 pixels, and the corners are rounded by 3dp.
            ImageLoader.with(mContext).asBitmap().load(data.path + "?x-oss-process=image/resize,m_lfit,h_300,w_300")
                .transform(RoundedCorners(ScreenUtils.dpToPx(3).toInt()))
                .into(ivPhoto)
        }
        //按数据显示或隐藏删除按钮
        if (data.checked) {
            ivDel.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so an unchecked cell keeps no space for the delete
            // button.
            ivDel.visibility = View.GONE
        }

        // Both the photo and the delete button are registered on every bind, so a tap on either
        // one goes to the adapter's click handling.
        holder.addOnClickListener(
            R.id.ivPhoto,
            R.id.ivDel
        )
    }

}

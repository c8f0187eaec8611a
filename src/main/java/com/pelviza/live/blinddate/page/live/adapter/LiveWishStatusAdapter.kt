/*
 * Binds wish items into banner pages that show a gift icon and progress as a completed count over
 * a needed count. The icon is loaded on every bind, with no check on the host activity's state.
 */
package com.pelviza.live.blinddate.page.live.adapter

import android.widget.ImageView
import com.pelviza.live.blinddate.entity.live.wish.WishItem
import com.mengda.meihao.R
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import unnamed.ImageLoader

class LiveWishStatusAdapter : BaseBannerAdapter<WishItem>() {
    override fun bindData(
        holder: BaseViewHolder<WishItem>,
        data: WishItem,
        position: Int,
        pageSize: Int
    ) {
        val ivPic = holder.findViewById<ImageView>(R.id.ivPic)
        // The two texts read as one fraction: a completeNum of 3 and a needNum of 10 show "3" and
        // "/10".
        holder.setText(R.id.tvCompleteCnt, "${data.completeNum}")
        holder.setText(R.id.tvNeedCnt, "/${data.needNum}")
        ImageLoader.with(ivPic.context)
            .load(data.giftIcon)
            .into(ivPic)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_wish_status_live_room
    }


}

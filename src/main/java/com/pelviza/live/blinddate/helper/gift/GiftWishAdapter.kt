/*
 * Binds gifts in the wish panel with just icon, name, price and the selected state. It uses
 * item_wish_gift_panel unless the caller passes another layout.
 */
package com.pelviza.live.blinddate.helper.gift

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.pelviza.live.blinddate.entity.gift.GiftItemBean
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import com.bumptech.glide.Glide
import unnamed.ImageOptions
import unnamed.ResourceFormatter

class GiftWishAdapter(
    context: Context, list: List<GiftItemBean>, layoutId: Int = R.layout.item_wish_gift_panel
) : RecyclerViewCommonAdapter<GiftItemBean>(context, list, layoutId) {
    override fun convert(holder: RecyclerViewCommonViewHolder, data: GiftItemBean, position: Int) {
        holder.setText(R.id.tvGiftName, data.giftName)
        holder.setText(R.id.tvGiftPrice, ResourceFormatter.format("%s玫瑰", data.giftPrice))
        // This flag is the only selection cue here, so the list owner must update data.selected
        // and notify to change it.
        holder.getView<View>(R.id.llItemContainer).isSelected = data.selected
        Glide.with(context).load(data.giftPic)
            .apply(ImageOptions.DEFAULT)
            .into(holder.getView<View>(R.id.ivGiftIcon) as ImageView)
    }
}

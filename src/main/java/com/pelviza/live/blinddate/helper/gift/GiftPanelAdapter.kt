/*
 * Binds one GiftItemBean to a cell of the gift grid, filling icon, name and price. Depending on
 * the page type, it then fills either the package count or the original price and corner marks.
 * Because cells are recycled, each optional view is set or cleared in both branches, so no value
 * leaks from the gift a cell showed before.
 */
package com.pelviza.live.blinddate.helper.gift

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelviza.live.blinddate.entity.gift.GiftItemBean
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import com.bumptech.glide.Glide
import unnamed.ImageOptions
import unnamed.ResourceFormatter
import unnamed.hide
import unnamed.invisible
import unnamed.show

class GiftPanelAdapter(
    context: Context, list: List<GiftItemBean>, 
    private val pageType: String, layoutId: Int
) : RecyclerViewCommonAdapter<GiftItemBean>(context, list, layoutId) {
    override fun convert(holder: RecyclerViewCommonViewHolder, data: GiftItemBean, position: Int) {
        val originGiftPrice = data.originGiftPrice
        val giftPrice = data.giftPrice
        Glide.with(context).load(data.giftPic)
            .apply(ImageOptions.DEFAULT)
            .into(holder.getView<View>(R.id.ivGiftIcon) as ImageView)
        holder.setText(R.id.tvGiftName, data.giftName)
        holder.setText(R.id.tvGiftPrice, ResourceFormatter.format("%s玫瑰", giftPrice))
        holder.setText(R.id.tvSendPrice, ResourceFormatter.format("%s玫瑰", giftPrice))
        val price: TextView = holder.getView(R.id.tvGiftPrice)
        // Package cells show the remaining balance as a count such as "x3" and always use the
        // muted price color.
        if ("page_type_package" == pageType) {
            val tvCount = holder.getView<TextView>(R.id.tvCount)
            if (data.giftBalance.isNotEmpty()) {
                tvCount.show()
                tvCount.text = ResourceFormatter.format("x%s", data.giftBalance)
            } else {
                tvCount.hide()
                tvCount.text = ""
            }
            price.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
        } else {
            val originPrice: TextView = holder.getView(R.id.tvOriginalGiftPrice)
            originPrice.text = ResourceFormatter.format("原价%s玫瑰", originGiftPrice)
            val activeView = holder.getView<ImageView>(R.id.ivActive)
            val subActiveView = holder.getView<ImageView>(R.id.ivSubMark)
            if (data.cornerMarkUrl.isNotEmpty()) {
                Glide.with(context)
                    .load(data.cornerMarkUrl)
                    .into(activeView)
            } else {
                // Clearing the image stops a recycled cell from keeping the mark of its previous
                // gift.
                activeView.setImageResource(0)
            }
            if (data.secondCornerMarkUrl.isNotEmpty()) {
                Glide.with(context)
                    .load(data.secondCornerMarkUrl)
                    .into(subActiveView)
            } else {
                subActiveView.setImageResource(0)
            }
            // The current price, turned into text, is compared with the original price string. For
            // example, giftPrice 10 with originGiftPrice "10" counts as no discount, so the
            // original label is hidden and the strike-through is removed.
            if (giftPrice.toString() == originGiftPrice) {
                originPrice.hide()
                originPrice.paintFlags = originPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                price.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
            } else {
                // A differing price, such as 8 against "10", shows the original struck through and
                // highlights the current price. An empty originGiftPrice hides the label, but the
                // current price is still highlighted.
                if (originGiftPrice.isEmpty()) {
                    originPrice.hide()
                } else {
                    originPrice.show()
                }
                originPrice.paintFlags =  originPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                price.setTextColor(ContextCompat.getColor(context, R.color.color_FACF3F))
            }
        }
        val itemContainerView = holder.getView<View>(R.id.llItemContainer)
        val sendContainerView = holder.getView<View>(R.id.containerSend)
        val specInfoView = holder.getView<View>(R.id.containerSpecInfo)
        // A selected cell shows the send container, and the spec info is made invisible rather
        // than hidden.
        itemContainerView.isSelected = data.selected
        if (data.selected) {
            sendContainerView.show()
            specInfoView.invisible()
        } else {
            sendContainerView.hide()
            specInfoView.show()
        }
    }
}

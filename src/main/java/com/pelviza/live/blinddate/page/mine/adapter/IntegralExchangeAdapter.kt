/*
 * Lists the goods offered for points exchange; each row shows only the item's card image, loaded
 * by Glide from imageUrl, and sets no text or click handling here.
 */
package com.pelviza.live.blinddate.page.mine.adapter

import android.content.Context
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.pelviza.live.blinddate.entity.mine.IntegralExchangeRuleBean.IntegralExchangeRuleItem
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import com.bumptech.glide.Glide

/**
 * 积分-兑换商品
 */
class IntegralExchangeAdapter(
    context: Context,
    list: List<IntegralExchangeRuleItem>,
    @LayoutRes layoutId: Int = R.layout.item_integral_exchange_rule
) : RecyclerViewCommonAdapter<IntegralExchangeRuleItem>(context, list, layoutId) {

    override fun convert(holder: RecyclerViewCommonViewHolder, data: IntegralExchangeRuleItem, position: Int) {
        val ivCard = holder.getView(R.id.ivCard) as ImageView
        // Glide ties the request to ivCard, so an earlier load on a recycled row is replaced by
        // this one.
        Glide.with(mContext).load(data.imageUrl).into(ivCard)
    }
}

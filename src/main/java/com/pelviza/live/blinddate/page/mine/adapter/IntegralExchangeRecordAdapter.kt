/*
 * Renders the points-exchange history: each row copies title and addTime as text and shows the
 * points with a unit suffix.
 */
package com.pelviza.live.blinddate.page.mine.adapter

import android.content.Context
import androidx.annotation.LayoutRes
import com.pelviza.live.blinddate.entity.mine.IntegralExchangeRecordItem
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R

/**
 * 积分-兑换记录
 */
class IntegralExchangeRecordAdapter(
    context: Context,
    list: List<IntegralExchangeRecordItem>,
    @LayoutRes layoutId: Int = R.layout.item_integral_exchange_recoard_list
) : RecyclerViewCommonAdapter<IntegralExchangeRecordItem>(context, list, layoutId) {

    override fun convert(holder: RecyclerViewCommonViewHolder, data: IntegralExchangeRecordItem, position: Int) {
        holder.setText(R.id.tvTitle, data.title)
        holder.setText(R.id.tvTime, data.addTime)
        // Builds the amount by string template, e.g. points 50 gives "50积分"; no sign or number
        // formatting is added.
        holder.setText(R.id.tvCount, "${data.points}积分")
    }
}

/*
 * Binds each rose record to one row of item_wallet_record, showing title, time and the amount
 * followed by 玫瑰, and clears the status field.
 */
package com.pelviza.live.blinddate.page.wallet.adapter

import android.content.Context
import androidx.annotation.LayoutRes
import com.pelviza.live.blinddate.entity.wallet.WalletRecordItem
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R

/**
 * 玫瑰流水: what the roses went to, when, and how many (amount carries its sign).
 */
class RunningWaterAdapter(
    context: Context,
    list: List<WalletRecordItem>,
    @LayoutRes layoutId: Int = R.layout.item_wallet_record
) : RecyclerViewCommonAdapter<WalletRecordItem>(context, list, layoutId) {

    override fun convert(holder: RecyclerViewCommonViewHolder, data: WalletRecordItem, position: Int) {
        holder.setText(R.id.tvTitle, data.title)
        holder.setText(R.id.tvTime, data.dateTime)
        // The amount is printed as it comes, so the sign is taken from the data: -20 shows as
        // -20玫瑰 and 20 as 20玫瑰.
        holder.setText(R.id.tvAmount, "${data.amount}玫瑰")
        // The status text is always set, to empty, so a rose record never shows a status.
        holder.setText(R.id.tvStatus, "")
    }
}

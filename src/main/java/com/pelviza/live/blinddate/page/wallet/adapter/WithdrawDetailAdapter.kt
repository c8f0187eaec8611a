/*
 * Binds each withdrawal record to one row of item_wallet_record, showing title, time, the amount
 * as an outflow in 元, and a status of 已到账 or 处理中.
 */
package com.pelviza.live.blinddate.page.wallet.adapter

import android.content.Context
import androidx.annotation.LayoutRes
import com.pelviza.live.blinddate.entity.wallet.WalletRecordItem
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R

/**
 * 提现明细
 */
class WithdrawDetailAdapter(
    context: Context,
    list: List<WalletRecordItem>,
    @LayoutRes layoutId: Int = R.layout.item_wallet_record
) : RecyclerViewCommonAdapter<WalletRecordItem>(context, list, layoutId) {

    override fun convert(holder: RecyclerViewCommonViewHolder, data: WalletRecordItem, position: Int) {
        holder.setText(R.id.tvTitle, data.title)
        holder.setText(R.id.tvTime, data.dateTime)
        // The minus sign is added here and not taken from the data: an amount of 50 shows as -50元.
        holder.setText(R.id.tvAmount, "-${data.amount}元")
        // Only a status of exactly "1" counts as paid out; any other value, null included, shows
        // 处理中.
        holder.setText(R.id.tvStatus, if (data.status == "1") "已到账" else "处理中")
    }
}

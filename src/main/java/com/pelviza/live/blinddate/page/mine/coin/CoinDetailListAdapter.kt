/*
 * Fills each row of the coin detail list with its time and title, then styles the amount by the
 * page type set through setPageType. "ADD" rows show a coin amount with the coin icon. "WITHDRAW"
 * rows show a yuan amount whose icon and colour depend on whether status is "1".
 */
package com.pelviza.live.blinddate.page.mine.coin

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelviza.live.blinddate.entity.mine.CoinListItem
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R

class CoinDetailListAdapter(
    context: Context,
    list: MutableList<CoinListItem>,
    layoutId: Int = R.layout.item_coin_list
) :
    RecyclerViewCommonAdapter<CoinListItem>(context, list, layoutId) {

    /**
     * Stays empty until setPageType is called; while it matches neither "ADD" nor "WITHDRAW",
     * convert sets only the time and title.
     */
    private var pageType = ""

    override fun convert(
        holder: RecyclerViewCommonAdapter.RecyclerViewCommonViewHolder,
        item: CoinListItem,
        position: Int
    ) {
        holder.setText(R.id.tvTime, item.dateTime)
        holder.setText(R.id.tvTitle, item.title)

        val tvAmount = (holder.getView(R.id.tvAmount) as TextView)
        val ivStatus = (holder.getView(R.id.ivStatus) as ImageView)

        if (pageType == "ADD") {
            tvAmount.text = "+${item.amount}金币"
            tvAmount.setTextColor(ContextCompat.getColor(mContext, R.color.color_FB7F4F))
            ivStatus.setImageResource(R.drawable.ic_coin_list)
        } else if (pageType == "WITHDRAW") {
            tvAmount.text = "+${item.amount}元"

            // Status "1" gets the green arrow icon and colour; every other status, including
            // empty, gets the error icon and colour.
            if (item.status == "1") {
                ivStatus.setImageResource(R.drawable.ic_green_arrow)
                tvAmount.setTextColor(ContextCompat.getColor(mContext, R.color.color_54AA47))
            } else {
                ivStatus.setImageResource(R.drawable.ic_error)
                tvAmount.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF6043))
            }
        }
    }

    fun setPageType(pageType: String) {
        this.pageType = pageType
    }
}

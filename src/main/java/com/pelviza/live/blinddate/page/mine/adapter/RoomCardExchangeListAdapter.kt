/*
 * Lists past exchanges that used 上麦卡 cards, one row per RoomCardExchangeRecordItem with its name,
 * time and the number of cards consumed.
 */
package com.pelviza.live.blinddate.page.mine.adapter

import android.content.Context
import androidx.annotation.LayoutRes
import com.pelviza.live.blinddate.entity.wallet.RoomCardExchangeRecordItem
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R

/**
 * 上麦卡兑换历史列表
 */
class RoomCardExchangeListAdapter(
    context: Context,
    list: List<RoomCardExchangeRecordItem>,
    @LayoutRes layoutId: Int = R.layout.item_room_card_exchange_his
) : RecyclerViewCommonAdapter<RoomCardExchangeRecordItem>(context, list, layoutId) {

    override fun convert(holder: RecyclerViewCommonViewHolder, data: RoomCardExchangeRecordItem, position: Int) {
        holder.setText(R.id.tvTitle, data.cardName)
        holder.setText(R.id.tvTime, data.dateTime)
        // Embeds the count in a fixed sentence, e.g. cardNum 2 gives "消耗2张上麦卡".
        holder.setText(R.id.tvCardCount, "消耗${data.cardNum}张上麦卡")
    }
}

package com.pelviza.live.blinddate.page.dialog.pk

import android.content.Context
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R

class AuctionPkUserListAdapter(
    context: Context,
    pkSenders: List<PKMemberItem>,
    layoutId: Int = R.layout.item_pk_auction_detail
) : RecyclerViewCommonAdapter<PKMemberItem>(context, pkSenders, layoutId) {
    /** How many top senders sit in the seats above the list, so the list's ranks follow theirs. */
    var seatedCount = 3

    override fun convert(holder: RecyclerViewCommonViewHolder, data: PKMemberItem, position: Int) {
        val headView: HeadView = holder.getView(R.id.headView)
        if (data.avatarUrl.isNotEmpty()) {
            // Asks the OSS image service for a copy resized to fit 200×200. This assumes avatarUrl
            // has no query string yet.
            headView.setHeadUrl(data.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_200,w_200")
        } else {
            headView.setHeadUrl(R.drawable.avatar_default)
        }
        holder.setText(R.id.tvNickName, data.nickName)
        holder.setText(R.id.tvCount, data.amount.toString())
        // The senders shown in the seats above the list rank first
        holder.setText(R.id.tvIndex, (position + seatedCount + 1).toString())
    }

}

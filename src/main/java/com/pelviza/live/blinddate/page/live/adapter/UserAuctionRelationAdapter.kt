/*
 * Lists auction relations with avatar, nickname, relation name, closing price and expiry date. The
 * avatar goes through ImageUtil, imported as AvatarLoader, with 8 passed along. The expiry value
 * is formatted by TimeUtils as a date before being shown.
 */
package com.pelviza.live.blinddate.page.live.adapter

import android.content.Context
import android.widget.ImageView
import com.pelviza.live.blinddate.entity.live.UserAuctionRelationItem
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import unnamed.ImageUtil as AvatarLoader
import unnamed.TimeUtils

class UserAuctionRelationAdapter(
    context: Context,
    list: List<UserAuctionRelationItem>,
    resLayout: Int = R.layout.item_user_auction_relation
) : RecyclerViewCommonAdapter<UserAuctionRelationItem>(context, list, resLayout) {
    override fun convert(
        holder: RecyclerViewCommonViewHolder,
        data: UserAuctionRelationItem,
        position: Int
    ) {
        val ivHead = holder.getView(R.id.headView) as ImageView
        AvatarLoader.loadImage(mContext, data.avatarUrl, ivHead, 8)
        // Formatting with "yyyy-MM-dd" keeps only the date, so the time of day is dropped from the
        // "到期：" label.
        val expireAt = data.expireAt.let { TimeUtils.formatTime(it, "yyyy-MM-dd") }
        holder.setText(R.id.tvNickName, data.nickName)
        holder.setText(R.id.tvTime, "到期：$expireAt")
        holder.setText(R.id.tvRelation, data.relation)
        // closingPrice is shown through toString, with no currency sign or rounding applied here.
        holder.setText(R.id.tvCostPrice, data.closingPrice.toString())
    }
}

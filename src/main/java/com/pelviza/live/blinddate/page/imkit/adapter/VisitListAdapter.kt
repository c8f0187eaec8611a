/*
 * Binds a row of the visitors list: avatar, nickname, signature, sex and age tag, and city. An
 * empty avatar URL falls back to a bundled drawable chosen by sex.
 */
package com.pelviza.live.blinddate.page.imkit.adapter

import android.content.Context
import com.pelviza.live.blinddate.entity.message.FriendListItem
import com.pelviza.live.blinddate.widget.view.CityView
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.blinddate.widget.view.SexAgeView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R

/**
 * 谁看过我
 */
class VisitListAdapter(
    context: Context,
    list: MutableList<FriendListItem>,
    layoutId: Int = R.layout.item_visit_list
) : RecyclerViewCommonAdapter<FriendListItem>(context, list, layoutId) {

    override fun convert(holder: RecyclerViewCommonViewHolder, data: FriendListItem, position: Int) {
        val headView = holder.getView<HeadView>(R.id.hvAvatar)
        // The sex code picks the fallback: "1" gives the male drawable, "2" the female one, and
        // any other value, such as "0" or "", gives the default.
        if (data.avatarUrl.isNotEmpty()) {
            headView.setHeadUrl(data.avatarUrl)
        } else {
            headView.setHeadUrl(
                when (data.sex) {
                    "1" -> R.drawable.avatar_male
                    "2" -> R.drawable.avatar_female
                    else -> R.drawable.avatar_default
                }
            )
        }
        holder.setText(R.id.tvNickName, data.nickName)
        holder.setText(R.id.tvSignature, data.signature)
        // The raw sex and age values go straight to the view, which formats them.
        holder.getView<SexAgeView>(R.id.sexAgeContainer).setSexAge(data.sex, data.age)
        holder.getView<CityView>(R.id.cityView).setCity(data.city)
    }
}

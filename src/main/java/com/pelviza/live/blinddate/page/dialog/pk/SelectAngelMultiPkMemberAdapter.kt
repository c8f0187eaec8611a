/*
 * Binds one seat row for the member selection dialog: the seat label, avatar and name, group badge
 * and tick state. The groupType it receives is the dialog's mode, and it decides whether a member
 * already in a group shows as locked. Only rows with a user register the click on isapm_item, so
 * taps on empty seats never reach the dialog.
 */
package com.pelviza.live.blinddate.page.dialog.pk

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R

class SelectAngelMultiPkMemberAdapter(
    context: Context,
    list: List<PKMemberItem>,
    layoutId: Int = R.layout.item_select_angel_pk_member,
    private val groupType: String
) : RecyclerViewCommonAdapter<PKMemberItem>(context, list, layoutId) {
    override fun convert(holder: RecyclerViewCommonAdapter.RecyclerViewCommonViewHolder, data: PKMemberItem, position: Int) {
        val headview = holder.getView(R.id.headView) as HeadView
        val groupName = holder.getView(R.id.ivGroupName) as ImageView
        val tvPosition = holder.getView(R.id.tvPosition) as TextView
        val ivSelect = holder.getView(R.id.ivSelect) as ImageView
        val userName = holder.getView(R.id.tvNickName) as TextView
        // Seat "0" gets its own fixed label; every other seat shows its number followed by a
        // suffix.
        tvPosition.text = if (data.position == "0") "主持麦" else data.position + "号麦"
        if (data.userId.isNotEmpty()) {
            if (data.avatarUrl.isNotEmpty()) {
                headview.setHeadUrl(data.avatarUrl)
            } else {
                headview.setHeadUrl(R.drawable.avatar_default)
            }
            userName.text = data.nickName
            userName.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            tvPosition.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            if (data.pkUserGroup == "REDGROUP") {
                groupName.setImageResource(R.drawable.ic_group_red)
            } else if (data.pkUserGroup == "BLUEGROUP") {
                groupName.setImageResource(R.drawable.ic_group_blue)
            } else {
                // Resource 0 clears the badge so a recycled row does not keep an old group icon.
                groupName.setImageResource(0)
            }
            // A member in some other group shows the disabled icon, while ungrouped or same-group
            // members show their tick state. In AUCTION mode, any red or blue member therefore
            // shows as disabled.
            if (data.pkUserGroup != groupType && data.pkUserGroup.isNotEmpty()) {
                ivSelect.setImageResource(R.drawable.pk_select_disable)
            } else {
                if (data.customSelect) {
                    ivSelect.setImageResource(R.drawable.pk_select)
                } else {
                    ivSelect.setImageResource(R.drawable.pk_unselect)
                }
            }
            holder.addOnClickListener(R.id.isapm_item)
        } else {
            headview.setHeadUrl(R.drawable.ic_circle_grey_empty_seat)
            userName.text = "暂无用户"
            userName.setTextColor(ContextCompat.getColor(mContext, R.color.alpha60_white))
            groupName.setImageResource(0)
            // Empty seats always show the disabled icon and get no click listener.
            ivSelect.setImageResource(R.drawable.pk_select_disable)
            tvPosition.setTextColor(ContextCompat.getColor(mContext, R.color.alpha60_white))
        }
    }
}

/*
 * Binds the member strip on a group detail page, where each item is either a real member or an add
 * or remove tile chosen by customType. Real members get an avatar, with a fallback by sex code,
 * and a role tag shown only for the group owner. setGroupOwnerUserId must be called before
 * binding, because the owner comparison reads that value when each row is bound.
 */
package com.pelviza.live.blinddate.page.imkit.adapter

import android.content.Context
import android.widget.TextView
import com.pelviza.live.blinddate.entity.message.GroupMemberItem
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import unnamed.invisible
import unnamed.visible

/**
 * 群详情：部分群成员
 */
class GroupPartMemberAdapter(
    context: Context,
    list: MutableList<GroupMemberItem>,
    layoutId: Int = R.layout.item_group_detail_part_member
): RecyclerViewCommonAdapter<GroupMemberItem>(context, list, layoutId) {
    /**
     * An empty value means no owner is known, so no row shows the role tag.
     */
    private var groupOwnerUserId : String = ""

    fun setGroupOwnerUserId(groupOwnerUserId: String){
        this.groupOwnerUserId = groupOwnerUserId
    }

    override fun convert(holder: RecyclerViewCommonViewHolder, data: GroupMemberItem, position: Int) {
        val headView = holder.getView<HeadView>(R.id.headView)
        val tvRole = holder.getView<TextView>(R.id.tvRole)
        holder.setText(R.id.tvNickName, data.nickName)
        // customType 1 is the add tile and 2 is the remove tile. Both hide the role tag, and every
        // other value is treated as a real member.
        when (data.customType) {
            1 -> {
                headView.setHeadUrl(R.drawable.icon_round_add)
                tvRole.invisible()
            }
            2 -> {
                headView.setHeadUrl(R.drawable.icon_round_del)
                tvRole.invisible()
            }
            else -> {
                if(data.avatarUrl.isNotEmpty()){
                    headView.setHeadUrl(data.avatarUrl)
                }else{
                    if(data.sex == "1"){
                        headView.setHeadUrl(com.mengda.meihao.R.drawable.avatar_male)
                    }else if(data.sex == "2"){
                        headView.setHeadUrl(com.mengda.meihao.R.drawable.avatar_female)
                    }else{
                        headView.setHeadUrl(com.mengda.meihao.R.drawable.avatar_default)
                    }
                }
                // The non-empty check keeps a member with an empty userId from matching an unset
                // owner id.
                if(groupOwnerUserId.isNotEmpty() && groupOwnerUserId == data.userId){
                    tvRole.visible()
                }else{
                    tvRole.invisible()
                }
            }
        }
    }
}

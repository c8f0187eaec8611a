/*
 * Binds GroupItemBean rows to a cover image, a group name, a description and an owner line. The
 * owner line combines the nickname and city and is hidden when both are empty.
 */
package com.pelviza.live.blinddate.page.imkit.adapter

import android.content.Context
import android.widget.TextView
import com.pelviza.live.blinddate.entity.message.GroupListBean.GroupItemBean
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import unnamed.gone
import unnamed.visible

/**
 * 群聊适配器
 */
class GroupListAdapter(
    context: Context,
    list: MutableList<GroupItemBean>,
    layoutId: Int = R.layout.item_group_list
): RecyclerViewCommonAdapter<GroupItemBean>(context, list, layoutId) {

    override fun convert(holder: RecyclerViewCommonViewHolder, data: GroupItemBean, position: Int) {
        val cover = holder.getView<HeadView>(R.id.cover)
        cover.setHeadUrl(data.avatarUrl)
        val tvGroupOwner = holder.getView<TextView>(R.id.tvGroupOwner)
        holder.setText(R.id.tvGroupName, data.groupName)
        holder.setText(R.id.tvGroupDes, data.description)
        // The text is cleared when hidden so a recycled view carries no stale owner. Nickname "A"
        // with city "B" shows "A·B", "A" with no city shows "A", and no nickname with city "B"
        // shows "·B".
        if(data.nickName.isEmpty() && data.city.isEmpty()){
            tvGroupOwner.gone()
            tvGroupOwner.text = ""
        }else{
            tvGroupOwner.visible()

            if(data.city.isNotEmpty()){
                tvGroupOwner.text = "${data.nickName}${"·"}${data.city}"
            }else{
                tvGroupOwner.text = "${data.nickName}"
            }
        }
    }
}

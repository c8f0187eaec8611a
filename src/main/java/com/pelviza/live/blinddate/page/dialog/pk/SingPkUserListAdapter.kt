/*
 * Binds one PK member to each row of a ranking list: a medal image or a rank number, then the
 * avatar, nickname and amount.
 */
package com.pelviza.live.blinddate.page.dialog.pk

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R

/**
 * 描述: 单人PK成员信息榜适配器
 */
class SingPkUserListAdapter(context: Context, list: MutableList<PKMemberItem>, layoutId: Int = R.layout.item_pk_single_detail) :
    RecyclerViewCommonAdapter<PKMemberItem>(context,list,layoutId){
    override fun convert(
        holder: RecyclerViewCommonViewHolder,
        data: PKMemberItem,
        position: Int
    ) {
        //序号
        val tvIndex = holder.getView(R.id.tvIndex) as TextView
        val ivIndex = holder.getView(R.id.ivIndex) as ImageView

        // Rows 0 to 2 show medal images with blank text. From row 3 on, the text is the position
        // plus one, so position 3 shows "4", and the image is cleared with resource 0 so that a
        // recycled row which once held a medal does not keep it.
        if(position == 0){
            tvIndex.text = ""
            ivIndex.setImageResource(R.drawable.ic_pk_single_first)
        }else if(position == 1){
            tvIndex.text = ""
            ivIndex.setImageResource(R.drawable.ic_pk_single_second)
        }else if(position == 2){
            tvIndex.text = ""
            ivIndex.setImageResource(R.drawable.ic_pk_single_third)
        }else{
            tvIndex.text = (position+1).toString()
            ivIndex.setImageResource(0)
        }

        //头像
        val headView = holder.getView(R.id.headView) as HeadView
        // A non-empty URL gets a resize query appended to it; an empty one falls back to the
        // default avatar drawable.
        if(data.avatarUrl.isNotEmpty()){
            headView.setHeadUrl(data.avatarUrl+"?x-oss-process=image/resize,m_lfit,h_200,w_200")
        }else{
            headView.setHeadUrl(R.drawable.avatar_default)
        }
        holder.setText(R.id.tvNickName,data.nickName)

        holder.setText(R.id.tvCount,data.amount.toString())

    }


}

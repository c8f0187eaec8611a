/*
 * Binds each blocked-user row with a nickname, an avatar and two click targets. The avatar opens
 * that user's page directly, but the unblock button is only registered as a child click, so the
 * owner of the adapter decides what unblocking does.
 */
package com.pelviza.live.blinddate.page.setting.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import com.pelviza.live.blinddate.entity.other.BlackListItem
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import unnamed.DefaultAvatar

class BlackListAdapter(context: Context, list: List<BlackListItem>,layoutId: Int = R.layout.item_black_list) : RecyclerViewCommonAdapter<BlackListItem>(context, list,layoutId) {

    override fun convert(holder: RecyclerViewCommonAdapter.RecyclerViewCommonViewHolder, data: BlackListItem, i: Int){
        holder.setText(R.id.tvNickName,data.nickName)
        val headView = holder.getView(R.id.headview) as HeadView
        // A non-empty URL gets a query suffix asking the image host for a copy that fits within
        // 200 by 200. An empty URL falls back to a default avatar chosen by sex.
        if (data.avatarUrl.isNotEmpty()){
            headView.setHeadUrl(data.avatarUrl+"?x-oss-process=image/resize,m_lfit,h_200,w_200")
        }else{
            headView.setHeadUrl(DefaultAvatar.urlForSex(data.sex))
        }
        headView.setOnClickListener {
            // The cast requires the adapter to be built with an Activity context.
            headView.openUserPage(mContext as Activity, data.userId)
        }
        holder.addOnClickListener(R.id.tvUnBlack)

    }

}

/*
 * Binds avatar URL strings to head views, one per row: a non-empty URL is loaded with a 100 by 100
 * resize suffix, and an empty one shows the default avatar drawable.
 */
package com.pelviza.live.blinddate.page.live.adapter

import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R

class BlindListSevenUserOnlineAdapter protected constructor() :
    RecyclerViewCommonAdapter<String>(null,
        null, 0) {


    override fun convert(
        holder: RecyclerViewCommonViewHolder,
        data: String,
        i: Int
    ) {
        val headView = holder.getView(R.id.headView) as HeadView
        if (data.isNotEmpty()) {
            headView.setHeadUrl(data + "?x-oss-process=image/resize,m_lfit,h_100,w_100")
        } else {
            headView.setHeadUrl(R.drawable.avatar_default)
        }
    }


}

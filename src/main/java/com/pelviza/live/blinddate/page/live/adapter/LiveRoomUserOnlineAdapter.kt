/*
 * Shows online users' avatar URLs as a horizontal row of 32dp heads. Every head after the first
 * overlaps its neighbour by 5dp. The items are plain URL strings, and an empty string shows the
 * default avatar.
 */
package com.pelviza.live.blinddate.page.live.adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import unnamed.ScreenUtils

/**
 * 用户头像列表
 */
class LiveRoomUserOnlineAdapter protected constructor() :
    RecyclerViewCommonAdapter<String>(null, null, 0) {
    override fun convert(holder: RecyclerViewCommonViewHolder, data: String, position: Int) {
        val headView = holder.getView(R.id.headView) as HeadView
        val itemRoot = holder.getView(R.id.itemRoot) as FrameLayout
        // The layout params are rebuilt on every bind, so size and margin always match the current
        // position after recycling.
        val params: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(
            /*width = */ScreenUtils.dpToPx(32).toInt(),
            /*height = */ScreenUtils.dpToPx(32).toInt()
        )
        // 非首个头像向左重叠
        if (position != 0) {
            // With a -5dp margin, the head at position 1 starts 5dp to the left and covers the
            // edge of the first head.
            params.leftMargin = -ScreenUtils.dpToPx(5).toInt()
        } else {
            params.leftMargin = 0
        }
        itemRoot.layoutParams = params
        if (data.isNotEmpty()) {
            // The query requests a copy fitted within 100×100.
            headView.setHeadUrl(data + "?x-oss-process=image/resize,m_lfit,h_100,w_100")
        } else {
            headView.setHeadUrl(R.drawable.avatar_default)
        }
    }
}

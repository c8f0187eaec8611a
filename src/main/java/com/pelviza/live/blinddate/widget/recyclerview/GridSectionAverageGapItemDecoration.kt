package com.pelviza.live.blinddate.widget.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.ScreenUtils

/**
 * Equal gaps for a GridLayoutManager list with full-width section header rows (dp values): the
 * items of a row get the same width, gapHorizontal between them and sectionEdgeHPadding at both
 * sides; gapVertical under each row and sectionEdgeVPadding above the first row of a section.
 * Header rows get no offsets.
 */
class GridSectionAverageGapItemDecoration(
    gapHorizontal: Float,
    gapVertical: Float,
    sectionEdgeHPadding: Float,
    sectionEdgeVPadding: Float
) : RecyclerView.ItemDecoration() {
    private val gapH = ScreenUtils.dp2px(gapHorizontal)
    private val gapV = ScreenUtils.dp2px(gapVertical)
    private val edgeH = ScreenUtils.dp2px(sectionEdgeHPadding)
    private val edgeV = ScreenUtils.dp2px(sectionEdgeVPadding)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val manager = parent.layoutManager as? GridLayoutManager ?: return
        val params = view.layoutParams as GridLayoutManager.LayoutParams
        val spanCount = manager.spanCount
        if (params.spanSize == spanCount) return
        val column = params.spanIndex
        val each = (edgeH * 2 + gapH * (spanCount - 1)) / spanCount
        val left = edgeH + column * (gapH - each)
        outRect.left = left.toInt()
        outRect.right = (each - left).toInt()
        outRect.bottom = gapV.toInt()
        // The first row of a section: the item before the row's first item is a header or nothing.
        val before = parent.getChildAdapterPosition(view) - column - 1
        if (before < 0 || manager.spanSizeLookup.getSpanSize(before) == spanCount) {
            outRect.top = edgeV.toInt()
        }
    }
}

// Replacement for zhpan BannerViewPager (com.zhpan.bannerview.transform): pages beside the current one are scaled, rotated, faded and pulled over it by a gap.
package com.zhpan.bannerview.transform

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * The library rejects minScale or unSelectedItemAlpha outside 0 to 1 on construction; this stub
 * accepts any.
 */
class OverlapPageTransformer(
    private val orientation: Int,
    private val minScale: Float = 0f,
    private val unSelectedItemRotation: Float = 0f,
    private val unSelectedItemAlpha: Float = 0f,
    private val itemGap: Float = 0f
) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val scale = if (position < -1 || position > 1) minScale
        else Math.max(minScale, 1 - Math.abs(position) * (1 - minScale))
        page.scaleX = scale
        page.scaleY = scale
        page.rotationY = -position.coerceIn(-1f, 1f) * unSelectedItemRotation
        page.alpha = if (position == 0f) 1f
        else Math.max(unSelectedItemAlpha, 1 - Math.abs(position) * (1 - unSelectedItemAlpha))
        page.elevation = -Math.abs(position)
        val gap = -position * itemGap
        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            page.translationX = gap
        } else {
            page.translationY = gap
        }
    }
}

// Replacement for zhpan BannerViewPager (com.zhpan.bannerview.transform): shrinks the pages beside the current one down to a minimum scale.
package com.zhpan.bannerview.transform

import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

class ScaleInTransformer @JvmOverloads constructor(private val minScale: Float = DEFAULT_MIN_SCALE) :
    ViewPager2.PageTransformer, ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.elevation = -Math.abs(position)
        val pageWidth = page.width
        val pageHeight = page.height
        page.pivotY = (pageHeight / 2).toFloat()
        page.pivotX = (pageWidth / 2).toFloat()
        when {
            position < -1 -> {
                page.scaleX = minScale
                page.scaleY = minScale
                page.pivotX = pageWidth.toFloat()
            }
            position <= 1 -> {
                if (position < 0) {
                    val scaleFactor = (1 + position) * (1 - minScale) + minScale
                    page.scaleX = scaleFactor
                    page.scaleY = scaleFactor
                    page.pivotX = pageWidth * (DEFAULT_CENTER + DEFAULT_CENTER * -position)
                } else {
                    val scaleFactor = (1 - position) * (1 - minScale) + minScale
                    page.scaleX = scaleFactor
                    page.scaleY = scaleFactor
                    page.pivotX = pageWidth * ((1 - position) * DEFAULT_CENTER)
                }
            }
            else -> {
                page.pivotX = 0f
                page.scaleX = minScale
                page.scaleY = minScale
            }
        }
    }

    companion object {
        const val DEFAULT_MIN_SCALE = 0.85f
        const val DEFAULT_CENTER = 0.5f
    }
}

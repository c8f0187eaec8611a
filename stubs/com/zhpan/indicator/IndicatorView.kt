// Replacement for zhpan ViewPagerIndicator (com.zhpan.indicator): a row of slider dots, the checked one in its own colour.
package com.zhpan.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Unlike the zhpan library's indicator, which can also follow scroll offsets to move the checked
 * slider, this stub recolours a dot only on onPageSelected, so the checked dot jumps from one dot
 * to the next.
 */
open class IndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = context.resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    var pageSize = 0
        private set
    var currentPosition = 0
        private set
    var normalColor = 0x66FFFFFF
    var checkedColor = 0xFFFFFFFF.toInt()
    var sliderWidth = (8 * density).toInt()
    var sliderHeight = 0
    var sliderGap = (8 * density).toInt()
    /** 0 = circles, otherwise round rectangles. */
    var indicatorStyle = 0

    fun setPageSize(size: Int) {
        pageSize = size
        if (currentPosition >= size) currentPosition = 0
        requestLayout()
        invalidate()
    }

    fun onPageSelected(position: Int) {
        currentPosition = position
        invalidate()
    }

    private fun dotHeight(): Int = if (sliderHeight > 0) sliderHeight else sliderWidth

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (pageSize > 0) pageSize * sliderWidth + (pageSize - 1) * sliderGap else 0
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(dotHeight() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pageSize <= 1) return
        val h = dotHeight().toFloat()
        for (i in 0 until pageSize) {
            paint.color = if (i == currentPosition) checkedColor else normalColor
            val left = paddingLeft + i * (sliderWidth + sliderGap).toFloat()
            rect.set(left, paddingTop.toFloat(), left + sliderWidth, paddingTop + h)
            val radius = if (indicatorStyle == 0) Math.min(sliderWidth.toFloat(), h) / 2 else h / 2
            canvas.drawRoundRect(rect, radius, radius, paint)
        }
    }
}

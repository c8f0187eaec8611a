/*
 * Draws a ruler that scrolls under a fixed centre line, with one tick per unit 10dp apart. The
 * setters only store values; refresh clamps the current value into [min, max] and redraws, so call
 * it after them. Horizontal drags become whole-unit steps clamped to the range, and each real
 * change triggers a redraw and the callback. onDraw places each value by its distance from the
 * current value.
 */
package com.pelviza.live.blinddate.widget.ruler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Horizontal ruler for picking a whole value between a minimum and a maximum: one tick per unit
 * (a long one with its number every 10), the current value under the fixed centre line. Dragging
 * moves the ruler; the callback hears each new value.
 */
class BooheeRuler @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    fun interface RulerCallback {
        fun onScaleChanging(scale: Float)
    }

    private val density = resources.displayMetrics.density
    /**
     * Distance in pixels between neighbouring values; used both for drawing and for turning drag
     * distance into units.
     */
    private val tickSpacing = 10 * density
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#CCCCCC")
        strokeWidth = 1 * density
    }
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF6048")
        strokeWidth = 3 * density
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#999999")
        textSize = 12 * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
    }

    private var minScale = 0
    private var maxScale = 100
    private var currentScale = 0f
    private var callback: RulerCallback? = null
    private var lastX = 0f

    fun setMinScale(min: Int) {
        minScale = min
    }

    fun setMaxScale(max: Int) {
        maxScale = max
    }

    /**
     * Stores the value without clamping or redrawing; refresh does both.
     */
    fun setCurrentScale(scale: Int) {
        currentScale = scale.toFloat()
    }

    fun getCurrentScale(): Float = currentScale

    fun setCallback(callback: RulerCallback?) {
        this.callback = callback
    }

    /** Applies the limits to the current value and redraws. */
    fun refresh() {
        // An inverted range collapses onto the minimum, so the range holds at least one value.
        if (maxScale < minScale) maxScale = minScale
        currentScale = currentScale.coerceIn(minScale.toFloat(), maxScale.toFloat())
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                // Stops scrolling parents from taking over the drag until the finger lifts.
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Dragging left moves to higher values. For example, at 3x density one spacing is
                // 30px: a drag from x=100 to x=40 gives round(60/30)=2 units, and a drag to x=85
                // gives round(0.5)=1.
                val units = Math.round((lastX - event.x) / tickSpacing)
                if (units != 0) {
                    // lastX moves only by whole units, so the rest of the drag carries over to the
                    // next move event. It moves even while the value is held at a limit.
                    lastX -= units * tickSpacing
                    val next = (currentScale + units).coerceIn(minScale.toFloat(), maxScale.toFloat())
                    // At a limit next equals currentScale, so there is no redraw and no callback.
                    if (next != currentScale) {
                        currentScale = next
                        invalidate()
                        callback?.onScaleChanging(currentScale)
                    }
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            resolveSize((60 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2f
        val shortTick = height * 0.25f
        val longTick = height * 0.45f
        for (value in minScale..maxScale) {
            val x = centerX + (value - currentScale) * tickSpacing
            // Ticks more than one spacing outside the view are skipped. For example, with width
            // 1080, spacing 30 and current 50, value 60 lands at 540+300=840.
            if (x < -tickSpacing || x > width + tickSpacing) continue
            // Multiples of 10, negative ones included, get the long tick and a label below it.
            val isLong = value % 10 == 0
            canvas.drawLine(x, 0f, x, if (isLong) longTick else shortTick, tickPaint)
            if (isLong) {
                canvas.drawText(value.toString(), x, longTick + textPaint.textSize + 4 * density, textPaint)
            }
        }
        canvas.drawLine(centerX, 0f, centerX, longTick + 4 * density, indicatorPaint)
    }
}

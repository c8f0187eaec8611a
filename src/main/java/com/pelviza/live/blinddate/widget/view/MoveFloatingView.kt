package com.pelviza.live.blinddate.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * Floating container the user can drag around inside its parent; on release it snaps to the
 * nearer side edge. A touch that does not move stays a click for the children.
 */
open class MoveFloatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var startTranslationX = 0f
    private var startTranslationY = 0f
    private var dragging = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = ev.rawX
                downRawY = ev.rawY
                startTranslationX = translationX
                startTranslationY = translationY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (Math.abs(ev.rawX - downRawX) > touchSlop || Math.abs(ev.rawY - downRawY) > touchSlop) {
                    dragging = true
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                startTranslationX = translationX
                startTranslationY = translationY
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (Math.abs(event.rawX - downRawX) > touchSlop || Math.abs(event.rawY - downRawY) > touchSlop) {
                    dragging = true
                }
                if (dragging) moveTo(startTranslationX + event.rawX - downRawX, startTranslationY + event.rawY - downRawY)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) snapToEdge() else if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
                dragging = false
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    /** Keeps the view inside its parent. */
    private fun moveTo(tx: Float, ty: Float) {
        val parent = parent as? View
        if (parent == null) {
            translationX = tx
            translationY = ty
            return
        }
        translationX = tx.coerceIn(-left.toFloat(), (parent.width - right).toFloat())
        translationY = ty.coerceIn(-top.toFloat(), (parent.height - bottom).toFloat())
    }

    private fun snapToEdge() {
        val parent = parent as? View ?: return
        val centerX = left + translationX + width / 2f
        val target = if (centerX < parent.width / 2f) -left.toFloat() else (parent.width - right).toFloat()
        animate().translationX(target).setDuration(200).start()
    }
}

/*
 * Lets the user drag a view out of its place. attach installs a touch listener. On press it
 * snapshots the view into a bitmap, hides the view and adds a full-size MessageBubbleView to the
 * activity's decor view. That overlay draws the snapshot centred under the finger, plus a red line
 * back to the view's centre until the finger has once passed 80 dp from it. On release the overlay
 * is removed. If the gesture ended with UP beyond 80 dp, the view becomes GONE and onDisappear
 * runs; otherwise the view is shown again. All coordinates are relative to the root's position on
 * screen.
 */
package com.pelviza.live.blinddate.widget.bubbledrag

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

/**
 * Drag-to-dismiss for an unread badge. While the badge is dragged, this view lies over the window
 * and draws the badge under the finger, tied to its old place by a line. Let go beyond the drag
 * range, the badge disappears (GONE) and the callback runs; let go inside it, the badge comes
 * back.
 */
@SuppressLint("ViewConstructor")
class MessageBubbleView private constructor(
    context: Context,
    private val bubble: Bitmap?
) : View(context) {

    private val density = resources.displayMetrics.density
    /**
     * 80 dp in pixels, so at density 3 the range is 240 px.
     */
    private val maxDistance = 80 * density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF4B4B")
        strokeWidth = 4 * density
    }
    private var originX = 0f
    private var originY = 0f
    private var fingerX = 0f
    private var fingerY = 0f

    /** The badge has been dragged out of range at least once. */
    private var broken = false

    /**
     * Straight-line distance in pixels from the view's centre to the finger.
     */
    private fun distance(): Float = Math.hypot((fingerX - originX).toDouble(), (fingerY - originY).toDouble()).toFloat()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Once broken, the line stays hidden even if the finger comes back into range. The
        // decision on release still uses only the final distance.
        if (!broken) {
            canvas.drawLine(originX, originY, fingerX, fingerY, linePaint)
        }
        if (bubble != null) {
            // The bitmap is centred on the finger; with no snapshot, only the line is drawn.
            canvas.drawBitmap(bubble, fingerX - bubble.width / 2f, fingerY - bubble.height / 2f, null)
        }
    }

    private fun moveTo(x: Float, y: Float) {
        fingerX = x
        fingerY = y
        // broken only changes from false to true, and each drag gets a new overlay.
        if (distance() > maxDistance) broken = true
        invalidate()
    }

    companion object {

        /**
         * Makes [view] draggable; [onDisappear] gets the view once it has been dragged away.
         */
        @JvmStatic
        @SuppressLint("ClickableViewAccessibility")
        fun attach(view: View, onDisappear: (View) -> Unit) {
            // Captured by the listener, so the overlay created on press is found again on move and
            // release.
            var overlay: MessageBubbleView? = null
            view.setOnTouchListener { v, event ->
                val root = rootOf(v) ?: return@setOnTouchListener false
                val rootLocation = IntArray(2)
                root.getLocationOnScreen(rootLocation)
                val x = event.rawX - rootLocation[0]
                val y = event.rawY - rootLocation[1]
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // Keeps parents such as scrolling lists from taking over the gesture
                        // during the drag; the request is undone on release.
                        v.parent?.requestDisallowInterceptTouchEvent(true)
                        // The snapshot is taken before the view is hidden, so it still shows the
                        // view's content.
                        val bubbleView = MessageBubbleView(v.context, snapshot(v))
                        val location = IntArray(2)
                        v.getLocationOnScreen(location)
                        bubbleView.originX = location[0] - rootLocation[0] + v.width / 2f
                        bubbleView.originY = location[1] - rootLocation[1] + v.height / 2f
                        // Sets the finger position before the overlay is added, so its first frame
                        // is already in place.
                        bubbleView.moveTo(x, y)
                        root.addView(bubbleView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                        // INVISIBLE rather than GONE, so the view keeps its place in the layout
                        // during the drag.
                        v.visibility = View.INVISIBLE
                        overlay = bubbleView
                    }
                    MotionEvent.ACTION_MOVE -> overlay?.moveTo(x, y)
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        val bubbleView = overlay
                        // Cleared first, so a later event in the same listener finds no overlay.
                        overlay = null
                        if (bubbleView != null) {
                            bubbleView.moveTo(x, y)
                            root.removeView(bubbleView)
                            // CANCEL always brings the view back, however far it was dragged. For
                            // example, with a 240 px range, an UP at 250 px removes the view and
                            // an UP at 200 px restores it.
                            if (event.actionMasked == MotionEvent.ACTION_UP && bubbleView.distance() > bubbleView.maxDistance) {
                                v.visibility = View.GONE
                                onDisappear(v)
                            } else {
                                v.visibility = View.VISIBLE
                            }
                        }
                        v.parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
                // Every event is consumed while a root exists, so the view's own touch handling
                // does not run.
                true
            }
        }

        private fun rootOf(view: View): ViewGroup? {
            var context = view.context
            // Unwraps ContextWrapper layers until it reaches an Activity, so views whose context
            // wraps the activity still find its window.
            while (context is ContextWrapper && context !is Activity) {
                context = context.baseContext
            }
            val decor = (context as? Activity)?.window?.decorView as? ViewGroup
            // Without an activity, it falls back to the view's root view if that is a ViewGroup.
            return decor ?: view.rootView as? ViewGroup
        }

        private fun snapshot(view: View): Bitmap? {
            // A view that has not been laid out gives no snapshot, and the overlay then draws only
            // the line.
            if (view.width <= 0 || view.height <= 0) return null
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            // Draws the view as it looks at press time, before it is made INVISIBLE.
            view.draw(Canvas(bitmap))
            return bitmap
        }
    }
}

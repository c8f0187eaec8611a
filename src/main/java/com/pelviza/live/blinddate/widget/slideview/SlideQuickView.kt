/*
 * Shows queued banner messages one at a time with slide animations. While current is null the view
 * is idle, and addMessage starts showNext at once; otherwise the message waits in pending.
 * showNext fills the views and slides the banner in from the right. After SHOW_MILLIS, slideOut
 * moves it off to the left. The end of that animation calls showNext again, which hides the view
 * once the queue is empty. Detaching stops the animation and drops the queue.
 */
package com.pelviza.live.blinddate.widget.slideview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import unnamed.SlideQuickBean

/**
 * Slide-in notice banner: each message slides in from the right over its background image with its
 * marquee text and button, stays [SHOW_MILLIS], then slides out to the left. Messages that arrive
 * meanwhile wait their turn; the view is GONE while nothing is shown.
 */
class SlideQuickView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    /**
     * Messages not yet shown, first in, first out.
     */
    private val pending = ArrayDeque<SlideQuickBean>()
    private val bgView = ImageView(context)
    private val messageView = TextView(context)
    private val buttonView = TextView(context)
    private var current: SlideQuickBean? = null

    init {
        bgView.scaleType = ImageView.ScaleType.FIT_XY
        addView(bgView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        val pad = (12 * density).toInt()
        row.setPadding(pad, 0, pad, 0)
        messageView.setTextColor(Color.WHITE)
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        messageView.isSingleLine = true
        messageView.ellipsize = TextUtils.TruncateAt.MARQUEE
        // -1 repeats the marquee forever; the marquee only scrolls while the view is selected.
        messageView.marqueeRepeatLimit = -1
        messageView.isSelected = true
        // Zero width with weight 1 gives the message all the space the button leaves.
        row.addView(messageView, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        buttonView.gravity = Gravity.CENTER
        val h = (10 * density).toInt()
        val v = (3 * density).toInt()
        buttonView.setPadding(h, v, h, v)
        buttonView.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = 12 * density
        }
        row.addView(buttonView, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The rooms place the view 40dp above where its words go (the angel room: status bar - 40dp).
        setPadding(0, (40 * density).toInt(), 0, 0)
        visibility = View.GONE
    }

    /** Queues a message; it shows at once when nothing else is showing. */
    fun addMessage(bean: SlideQuickBean) {
        pending.addLast(bean)
        if (current == null) showNext()
    }

    private fun showNext() {
        // An empty queue gives null, which both marks the view idle and hides it.
        val bean = pending.removeFirstOrNull()
        current = bean
        if (bean == null) {
            visibility = View.GONE
            return
        }
        messageView.text = bean.marqueeMessage
        buttonView.text = bean.buttonText
        // A message without button text hides the button. A missing or unparsable colour falls
        // back to the default.
        buttonView.visibility = if (bean.buttonText.isEmpty()) View.GONE else View.VISIBLE
        buttonView.setTextColor(parseColor(bean.buttonTextColor, Color.parseColor("#FF6048")))
        if (bean.windScreenBgImageUrl.isNotEmpty()) {
            Glide.with(context).load(bean.windScreenBgImageUrl).into(bgView)
        } else {
            // Clears the previous message's picture when this message has none.
            bgView.setImageDrawable(null)
        }
        visibility = View.VISIBLE
        // Before the first layout the width can be 0, so the screen width is used as the slide
        // distance.
        val distance = (if (width > 0) width else resources.displayMetrics.widthPixels).toFloat()
        translationX = distance
        // Clears the listener that slideOut left on the shared animator, so the end of this
        // slide-in does not call showNext.
        animate().translationX(0f).setDuration(SLIDE_MILLIS).setListener(null).withEndAction {
            postDelayed({ slideOut() }, SHOW_MILLIS)
        }.start()
    }

    private fun slideOut() {
        val distance = (if (width > 0) width else resources.displayMetrics.widthPixels).toFloat()
        animate().translationX(-distance).setDuration(SLIDE_MILLIS).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The end of each slide-out leads to the next message, which chains the whole
                // queue.
                animate().setListener(null)
                showNext()
            }
        }).start()
    }

    private fun parseColor(color: String, fallback: Int): Int =
        try {
            // Color.parseColor throws IllegalArgumentException on an unknown colour string; an
            // empty string skips the call.
            if (color.isEmpty()) fallback else Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            fallback
        }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animate().cancel()
        // current becomes null, so a later addMessage starts showing right away.
        pending.clear()
        current = null
    }

    private companion object {
        const val SLIDE_MILLIS = 400L
        const val SHOW_MILLIS = 5000L
    }
}

package com.pelviza.live.blinddate.widget.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.pelviza.live.blinddate.entity.AvatarPileBean

/**
 * A row of round avatars, each overlapping the one before it by [OVERLAP] of its size. An entry
 * of type 1 (no member yet) is an "add" slot drawn as a "+" circle.
 */
class HorizontalAvatarPileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density

    /** Shows these entries, replacing the ones shown before. */
    fun setEditAvatars(list: List<AvatarPileBean>) {
        removeAllViews()
        for (bean in list) {
            val item = bean.item
            if (bean.type == 1 || item == null) {
                addView(addSlot())
            } else {
                val head = HeadView(context)
                head.setStrokeColor(Color.WHITE)
                head.setHeadUrl(item.avatarUrl)
                addView(head)
            }
        }
    }

    /** Shows one avatar per URL, replacing the ones shown before. */
    fun setAvatars(urls: List<String>) {
        removeAllViews()
        for (url in urls) {
            val head = HeadView(context)
            head.setStrokeColor(Color.WHITE)
            head.setHeadUrl(url)
            addView(head)
        }
    }

    private fun addSlot(): TextView {
        val slot = TextView(context)
        slot.text = "+"
        slot.gravity = Gravity.CENTER
        slot.setTextColor(Color.WHITE)
        slot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        slot.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#33FFFFFF"))
            setStroke((1 * density).toInt(), Color.WHITE)
        }
        return slot
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val size = if (heightMode == MeasureSpec.UNSPECIFIED) (32 * density).toInt()
        else MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
        val childSpec = MeasureSpec.makeMeasureSpec(Math.max(size, 0), MeasureSpec.EXACTLY)
        for (i in 0 until childCount) {
            getChildAt(i).measure(childSpec, childSpec)
        }
        val contentWidth = if (childCount == 0) 0 else size + ((childCount - 1) * size * (1 - OVERLAP)).toInt()
        setMeasuredDimension(
            resolveSize(contentWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(size + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val size = child.measuredWidth
            val left = paddingLeft + (i * size * (1 - OVERLAP)).toInt()
            child.layout(left, paddingTop, left + size, paddingTop + size)
        }
    }

    private companion object {
        const val OVERLAP = 0.3f
    }
}

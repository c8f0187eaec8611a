package com.pelviza.live.blinddate.page.live.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.pelviza.live.blinddate.entity.live.LiveGiftSeriesBean
import com.pelviza.live.blinddate.widget.view.HeadView

/**
 * Stack of combo-gift banners ("sender 送 receiver [gift] x N"), at most [MAX_ROWS] at a time.
 * A record from the same sender to the same receiver with the same gift updates its banner's count
 * (and keeps it up longer) instead of adding one; others wait their turn when the stack is full.
 * A banner leaves [SHOW_MILLIS] after its last update.
 */
class GiftSeriesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val handler = Handler(Looper.getMainLooper())
    private val rows = ArrayList<Row>()
    private val pending = ArrayList<LiveGiftSeriesBean>()

    private inner class Row(var bean: LiveGiftSeriesBean) {
        val view = LinearLayout(context)
        val head = HeadView(context)
        val text = TextView(context)
        val giftPic = ImageView(context)
        val count = TextView(context)
        val remove = Runnable { removeRow(this) }

        init {
            view.orientation = HORIZONTAL
            view.gravity = Gravity.CENTER_VERTICAL
            val pad = (4 * density).toInt()
            view.setPadding(pad, pad, (12 * density).toInt(), pad)
            view.background = GradientDrawable().apply {
                setColor(Color.parseColor("#66000000"))
                cornerRadius = 20 * density
            }
            val headSize = (32 * density).toInt()
            view.addView(head, LayoutParams(headSize, headSize))
            text.setTextColor(Color.WHITE)
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            text.maxWidth = (140 * density).toInt()
            text.ellipsize = TextUtils.TruncateAt.END
            text.maxLines = 2
            view.addView(text, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                leftMargin = pad
            })
            val picSize = (36 * density).toInt()
            view.addView(giftPic, LayoutParams(picSize, picSize).apply { leftMargin = pad })
            count.setTextColor(Color.parseColor("#FFE04A"))
            count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            view.addView(count, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                leftMargin = pad
            })
        }

        fun show(bean: LiveGiftSeriesBean) {
            this.bean = bean
            head.setHeadUrl(bean.avatarUrl)
            text.text = "${bean.nickName}\n送给 ${bean.toNickName}"
            if (bean.giftPic.isNotEmpty()) {
                Glide.with(context).load(bean.giftPic).into(giftPic)
            }
            count.text = "x${bean.giftNum}"
            handler.removeCallbacks(remove)
            handler.postDelayed(remove, SHOW_MILLIS)
        }
    }

    init {
        orientation = VERTICAL
    }

    private fun sameSeries(a: LiveGiftSeriesBean, b: LiveGiftSeriesBean): Boolean =
        a.userId == b.userId && a.toUserId == b.toUserId && a.giftId == b.giftId

    /** Shows or updates the banner of this combo record. */
    fun addGiftSeries(bean: LiveGiftSeriesBean) {
        visibility = View.VISIBLE
        val row = rows.firstOrNull { sameSeries(it.bean, bean) }
        if (row != null) {
            row.show(bean)
            return
        }
        val waiting = pending.indexOfFirst { sameSeries(it, bean) }
        if (waiting >= 0) {
            pending[waiting] = bean
            return
        }
        if (rows.size >= MAX_ROWS) {
            pending.add(bean)
            return
        }
        val newRow = Row(bean)
        rows.add(newRow)
        addView(newRow.view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = (6 * density).toInt()
        })
        newRow.show(bean)
    }

    private fun removeRow(row: Row) {
        handler.removeCallbacks(row.remove)
        rows.remove(row)
        removeView(row.view)
        if (pending.isNotEmpty()) {
            addGiftSeries(pending.removeAt(0))
        }
    }

    /** Drops every banner and waiting record. */
    fun release() {
        rows.forEach { handler.removeCallbacks(it.remove) }
        rows.clear()
        pending.clear()
        removeAllViews()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    private companion object {
        const val MAX_ROWS = 2
        const val SHOW_MILLIS = 3000L
    }
}

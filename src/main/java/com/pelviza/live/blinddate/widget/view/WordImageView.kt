package com.pelviza.live.blinddate.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image button whose art carried its word: the placeholder shape fills the view and the word,
 * its contentDescription, is drawn on it in white, shrunk to fit.
 */
class WordImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val wordPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }
    private val maxTextSize =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)

    init {
        scaleType = ScaleType.FIT_XY
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val word = contentDescription?.toString().orEmpty()
        if (word.isEmpty()) return
        wordPaint.textSize = maxTextSize
        val widthFit = width * 0.85f / wordPaint.measureText(word)
        wordPaint.textSize = minOf(maxTextSize * minOf(widthFit, 1f), height * 0.5f)
        val baseline = (height - wordPaint.ascent() - wordPaint.descent()) / 2f
        canvas.drawText(word, width / 2f, baseline, wordPaint)
    }
}

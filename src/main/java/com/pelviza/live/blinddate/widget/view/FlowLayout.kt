package com.pelviza.live.blinddate.widget.view

import android.content.Context
import android.util.AttributeSet
import com.pelviza.live.blinddate.widget.AutoNewLineLayout

/**
 * Lays its children in rows, left to right, wrapping to a new row when a child no longer fits
 * (children keep their margins); the row layout is [AutoNewLineLayout]'s.
 */
class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoNewLineLayout(context, attrs, defStyleAttr)

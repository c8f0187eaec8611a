/*
 * Wraps a single text label from a binding layout and calls gone() on creation. Both setters run
 * the same code: non-empty text calls show() and sets the label, and empty text calls hide() and
 * clears it.
 */
package com.pelviza.live.blinddate.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.pelviza.live.blinddate.databinding.ViewGoodUserIdBinding
import unnamed.gone
import unnamed.hide
import unnamed.show

class GoodUserIdView : FrameLayout {
    private val binding: ViewGoodUserIdBinding

    init {
        binding = ViewGoodUserIdBinding.inflate(LayoutInflater.from(context), this, true)
        gone()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setupDataBigSize(text: String) {
        if (text.isNotEmpty()) {
            show()

            binding.tvTopNO.text = text
        } else {
            hide()

            binding.tvTopNO.text = ""
        }
    }

    fun setupDataSmallSize(text: String) {
        if (text.isNotEmpty()) {
            show()

            binding.tvTopNO.text = text
        } else {
            hide()

            binding.tvTopNO.text = ""
        }
    }

}

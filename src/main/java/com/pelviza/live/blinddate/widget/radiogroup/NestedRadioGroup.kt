package com.pelviza.live.blinddate.widget.radiogroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton

/**
 * A radio group whose RadioButtons sit inside layouts (one layout per option, e.g. an icon and a
 * label around the button). At most one button is checked; an option is named by the id of its
 * layout (the group's direct child), and tapping the layout checks its button.
 */
class NestedRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(group: NestedRadioGroup, checkedId: Int)
    }

    private var checkedLayoutId = View.NO_ID
    private var listener: OnCheckedChangeListener? = null
    private var updating = false

    private val buttonListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (updating || !isChecked) return@OnCheckedChangeListener
        val layout = layoutOf(button) ?: return@OnCheckedChangeListener
        check(layout)
    }

    /** Id of the layout whose button is checked, -1 when none. */
    fun getCheckedRadioLayoutId(): Int = checkedLayoutId

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    /** Checks the button inside the layout with this id (and unchecks the others). */
    fun check(layoutId: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.id == layoutId) {
                check(child)
                return
            }
        }
    }

    private fun check(layout: View) {
        updating = true
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            radioIn(child)?.isChecked = child === layout
        }
        updating = false
        if (checkedLayoutId != layout.id) {
            checkedLayoutId = layout.id
            listener?.onCheckedChanged(this, checkedLayoutId)
        }
    }

    private fun layoutOf(view: View): View? {
        var current: View = view
        while (true) {
            val parent = current.parent
            if (parent === this) return current
            if (parent !is View) return null
            current = parent
        }
    }

    private fun radioIn(view: View): RadioButton? {
        if (view is RadioButton) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                radioIn(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        val radio = radioIn(child) ?: return
        radio.setOnCheckedChangeListener(buttonListener)
        if (child !== radio) {
            child.setOnClickListener { check(child) }
        }
        if (radio.isChecked) {
            check(child)
        }
    }
}

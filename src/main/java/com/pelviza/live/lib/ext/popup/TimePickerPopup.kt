/*
 * Shows an XPopup with cancel and confirm buttons over an Android DatePicker. The setters only
 * store the default date, year range and listener, and onCreate reads them once, so they must be
 * called before the popup is created. The listener hears onTimeChange on every date change and
 * onTimeSelect on confirm, both with the picked day at midnight.
 */
package com.pelviza.live.lib.ext.popup

import android.content.Context
import android.view.Gravity
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.BasePopupView
import unnamed.TimePickerListener
import java.util.Calendar

/**
 * 日期选择弹窗: a year/month/day picker; "确定" hands the picked date to the listener and closes.
 */
class TimePickerPopup(context: Context) : BasePopupView(context) {

    private var defaultDate: Calendar? = null
    private var startYear = 0
    private var endYear = 0
    private var listener: TimePickerListener? = null
    lateinit var datePicker: DatePicker
        private set

    fun setDefaultDate(date: Calendar): TimePickerPopup = apply { defaultDate = date }

    fun setYearRange(startYear: Int, endYear: Int): TimePickerPopup = apply {
        this.startYear = startYear
        this.endYear = endYear
    }

    fun setTimePickerListener(listener: TimePickerListener): TimePickerPopup = apply { this.listener = listener }

    override fun onCreate() {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val bar = LinearLayout(context)
        bar.orientation = LinearLayout.HORIZONTAL
        val cancel = TextView(context).apply { text = "取消" }
        val confirm = TextView(context).apply { text = "确定"; gravity = Gravity.END }
        bar.addView(cancel, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(confirm, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        datePicker = DatePicker(context)
        // The bounds apply only when the start year is positive and not after the end year, so the
        // unset 0/0 leaves the picker unbounded. Calendar months are 0-based (0 is January, 11 is
        // December), so the range runs from the start year's first second to the end year's last.
        if (startYear > 0 && endYear >= startYear) {
            datePicker.minDate = Calendar.getInstance().apply { set(startYear, 0, 1, 0, 0, 0) }.timeInMillis
            datePicker.maxDate = Calendar.getInstance().apply { set(endYear, 11, 31, 23, 59, 59) }.timeInMillis
        }
        val start = defaultDate ?: Calendar.getInstance()
        datePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH)) { _, _, _, _ ->
            listener?.onTimeChange(pickedDate().time)
        }
        root.addView(bar)
        root.addView(datePicker)
        addView(root)
        cancel.setOnClickListener { dismiss() }
        confirm.setOnClickListener {
            listener?.onTimeSelect(pickedDate().time, it)
            dismiss()
        }
    }

    /**
     * clear() zeroes every time field, so the result is 00:00:00.000 of the picked day in the
     * default time zone.
     */
    private fun pickedDate(): Calendar = Calendar.getInstance().apply {
        clear()
        set(datePicker.year, datePicker.month, datePicker.dayOfMonth)
    }
}

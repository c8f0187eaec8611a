/*
 * Builds NumberPicker wheels from option lists and shows them in an AlertDialog; the positive
 * button reads each wheel's value as an index into its own list.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.widget.LinearLayout
import android.widget.NumberPicker

/**
 * One- and two-column option pickers for the profile fields: a dialog with a wheel per column;
 * "确定" hands the picked index and text of each column to the callback.
 */
object CommonPickerHelper {

    @JvmStatic
    fun showSinglePicker(activity: Activity, options: List<String>, onPicked: (index: Int, content: String) -> Unit) {
        // An empty list would give maxValue -1, so no dialog is shown and the callback never runs.
        if (options.isEmpty()) return
        val picker = wheel(activity, options)
        AlertDialog.Builder(activity)
            .setView(picker)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ -> onPicked(picker.value, options[picker.value]) }
            .show()
    }

    @JvmStatic
    fun showDoublePicker(
        activity: Activity,
        options1: List<String>,
        options2: List<String>,
        onPicked: (index1: Int, option1: String, index2: Int, option2: String) -> Unit
    ) {
        // Either list being empty shows nothing, since each wheel indexes only its own list.
        if (options1.isEmpty() || options2.isEmpty()) return
        val picker1 = wheel(activity, options1)
        val picker2 = wheel(activity, options2)
        val columns = LinearLayout(activity)
        // Width 0 with weight 1 splits the row equally between the two wheels.
        columns.addView(picker1, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        columns.addView(picker2, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        AlertDialog.Builder(activity)
            .setView(columns)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                onPicked(picker1.value, options1[picker1.value], picker2.value, options2[picker2.value])
            }
            .show()
    }

    private fun wheel(activity: Activity, options: List<String>) = NumberPicker(activity).apply {
        minValue = 0
        // Values run from 0 to size-1, so value indexes options directly: three options give 0, 1
        // and 2.
        maxValue = options.size - 1
        displayedValues = options.toTypedArray()
        // Scrolling stops at the first and last option rather than looping around.
        wrapSelectorWheel = false
    }
}

package unnamed

import android.view.View
import java.util.Date

/**
 * Result of the date picker: [onTimeSelect] when the user confirms, [onTimeChange] while
 * scrolling.
 */
interface TimePickerListener {
    fun onTimeSelect(date: Date?, v: View?)

    fun onTimeChange(date: Date?)
}

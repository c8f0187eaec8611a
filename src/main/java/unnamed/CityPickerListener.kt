package unnamed

import android.view.View

/**
 * Result of the city picker: [onConfirm] when the user confirms, [onChange] while scrolling.
 */
interface CityPickerListener {
    fun onConfirm(province: String?, city: String?, area: String?, v: View?)

    fun onChange(province: String?, city: String?, area: String?)
}

package com.pelviza.live.blinddate.widget.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.pelviza.live.blinddate.entity.live.ShortUserInfo

/**
 * One seat of the song-order panel: the seated user's avatar (ringed while selected) over the
 * seat's label. The entry at position "-1" stands for all seats.
 */
class SeatSongHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnSelectGuestChangeListener {
        fun onSelectGuestChanged(r: ShortUserInfo?)
    }

    enum class SeatMode { PLAY }

    private val density = resources.displayMetrics.density
    private val head = HeadView(context)
    private val label = TextView(context)

    /** The seat's user, null while empty. */
    var seatUser: ShortUserInfo? = null
        private set

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val size = (40 * density).toInt()
        addView(head, LayoutParams(size, size))
        label.setTextColor(Color.parseColor("#666666"))
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** Shows [user] on this seat in [mode]; a null user leaves the seat empty. */
    fun setSeat(user: ShortUserInfo?, mode: SeatMode) {
        seatUser = user
        label.text = when (user?.position) {
            null -> ""
            "-1" -> "全部"
            "0" -> "主持"
            else -> "${user.position}号麦"
        }
        if (user != null && user.avatarUrl.isNotEmpty()) {
            head.setHeadUrl(user.avatarUrl)
        } else {
            head.setImageDrawable(null)
        }
        updateSelect()
    }

    /** Rings the avatar when the seat's user is selected. */
    fun updateSelect() {
        val selected = seatUser?.customKtvSelect == true
        head.setStrokeColor(if (selected) SELECTED_COLOR else Color.TRANSPARENT)
        isSelected = selected
    }

    private companion object {
        val SELECTED_COLOR = Color.parseColor("#FF6048")
    }
}

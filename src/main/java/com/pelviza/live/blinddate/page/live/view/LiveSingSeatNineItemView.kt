package com.pelviza.live.blinddate.page.live.view

import android.content.Context
import android.util.AttributeSet

/**
 * A seat tile of the KTV room's nine-seat layout (same behaviour as [LiveSingSeatItemView]).
 */
class LiveSingSeatNineItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LiveSingSeatItemView(context, attrs, true)

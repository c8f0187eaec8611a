package com.pelviza.live.blinddate.page.setting

import android.os.Looper
import android.view.View
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A tap by the user: pressed while clicked, as the switches' listeners tell taps from code by isPressed. */
internal fun tap(view: View) {
    view.isPressed = true
    view.performClick()
    view.isPressed = false
    shadowOf(Looper.getMainLooper()).idle()
}

/** Lets the click helper's 500 ms repeat guard pass. */
internal fun passClickGuard() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
}

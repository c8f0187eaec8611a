package com.pelviza.live.blinddate.page.setting

import android.os.Looper
import android.view.View
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Idles the main looper until check holds (the client answers on OkHttp threads), at most 5 s. */
internal fun waitUntil(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!check() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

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

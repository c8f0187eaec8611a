package com.pelviza.live.blinddate.page.live.relation

import android.app.Activity
import android.os.Looper
import com.google.gson.JsonPrimitive
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.BackendServer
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

/** A screen the relation pages are opened from. */
internal fun hostActivity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

/** A user on the server with a nickname. */
internal fun BackendServer.userNamed(phone: String, name: String): String {
    val user = state.newUser(phone)
    user.profile["nickName"] = JsonPrimitive(name)
    return user.userId
}

package com.pelviza.live.blinddate.page.live.relation

import android.app.Activity
import android.os.Looper
import com.google.gson.JsonPrimitive
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import java.time.Duration

/** A screen the relation pages are opened from. */
internal fun hostActivity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

/** A user on the server with a nickname. */
internal fun BackendServer.userNamed(phone: String, name: String): String {
    val user = state.newUser(phone)
    user.profile["nickName"] = JsonPrimitive(name)
    return user.userId
}

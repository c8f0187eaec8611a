package com.pelviza.live.blinddate.page.invite

import android.os.Looper
import android.view.View
import com.bumptech.glide.request.Request
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import server.signIn
import unnamed.LoginApi
import unnamed.ServiceLocator
import java.time.Duration

/** Signs the invitee in and enters the inviter's code as the invite-code page does; returns the invitee's id. */
internal fun BackendServer.acceptInvite(inviteePhone: String, inviteCode: String, nickName: String): String {
    val invitee = signIn(inviteePhone)
    runBlocking {
        ServiceLocator.getInstance().create(LoginApi::class.java)
            .checkInviteCode(mapOf("inviteCode" to inviteCode, "inviteActivityId" to ""))
    }
    state.users.getValue(invitee.userId).profile["nickName"] = JsonPrimitive(nickName)
    return invitee.userId
}

/** What the Glide request of an image view loads. */
internal fun glideModel(view: View): Any? {
    val request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as Request? ?: return null
    val field = request.javaClass.getDeclaredField("model")
    field.isAccessible = true
    return field.get(request)
}

package com.pelviza.live.blinddate.page.live

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.google.gson.JsonPrimitive
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.UserInfoBean
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import io.rong.imlib.RongIMClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.BackendServer
import server.RoomEvents
import server.connectIm
import server.shownDialogWith
import server.signIn
import server.tap
import server.waitUntil
import unnamed.LiveRoomApi
import unnamed.RedPackApi
import unnamed.RoomApi
import unnamed.ServiceLocator
import unnamed.UserSession

/** Signs phone in as the app's current user (of that sex: "1" man, "2" woman), IM connected. */
fun BackendServer.roomUser(phone: String, sex: String = "2"): UserInfoBean {
    val user = signIn(phone)
    state.users.getValue(user.userId).profile["sex"] = JsonPrimitive(sex)
    UserSession.saveUserInfo(user)
    UserSession.setSex(sex)
    RongIMClient.getInstance().disconnect()
    connectIm(user)
    return user
}

/** The current user opens a room of roomType. */
fun openRoom(roomType: String): LiveRoomInfoBean = runBlocking {
    ServiceLocator.getInstance().create(RoomApi::class.java).createRoom(mapOf("roomType" to roomType)).data
}

/** A call of the app's room API made as user (his token), the current user's token put back after. */
fun <T> asUser(user: UserInfoBean, call: suspend LiveRoomApi.() -> T): T {
    val saved = UserSession.getUserToken()
    UserSession.setUserToken(user.userToken)
    try {
        return runBlocking { ServiceLocator.getInstance().create(LiveRoomApi::class.java).call() }
    } finally {
        UserSession.setUserToken(saved)
    }
}

/** The rows the room's chat shows, each row's texts joined by a space ("美美 大家好呀"). */
fun chatRows(chat: ViewGroup): List<String> = (0 until chat.childCount).map { texts(chat.getChildAt(it)).joinToString(" ") }

private fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** A rose red packet of roses in count shares, sent into roomName by sender (his token, the current one put back after). */
fun sendRoseRedPack(sender: UserInfoBean, roomName: String, roses: Int, count: Int) {
    val saved = UserSession.getUserToken()
    UserSession.setUserToken(sender.userToken)
    runBlocking { ServiceLocator.getInstance().create(RedPackApi::class.java).sendRoseRedPack(mapOf("roomName" to roomName, "roseAmount" to "$roses", "count" to "$count")) }
    UserSession.setUserToken(saved)
}

/**
 * L2 / L7 in a room's chat: a member's line shows, then the user's own line once he sends it from the chat input, and a
 * tap on the line of sender's rose red packet (60 roses in 3) opens its card.
 */
fun checkRoomChat(info: LiveRoomInfoBean, sender: UserInfoBean, chat: ViewGroup, tvChat: View, etInput: EditText, tvSend: View) {
    RoomEvents.send(info.chatroomId, 201, mapOf("messageType" to -4, "text" to "大家好呀", "nickName" to "美美", "chatroomId" to info.chatroomId))
    waitUntil { chatRows(chat).any { "美美" in it && "大家好呀" in it } }
    assertTrue(chatRows(chat).any { "美美" in it && "大家好呀" in it })
    tap(tvChat)
    etInput.setText("我来了")
    tap(tvSend)
    waitUntil { chatRows(chat).any { "我来了" in it } }
    assertTrue(chatRows(chat).any { "我来了" in it })

    sendRoseRedPack(sender, info.roomName, 60, 3)
    waitUntil { chat.findViewById<View>(R.id.tvRedPack) != null }
    tap(chat.findViewById<View>(R.id.tvRedPack).parent as View)
    assertEquals("20", shownDialogWith(R.id.llCover)!!.findViewById<TextView>(R.id.tvCoin).text.toString())
}

/** Builds the room screen the list screen last started (kept in screens, to close after the test), once in its chat room. */
fun <T : BaseLiveActivity> startedScreen(list: ComponentActivity, screens: MutableList<ActivityController<*>>): T {
    var intent: Intent? = null
    waitUntil { shadowOf(list).nextStartedActivity?.also { intent = it } != null }
    @Suppress("UNCHECKED_CAST")
    val screen = Class.forName(intent!!.component!!.className) as Class<T>
    val controller = Robolectric.buildActivity(screen, intent).setup()
    screens.add(controller)
    val activity = controller.get()
    waitUntil { activity.chatRoomId.isNotEmpty() }
    return activity
}

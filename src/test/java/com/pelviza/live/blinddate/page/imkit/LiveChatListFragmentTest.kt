/*
 * Tests the in-room chat list, which is shown as a dialog fragment over a bare room activity. One
 * private text message is delivered to the connected user. The test checks that it appears with an
 * unread count of one, and that tapping it starts the chat in dialog style. The list is found by
 * searching the sheet's views, because it is not looked up by id.
 */
package com.pelviza.live.blinddate.page.imkit

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import server.connectIm
import server.signIn
import server.startBackend
import server.waitUntil
import unnamed.UserSession

@RunWith(RobolectricTestRunner::class)
class LiveChatListFragmentTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        RongIMClient.getInstance().disconnect()
        server.stop()
    }

    /**
     * Depth-first search returning the first view of the given type, or null if there is none.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    // L14: in a room, the chat button's half-screen list shows the private messages received, with their unread count;
    // a tap on one opens its chat half-screen
    @Test
    fun roomChatListShowsPrivateMessages() {
        val friend = server.signIn("13900001501")
        val me = server.signIn("13900001502")
        // The receiver becomes the session user and the connected IM user, so the delivery below
        // reaches them.
        UserSession.saveUserInfo(me)
        RongIMClient.getInstance().disconnect()
        connectIm(me)
        // the in-memory IM outlives a test and user ids repeat from server to server
        RongIMClient.getInstance().findConversation(Conversation.ConversationType.PRIVATE, friend.userId)?.let { it.messages.clear(); it.unreadMessageCount = 0 }
        val incoming = Message.obtain(friend.userId, Conversation.ConversationType.PRIVATE, TextMessage.obtain("你在哪个直播间"))
        incoming.senderUserId = friend.userId
        // Delivered while the sheet is not yet shown, so the list must pick it up when it loads.
        RongIMClient.getInstance().deliverIncoming(incoming)

        val room = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = LiveChatListFragment()
        sheet.show(room.supportFragmentManager, "ChatListFragment")
        var list: ListView? = null
        // Finds the sheet's ListView, keeps it, and waits until it has exactly one row.
        waitUntil { sheet.view?.let { find(it, ListView::class.java) }?.also { list = it }?.count == 1 }

        val row = list!!.adapter.getItem(0).toString()
        // The item's string holds the message text and ends with "(1)", the unread count; the row
        // string is also the assertion message on failure.
        assertTrue(row, row.contains("你在哪个直播间") && row.endsWith("(1)"))
        // Clicks the row by its position through the list's item-click path.
        list!!.performItemClick(list!!.adapter.getView(0, null, list), 0, 0)
        val chat = shadowOf(room).nextStartedActivity
        // The chat intent targets the sender and asks for dialog style.
        assertEquals(friend.userId to true, chat.data!!.getQueryParameter("targetId") to chat.getBooleanExtra("useDialogStyle", false))
    }
}

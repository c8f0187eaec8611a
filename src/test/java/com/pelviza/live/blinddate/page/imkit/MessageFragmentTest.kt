/*
 * Tests the message tab: the conversation list page and the friends page. user() makes each
 * account the session and IM user in turn, so the last call decides who the app acts as. openTab
 * attaches MessageFragment to a bare activity at once. Lists are found by searching the tab's
 * views by type, and started activities are read from the host's shadow.
 */
package com.pelviza.live.blinddate.page.imkit

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonPrimitive
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.UserInfoBean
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
import server.ChatEndpoints
import server.signIn
import server.startBackend
import server.waitUntil
import unnamed.UserSession

@RunWith(RobolectricTestRunner::class)
class MessageFragmentTest {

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

    private fun user(phone: String): UserInfoBean {
        val user = server.signIn(phone)
        UserSession.saveUserInfo(user)
        RongIMClient.getInstance().disconnect()
        connectIm(user)
        return user
    }

    /**
     * Depth-first search returning the first view of the given type, or null if there is none.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /** The message tab on its own, in a plain activity. */
    private fun openTab(): MessageFragment {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = MessageFragment()
        // commitNow attaches the tab right away, so its view exists on return.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return tab
    }

    // I1: a message a friend sent in the private chat shows in the conversation list under his name with its unread
    // count; a tap on the row opens the chat with him
    @Test
    fun conversationListShowsTheMessageWithItsUnreadCount() {
        val friend = user("13900001201")
        // The nickname is set on the server after sign-in; the list row is expected to start with
        // it.
        server.state.users.getValue(friend.userId).profile["nickName"] = JsonPrimitive("小雨")
        // The second user() call leaves this user as the session and IM user, so they receive the
        // friend's message.
        user("13900001202")
        // the in-memory IM outlives a test and user ids repeat from server to server
        RongIMClient.getInstance().findConversation(Conversation.ConversationType.PRIVATE, friend.userId)?.let { it.messages.clear(); it.unreadMessageCount = 0 }
        // The tab opens before the message arrives, so the list has to update on its own.
        val tab = openTab()
        val incoming = Message.obtain(friend.userId, Conversation.ConversationType.PRIVATE, TextMessage.obtain("今晚一起看直播吗"))
        incoming.senderUserId = friend.userId
        RongIMClient.getInstance().deliverIncoming(incoming)

        var list: ListView? = null
        // Waits until the list exists and has one row.
        waitUntil { find(tab.requireView(), ListView::class.java)?.also { list = it }?.count == 1 }

        // Waits again for the name, which the row count alone does not ensure.
        waitUntil { list!!.adapter.getItem(0).toString().startsWith("小雨") }
        val row = list!!.adapter.getItem(0).toString()
        // A name-first row string with the text and "(1)" shows the sender, the message and one
        // unread.
        assertTrue(row, row.startsWith("小雨") && row.contains("今晚一起看直播吗") && row.endsWith("(1)"))

        list!!.performItemClick(list!!.adapter.getView(0, null, list), 0, 0)
        val intent = shadowOf(tab.requireActivity()).nextStartedActivity
        // Resolves the intent through the package manager to confirm it targets ChatActivity.
        assertEquals(ChatActivity::class.java.name, tab.requireContext().packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup()
        // The chat built from that intent targets the friend.
        assertEquals(friend.userId, chat.get().getCurrentTargetUid())
        // Closes the chat, which tearDown does not track.
        chat.pause().stop().destroy()
    }

    // I2: the friends tab lists my friends
    @Test
    fun friendsTabListsMyFriends() {
        val friend = server.signIn("13900001203")
        val me = user("13900001204")
        // Friendship is set on server state before the tab loads.
        ChatEndpoints.of(server.state).makeFriends(me.userId, friend.userId)
        val tab = openTab()
        val pager = tab.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)
        // Page 1 of the pager holds the friends list.
        pager.currentItem = 1
        var friends: RecyclerView? = null
        waitUntil {
            // The friends page is the child FriendListFragment; the wait covers the pager creating
            // it and the list loading.
            val page = tab.childFragmentManager.fragments.firstOrNull { it is FriendListFragment }?.view
            page?.let { find(it, RecyclerView::class.java) }?.also { friends = it }?.adapter?.itemCount == 1
        }
        assertEquals(1, friends!!.adapter!!.itemCount)
    }
}

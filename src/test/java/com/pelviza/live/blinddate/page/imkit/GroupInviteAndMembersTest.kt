/*
 * Tests group invitations and the group member list across the leader, invitee and member screens.
 * user() makes a signed-in account the app's session user and IM identity. Parties created with
 * plain signIn only exist on the backend. Screens are built from the intents the app records on a
 * host activity. Lists are laid out by hand so their rows exist. The in-memory IM conversations
 * are cleared before messages are counted, because they outlive a test.
 */
package com.pelviza.live.blinddate.page.imkit

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.UserInfoBean
import com.pelviza.live.blinddate.entity.im.InviteJoinGroupBean
import com.pelviza.live.blinddate.tools.im.CustomImInviteMessage
import io.rong.imkit.RongIM
import io.rong.imlib.model.Message
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.BackendServer
import server.connectIm
import server.ChatEndpoints
import server.GroupEndpoints
import server.signIn
import server.startBackend
import server.tap
import server.waitUntil
import unnamed.FriendActions
import unnamed.InviteMessageTemplate
import unnamed.UserSession
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GroupInviteAndMembersTest {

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
     * Signs in, stores the user as the session user and reconnects the IM as them; the last call
     * wins, so call order decides who the app acts as.
     */
    private fun user(phone: String): UserInfoBean {
        val user = server.signIn(phone)
        UserSession.saveUserInfo(user)
        RongIMClient.getInstance().disconnect()
        connectIm(user)
        return user
    }

    /** Lays a list out at a phone's size, so that its rows exist. */
    private fun layOut(list: RecyclerView) {
        // EXACTLY specs force a 1080x1920 size no matter what the parents ask for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    // I8 (invite friends): the leader picks a friend, who gets the group invitation in a private chat
    @Test
    fun leaderInvitesAFriend() {
        val friend = server.signIn("13900001601")
        val leader = user("13900001602")
        // Making them friends is what puts the friend in the invite list, which the wait below
        // expects to hold exactly one row.
        ChatEndpoints.of(server.state).makeFriends(leader.userId, friend.userId)
        val group = GroupEndpoints.of(server.state).newGroup(leader.userId, "周末相亲群", "", "http://img.example/g.png")
        // Clears leftover messages so that single() below sees only this invitation.
        RongIMClient.getInstance().findConversation(Conversation.ConversationType.PRIVATE, friend.userId)?.messages?.clear()

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        InviteJoinGroupListActivity.launch(host, group.groupId, group.groupName, group.avatarUrl)
        val screen = Robolectric.buildActivity(InviteJoinGroupListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.adapter?.itemCount == 1 }
        layOut(list)
        // The row click picks the friend; tvInvite then sends to everyone picked.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        screen.findViewById<TextView>(R.id.tvInvite).performClick()
        waitUntil { RongIMClient.getInstance().findConversation(Conversation.ConversationType.PRIVATE, friend.userId)?.messages?.isNotEmpty() == true }

        // Exactly one message reached the friend, and it carries the group id.
        val invite = RongIMClient.getInstance().findConversation(Conversation.ConversationType.PRIVATE, friend.userId)!!.messages.single().content as CustomImInviteMessage
        assertEquals(group.groupId, invite.groupId)
        // The picker finishes after sending.
        assertTrue(screen.isFinishing)
    }

    // I8 (invitation): the invitee taps the leader's group invitation in their private chat and joins the group
    @Test
    fun inviteeTapsTheInvitationAndJoins() {
        val leader = server.signIn("13900001605")
        val group = GroupEndpoints.of(server.state).newGroup(leader.userId, "周末相亲群", "", "")
        val friend = user("13900001606")
        // Without this template the invitation would not render as the bubble checked below.
        RongIM.registerMessageTemplate(InviteMessageTemplate()) // as the app does at its start
        RongIMClient.getInstance().findConversation(Conversation.ConversationType.PRIVATE, leader.userId)?.messages?.clear()
        // The bean names the leader as sender and the friend as recipient, along with the group
        // being offered.
        val bean = InviteJoinGroupBean(fromNickname = "月老", fromUid = leader.userId, groupId = group.groupId, groupName = group.groupName, toUid = friend.userId)
        val invite = Message.obtain(leader.userId, Conversation.ConversationType.PRIVATE, CustomImInviteMessage.obtain(bean))
        invite.senderUserId = leader.userId
        // Delivered as an incoming message to the friend, who is the connected user.
        RongIMClient.getInstance().deliverIncoming(invite)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        FriendActions.startChat(host, leader.userId, "月老")
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        var list: ListView? = null
        // Searches the conversation fragment's views for the message list, keeps it, and waits
        // until it holds exactly one row.
        waitUntil { chat.get().supportFragmentManager.findFragmentById(R.id.container)?.view?.let { find(it) }?.also { list = it }?.count == 1 }
        val bubble = (list!!.adapter.getView(0, null, list) as ViewGroup).getChildAt(1) as TextView
        // The bubble text is built from the sender's nickname and the group name.
        assertEquals("月老 邀请您加入群 周末相亲群", bubble.text.toString())
        bubble.performClick()
        // Tapping the bubble records a GroupDetailActivity start, which is then built from that
        // intent.
        val page = Robolectric.buildActivity(GroupDetailActivity::class.java, shadowOf(chat.get()).nextStartedActivity).setup().get()
        val join = page.findViewById<TextView>(R.id.tvJoin)
        waitUntil { join.visibility == View.VISIBLE }
        tap(join)
        waitUntil { friend.userId in group.members }

        assertEquals(listOf(leader.userId, friend.userId), group.members.toList())
        // This chat is not tracked by tearDown, so it is closed here.
        chat.pause().stop().destroy()
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null if there is none.
     */
    private fun find(view: View): ListView? =
        view as? ListView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    // I8 (members): a member opens the room's group member list and leaves the group
    @Test
    fun memberSeesTheMembersAndLeaves() {
        val owner = server.signIn("13900001603")
        val group = GroupEndpoints.of(server.state).newGroup(owner.userId, "周末相亲群", "", "")
        val member = server.signIn("13900001604")
        // The member is added straight to server state, with no join request.
        group.members.add(member.userId)
        // Only the session user is set; this test makes no IM calls.
        UserSession.saveUserInfo(member)

        val room = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        LiveGroupMemberActivity.start(group.groupId, room, "2", "0")
        val screen = Robolectric.buildActivity(LiveGroupMemberActivity::class.java, shadowOf(room).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Owner plus member make two rows.
        waitUntil { list.adapter?.itemCount == 2 }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.refreshLayout).visibility)

        // Lets delayed main-looper work run before the exit click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        screen.findViewById<TextView>(R.id.tvExit).performClick()
        // Confirms the exit dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { screen.isFinishing }

        // Leaving removes the member, so only the owner stays.
        assertEquals(listOf(owner.userId), group.members.toList())
    }
}

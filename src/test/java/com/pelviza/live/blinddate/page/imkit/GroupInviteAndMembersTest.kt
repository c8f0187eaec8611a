package com.pelviza.live.blinddate.page.imkit

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.UserInfoBean
import com.pelviza.live.blinddate.tools.im.CustomImInviteMessage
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
import server.waitUntil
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

    private fun user(phone: String): UserInfoBean {
        val user = server.signIn(phone)
        UserSession.saveUserInfo(user)
        RongIMClient.getInstance().disconnect()
        connectIm(user)
        return user
    }

    /** Lays a list out at a phone's size, so that its rows exist. */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    // I8 (invite friends): the leader picks a friend, who gets the group invitation in a private chat
    @Test
    fun leaderInvitesAFriend() {
        val friend = server.signIn("13900001601")
        val leader = user("13900001602")
        ChatEndpoints.of(server.state).makeFriends(leader.userId, friend.userId)
        val group = GroupEndpoints.of(server.state).newGroup(leader.userId, "周末相亲群", "", "http://img.example/g.png")
        RongIMClient.getInstance().findConversation(Conversation.ConversationType.PRIVATE, friend.userId)?.messages?.clear()

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        InviteJoinGroupListActivity.launch(host, group.groupId, group.groupName, group.avatarUrl)
        val screen = Robolectric.buildActivity(InviteJoinGroupListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.adapter?.itemCount == 1 }
        layOut(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        screen.findViewById<TextView>(R.id.tvInvite).performClick()
        waitUntil { RongIMClient.getInstance().findConversation(Conversation.ConversationType.PRIVATE, friend.userId)?.messages?.isNotEmpty() == true }

        val invite = RongIMClient.getInstance().findConversation(Conversation.ConversationType.PRIVATE, friend.userId)!!.messages.single().content as CustomImInviteMessage
        assertEquals(group.groupId, invite.groupId)
        assertTrue(screen.isFinishing)
    }

    // I8 (members): a member opens the room's group member list and leaves the group
    @Test
    fun memberSeesTheMembersAndLeaves() {
        val owner = server.signIn("13900001603")
        val group = GroupEndpoints.of(server.state).newGroup(owner.userId, "周末相亲群", "", "")
        val member = server.signIn("13900001604")
        group.members.add(member.userId)
        UserSession.saveUserInfo(member)

        val room = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        LiveGroupMemberActivity.start(group.groupId, room, "2", "0")
        val screen = Robolectric.buildActivity(LiveGroupMemberActivity::class.java, shadowOf(room).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.adapter?.itemCount == 2 }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.refreshLayout).visibility)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        screen.findViewById<TextView>(R.id.tvExit).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { screen.isFinishing }

        assertEquals(listOf(owner.userId), group.members.toList())
    }
}

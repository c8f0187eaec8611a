/*
 * Tests that the leader can remove a member from the member list. The group's members are set
 * straight on server state. The member screen is built from the intent that
 * GroupMemberActivity.start records on a host activity. The removal is checked both on the
 * server's member list and on the adapter.
 */
package com.pelviza.live.blinddate.page.imkit

import android.os.Looper
import server.waitUntil
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.mengda.meihao.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import server.GroupEndpoints
import server.signIn
import server.startBackend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GroupMemberActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }


    /**
     * Depth-first search for the first TextView whose text equals text exactly; it finds the done
     * button, which has no id used here.
     */
    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    // I8 (members part): the group leader opens the member list in delete mode, picks a member and removes them.
    @Test
    fun leaderRemovesAPickedMember() {
        val a = server.signIn("13800000011")
        val b = server.signIn("13800000012")
        val owner = server.signIn("13800000010")
        // newGroup puts the owner first, and a and b are appended after, so the rows run owner, a,
        // b at positions 0 to 2.
        val group = GroupEndpoints.of(server.state).newGroup(owner.userId, "周末相亲群", "", "")
        group.members.add(a.userId)
        group.members.add(b.userId)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The mode value 2 is passed as given.
        GroupMemberActivity.start(group.groupId, host, 2)
        val intent = shadowOf(host).nextStartedActivity
        val screen = Robolectric.buildActivity(GroupMemberActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for all three members and for the last row to be bound, so positions 0 to 2 can be
        // read.
        waitUntil { list.adapter?.itemCount == 3 && list.findViewHolderForAdapterPosition(2) != null }
        // The first row, the owner, carries the role label.
        assertEquals("群主", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvMemberRole).text.toString())

        // Picks a, at position 1.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Finds the done button by its text.
        findText(screen.window.decorView, "完成")!!.performClick()
        waitUntil { list.adapter?.itemCount == 2 }

        // a is removed; owner and b keep their order.
        assertEquals(listOf(owner.userId, b.userId), group.members.toList())
        assertEquals(2, list.adapter!!.itemCount)
    }
}

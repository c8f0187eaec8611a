/*
 * Tests that the group list shows only groups the signed-in user belongs to, and that tapping a
 * row opens that group's chat. The groups and the owner's profile are set straight on server
 * state. The fragment runs in a bare host activity. The started intent is read from the host's
 * shadow instead of being launched.
 */
package com.pelviza.live.blinddate.page.imkit

import android.os.Looper
import server.waitUntil
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonPrimitive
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
class GroupListFragmentTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }


    // I9: browse my groups, then open one's group chat from its row.
    @Test
    fun showsMyGroupsAndOpensTheGroupChat() {
        val owner = server.signIn("13800000001")
        // The owner's nickname and city are joined with a middle dot in the row's owner line
        // checked below.
        server.state.users.getValue(owner.userId).profile["nickName"] = JsonPrimitive("Lily")
        server.state.users.getValue(owner.userId).profile["city"] = JsonPrimitive("杭州")
        val groups = GroupEndpoints.of(server.state)
        val mine = groups.newGroup(owner.userId, "周末相亲群", "每周六见", "")
        // A second group of the same owner; the user below is not in it, so it must not be listed.
        groups.newGroup(owner.userId, "别人的群", "", "")
        val me = server.signIn("13800000002")
        // The user joins only the first group, which is why the list count is 1.
        mine.members.add(me.userId)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = GroupListFragment()
        // commitNow attaches the fragment right away, so requireView works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for the first row to be bound, not just for the data to arrive.
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }

        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("周末相亲群", row.findViewById<TextView>(R.id.tvGroupName).text.toString())
        assertEquals("每周六见", row.findViewById<TextView>(R.id.tvGroupDes).text.toString())
        assertEquals("Lily·杭州", row.findViewById<TextView>(R.id.tvGroupOwner).text.toString())

        row.performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals("com.pelviza.live.blinddate.page.imkit.ChatActivity", started.component!!.className)
        // The group id travels twice, as the "key_group_id" extra and as the targetId query
        // parameter of the intent's data, together with the title.
        assertEquals(mine.groupId, started.getStringExtra("key_group_id"))
        assertEquals(mine.groupId, started.data!!.getQueryParameter("targetId"))
        assertEquals("周末相亲群", started.data!!.getQueryParameter("title"))
    }
}

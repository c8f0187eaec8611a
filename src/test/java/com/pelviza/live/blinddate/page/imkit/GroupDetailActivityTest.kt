/*
 * Tests the group detail page for a visitor and for the leader, each on a fresh backend. Each test
 * creates the group straight in server state and opens the page through open. It waits for the
 * page to show what it loaded, then acts on it. Results are checked on the same group object the
 * server changes, so the page's requests show up there directly.
 */
package com.pelviza.live.blinddate.page.imkit

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.mengda.meihao.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import server.GroupEndpoints
import server.signIn
import server.startBackend
import server.waitUntil
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GroupDetailActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** The group page as the chat's "群资料" opens it. */
    private fun open(groupId: String): GroupDetailActivity {
        // The group id is passed under "key_group_id"; that is the only extra the page gets.
        val intent = Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity::class.java).putExtra("key_group_id", groupId)
        return Robolectric.buildActivity(GroupDetailActivity::class.java, intent).setup().get()
    }

    // I8: a user who is not in the group sees its info and joins it
    @Test
    fun aVisitorSeesTheGroupAndJoins() {
        val owner = server.signIn("13900001301")
        val group = GroupEndpoints.of(server.state).newGroup(owner.userId, "周末相亲群", "单身来聊", "http://img.example/g.png")
        // The visitor signs in after the owner. The join check on visitor.userId shows the page
        // acts as this last signed-in user.
        val visitor = server.signIn("13900001302")
        val page = open(group.groupId)
        val join = page.findViewById<TextView>(R.id.tvJoin)
        // Waits for both the loaded name and the join button, so the click below lands on a page
        // that has finished loading.
        waitUntil { page.findViewById<TextView>(R.id.tvGroupName).text.toString() == "周末相亲群" && join.visibility == View.VISIBLE }

        // Lets 600 ms of main-looper time pass before the click, so work delayed during loading
        // has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        join.performClick()
        waitUntil { visitor.userId in group.members && join.visibility != View.VISIBLE }

        // Joining adds the visitor after the owner, who is the group's first member.
        assertEquals(listOf(owner.userId, visitor.userId), group.members.toList())
        assertEquals("单身来聊", page.findViewById<TextView>(R.id.tvGroupDes).text.toString())
    }

    // I8: the leader edits the group's name and description
    @Test
    fun theLeaderEditsTheGroup() {
        val owner = server.signIn("13900001303")
        val group = GroupEndpoints.of(server.state).newGroup(owner.userId, "周末相亲群", "单身来聊", "http://img.example/g.png")
        val page = open(group.groupId)
        val manage = page.findViewById<TextView>(R.id.tvManage)
        waitUntil { manage.visibility == View.VISIBLE }

        // Same 600 ms pause as in the visitor test, before the manage click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        manage.performClick()
        // Clicking manage shows the edit dialog, which is read back as the latest dialog.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etGroupName).setText("周日爬山群")
        dialog.findViewById<EditText>(R.id.etGroupDes).setText("一起爬山")
        // Lets the text changes settle before confirming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        dialog.findViewById<TextView>(R.id.tvConfirm).performClick()
        waitUntil { page.findViewById<TextView>(R.id.tvGroupName).text.toString() == "周日爬山群" }

        // The server's own group object holds the edited name and description once the page's
        // request completes.
        assertEquals("周日爬山群" to "一起爬山", group.groupName to group.description)
        // Confirming also closes the dialog.
        assertTrue(!dialog.isShowing)
    }
}

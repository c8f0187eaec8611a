/*
 * Checks that the moments feed lists only passed posts and sizes its rows to the screen. The test
 * seeds one author with three posts, two set to status 1 and one left as created. It then signs in
 * a second user, so the feed loads as someone other than the author, and attaches
 * DynamicListFragment to a bare FragmentActivity. Once the second row is bound, it checks the item
 * count, the first row's nickname and the widths of the list and row against the content view.
 */
package com.pelviza.live.blinddate.page.near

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
import org.robolectric.annotation.Config
import server.BackendServer
import server.DynamicEndpoints
import server.signIn
import server.startBackend
import server.waitUntil

@RunWith(RobolectricTestRunner::class)
class DynamicListFragmentTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // D1: the moments feed shows the passed posts, each row as wide as the phone's screen; one still in review stays hidden from others
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun showsPassedMomentsOnly() {
        val author = server.signIn("13900001801")
        server.state.users.getValue(author.userId).profile["nickName"] = JsonPrimitive("作者")
        val moments = DynamicEndpoints.of(server.state)
        // Status 1 marks a post as passed. The third post keeps the status that newPost gives it,
        // and it is the one expected to be left out, so the count is 2, not 3.
        moments.newPost(author.userId, "第一条", emptyList(), "杭州").status = 1
        moments.newPost(author.userId, "第二条", emptyList(), "杭州").status = 1
        moments.newPost(author.userId, "审核中", emptyList(), "杭州")
        server.signIn("13900001800")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = DynamicListFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The test waits for position 1 rather than 0 so that both expected rows are bound before
        // the count and first row are read.
        waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("作者", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.tvNickName).text.toString())
        val screen = host.findViewById<android.view.View>(android.R.id.content).width
        // Both widths go into one list so that a single assertion reports the list and the row
        // together against the w360dp content width.
        assertEquals(listOf(screen, screen), listOf(list.width, list.findViewHolderForAdapterPosition(0)!!.itemView.width))
    }
}

/*
 * Drives the visitors list against a backend started fresh for each test and stopped after it. Two
 * signed-in users open a third user's home page in turn, and the test waits after each until the
 * backend has recorded that visit. It then mounts VisitListFragment as the third user, checks that
 * the rows come latest first, and checks that tapping a row starts UserHomeActivity for that
 * visitor. UserSession's token decides whose requests the app sends, so it is switched before each
 * phase.
 */
package com.pelviza.live.blinddate.page.imkit

import android.os.Looper
import server.waitUntil
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import com.pelviza.live.blinddate.page.mine.UserHomeActivity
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
import unnamed.UserSession
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VisitListFragmentTest {

    /**
     * Each test gets its own server; the test edits its state directly to set nicknames and reads
     * it to see recorded visits.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }


    // I3: two users open my home page; I see them among my visitors (latest first) and open a visitor's home page.
    @Test
    fun showsMyVisitorsAndOpensTheirHome() {
        val first = server.signIn("13800000021")
        val second = server.signIn("13800000022")
        // Nicknames are written straight into backend state so the rows can be told apart by the
        // name they show.
        server.state.users.getValue(first.userId).profile["nickName"] = JsonPrimitive("First")
        server.state.users.getValue(second.userId).profile["nickName"] = JsonPrimitive("Second")
        val me = server.signIn("13800000020")
        for (visitor in listOf(first, second)) {
            // This token makes the home page's requests come from this visitor.
            UserSession.setUserToken(visitor.userToken)
            val from = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            UserHomeActivity.start(me.userId, from)
            // The home page is built from the intent that UserHomeActivity.start fired from a
            // blank host, so it gets the same extras a real launch would.
            val home = Robolectric.buildActivity(UserHomeActivity::class.java, shadowOf(from).nextStartedActivity).setup()
            // The backend keeps the latest visit first, so this waits until this visitor's visit
            // is recorded before the next one starts; without it the two visits could be recorded
            // in either order.
            waitUntil { GroupEndpoints.of(server.state).visits[me.userId]?.firstOrNull() == visitor.userId }
            // The home page is closed before the next visitor's token is set.
            home.pause().stop().destroy()
        }
        UserSession.setUserToken(me.userToken)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = VisitListFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // A holder at position 1 means both rows are bound, so the names below can be read.
        waitUntil { list.findViewHolderForAdapterPosition(1) != null }

        assertEquals(2, list.adapter!!.itemCount)
        val name = { i: Int -> list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.tvNickName).text.toString() }
        // Second visited last, so it is at position 0, and First is at position 1.
        assertEquals("Second", name(0))
        assertEquals("First", name(1))

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals("com.pelviza.live.blinddate.page.mine.UserHomeActivity", started.component!!.className)
        // The clicked row at position 1 is First, whose id travels in the "key_user_id" extra.
        assertEquals(first.userId, started.getStringExtra("key_user_id"))
    }
}

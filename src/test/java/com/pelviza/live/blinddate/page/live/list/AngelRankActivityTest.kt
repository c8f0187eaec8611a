/*
 * Checks the angel-room rank page. A PkRoom of type SEVENANGEL gives an owner and guests; gifts of
 * 40 from a and 90 from b are recorded to the owner directly in server state. The page is opened
 * the way the room opens it, through AngelRankActivity.start from a plain FragmentActivity, and
 * must list the senders by amount. Its rule link must lead to the angel rules page.
 */
package com.pelviza.live.blinddate.page.live.list

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.WebConfig
import com.pelviza.live.blinddate.page.dialog.pk.PkRoom
import com.pelviza.live.blinddate.page.dialog.pk.rows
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
import server.RoomEndpoints
import server.startBackend
import server.tap
import server.waitUntil

@RunWith(RobolectricTestRunner::class)
class AngelRankActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // L12: the angel room's rank lists the room's rose senders, highest first, and links the angel rules
    @Test
    fun rankListsSendersByRosesAndOpensTheRules() {
        val r = PkRoom(server, "SEVENANGEL", 2, 13900007700)
        // Destructuring needs at least two guests in r.guests.
        val (a, b) = r.guests
        RoomEndpoints.recordGift(server.state, r.roomName, a.userId, r.owner.userId, 40)
        RoomEndpoints.recordGift(server.state, r.roomName, b.userId, r.owner.userId, 90)
        // As the room's clAngelRank opens it.
        val room = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // start only starts an intent; the page is then built from the intent the plain activity
        // recorded.
        AngelRankActivity.start(room, r.roomName, "0", "KEY_PAGE_TYPE_ANGLE")
        val page = Robolectric.buildActivity(AngelRankActivity::class.java, shadowOf(room).nextStartedActivity).setup().get()
        waitUntil { page.binding.recyclerView.adapter?.itemCount == 2 }
        val list = rows(page.binding.recyclerView)
        // b's 90 ranks first and a's 40 second, the reverse of the order they were recorded, so
        // the ranking follows the amount.
        assertEquals(listOf("1" to "90", "2" to "40"), list.map {
            it.findViewById<TextView>(R.id.tvIndex).text.toString() to it.findViewById<TextView>(R.id.tvAmount).text.toString()
        })

        tap(page.binding.tvRule)
        val web = shadowOf(page).nextStartedActivity.getParcelableExtra<WebConfig>("web_config")!!
        // The URL goes into the failure message, so a mismatch shows what was opened.
        assertTrue(web.url, web.url.endsWith("agreement/angelRule.html"))
    }
}

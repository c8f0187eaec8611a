/*
 * Checks the home tab's platform red-packet dialogs. home() signs a user in, stores a red packet
 * for that user in the backend state with a chosen status and expiry, and hosts BlindFragment in a
 * bare FragmentActivity. One test opens an already expired packet with status "3", follows it
 * through the amount dialog to a web page, and checks that the backend status has moved to "4".
 * The other reads the countdown dialog of a packet with about an hour left and waits for it to
 * tick.
 */
package com.pelviza.live.blinddate.page.live

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.WebConfig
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
import server.HomeEndpoints
import server.signIn
import server.shownDialogWith
import server.startBackend
import server.waitUntil
import unnamed.TimeUtils

@RunWith(RobolectricTestRunner::class)
class BlindFragmentTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** The home tab with the platform red packet the backend keeps for a new user (status, expiring in expireIn ms). */
    private fun home(phone: String, status: String, expireIn: Long): Pair<FragmentActivity, String> {
        val me = server.signIn(phone)
        // The expiry is now plus expireIn, formatted with the default pattern, so a negative value
        // such as -60_000 puts it one minute in the past.
        val expireTime = TimeUtils.format(System.currentTimeMillis() + expireIn, TimeUtils.DEFAULT_PATTERN)
        // The id "7" and amount "8.88" are the values the tests later find in the page URL and in
        // the amount dialog.
        HomeEndpoints.of(server.state).redPacks[me.userId] = HomeEndpoints.PlatformRedPack("7", status, expireTime, "8.88")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its view is created before home
        // returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, BlindFragment()).commitNow()
        return host to me.userId
    }


    // H6: a ready platform red packet pops up on the home tab; opening it shows its amount, then its web page
    @Test
    fun readyRedPacketOpensShowsItsAmountAndItsPage() {
        val (host, userId) = home("13900002001", "3", -60_000)
        waitUntil { shownDialogWith(R.id.containerSuccess) != null }
        shownDialogWith(R.id.containerSuccess)!!.findViewById<View>(R.id.container).performClick()
        waitUntil { shownDialogWith(R.id.tvCount) != null }
        assertEquals("8.88", shownDialogWith(R.id.tvCount)!!.findViewById<TextView>(R.id.tvCount).text.toString())
        assertEquals("4", HomeEndpoints.of(server.state).redPacks.getValue(userId).status)
        shownDialogWith(R.id.tvCount)!!.findViewById<View>(R.id.container).performClick()
        // The page comes from the Intent the host started, read as a WebConfig parcelable under
        // "web_config".
        val page = shadowOf(host).nextStartedActivity.getParcelableExtra<WebConfig>("web_config")!!
        assertTrue(page.url, page.url.contains("type=2&redPackId=7"))
    }

    // H6: a red packet still counting down ticks in seconds from its time left (about 1 h here)
    @Test
    fun countdownTicksFromTheTimeLeft() {
        // 3_630_000 ms is 3630 s, which is 1 h, 0 min and 30 s.
        home("13900002002", "1", 3_630_000)
        waitUntil { shownDialogWith(R.id.containerReady) != null }
        val shown = shownDialogWith(R.id.containerReady)!!
        val second = shown.findViewById<TextView>(R.id.tvSecond)
        val start = second.text.toString()
        // Waiting for one tick shows the countdown is running; with about 30 s past the hour left,
        // the hours and minutes still read 01 and 00.
        waitUntil { second.text.toString() != start }
        assertEquals("01", shown.findViewById<TextView>(R.id.tvHour).text.toString())
        assertEquals("00", shown.findViewById<TextView>(R.id.tvMinute).text.toString())
        // Dismisses the countdown dialog before tearDown stops the server.
        shown.findViewById<View>(R.id.ivClose).performClick()
    }
}

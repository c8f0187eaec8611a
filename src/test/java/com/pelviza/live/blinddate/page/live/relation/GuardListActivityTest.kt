/*
 * Checks a user's guard list against a local backend. Four guards get 520, 1314, 99 and 10 roses
 * in server state. The page must seat the top three by roses (Bert, Anna, Cara) and list only Dan
 * below them, at rank 4. The title bar's right text must open WebViewActivity with the guard rules
 * page and its title.
 */
package com.pelviza.live.blinddate.page.live.relation

import android.view.View
import server.waitUntil
import android.widget.TextView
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
import server.RelationEndpoints
import server.signIn
import server.startBackend
import unnamed.UserSession

@RunWith(RobolectricTestRunner::class)
class GuardListActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // M11: a user's guards, the top three in the seats and the rest ranked below; the rule page opens
    @Test
    fun showsGuardsRankedAndOpensRules() {
        val me = server.signIn("13800000501")
        // The page's user comes from the session id set here.
        UserSession.setUserId(me.userId)
        val relations = RelationEndpoints.of(server.state)
        relations.addGuardRoses(me.userId, server.userNamed("13800000502", "Anna"), 520)
        relations.addGuardRoses(me.userId, server.userNamed("13800000503", "Bert"), 1314)
        relations.addGuardRoses(me.userId, server.userNamed("13800000504", "Cara"), 99)
        relations.addGuardRoses(me.userId, server.userNamed("13800000505", "Dan"), 10)

        val host = hostActivity()
        GuardListActivity.launch(host, me.userId)
        val activity = Robolectric.buildActivity(GuardListActivity::class.java,
            shadowOf(host).nextStartedActivity).setup().get()
        // The first seat's nickname being filled marks the data as loaded.
        waitUntil { activity.binding.firstNick.text.isNotEmpty() }

        assertEquals("Bert", activity.binding.firstNick.text.toString())
        assertEquals("1314玫瑰", activity.binding.firstRose.text.toString())
        assertEquals("Anna", activity.binding.secondNick.text.toString())
        assertEquals("Cara", activity.binding.thirdNick.text.toString())
        val list = activity.binding.recyclerView
        // An exact 1080 by 1920 layout gives the list a child to read, which getChildAt(0) needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Only one row: the three seated guards are not repeated in the list.
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.getChildAt(0)
        assertEquals("Dan", row.findViewById<TextView>(R.id.tvNickName).text.toString())
        // Ranking continues past the three seats, so Dan is 4th.
        assertEquals("4", row.findViewById<TextView>(R.id.tvIndex).text.toString())
        // The list's rose text has a space before "玫瑰", while the first seat's text has none.
        assertEquals("10 玫瑰", row.findViewById<TextView>(R.id.tvRose).text.toString())

        activity.getBarView()!!.findViewById<View>(R.id.right_text).performClick()
        val web = shadowOf(activity).nextStartedActivity
        assertEquals("com.pelviza.live.blinddate.page.webview.WebViewActivity", web.component!!.className)
        val config = web.getParcelableExtra<WebConfig>("web_config")!!
        assertTrue(config.url, config.url.endsWith("agreement/guardRule.html"))
        assertEquals("守护规则", config.title)
    }
}

/*
 * Checks that two Mine rows open the right pages. The rose-exchange test runs the full
 * MainActivity, waits for the web host setting to be cached and then navigates to the Mine tab.
 * The check-problem test uses mine(), which hosts MineFragment alone in a bare FragmentActivity.
 * Each test reads the intent the host started from the host's shadow.
 */
package com.pelviza.live.blinddate.page.mine

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.WebConfig
import com.pelviza.live.blinddate.page.MainActivity
import com.pelviza.live.blinddate.page.setting.CheckNetActivity
import com.pelviza.live.blinddate.page.webview.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import server.signIn
import server.startBackend
import server.tap
import server.waitUntil
import unnamed.CacheSp
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MinePagesTest {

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
     * Hosts MineFragment in a plain FragmentActivity and lets 600 ms of main-looper time pass, so
     * its startup work runs before the caller clicks. It returns the host too, so the caller can
     * read the activities the host starts.
     */
    private fun mine(): Pair<FragmentActivity, MineFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MineFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        return host to fragment
    }

    // M20: the Mine tab's rose-exchange row opens its web page at the host the server's settings give (the backend's
    // address), with my token (the other web rows take the same path)
    @Test
    fun roseExchangeRowOpensItsWebPageWithMyToken() {
        val me = server.signIn("13900002101")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The web URL asserted below begins with the cached mkv_app_h5_host value, so the tap
        // waits until that value equals the backend's baseUrl.
        waitUntil { CacheSp.get("mkv_app_h5_host", "") == server.baseUrl }
        tap(main.findViewById(R.id.nav_mine))
        // single() fails if the tab produced no MineFragment or more than one.
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        tap(fragment.mBinding.llRoseExchange)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        val config = started.getParcelableExtra<WebConfig>("web_config")!!
        // The expected URL is baseUrl, then the hash route, then the signed-in user's userToken,
        // then exchange=exchange.
        assertEquals(server.baseUrl + "#/pages/getMonney/getMonney?userToken=${me.userToken}&exchange=exchange", config.url)
        assertEquals("玫瑰兑换", config.title)
    }

    // M21: the check-problems row opens the self-check page
    @Test
    fun checkProblemRowOpensTheSelfCheckPage() {
        server.signIn("13900002102")
        val (host, fragment) = mine()
        fragment.mBinding.checkProblem.performClick()
        // Builds the real CheckNetActivity from the intent the click started and reads its Wi-Fi
        // status text as Robolectric presents it.
        val page = Robolectric.buildActivity(CheckNetActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("WiFi is not connected", page.binding.wifiStatusText.text.toString())
    }
}

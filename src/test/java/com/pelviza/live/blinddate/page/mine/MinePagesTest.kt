package com.pelviza.live.blinddate.page.mine

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.pelviza.live.blinddate.entity.WebConfig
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
import unnamed.H5Urls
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

    private fun mine(): Pair<FragmentActivity, MineFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MineFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        return host to fragment
    }

    // M20: the rose-exchange row opens its web page with my token (the other web rows take the same path)
    @Test
    fun roseExchangeRowOpensItsWebPageWithMyToken() {
        val me = server.signIn("13900002101")
        val (host, fragment) = mine()
        fragment.mBinding.llRoseExchange.performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        val config = started.getParcelableExtra<WebConfig>("web_config")!!
        assertEquals(H5Urls.getMoneyUrl() + "?userToken=${me.userToken}&exchange=exchange", config.url)
        assertEquals("玫瑰兑换", config.title)
    }

    // M21: the check-problems row opens the self-check page
    @Test
    fun checkProblemRowOpensTheSelfCheckPage() {
        server.signIn("13900002102")
        val (host, fragment) = mine()
        fragment.mBinding.checkProblem.performClick()
        val page = Robolectric.buildActivity(CheckNetActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("WiFi is not connected", page.binding.wifiStatusText.text.toString())
    }
}

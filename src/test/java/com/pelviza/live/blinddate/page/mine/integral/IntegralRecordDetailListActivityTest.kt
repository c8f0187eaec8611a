/*
 * Tests the points record list. One test makes a real prize exchange through the app's WalletApi
 * client and checks that the exchange-records page lists it. The other opens the list without a
 * page type and expects it to close at once. open() adds key_page_type only when one is given, so
 * null means the extra is absent.
 */
package com.pelviza.live.blinddate.page.mine.integral

import android.content.Intent
import server.waitUntil
import com.mengda.meihao.R
import com.pelviza.live.blinddate.page.wallet.rowTexts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.WalletEndpoints
import server.signIn
import server.startBackend
import unnamed.ServiceLocator
import unnamed.WalletApi

@RunWith(RobolectricTestRunner::class)
class IntegralRecordDetailListActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun open(pageType: String?) = Robolectric.buildActivity(
        IntegralRecordDetailListActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), IntegralRecordDetailListActivity::class.java).apply {
            if (pageType != null) putExtra("key_page_type", pageType)
        }
    ).setup().get()

    // W7: the points exchange records (the exchange page itself needs IntegralTaskListActivity, not in the build yet)
    @Test
    fun showsThePrizesExchangedForPoints() {
        val user = server.state.users.getValue(server.signIn("13900000007").userId)
        WalletEndpoints.addPoints(user, 450, "邀请好友")
        // Prize id 2 costs 300 points: 450 - 300 = 150 remain, and the record row shows the 300 as
        // a deduction.
        runBlocking { ServiceLocator.getInstance().create(WalletApi::class.java).exchangeIntegralPrize(mapOf("id" to "2")) }
        assertEquals(150, WalletEndpoints.wallet(user).points)

        // page_type_exchange selects the exchange records, whose bar title is checked below.
        val activity = open("page_type_exchange")
        // One exchange makes one row.
        waitUntil { activity.mBinding.recyclerView.adapter?.itemCount == 1 }

        assertEquals("兑换记录", activity.getBarView()!!.titleView.text.toString())
        assertEquals(listOf("兑换玫瑰x10"), activity.mBinding.recyclerView.rowTexts(R.id.tvTitle))
        assertEquals(listOf("-300积分"), activity.mBinding.recyclerView.rowTexts(R.id.tvCount))
    }

    // W7: without a page type the list does not open
    @Test
    fun aMissingPageTypeClosesThePage() {
        server.signIn("13900000017")
        val activity = open(null)
        // The page finishes during setup, so isFinishing is already true without any wait, and a
        // toast reports the bad argument.
        assertTrue(activity.isFinishing)
        assertEquals("参数异常", ShadowToast.getTextOfLatestToast())
    }
}

/*
 * Runs the room-card purchase against a local backend that is started fresh for each test. The
 * test signs in and fetches the pre-create check through the app's own RoomApi. It opens the
 * time-config screen with that check, follows the row's buy button into the purchase screen, and
 * pays twice. PayTask's next result status is set by the test, so tearDown resets it to null
 * before stopping the server; otherwise a later test could start with a paid answer. Whether the
 * card counts is read from the server's own record through HomeEndpoints.hasCard, not from the
 * screen.
 */
package com.pelviza.live.blinddate.page.live

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.pelviza.live.blinddate.page.live.adapter.LiveTimeConfigAdapter
import com.alipay.sdk.app.PayTask
import com.mengda.meihao.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.HomeEndpoints
import server.signIn
import server.startBackend
import server.tap
import server.waitUntil
import unnamed.RoomApi
import unnamed.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class RoomCardBuyTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        PayTask.setNextResultStatus(null)
        server.stop()
    }

    // H8: the seven-angel card from the pre-check, bought with Alipay: unpaid leaves the type needing a card, paid lifts it
    @Test
    fun buyingARoomCardCountsOnlyWhenPaid() {
        val me = server.signIn("13900000801")
        // The check is fetched as the signed-in user and passed whole as key_room_bean, so the
        // screen renders from what the backend actually returned.
        val preCheck = runBlocking { ServiceLocator.getInstance().create(RoomApi::class.java).checkPreCreateRoom().data }
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveTimeConfigActivity::class.java)
            .putExtra("key_room_type", "SEVENANGEL").putExtra("key_room_bean", preCheck)
        val cards = Robolectric.buildActivity(LiveTimeConfigActivity::class.java, intent).setup().get()
        // The test expects the SEVENANGEL card to be the first row of optionContainer; the name
        // and price below are compared with the server's CARDS table.
        val row = cards.mBinding.optionContainer.getChildAt(0)
        val card = HomeEndpoints.CARDS.first { it.roomType == "SEVENANGEL" }
        assertEquals(card.cardName, row.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("¥${card.cardPrice}", row.findViewById<TextView>(R.id.tvPrice).text.toString())
        // The room-card pager's page lists its card's option too.
        val pager = object : LiveTimeConfigAdapter() {}
        pager.setData(cards.roomCards)
        // instantiateItem adds page 0 to a throwaway FrameLayout, which is enough to read its
        // views without a real pager.
        val page = pager.instantiateItem(FrameLayout(cards), 0) as View
        val option = page.findViewById<LinearLayout>(R.id.containerOption).getChildAt(0)
        assertEquals("¥${card.cardPrice}", option.findViewById<TextView>(R.id.tvPrice).text.toString())

        tap(row.findViewById(R.id.tvBuy))
        // nextStartedActivity consumes the intent the buy tap started, so the purchase screen is
        // built with exactly the extras the row sent.
        val buyIntent = shadowOf(cards).nextStartedActivity
        val buy = Robolectric.buildActivity(RoomCardBuyActivity::class.java, buyIntent).setup().get()

        // The Alipay stand-in answers unpaid.
        tap(buy.findViewById(R.id.tvPay))
        // The first tap happens before any status is set, so it must end in the failure toast and
        // leave the user still needing a card.
        waitUntil { ShadowToast.getTextOfLatestToast() == "支付失败" }
        assertFalse(HomeEndpoints.hasCard(server.state, me.userId, "SEVENANGEL"))

        // With the next status set to "9000", the second tap must produce the success toast and
        // the card record.
        PayTask.setNextResultStatus("9000")
        tap(buy.findViewById(R.id.tvPay))
        waitUntil { ShadowToast.getTextOfLatestToast() == "支付成功" }
        assertTrue(HomeEndpoints.hasCard(server.state, me.userId, "SEVENANGEL"))
        // A successful payment closes the purchase screen.
        assertTrue(buy.isFinishing)
    }
}

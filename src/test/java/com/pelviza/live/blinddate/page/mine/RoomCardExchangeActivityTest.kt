/*
 * Exercises RoomCardExchangeActivity's exchange button against a backend wallet seeded with 10
 * free cards. The test waits for two options to load and checks that a tap with nothing selected
 * is refused. It then selects the second option and exchanges it. Finally it reads the wallet and
 * the reloaded page.
 */
package com.pelviza.live.blinddate.page.mine

import android.os.Looper
import com.pelviza.live.blinddate.entity.UserInfoBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.WalletEndpoints
import server.signIn
import server.startBackend
import server.waitUntil
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RoomCardExchangeActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // W9: free cards buy a room card: nothing picked is refused; a picked option takes its cards and the page reloads
    @Test
    fun exchangesFreeCardsForARoomCard() {
        val user: UserInfoBean = server.signIn("13900000721")
        val wallet = WalletEndpoints.wallet(server.state.users.getValue(user.userId))
        // Set directly on the server wallet before the page opens, so the first load shows 10.
        wallet.freeCards = 10
        val activity = Robolectric.buildActivity(RoomCardExchangeActivity::class.java).setup().get()
        val three = activity.binding.flThreeContainer
        // Two child views in flThreeContainer mean the options have loaded.
        waitUntil { three.childCount == 2 }
        assertEquals("10", activity.binding.tvFreeTime.text.toString())

        activity.binding.tvExchange.performClick()
        assertEquals("请选择要兑换的选项", ShadowToast.getTextOfLatestToast())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Selecting child 1 marks it selected, and the next exchange tap uses it.
        three.getChildAt(1).performClick()
        assertTrue(three.getChildAt(1).isSelected)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        activity.binding.tvExchange.performClick()
        // The picked option costs 5 cards: the shown count goes from 10 to 5 once the page
        // reloads.
        waitUntil { activity.binding.tvFreeTime.text.toString() == "5" }
        assertEquals("兑换成功!", ShadowToast.getTextOfLatestToast())
        assertEquals(5, wallet.freeCards)
        // The three-day room card now has an end time in the future.
        assertTrue(wallet.threeRoomCardUntil > System.currentTimeMillis())

        // The reloaded options are unselected, so a second tap exchanges nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        activity.binding.tvExchange.performClick()
        assertEquals("请选择要兑换的选项", ShadowToast.getTextOfLatestToast())
    }
}

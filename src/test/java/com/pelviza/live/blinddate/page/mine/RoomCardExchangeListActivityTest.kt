/*
 * Makes two exchanges directly through WalletApi and checks that RoomCardExchangeListActivity
 * lists them. The calls finish inside runBlocking before the activity is built, so the list's
 * first load already holds both records.
 */
package com.pelviza.live.blinddate.page.mine

import com.mengda.meihao.R
import server.waitUntil
import com.pelviza.live.blinddate.page.wallet.rowTexts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.BackendServer
import server.WalletEndpoints
import server.signIn
import server.startBackend
import unnamed.ServiceLocator
import unnamed.WalletApi

@RunWith(RobolectricTestRunner::class)
class RoomCardExchangeListActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // W9: the room-card exchange records (RoomCardExchangeActivity itself needs WebViewActivity, not in the build yet)
    @Test
    fun showsTheExchangesMade() {
        val user = server.state.users.getValue(server.signIn("13900000009").userId)
        WalletEndpoints.wallet(user).freeCards = 10
        runBlocking {
            val api = ServiceLocator.getInstance().create(WalletApi::class.java)
            // The three-day card first, then the seven-day card: 10 free cards minus 3 and minus 6
            // leaves the 1 asserted below.
            api.exchangeRoomCard(mapOf("type" to "THREEROOMCARD", "cardId" to "31"))
            api.exchangeRoomCard(mapOf("type" to "SEVENROOMCARD", "cardId" to "71"))
        }
        assertEquals(1, WalletEndpoints.wallet(user).freeCards)

        val activity = Robolectric.buildActivity(RoomCardExchangeListActivity::class.java).setup().get()
        waitUntil { activity.mBinding.recyclerView.adapter?.itemCount == 2 }

        // The seven-day exchange, made second, is row 0, so the rows come newest first, and each
        // row shows the cards it cost.
        assertEquals(listOf("7天上麦卡", "3天上麦卡"), activity.mBinding.recyclerView.rowTexts(R.id.tvTitle))
        assertEquals(listOf("消耗6张上麦卡", "消耗3张上麦卡"), activity.mBinding.recyclerView.rowTexts(R.id.tvCardCount))
    }
}

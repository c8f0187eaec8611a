/*
 * Checks the two tabs of the coin detail list after seeding two incomes and making a real
 * withdrawal through the app's WalletApi client. The test waits until both CoinDetailListFragment
 * pages exist and each has rows. It then picks a page by its KEY_COIN_LIST_PAGE_TYPE argument and
 * reads its row texts.
 */
package com.pelviza.live.blinddate.page.mine.coin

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
import server.AuthEndpoints
import server.BackendServer
import server.WalletEndpoints
import server.signIn
import server.startBackend
import unnamed.ServiceLocator
import unnamed.WalletApi

@RunWith(RobolectricTestRunner::class)
class CoinListActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // W3: coins — see the income and the withdrawal records (the two tabs of the coin detail list)
    @Test
    fun showsCoinIncomeAndWithdrawals() {
        val signedIn = server.signIn("13900000003")
        val user = server.state.users.getValue(signedIn.userId)
        WalletEndpoints.addCoins(user, 300, "红包收益")
        WalletEndpoints.addCoins(user, 250, "红包收益")
        AuthEndpoints.of(server.state).wechat[user.userId] = "wx-openid"
        // The call goes through the app's API client to the test backend. With WeChat bound, all
        // 550 coins leave the wallet, as the next assert confirms.
        runBlocking { ServiceLocator.getInstance().create(WalletApi::class.java).withdrawCoin(emptyMap()) }
        assertEquals(0L, WalletEndpoints.wallet(user).gold)

        val activity = Robolectric.buildActivity(CoinListActivity::class.java).setup().get()
        val pages = { activity.supportFragmentManager.fragments.filterIsInstance<CoinDetailListFragment>() }
        // first throws if no page has the given type, which fails the test.
        fun page(type: String) = pages().first { it.requireArguments().getString("KEY_COIN_LIST_PAGE_TYPE") == type }
        // Both the page count and every list's row count are checked, because the two pages fill
        // their lists separately.
        waitUntil { pages().size == 2 && pages().all { it.mBinding.recyclerView.adapter?.itemCount ?: 0 > 0 } }

        // The income rows are expected newest first, since 250 was added after 300.
        assertEquals(listOf("+250金币", "+300金币"), page("ADD").mBinding.recyclerView.rowTexts(R.id.tvAmount))
        // 300 + 250 = 550 coins are shown as 5.50 yuan, which is 100 coins per yuan.
        assertEquals(listOf("+5.50元"), page("WITHDRAW").mBinding.recyclerView.rowTexts(R.id.tvAmount))
        assertEquals(listOf("金币提现"), page("WITHDRAW").mBinding.recyclerView.rowTexts(R.id.tvTitle))
    }
}

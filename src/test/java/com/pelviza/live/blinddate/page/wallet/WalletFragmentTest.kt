/*
 * Adds WalletFragment to a bare FragmentActivity, backed by a fresh backend for each test, and
 * checks four things: the balance and income, the invite summary, the screen each of the three
 * entries opens, and that a refresh whose request fails stops spinning. Server state is seeded
 * through the endpoint helpers before the fragment is added, so its first load already sees it.
 * The waits poll because every load is asynchronous.
 */
package com.pelviza.live.blinddate.page.wallet

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ApiError
import server.BackendServer
import server.InviteEndpoints
import server.WalletEndpoints
import server.signIn
import server.startBackend
import server.waitUntil
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WalletFragmentTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // W6: the wallet tab shows my cash balance and income, who invited me, my two invitees and their income, and its
    // entries open the wallet screens
    @Test
    fun showsMyIncomeAndOpensTheWalletScreens() {
        val inviter = server.state.users.getValue(server.signIn("13900000604").userId)
        inviter.profile["nickName"] = JsonPrimitive("Bob")
        val me = server.state.users.getValue(server.signIn("13900000601").userId)
        val invites = InviteEndpoints.of(server.state).inviterOf
        // inviterOf maps an invitee id to its inviter id, so this makes "Bob" the user's inviter,
        // shown later in tvInviteNickName.
        invites[me.userId] = inviter.userId
        // The two invitees earn 300 and 25 coins, 325 in all, which the test expects as "3.25";
        // the user's 1250 coins likewise show as "12.50".
        for ((phone, gold) in listOf("13900000602" to 300L, "13900000603" to 25L)) {
            val invitee = server.state.users.getValue(server.signIn(phone).userId)
            invites[invitee.userId] = me.userId
            WalletEndpoints.addCoins(invitee, gold, "红包")
        }
        // The invitee sign-ins above run after the user's own, so signing in again with the user's
        // number leaves this user as the session the fragment loads for.
        server.signIn("13900000601")
        WalletEndpoints.addCoins(me, 1250, "红包")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = WalletFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The balance shows in yuan ("12.50"), while total and month income show the raw coin
        // count 1250.
        waitUntil { fragment.mBinding.tvMoney.text.toString() == "12.50" }
        assertEquals("12.50", fragment.mBinding.tvMoney.text.toString())
        assertEquals("1250", fragment.mBinding.tvTotalIncome.text.toString())
        assertEquals("1250", fragment.mBinding.tvMonthIncome.text.toString())
        // The invite summary fills in on its own, so it has its own wait before it is read.
        waitUntil { fragment.mBinding.tvInviteTotalUser.text.isNotEmpty() }
        assertEquals(listOf("2", "3.25", "Bob"), listOf(fragment.mBinding.tvInviteTotalUser, fragment.mBinding.tvInviteTotalMoney, fragment.mBinding.tvInviteNickName).map { it.text.toString() })

        val opened = listOf(fragment.mBinding.ivRoseExchange, fragment.mBinding.ivBillDetail, fragment.mBinding.ivInviteFriend).map {
            // 600 ms of main-looper time pass before each click, so no two clicks come back to
            // back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            it.performClick()
            // Only the simple class name is kept, and each launch is taken off the queue, so each
            // click is matched with the screen it started.
            shadowOf(host).nextStartedActivity.component!!.className.substringAfterLast('.')
        }
        assertEquals(listOf("RechargeActivity", "WithdrawDetailActivity", "InviteFriendsActivity"), opened)

        // A pull-to-refresh whose request fails stops spinning. (Robolectric runs no view animation, so the
        // listener is called as the spinner's would be once it is in place.)
        server.route("api/wallet/getCoinIncome") { throw ApiError(500, "网络异常") }
        val swipe = fragment.mBinding.swipeRefresh
        // The spinner is set running first so the test can watch it stop. SwipeRefreshLayout has
        // no public getter for its refresh listener, so the next line reads the private mListener
        // field by reflection.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { !swipe.isRefreshing }
        assertFalse(swipe.isRefreshing)
    }
}

/*
 * Tests coin withdrawal from the coin page against a backend seeded through WalletEndpoints. Coins
 * are added straight to the user's wallet, and the first test also stores a WeChat binding in
 * AuthEndpoints. With WeChat bound, one click withdraws the whole balance and the page shows zero.
 * Without it, the click shows a dialog whose confirm button starts the auth center and finishes
 * the coin page, and the coins stay in the wallet. Both tests idle past a click guard before the
 * first click.
 */
package com.pelviza.live.blinddate.page.mine.coin

import android.content.DialogInterface
import server.waitUntil
import android.app.AlertDialog
import com.pelviza.live.blinddate.page.mine.auth.AuthCenterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.AuthEndpoints
import server.BackendServer
import server.WalletEndpoints
import server.signIn
import server.startBackend

@RunWith(RobolectricTestRunner::class)
class CoinActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // W3: coins — see the income and withdraw it all to the bound WeChat
    @Test
    fun withdrawsTheCoinsToWeChat() {
        val user = server.state.users.getValue(server.signIn("13900000013").userId)
        // The page should show 12345 coins as 123.45 in cash, which is the count divided by 100.
        // It should show 1.2万 as income, which is the count in units of ten thousand with one
        // decimal.
        WalletEndpoints.addCoins(user, 12345, "红包收益")
        AuthEndpoints.of(server.state).wechat[user.userId] = "wx-openid"

        val activity = Robolectric.buildActivity(CoinActivity::class.java).setup().get()
        waitUntil { activity.mBinding.coinText.text.toString() == "12345" }
        assertEquals("123.45", activity.mBinding.cashText.text.toString())
        assertEquals("1.2万", activity.mBinding.incomeHistoryText.text.toString())
        assertEquals("满1元可提现", activity.mBinding.withdrawDescText.text.toString())

        // The withdraw row ignores clicks that come too soon. Idling the main looper for 600 ms
        // moves the clock past that window, so the click counts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)) // past the click guard
        activity.mBinding.withdrawContainer.performClick()
        waitUntil { activity.mBinding.coinText.text.toString() == "0" }

        assertEquals("0", activity.mBinding.coinText.text.toString())
        assertEquals(0L, WalletEndpoints.wallet(user).gold)
        // single() also requires exactly one withdrawal record. Its amount of 123.45 equals the
        // cash shown, so the whole balance went.
        assertEquals("123.45", WalletEndpoints.wallet(user).coinWithdrawals.single().amount)
        assertEquals("金币提现成功", ShadowToast.getTextOfLatestToast())
    }

    // W3: without a bound WeChat, withdrawing sends the user to the auth center instead
    @Test
    fun withoutWeChatWithdrawingOpensTheAuthCenter() {
        val user = server.state.users.getValue(server.signIn("13900000023").userId)
        WalletEndpoints.addCoins(user, 500, "红包收益")

        val activity = Robolectric.buildActivity(CoinActivity::class.java).setup().get()
        waitUntil { activity.mBinding.coinText.text.toString() == "500" }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)) // past the click guard
        activity.mBinding.withdrawContainer.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(AuthCenterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // The balance is still 500, so the dialog path withdrew nothing.
        assertEquals(500L, WalletEndpoints.wallet(user).gold)
    }
}

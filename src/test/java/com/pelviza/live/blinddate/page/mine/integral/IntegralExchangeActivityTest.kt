/*
 * Tests the points-exchange page and the points-task list against WalletEndpoints data.
 * exchangesAPrizeForPoints sets a balance of 350 points and exchanges a prize it can afford. It
 * then tries a prize the remaining points can't pay for and follows the failure dialog's OK button
 * to the task list. resultText reads the result line of the shown dialog that has tvResult, or
 * gives null when there is none. taskOpensItsPage checks that a task row starts the page its link
 * names.
 */
package com.pelviza.live.blinddate.page.mine.integral

import android.os.Looper
import android.widget.TextView
import com.mengda.meihao.R
import com.pelviza.live.blinddate.page.wallet.RechargeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import server.RechargeEndpoints
import server.WalletEndpoints
import server.shownDialogWith
import server.signIn
import server.startBackend
import server.waitUntil
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class IntegralExchangeActivityTest {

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
     * Gives null while no dialog with a tvResult view is found, which the first wait relies on.
     */
    private fun resultText() = shownDialogWith(R.id.tvResult)?.findViewById<TextView>(R.id.tvResult)?.text?.toString()

    // W7: the prizes with my points; a prize I can pay for takes its points and gives its roses, one I can't is
    // refused and its dialog leads to the points tasks
    @Test
    fun exchangesAPrizeForPoints() {
        val user = server.state.users.getValue(server.signIn("13900000711").userId)
        val wallet = WalletEndpoints.wallet(user)
        wallet.points = 350
        val activity = Robolectric.buildActivity(IntegralExchangeActivity::class.java).setup().get()
        val rv = activity.mBinding.rvExchange
        // The list is complete once it has one row for each entry in WalletEndpoints.PRIZES.
        waitUntil { rv.adapter?.itemCount == WalletEndpoints.PRIZES.size }
        assertEquals("350", activity.mBinding.tvIntegral.text.toString())

        // The prize at position 1 costs 300 points and gives 10 roses, leaving 350 - 300 = 50
        // points.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { resultText() != null }
        assertEquals("兑换成功", resultText())
        assertEquals(50, wallet.points)
        assertEquals(10L, RechargeEndpoints.roses(user).get())
        assertEquals("50", activity.mBinding.tvIntegral.text.toString())
        // The success dialog is dismissed before the next exchange, so the later result checks
        // read the failure dialog.
        shownDialogWith(R.id.tvResult)!!.dismiss()

        // As on the coin page, 600 ms of main-looper time passes before the next row click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { resultText() == "兑换失败" }
        // A refused exchange takes no points, so the balance stays at 50.
        assertEquals(50, wallet.points)
        shownDialogWith(R.id.tvResult)!!.findViewById<TextView>(R.id.tvOk).performClick()
        assertEquals(IntegralTaskListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    // W8: the points tasks; a task opens the page its link names
    @Test
    fun taskOpensItsPage() {
        server.signIn("13900000712")
        val activity = Robolectric.buildActivity(IntegralTaskListActivity::class.java).setup().get()
        val rv = activity.mBinding.recyclerView
        // Three task rows are expected from the backend.
        waitUntil { rv.adapter?.itemCount == 3 }

        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Row 0's link is expected to start RechargeActivity.
        assertEquals(RechargeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}

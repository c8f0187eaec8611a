/*
 * Checks that WithdrawDetailActivity lists only the current month's withdrawals, newest first,
 * each shown as a negative yuan amount with a status text, and that the empty view is hidden. The
 * records are added straight to the user's wallet withdrawals on a fresh backend that setUp starts
 * for each test and tearDown stops.
 */
package com.pelviza.live.blinddate.page.wallet

import android.view.View
import server.waitUntil
import com.mengda.meihao.R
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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class WithdrawDetailActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // W5: see the withdrawals of the month, newest first; a month without any shows the empty view
    @Test
    fun showsThisMonthsWithdrawals() {
        val user = server.state.users.getValue(server.signIn("13900000005").userId)
        // The current month keeps the first two records in range whenever the test runs.
        val thisMonth = SimpleDateFormat("yyyy-MM", Locale.US).format(Date())
        val withdrawals = WalletEndpoints.wallet(user).withdrawals
        // The last field is the status; the assertions expect "1" to show as "已到账" and "0" as
        // "处理中".
        withdrawals.add(WalletEndpoints.Record("提现到支付宝", "100.00", "$thisMonth-01 09:00:00", "1"))
        withdrawals.add(WalletEndpoints.Record("提现到微信", "20.00", "$thisMonth-01 12:00:00", "0"))
        // This record lies in an earlier month, so it must be left out and only two rows are
        // expected.
        withdrawals.add(WalletEndpoints.Record("提现到微信", "8.00", "2021-06-30 12:00:00", "1"))

        val activity = Robolectric.buildActivity(WithdrawDetailActivity::class.java).setup().get()
        waitUntil { activity.mBinding.recyclerView.adapter?.itemCount == 2 }

        // The 12:00 withdrawal is listed before the 09:00 one, so the order is newest first.
        assertEquals(listOf("-20.00元", "-100.00元"), activity.mBinding.recyclerView.rowTexts(R.id.tvAmount))
        assertEquals(listOf("处理中", "已到账"), activity.mBinding.recyclerView.rowTexts(R.id.tvStatus))
        assertEquals(View.GONE, activity.mBinding.flEmpty.visibility)
    }
}

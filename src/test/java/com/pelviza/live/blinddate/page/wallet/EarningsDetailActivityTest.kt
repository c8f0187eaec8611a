/*
 * Checks the earnings detail screen's month filter against the test backend. One earning is dated
 * in the current month and one in July 2021. The screen first lists only the current month; the
 * test then drives the time-filter dialog by setting its NumberPicker wheels and pressing its
 * confirm button, and polls the list until it shows the July entry. views() flattens a view tree
 * so that the dialog's pickers and buttons can be found without their ids.
 */
package com.pelviza.live.blinddate.page.wallet

import android.view.View
import server.waitUntil
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import com.mengda.meihao.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import server.WalletEndpoints
import server.signIn
import server.startBackend
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class EarningsDetailActivityTest {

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
     * Walks depth first with each parent before its children; a leaf returns just itself.
     */
    private fun views(view: View): List<View> =
        if (view is ViewGroup) listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf(view)

    // W4: see earnings by month — the current month first, then a month picked in the time filter
    @Test
    fun showsTheEarningsOfThePickedMonth() {
        val user = server.state.users.getValue(server.signIn("13900000004").userId)
        // Today formatted as yyyy-MM, so the first earning falls in the month the screen opens on.
        val thisMonth = SimpleDateFormat("yyyy-MM", Locale.US).format(Date())
        WalletEndpoints.addEarning(user, "礼物收益", "12.50", "$thisMonth-01 10:00:00")
        // Dated July 2021, so this row appears only after that month is picked.
        WalletEndpoints.addEarning(user, "邀请收益", "3.00", "2021-07-09 08:00:00")

        val activity = Robolectric.buildActivity(EarningsDetailActivity::class.java).setup().get()
        waitUntil { activity.mBinding.recyclerView.adapter?.itemCount == 1 }
        assertEquals(listOf("礼物收益"), activity.mBinding.recyclerView.rowTexts(R.id.tvTitle))
        // The amount is shown with a plus sign and a currency suffix.
        assertEquals(listOf("+12.50元"), activity.mBinding.recyclerView.rowTexts(R.id.tvAmount))

        // The click guard ignores a second click within 500 ms (also one from an earlier test).
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        activity.mBinding.tvTimeFilter.performClick()
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        val wheels = views(picker).filterIsInstance<NumberPicker>()
        // The wheels are found in tree order: year first, then month.
        wheels[0].value = 2021
        // The month wheel counts from 0, so 6 selects the seventh month.
        wheels[1].value = 6 // July
        views(picker).filterIsInstance<Button>().first { it.text == "确定" }.performClick()

        waitUntil { activity.mBinding.recyclerView.rowTexts(R.id.tvTitle) == listOf("邀请收益") }
        // The filter label shows the picked year and the zero-padded month.
        assertEquals("2021年07月", activity.mBinding.tvTimeFilter.text.toString())
        assertEquals(listOf("邀请收益"), activity.mBinding.recyclerView.rowTexts(R.id.tvTitle))
    }
}

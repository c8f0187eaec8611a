/*
 * Checks that RunningWaterDetailActivity, opened with the Intent that its static start builds,
 * lists only this month's CONSUME rose records, newest first, each amount shown as a negative rose
 * count, with the empty view hidden. setUp gives each test a fresh backend and tearDown stops it,
 * so records seeded into server state are seen by that test alone.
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
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import server.WalletEndpoints
import server.signIn
import server.startBackend
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class RunningWaterDetailActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // W2: see the rose consumption records of the month (opened as the recharge page opens it)
    @Test
    fun showsTheRosesSpentThisMonth() {
        val user = server.state.users.getValue(server.signIn("13900000002").userId)
        // The current month is used so the seeded records always fall in the month the test
        // expects the screen to show, whenever the test runs.
        val thisMonth = SimpleDateFormat("yyyy-MM", Locale.US).format(Date())
        WalletEndpoints.addRoseRecord(user, "CONSUME", "送出礼物 玫瑰花", 10, "$thisMonth-01 20:00:00")
        WalletEndpoints.addRoseRecord(user, "CONSUME", "申请上麦", 20, "$thisMonth-01 21:00:00")
        // This RECHARGE record is from the same day but must not be listed, which is why the wait
        // below expects 2 rows and not 3.
        WalletEndpoints.addRoseRecord(user, "RECHARGE", "充值", 600, "$thisMonth-01 19:00:00")

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // start is called on a host so the test gets the exact Intent it builds;
        // nextStartedActivity then hands that Intent to the real activity.
        RunningWaterDetailActivity.start(host, "CONSUME")
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(RunningWaterDetailActivity::class.java, intent).setup().get()
        // The records load asynchronously, so the test polls until both CONSUME rows are in the
        // adapter.
        waitUntil { activity.mBinding.recyclerView.adapter?.itemCount == 2 }

        // The 21:00 record comes before the 20:00 one, so the list is newest first, and amounts 20
        // and 10 become "-20玫瑰" and "-10玫瑰".
        assertEquals(listOf("申请上麦", "送出礼物 玫瑰花"), activity.mBinding.recyclerView.rowTexts(R.id.tvTitle))
        assertEquals(listOf("-20玫瑰", "-10玫瑰"), activity.mBinding.recyclerView.rowTexts(R.id.tvAmount))
        assertEquals(View.GONE, activity.mBinding.flEmpty.visibility)
    }
}

/*
 * Checks recharging inside a room. LiveRechargeActivity loads the packages from the backend, shows
 * the user's rose balance and pays through PayTask, whose next result status the test sets. A
 * first pay with no status set ends in the failure toast and leaves the balance unchanged. A
 * second pay with status "9000" adds the selected package's roses, both in server state and on
 * screen.
 */
package com.pelviza.live.blinddate.page.live

import android.content.Intent
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.mengda.meihao.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.RechargeEndpoints
import server.signIn
import server.startBackend
import server.tap
import server.waitUntil

@RunWith(RobolectricTestRunner::class)
class LiveRechargeActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        // Clears the pay status set in the test, so no later test starts with a payment that
        // succeeds.
        PayTask.setNextResultStatus(null)
        server.stop()
    }

    // W11: recharge inside a room (opened by class, as the room and the gift panel do): the packages show on a phone's screen and a tap selects one; unpaid keeps the balance, paid adds the package
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun rechargingInTheRoomAddsRosesOnlyWhenPaid() {
        val user = server.state.users.getValue(server.signIn("13900000511").userId)
        // The starting balance is 5. A failed pay must leave exactly 5, and a paid one 5 plus
        // package 2's rose count.
        RechargeEndpoints.roses(user).set(5)
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveRechargeActivity::class.java)
        val activity = Robolectric.buildActivity(LiveRechargeActivity::class.java, intent).setup().get()
        val list = activity.binding.rechargeList
        // The adapter count fills in when the packages load, and the laid-out children come later.
        // So the test waits for the count here and for the children below before reading rows.
        waitUntil { list.adapter?.itemCount == RechargeEndpoints.PACKAGES.size }
        assertEquals("5", activity.binding.roseCountText.text.toString())

        waitUntil { list.childCount == RechargeEndpoints.PACKAGES.size }
        assertEquals("${RechargeEndpoints.PACKAGES[2].number}支玫瑰", list.getChildAt(2).findViewById<TextView>(R.id.tvRoseCount).text.toString())
        tap(list.getChildAt(2))
        // Selection is exclusive: only the tapped row 2 is selected, while rows 0 and 1 are not.
        assertEquals(listOf(false, false, true), (0..2).map { list.getChildAt(it).isSelected })
        tap(activity.binding.alipayRadio)
        tap(activity.binding.payText)
        waitUntil { ShadowToast.getTextOfLatestToast() == "支付失败" }
        assertEquals(5L, RechargeEndpoints.roses(user).get())

        PayTask.setNextResultStatus("9000")
        tap(activity.binding.payText)
        val roses = 5 + RechargeEndpoints.PACKAGES[2].number
        waitUntil { activity.binding.roseCountText.text.toString() == roses.toString() }
        assertEquals(roses, RechargeEndpoints.roses(user).get())
        assertEquals(roses.toString(), activity.binding.roseCountText.text.toString())
    }
}

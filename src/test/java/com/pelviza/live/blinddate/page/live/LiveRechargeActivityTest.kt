package com.pelviza.live.blinddate.page.live

import android.content.Intent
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
        PayTask.setNextResultStatus(null)
        server.stop()
    }

    // W11: recharge inside a room (opened by class, as the room and the gift panel do): unpaid keeps the balance, paid adds the package
    @Test
    fun rechargingInTheRoomAddsRosesOnlyWhenPaid() {
        val user = server.state.users.getValue(server.signIn("13900000511").userId)
        RechargeEndpoints.roses(user).set(5)
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveRechargeActivity::class.java)
        val activity = Robolectric.buildActivity(LiveRechargeActivity::class.java, intent).setup().get()
        val list = activity.binding.rechargeList
        waitUntil { list.adapter?.itemCount == RechargeEndpoints.PACKAGES.size }
        assertEquals("5", activity.binding.roseCountText.text.toString())

        list.measure(0, 0)
        list.layout(0, 0, 1080, 3000)
        tap(list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(R.id.containerRoot))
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

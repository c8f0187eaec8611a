/*
 * Checks the room-card coupon picker. The signed-in user gets coupon c1 (value 5) and coupon c2
 * (value 8, status "1") in server state before the screen loads. The list must show both. After
 * taps on c2 and then c1, OK must finish with RESULT_OK and return c1's value and id.
 */
package com.pelviza.live.blinddate.page.live.discount

import android.app.Activity
import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import server.HomeEndpoints
import server.signIn
import server.startBackend
import server.tap
import server.waitUntil

@RunWith(RobolectricTestRunner::class)
class RoomCardCouponActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // H9: pick a usable room-card coupon (a used one can't be picked) and hand it back to the caller
    @Test
    fun picksAUsableCouponAndReturnsIt() {
        val me = server.signIn("13900000901")
        // Coupons are placed in server state before the activity is built, so its first load
        // returns them.
        HomeEndpoints.of(server.state).coupons[me.userId] = mutableListOf(
            HomeEndpoints.Coupon("c1", "房卡5元券", 5, "2099-01-01"),
            HomeEndpoints.Coupon("c2", "房卡8元券", 8, "2099-01-01", status = "1")
        )
        val activity = Robolectric.buildActivity(RoomCardCouponActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RoomCardCouponActivity::class.java)).setup().get()
        val list = activity.binding.recyclerView
        // Waiting for the holder at position 1 ensures both rows are laid out before the taps.
        waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        assertEquals(2, list.adapter!!.itemCount)

        tap(list.findViewHolderForAdapterPosition(1)!!.itemView)
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        tap(activity.binding.tvOk)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The getters' defaults, 0 and null, would show up here if either extra were missing.
        assertEquals(listOf<Any?>(5, "c1"), listOf(result.resultIntent.getIntExtra("key_coupon_value", 0), result.resultIntent.getStringExtra("key_coupon_id")))
    }
}

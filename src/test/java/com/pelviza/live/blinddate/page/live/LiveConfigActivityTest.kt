/*
 * Drives the room-creation flow against the backend from startBackend. A pre-check is fetched
 * through RoomApi and handed to LiveConfigActivity as the KEY_CONFIG_DATA extra. A tapped type row
 * launches LivePreviewActivity, and that preview creates the room and opens the owner's screen.
 * Robolectric only records launched activities, so each next screen is built by hand from the
 * captured intent. Each test gets a fresh backend in setUp, which tearDown stops.
 */
package com.pelviza.live.blinddate.page.live

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.mengda.meihao.R
import kotlinx.coroutines.runBlocking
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
import server.RoomEndpoints
import server.WalletEndpoints
import server.signIn
import server.startBackend
import server.tap
import server.waitUntil
import unnamed.RoomApi
import unnamed.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class LiveConfigActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // H7: pick the three-seat type from the pre-check, preview, write the welcome text, create: the owner's room opens
    @Test
    fun choosingATypeAndStartingOpensMyRoom() {
        val me = server.signIn("13900001701")
        // The pre-check comes from the backend rather than a hand-made object, so the config page
        // sees the same room types and coupon flag that the server state holds.
        val preCheck = runBlocking { ServiceLocator.getInstance().create(RoomApi::class.java).checkPreCreateRoom().data }
        val config = Robolectric.buildActivity(LiveConfigActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LiveConfigActivity::class.java).putExtra("KEY_CONFIG_DATA", preCheck)).setup().get()
        // One row per type but the training room still needing its card.
        assertEquals(HomeEndpoints.ROOM_TYPES.size - 1, config.mBinding.containerRoom.childCount)
        // The ROOM_TYPES index is used as the child index. That holds only while rows follow
        // ROOM_TYPES order, with no skipped type ahead of the one looked up.
        val hall = config.mBinding.containerRoom.getChildAt(HomeEndpoints.ROOM_TYPES.indexOfFirst { it.roomTypeEnum == "HALL" })
        tap(hall.findViewById(R.id.ivBeauty))
        val previewIntent = shadowOf(config).nextStartedActivity
        assertEquals("LivePreviewActivity", previewIntent.component!!.className.substringAfterLast('.'))

        val preview = Robolectric.buildActivity(LivePreviewActivity::class.java, previewIntent).setup().get()
        preview.mBinding.etRoomWelcome.setText("欢迎来相亲")
        tap(preview.mBinding.ivStartLive)
        // Creating the room is asynchronous. The preview finishing is the signal that the create
        // call returned and the next screen was launched.
        waitUntil { preview.isFinishing }
        // single() also fails the test unless exactly one room was created.
        val room = RoomEndpoints.of(server.state).rooms.single()
        assertEquals(listOf(me.userId, "HALL"), listOf(room.ownerId, room.roomType))
        assertEquals("LiveThreeForOwnerActivity", shadowOf(preview).nextStartedActivity.component!!.className.substringAfterLast('.'))
    }

    // H7: a three-seat card from the exchange opens the exclusive type with its time left; a held coupon is reported
    @Test
    fun anExchangedCardOpensTheExclusiveTypeWithItsTimeLeft() {
        val me = server.state.users.getValue(server.signIn("13900001702").userId)
        // The card runs three days plus 30 s. The margin keeps the time left above three whole
        // days while the test runs, so the row reads 3 days, not 2.
        WalletEndpoints.wallet(me).threeRoomCardUntil = System.currentTimeMillis() + 3 * 24 * 3600_000L + 30_000
        HomeEndpoints.of(server.state).coupons[me.userId] = mutableListOf(HomeEndpoints.Coupon("1", "开播折扣券", 50, "2099-01-01"))
        val preCheck = runBlocking { ServiceLocator.getInstance().create(RoomApi::class.java).checkPreCreateRoom().data }
        // The coupon seeded for this user just above is what makes the pre-check report hasCoupon
        // as "1".
        assertEquals("1", preCheck.hasCoupon)
        val config = Robolectric.buildActivity(LiveConfigActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LiveConfigActivity::class.java).putExtra("KEY_CONFIG_DATA", preCheck)).setup().get()
        val exclusive = config.mBinding.containerRoom.getChildAt(HomeEndpoints.ROOM_TYPES.indexOfFirst { it.roomTypeEnum == "EXCLUSIVE" })
        assertEquals("剩余 3天", exclusive.findViewById<TextView>(R.id.tvRoomDesc).text.toString())
        assertEquals(View.VISIBLE, exclusive.findViewById<View>(R.id.ivBeauty).visibility)
    }
}

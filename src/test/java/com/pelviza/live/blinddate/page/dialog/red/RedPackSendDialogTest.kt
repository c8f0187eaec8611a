/*
 * Drives the rose red-packet dialog end to end against a local backend, under Robolectric with
 * Conscrypt switched off. Each test gets a fresh backend and granted device permissions in setUp.
 * The test then enters a room through LiveRoomEnterHelper, taps the bottom banner to open
 * RedPackSendDialog, and sends through its fields. It checks the outcome in two places: the
 * sender's rose balance and the room's red packs on the server, and the app-wide event-bus key the
 * dialog posts on. tearDown closes every screen collected in screens, then the IM client, the RTC
 * engine and the server.
 */
package com.pelviza.live.blinddate.page.dialog.red

import android.Manifest
import android.os.Looper
import android.widget.EditText
import androidx.activity.ComponentActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mengda.meihao.R
import com.pelviza.live.blinddate.page.live.BaseLiveActivity
import com.pelviza.live.blinddate.page.live.openRoom
import com.pelviza.live.blinddate.page.live.roomUser
import com.pelviza.live.blinddate.page.live.startedScreen
import io.agora.rtc2.RtcEngine
import io.rong.imlib.RongIMClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.RechargeEndpoints
import server.RoomEndpoints
import server.startBackend
import server.tap
import server.waitUntil
import unnamed.LiveRoomEnterHelper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RedPackSendDialogTest {

    private lateinit var server: BackendServer
    /**
     * Passed to startedScreen so the live screen opened by a test can be paused, stopped and
     * destroyed in tearDown.
     */
    private val screens = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        server = startBackend()
        // Grants camera, audio, storage and phone-state permissions up front, so the live screen
        // finds them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
        )
    }

    @After
    fun tearDown() {
        // runCatching per controller means a screen that fails to close does not stop the others
        // from closing, and does not skip the IM, RTC and server shutdown.
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        RongIMClient.getInstance().disconnect()
        RtcEngine.destroy()
        server.stop()
    }

    // L8: a rose red packet for the room is paid from the sender's roses; short of roses nothing is sent
    @Test
    fun sendingARoseRedPacketPaysFromTheBalance() {
        server.roomUser("13900000501")
        val room = openRoom("HALL")
        val sender = server.state.users.getValue(server.roomUser("13900000502").userId)
        // A balance of 100 makes the first send of 150 too large and the second of 60 affordable,
        // leaving 100 − 60 = 40.
        RechargeEndpoints.roses(sender).set(100)
        var told = ""
        // told stays empty until something is posted under this key, so the successful send is
        // detected by it becoming non-empty; observeForever keeps the observer active without a
        // lifecycle owner.
        LiveEventBus.get("key_bus_send_live_room_rose_red_pack", String::class.java).observeForever { told = it }

        // In the room, the bottom banner "redPackSend" opens it.
        val list = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        LiveRoomEnterHelper(list).enterRoom(room.roomId, room.roomType, "test")
        val activity = startedScreen<BaseLiveActivity>(list, screens)
        waitUntil { activity.mBottomBannerViewPager.isShown && activity.mBottomBannerViewPager.findViewById<android.view.View>(R.id.bannerIv) != null }
        tap(activity.mBottomBannerViewPager.findViewById<android.view.View>(R.id.bannerIv).parent as android.view.View)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<RedPackSendDialog>().single()
        val root = dialog.binding.root
        fun send(roses: String, count: String) {
            root.findViewById<EditText>(R.id.etAmount).setText(roses)
            root.findViewById<EditText>(R.id.etCount).setText(count)
            // Advances the main looper 600 ms so delayed work queued by the text changes runs
            // before the send click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            root.findViewById<android.view.View>(R.id.tvSend).performClick()
        }

        send("150", "3")
        // 150 > 100: the refusal is a toast, the balance stays 100 and the room gets no red pack.
        waitUntil { ShadowToast.getTextOfLatestToast() == "余额不足" }
        assertEquals(100L, RechargeEndpoints.roses(sender).get())
        assertTrue(RoomEndpoints.of(server.state).room(room.roomName).redPacks.isEmpty())

        send("60", "3")
        waitUntil { told.isNotEmpty() }
        assertEquals(40L, RechargeEndpoints.roses(sender).get())
        val pack = RoomEndpoints.of(server.state).room(room.roomName).redPacks.single()
        // The single pack records the sender, the 60 roses and the count of 3 exactly as entered.
        assertEquals(listOf(sender.userId, 60L, 3), listOf(pack.senderId, pack.roses, pack.count))
        // After a successful send the dialog is being dismissed or already gone.
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }
}

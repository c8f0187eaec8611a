package com.pelviza.live.blinddate.page.dialog.red

import android.os.Looper
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mengda.meihao.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.RechargeEndpoints
import server.RoomEndpoints
import server.signIn
import server.startBackend
import server.waitUntil
import unnamed.RoomApi
import unnamed.ServiceLocator
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RedPackSendDialogTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // L8: a rose red packet for the room is paid from the sender's roses; short of roses nothing is sent
    @Test
    fun sendingARoseRedPacketPaysFromTheBalance() {
        server.signIn("13900000501")
        val room = runBlocking { ServiceLocator.getInstance().create(RoomApi::class.java).createRoom(mapOf("roomType" to "HALL")).data }
        val sender = server.state.users.getValue(server.signIn("13900000502").userId)
        RechargeEndpoints.roses(sender).set(100)
        var told = ""
        LiveEventBus.get("key_bus_send_live_room_rose_red_pack", String::class.java).observeForever { told = it }

        // As the room's bottom banner "redPackSend" opens it.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = RedPackSendDialog.newInstance(room.roomName)
        dialog.show(host.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.binding.root
        fun send(roses: String, count: String) {
            root.findViewById<EditText>(R.id.etAmount).setText(roses)
            root.findViewById<EditText>(R.id.etCount).setText(count)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            root.findViewById<android.view.View>(R.id.tvSend).performClick()
        }

        send("150", "3")
        waitUntil { ShadowToast.getTextOfLatestToast() == "余额不足" }
        assertEquals(100L, RechargeEndpoints.roses(sender).get())
        assertTrue(RoomEndpoints.of(server.state).room(room.roomName).redPacks.isEmpty())

        send("60", "3")
        waitUntil { told.isNotEmpty() }
        assertEquals(40L, RechargeEndpoints.roses(sender).get())
        val pack = RoomEndpoints.of(server.state).room(room.roomName).redPacks.single()
        assertEquals(listOf(sender.userId, 60L, 3), listOf(pack.senderId, pack.roses, pack.count))
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }
}

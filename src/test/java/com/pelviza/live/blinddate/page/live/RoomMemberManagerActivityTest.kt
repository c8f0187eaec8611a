package com.pelviza.live.blinddate.page.live

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mengda.meihao.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.RoomEndpoints
import server.signIn
import server.startBackend
import server.waitUntil
import unnamed.LiveRoomApi
import unnamed.RoomApi
import unnamed.ServiceLocator
import unnamed.UserSession
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RoomMemberManagerActivityTest {

    private val server = startBackend()

    @After
    fun tearDown() {
        server.stop()
    }

    // L19: the owner's "in room" tab lists who is in the room; inviting one to seat 3 marks the row invited
    @Test
    fun ownerInvitesAMemberOfTheRoomToASeat() {
        val guest = server.signIn("13900000902")
        val owner = server.signIn("13900000901")
        val room = runBlocking { ServiceLocator.getInstance().create(RoomApi::class.java).createRoom(mapOf("roomType" to "GLODSEVENANGEL")).data }
        UserSession.setUserToken(guest.userToken)
        ServiceLocator.getInstance().create(LiveRoomApi::class.java).getLiveRoomInfo(mapOf("roomId" to room.roomId)).blockingFirst()
        UserSession.setUserToken(owner.userToken)

        // As the room's empty seat 3 opens it (RoomMemberManagerActivity.start).
        val intent = Intent(RuntimeEnvironment.getApplication(), RoomMemberManagerActivity::class.java)
            .putExtra("key_user_sex", "0").putExtra("key_live_room_name", room.roomName)
            .putExtra("key_live_room_seat_position", "3").putExtra("key_live_room_type", room.roomType)
        val activity = Robolectric.buildActivity(RoomMemberManagerActivity::class.java, intent).setup().get()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<com.pelviza.live.blinddate.page.live.dialog.InRoomFragment>().first().requireView() as RecyclerView
        waitUntil { list.adapter?.itemCount == 1 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1200)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvInvite).performClick()

        waitUntil { RoomEndpoints.of(server.state).room(room.roomName).admitted[guest.userId] == "3" }
        assertEquals("3", RoomEndpoints.of(server.state).room(room.roomName).admitted[guest.userId])
        waitUntil { (list.adapter as com.pelviza.live.blinddate.page.live.adapter.InRoomAdapter).getItem(0).hasInvited == "1" }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1200)
        assertEquals("已邀请", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.tvInvite).text.toString())
    }
}

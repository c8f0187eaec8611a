/*
 * Tests the owner's online-member sheet for a HALL room: a guest joins, the owner mutes the
 * guest's chat, then kicks the guest out. Each action is checked in the server's room record.
 * UserSession's token decides who each request is made as, so the guest's room-info call runs
 * under the guest's token before the owner's token and id are set. Each action finishes the sheet,
 * so the test reopens it to see the row's new label before kicking.
 */
package com.pelviza.live.blinddate.page.live.dialog

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import kotlinx.coroutines.runBlocking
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
import server.BackendServer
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
class LiveRoomOnlineMemberActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** The owner's member sheet as the room's tvOnlineMore opens it (LiveRoomOnlineMemberActivity.start). */
    private fun open(room: LiveRoomInfoBean, ownerId: String): LiveRoomOnlineMemberActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveRoomOnlineMemberActivity::class.java)
            .putExtra("key_live_room_name", room.roomName).putExtra("key_live_room_id", room.roomId).putExtra("key_owner_uid", ownerId)
        val activity = Robolectric.buildActivity(LiveRoomOnlineMemberActivity::class.java, intent).setup().get()
        waitUntil { activity.mBinding.recyclerView.adapter?.itemCount == 1 }
        return activity
    }

    private fun tapInRow(activity: LiveRoomOnlineMemberActivity, id: Int) {
        // Idling 600 ms lets the first layout finish, so the row's view holder exists before the
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        activity.mBinding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The tap opens the row's operation bar (the list is laid out again).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        activity.mBinding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(id).performClick()
        // The sheet finishing marks the action as done, so the caller can then read server state.
        waitUntil { activity.isFinishing }
    }

    // L10: the owner sees who is online, mutes a member's chat (the row then offers unmuting), then kicks them out
    @Test
    fun ownerMutesThenKicksAnOnlineMember() {
        val guest = server.signIn("13900000402")
        val owner = server.signIn("13900000401")
        val room = runBlocking { ServiceLocator.getInstance().create(RoomApi::class.java).createRoom(mapOf("roomType" to "HALL")).data }
        UserSession.setUserToken(guest.userToken)
        // blockingFirst makes the guest's room-info call finish before the owner takes over the
        // session.
        ServiceLocator.getInstance().create(LiveRoomApi::class.java).getLiveRoomInfo(mapOf("roomId" to room.roomId)).blockingFirst()
        UserSession.setUserToken(owner.userToken)
        UserSession.setUserId(owner.userId)
        // rooms refers to the live server record, so the later assertions see each change the
        // sheet makes.
        val rooms = RoomEndpoints.of(server.state).room(room.roomName)

        var activity = open(room, owner.userId)
        tapInRow(activity, R.id.tvChat)
        assertEquals(setOf(guest.userId), rooms.mutedChat.toSet())

        activity = open(room, owner.userId)
        val row = activity.mBinding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        // After a mute, the same button offers unmuting, so its text changes to "解除禁言".
        assertEquals("解除禁言", row.findViewById<TextView>(R.id.tvChat).text.toString())
        tapInRow(activity, R.id.tvKickOut)
        assertTrue(guest.userId in rooms.kicked)
        assertTrue(guest.userId !in rooms.members)
    }
}

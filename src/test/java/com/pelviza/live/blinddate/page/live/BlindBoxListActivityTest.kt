/*
 * Checks the screen that lists a room's blind-box draws against a backend started for each test.
 * The test creates a room through the app's RoomApi and opens the screen once with no draws, to
 * see the empty view. It then records two draws straight into the backend state, opens a new
 * screen and reads the rendered rows. The draws are recorded before that second screen is built,
 * and the room name reaches each screen only through the intent extra set in open.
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
import server.BackendServer
import server.RoomEndpoints
import server.signIn
import server.startBackend
import server.waitUntil
import unnamed.RoomApi
import unnamed.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class BlindBoxListActivityTest {

    /**
     * A new server for each test, started in setUp and stopped in tearDown.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** As the room's "blindBoxList" banner opens it (BlindBoxListActivity.start). */
    private fun open(roomName: String): BlindBoxListActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), BlindBoxListActivity::class.java).putExtra("key_live_room_name", roomName)
        // setup() drives the activity through create, start and resume, so its binding and views
        // exist when it is returned.
        return Robolectric.buildActivity(BlindBoxListActivity::class.java, intent).setup().get()
    }

    // L9: the room's blind-box draws, newest first, with rank, name (cut to four characters) and prize; none shows the empty view
    @Test
    fun listsTheRoomsBlindBoxDraws() {
        val owner = server.signIn("13900000601")
        val room = runBlocking { ServiceLocator.getInstance().create(RoomApi::class.java).createRoom(mapOf("roomType" to "HALL")).data }
        var activity = open(room.roomName)
        waitUntil { activity.mBinding.recyclerView.visibility == View.GONE }
        assertEquals(View.VISIBLE, activity.mBinding.llError.visibility)

        server.state.users.getValue(owner.userId).profile["nickName"] = com.google.gson.JsonPrimitive("月光下的小兔")
        // Recorded in this order, 52 then 99, so newest first puts the 99 draw (浪漫盲盒) at rank 1
        // and the 52 draw at rank 2.
        RoomEndpoints.recordGift(server.state, room.roomName, owner.userId, "x", 52, "心动盲盒", blindBox = true)
        RoomEndpoints.recordGift(server.state, room.roomName, owner.userId, "x", 99, "浪漫盲盒", blindBox = true)
        activity = open(room.roomName)
        val list = activity.mBinding.recyclerView
        waitUntil { list.adapter?.itemCount == 2 }
        // Measure and layout give the RecyclerView a size so it binds rows; without them
        // findViewHolderForAdapterPosition returns null and the !! below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        val rows = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("浪漫盲盒", "心动盲盒"), rows.map { text(it, R.id.tvGiftName) })
        assertEquals(listOf("99", "52"), rows.map { text(it, R.id.tvGiftNum) })
        assertEquals(listOf("1", "2"), rows.map { text(it, R.id.tvIndex) })
        // The six-character nickname 月光下的小兔 keeps its first four characters, 月光下的, followed by
        // "...".
        assertEquals("月光下的...", text(rows[0], R.id.tvNickName))
        // The test sets no city for the owner, and the row shows 未知.
        assertEquals("未知", text(rows[0], R.id.tvCity))
    }
}

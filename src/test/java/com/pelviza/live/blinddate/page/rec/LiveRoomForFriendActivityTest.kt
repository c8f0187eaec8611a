/*
 * Checks the friends-live list: two friends, the one who is live listed first, and a tap opens her
 * audience room. The live user signs in and creates a SEVENFRIEND room through RoomApi, then the
 * viewer signs in and is made friends with both users. LiveRoomForFriendActivity loads the list
 * from the backend. The test reads the first row's name and room-type label, taps it and checks
 * which activity is started.
 */
package com.pelviza.live.blinddate.page.rec

import android.content.Intent
import android.os.Looper
import com.google.gson.JsonPrimitive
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
import server.ChatEndpoints
import server.signIn
import server.startBackend
import server.waitUntil
import unnamed.RoomApi
import unnamed.ServiceLocator
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LiveRoomForFriendActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // H5: my friends, the one who is live first; tapping her opens her room
    @Test
    fun listsFriendsLiveFirstAndOpensTheRoom() {
        val quiet = server.signIn("13900001902")
        val live = server.signIn("13900001901")
        server.state.users.getValue(live.userId).profile["nickName"] = JsonPrimitive("在播")
        // The room is created while the live user is the latest sign-in, so it is expected to
        // belong to her rather than to the viewer, who signs in next.
        runBlocking { ServiceLocator.getInstance().create(RoomApi::class.java).createRoom(mapOf("roomType" to "SEVENFRIEND")) }
        val me = server.signIn("13900001900")
        ChatEndpoints.of(server.state).makeFriends(me.userId, quiet.userId)
        ChatEndpoints.of(server.state).makeFriends(me.userId, live.userId)
        val activity = Robolectric.buildActivity(LiveRoomForFriendActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LiveRoomForFriendActivity::class.java)).setup().get()
        val list = activity.mBinding.recyclerView
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        // Both friends are listed, the one who is not live included.
        assertEquals(2, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("在播", first.findViewById<android.widget.TextView>(R.id.tvNickName).text.toString())
        // This label is the room-type text shown for a SEVENFRIEND room.
        assertEquals("多人交友中", first.findViewById<android.widget.TextView>(R.id.tvRoomType).text.toString())

        // Moving the main looper clock 600 ms ahead lets any work the screen schedules in that
        // window run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        first.performClick()
        // The room is not opened synchronously on click, so the test waits until a started
        // activity appears.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // Only the simple class name is compared, so the test does not depend on the room
        // activity's package.
        assertEquals("LiveSevenForAudienceActivity", shadowOf(activity).nextStartedActivity.component!!.className.substringAfterLast('.'))
    }
}

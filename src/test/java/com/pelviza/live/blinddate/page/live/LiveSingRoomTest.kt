/*
 * Tests the KTV rooms (seven-seat SING and nine-seat NINESING) on both the audience and the owner
 * screens, against a backend that is started fresh for each test. Each test first sets up users
 * and room state. Where it needs to, it changes that state through the app's own API, calling as a
 * chosen user through asUser. It then enters the room the way the lists do, drives the screen with
 * taps, and waits for the result. The tests check two things: the views, and the state the backend
 * records, such as the song queue, rose balances and crowned guards. Every screen that is built
 * goes into screens, so tearDown can destroy it before the IM client, the RTC engine and the
 * backend are shut down.
 */
package com.pelviza.live.blinddate.page.live

import android.Manifest
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.activity.ComponentActivity
import com.google.gson.JsonPrimitive
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.entity.UserInfoBean
import com.pelviza.live.blinddate.page.live.adapter.LiveChatAdapter
import com.pelviza.live.blinddate.page.live.view.LiveSingSeatItemView
import io.agora.rtc2.RtcEngine
import io.rong.imlib.RongIMClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.RechargeEndpoints
import server.RoomEndpoints
import server.SingEndpoints
import server.connectIm
import server.signIn
import server.shownDialogWith
import server.startBackend
import server.tap
import server.waitUntil
import unnamed.GiftApi
import unnamed.LiveRoomApi
import unnamed.LiveRoomEnterHelper
import unnamed.RoomApi
import unnamed.ServiceLocator
import unnamed.UserSession

/** The KTV rooms (SING, NINESING) as the audience enters them. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveSingRoomTest {

    /**
     * Assigned anew in setUp and stopped in tearDown, so no room, user or balance carries over
     * from one test to the next.
     */
    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Holds the controller of every screen a test builds, from enterAsOwner directly and from
     * enter through startedScreen, so tearDown can close each of them.
     */
    private val screens = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        server = startBackend()
        // Granted before any screen is built, so the live screens' checks for camera, microphone
        // and phone state find them granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
    }

    @After
    fun tearDown() {
        // Each close runs inside runCatching, so a screen that has already finished or that throws
        // while closing does not stop the remaining cleanup.
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        RongIMClient.getInstance().disconnect()
        RtcEngine.destroy()
        server.stop()
    }

    /**
     * Makes the user with this phone the current one. It signs him in on the backend, sets his
     * nickname there to "u" followed by the phone, saves him as the session user and connects IM
     * as him. Calling it again with an earlier phone, as some tests do, makes that user current
     * again.
     */
    private fun user(phone: String): UserInfoBean {
        val user = server.signIn(phone)
        server.state.users.getValue(user.userId).profile["nickName"] = JsonPrimitive("u$phone")
        UserSession.saveUserInfo(user)
        // The IM client is disconnected first, so the connection that follows belongs only to the
        // new user.
        RongIMClient.getInstance().disconnect()
        connectIm(user)
        return user
    }

    /** The audience enters as the home list does (LiveRoomEnterHelper). */
    private fun enter(room: LiveRoomInfoBean): BaseLiveSingActivity {
        // A bare activity stands in for the home list as the context the enter helper starts the
        // room screen from.
        val list = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        LiveRoomEnterHelper(list).enterRoom(room.roomId, room.roomType, "test")
        return startedScreen(list, screens)
    }

    /** The owner enters his room as the lists do (the room's start sends him to his own screen). */
    private fun enterAsOwner(room: LiveRoomInfoBean): BaseLiveSingActivity {
        // The room detail is fetched with the current user's token, and the tests call this only
        // while the owner is the current user.
        val detail = runBlocking { ServiceLocator.getInstance().create(RoomApi::class.java).getRoomDetail(mapOf("roomId" to room.roomId)).data }
        val list = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The audience start is used on purpose: the assertion below checks that, for the owner's
        // own room, it starts the owner screen instead.
        LiveSingForAudienceActivity.start(list, detail)
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(LiveSingForOwnerActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(LiveSingForOwnerActivity::class.java, intent).setup()
        screens.add(controller)
        val activity = controller.get()
        // Waits until the screen has its chat room and is live, so a test's first tap does not run
        // ahead of the room setup.
        waitUntil { activity.chatRoomId.isNotEmpty() && activity.isLiveOn }
        return activity
    }

    /** A call of the app's API made as user (his token), the current user's token put back after. */
    private fun <A, T> asUser(user: UserInfoBean, api: Class<A>, call: suspend A.() -> T): T {
        // Only the token is swapped. The saved user info and the IM connection remain those of the
        // current user.
        val saved = UserSession.getUserToken()
        UserSession.setUserToken(user.userToken)
        try {
            return runBlocking { ServiceLocator.getInstance().create(api).call() }
        } finally {
            UserSession.setUserToken(saved)
        }
    }

    /**
     * Looks up the backend's KTV state for the room on each call, so a value read after a wait is
     * never stale.
     */
    private fun sing(roomName: String) = SingEndpoints.of(server.state).room(roomName)

    /**
     * Returns null when no fragment has this tag, or when the fragment found is not a
     * DialogFragment.
     */
    private fun dialog(activity: BaseLiveSingActivity, tag: String): Dialog? =
        (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog

    /** View id of the last shown dialog that has one (a loading dialog may come later), after waiting for it. */
    private fun shown(id: Int): View {
        // Waits first, because the dialog is shown asynchronously after the tap that opens it.
        waitUntil { shownDialogWith(id) != null }
        return shownDialogWith(id)!!.findViewById(id)
    }

    /** The child view id of row of the list. */
    private fun row(list: RecyclerView, row: Int, id: Int): View {
        // The view holder exists only once the RecyclerView has laid out that position, which
        // happens after its data arrives.
        waitUntil { list.findViewHolderForAdapterPosition(row) != null }
        return list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById(id)
    }

    // K1: an audience member enters a SING room: the seven-seat KTV layout with the owner on seat 0, the apply entry
    @Test
    fun audienceEntersTheSingRoom() {
        val owner = user("13900000911")
        val info = openRoom("SING")
        // The guest signs in after the room is opened, so the room belongs to the owner and the
        // entry is made as the guest.
        user("13900000912")
        val activity = enter(info)

        assertEquals(owner.userId, activity.ownerIdValue)
        val sing = activity.mBinding.singView
        // The owner's seat is filled asynchronously after entry, so the test waits before reading
        // it.
        waitUntil { sing.findViewById<LiveSingSeatItemView>(R.id.viewOwner).seatShortUserInfo != null }
        assertEquals(owner.userId, sing.findViewById<LiveSingSeatItemView>(R.id.viewOwner).seatShortUserInfo?.userId)
        assertEquals(View.VISIBLE, sing.findViewById<View>(R.id.liveRoomSevenView).visibility)
        // The audience sees the entry for applying to a seat, not the owner's list of
        // applications.
        assertEquals(View.VISIBLE, activity.mBinding.llGuestApplyEnter.visibility)
        assertEquals(View.GONE, activity.mBinding.llOwnerApplyList.visibility)
    }

    // K1: a NINESING room shows the nine-seat layout
    @Test
    fun audienceEntersTheNineSingRoom() {
        user("13900000913")
        val info = openRoom("NINESING")
        user("13900000914")
        val activity = enter(info)
        val sing = activity.mBinding.singView
        // Waits because the layout is switched only once the room type is known on the screen.
        waitUntil { sing.findViewById<View>(R.id.liveRoomNineView).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, sing.findViewById<View>(R.id.liveRoomNineView).visibility)
        assertEquals(View.GONE, sing.findViewById<View>(R.id.liveRoomSevenView).visibility)
    }

    // K2: the audience searches the catalogue and orders a song for the owner's seat: without the roses he is told so;
    // with them he sends the song-order gift (its roses taken once, its line in the room's chat) and the queue holds it
    @Test
    fun audienceOrdersASongFromTheSearch() {
        val owner = user("13900000921")
        val info = openRoom("SING")
        val guest = user("13900000922")
        // The balance starts at 0 so the first order is refused. The same holder is topped up
        // later.
        val roses = RechargeEndpoints.roses(server.state.users.getValue(guest.userId)).apply { set(0) }
        val activity = enter(info)
        // The order goes to the owner's seat, so the test waits until the owner is in the mic
        // list.
        waitUntil { activity.micUsers.any { it.userId == owner.userId } }

        tap(activity.mBinding.llGuestChoose)
        val dialog = dialog(activity, "SongGiftSendDialog")!!
        dialog.findViewById<EditText>(R.id.etSearch).setText("晴天")
        tap(dialog.findViewById(R.id.ivSearch))
        val results = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        tap(row(results, 0, R.id.ivOrder))
        // With 0 roses the order must be refused with the low-balance toast, and nothing may be
        // queued.
        waitUntil { ShadowToast.getTextOfLatestToast() == "余额不足" }
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast())
        roses.set(100)
        // The same first search result is ordered again, now with 100 roses.
        tap(row(results, 0, R.id.ivOrder))

        // The queue is polled on the backend rather than on screen, because the order reaches the
        // screen only through the backend.
        waitUntil { sing(info.roomName).queue.any { it.songCode.isNotEmpty() } }
        val entry = sing(info.roomName).queue.single()
        // The entry names the owner as singer and carries the song code of the first search
        // result.
        assertEquals(owner.userId to "10006", entry.singerId to entry.songCode)
        assertEquals(guest.userId, entry.chooserId)
        // The balance goes from 100 to 99, so the order is charged exactly one rose.
        assertEquals(99L, roses.get())
        val chat = activity.mBinding.liveChatView.adapter as LiveChatAdapter
        // Waits for a chat entry of messageType -5 that is addressed to the owner and names the
        // gift. The entry comes through IM, so it arrives after the backend queue is updated.
        waitUntil { chat.dataList.any { it.messageType == -5 && it.toUserId == owner.userId && it.giftName == "玫瑰" } }
        assertTrue(chat.dataList.any { it.messageType == -5 && it.toUserId == owner.userId && it.giftName == "玫瑰" })
    }

    // K3: the owner's queue: he deletes one song and starts the other (a wide screen: the sheet is 3/4 of its width high)
    @Test
    @Config(qualifiers = "w640dp-h960dp")
    fun ownerDeletesAndStartsQueuedSongs() {
        val owner = user("13900000923")
        val info = openRoom("SING")
        // Two songs are queued through the API before the owner enters, so his playlist opens with
        // both.
        listOf("10001", "10002").forEach { code ->
            asUser(owner, GiftApi::class.java) { singOperate(mapOf("roomName" to info.roomName, "songCode" to code, "singOperate" to "CHOOSESONG", "chooseId" to "0")) }
        }
        val activity = enterAsOwner(info)

        // On the owner screen the same bottom button opens the playlist dialog, not the search
        // dialog.
        tap(activity.mBinding.llGuestChoose)
        val list = dialog(activity, "SongPlayListDialog")!!.findViewById<RecyclerView>(R.id.rvSongsList)
        waitUntil { list.adapter?.itemCount == 2 }
        // Row 0 is the first song queued. Deleting it needs the confirm tap that follows.
        tap(row(list, 0, R.id.ivSkipSong))
        tap(shown(R.id.tvConfirm))
        waitUntil { sing(info.roomName).queue.size == 1 }
        // Only the second song remains on the backend.
        assertEquals("10002", sing(info.roomName).queue.single().songCode)

        // The list shrinks only after it reloads, so the test waits before tapping its new row 0.
        waitUntil { list.adapter?.itemCount == 1 }
        tap(row(list, 0, R.id.ivSingNow))
        waitUntil { sing(info.roomName).singing != null }
        assertEquals("10002", sing(info.roomName).singing!!.songCode)
        // Starting a song moves it from the queue to singing, which leaves the queue empty.
        assertTrue(sing(info.roomName).queue.isEmpty())
    }

    // K4: the owner's song starts: the start prompt and the lyrics panel name it; he stops it from the panel
    @Test
    fun ownerSingsAndStopsHisSong() {
        val owner = user("13900000924")
        val info = openRoom("SING")
        asUser(owner, GiftApi::class.java) { singOperate(mapOf("roomName" to info.roomName, "songCode" to "10005", "singOperate" to "CHOOSESONG", "chooseId" to "0")) }
        val activity = enterAsOwner(info)
        // The chooseId is the one the backend assigned when the song was queued. The SING
        // operation needs it to pick the queue entry.
        val chooseId = sing(info.roomName).queue.single().chooseId
        asUser(owner, GiftApi::class.java) { singOperate(mapOf("roomName" to info.roomName, "songCode" to "10005", "singOperate" to "SING", "chooseId" to chooseId)) }

        // The start prompt is expected to show the song's title, which the backend gives for that
        // code.
        assertEquals("轮到你演唱《告白气球》了，做好准备哦", (shown(R.id.tvContent) as TextView).text.toString())
        // The tap goes to the view holding the prompt text, not to the text itself.
        tap(shown(R.id.tvContent).parent as View)
        val panel = activity.mBinding.lrcControlView.binding
        // The lyrics panel's primary button is visible while the owner is singing.
        assertEquals(View.VISIBLE, panel.btnPrimary.visibility)

        tap(panel.btnPrimary)
        // Stopping the song needs the confirm dialog to be accepted.
        tap(shown(R.id.tvConfirm))
        waitUntil { sing(info.roomName).singing == null }
        assertNull(sing(info.roomName).singing)
        // The stopped song is recorded first in the backend's list of sung songs.
        assertEquals("10005", SingEndpoints.of(server.state).sung.first())
        // The panel returns to its idle layout once the backend reports that no song is playing.
        waitUntil { panel.layoutIdle.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, panel.layoutIdle.visibility)
    }

    // K7: the guest on seat 1 has 520 roses from one man: the owner's crown button lists and crowns him her guard
    @Test
    fun ownerCrownsTheAngelsGuard() {
        val owner = user("13900000925")
        val info = openRoom("SING")
        val woman = user("13900000926")
        // The three calls run in order: the woman applies for seat 1, the owner accepts, and she
        // confirms the join. Together they seat her as a guest.
        asUser(woman, LiveRoomApi::class.java) { guestApplyJoinRoom(mapOf("userId" to woman.userId, "position" to "1", "roomName" to info.roomName)) }
        asUser(owner, LiveRoomApi::class.java) { ownerAcceptJoinRoomRequest(mapOf("userId" to woman.userId, "position" to "1", "roomName" to info.roomName)) }
        asUser(woman, LiveRoomApi::class.java) { guestJoinRoomSucceed(mapOf("roomName" to info.roomName, "position" to "1", "liveRoomType" to info.roomType)) }
        val man = user("13900000927")
        // Gives the man enough roses to send gift 22 once to the woman on seat 1.
        RechargeEndpoints.roses(server.state.users.getValue(man.userId)).set(520)
        asUser(man, LiveRoomApi::class.java) { sendGift(mapOf("giftId" to 22, "giftNum" to 1, "roomName" to info.roomName, "giftType" to "NOTFREE", "toUserId" to listOf(woman.userId))) }
        // Signs the owner in again, because the man was the current user.
        user("13900000925")
        val activity = enterAsOwner(info)

        val upgrade = activity.mBinding.singView.findViewById<View>(R.id.ivUpgrade)
        // The crown button is marked selected only once the room data shows a guard to crown, so
        // the test waits before tapping it.
        waitUntil { upgrade.isSelected }
        tap(upgrade)
        tap(shown(R.id.tvConfirm))
        // The backend records each crowned guest with her guard, here the woman with the man.
        waitUntil { RoomEndpoints.of(server.state).room(info.roomName).crowned[woman.userId] != null }
        assertEquals(man.userId, RoomEndpoints.of(server.state).room(info.roomName).crowned[woman.userId])
    }

    // The owner hears a guest's seat application (event 101): the apply prompt names the seat
    @Test
    fun ownerSeesAGuestsSeatApplication() {
        val owner = user("13900000928")
        val info = openRoom("SING")
        val guest = user("13900000929")
        // The owner becomes current again, so the guest's application below is made through asUser
        // while the owner screen is live.
        user("13900000928")
        val activity = enterAsOwner(info)
        // The application is sent after the owner screen is up, so the event reaches it while it
        // runs.
        asUser(guest, LiveRoomApi::class.java) { guestApplyJoinRoom(mapOf("userId" to guest.userId, "position" to "2", "roomName" to info.roomName)) }

        // The prompt names seat 2, the position given in the application.
        assertEquals("2号麦", (shown(R.id.tvPosition) as TextView).text.toString())
        assertEquals(owner.userId, activity.ownerIdValue)
    }
}

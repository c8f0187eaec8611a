/*
 * Runs the seven- and nine-seat room screens against a fresh backend. user signs a phone in as the
 * current app user and connects IM, and openRoom creates a room. enter starts the owner or
 * audience screen from a blank launching activity and records its controller in screens. Tests
 * then read seat views, the chat and the gift rank. tearDown pauses, stops and destroys every
 * recorded screen before it disconnects IM, destroys the RTC engine and stops the server.
 */
package com.pelviza.live.blinddate.page.live

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.google.gson.JsonPrimitive
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.entity.UserInfoBean
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.page.live.seven.LiveGiftRankActivity
import io.agora.rtc2.RtcEngine
import io.rong.imlib.RongIMClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import server.BackendServer
import server.connectIm
import server.RechargeEndpoints
import server.RoomEvents
import server.signIn
import server.shownDialogWith
import server.startBackend
import server.tap
import server.waitUntil
import unnamed.LiveRoomApi
import unnamed.LiveRoomEnterHelper
import unnamed.ServiceLocator
import unnamed.UserSession
import java.time.Duration

/** The seven- and nine-seat rooms, owner and audience screens. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveSevenRoomTest {

    private lateinit var server: BackendServer
    /**
     * A getter, so each read fetches the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Controllers of every room screen entered. tearDown closes each one so no live screen carries
     * into the next test.
     */
    private val screens = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        server = startBackend()
        // Granted on the shadow application so the room screens' permission checks pass with no
        // prompt.
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
        )
    }

    @After
    fun tearDown() {
        // runCatching is applied per screen. A screen that fails on teardown then stops neither
        // the others nor the IM, RTC and server shutdown after it.
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        RongIMClient.getInstance().disconnect()
        RtcEngine.destroy()
        server.stop()
    }

    /** Signs phone in as the app's current user, IM connected. */
    private fun user(phone: String, sex: String = "2", nickName: String = ""): UserInfoBean {
        val user = server.signIn(phone)
        // The profile is edited in server state right after sign-in, so later profile reads from
        // the backend return this sex and nickname.
        val profile = server.state.users.getValue(user.userId).profile
        profile["sex"] = JsonPrimitive(sex)
        profile["nickName"] = JsonPrimitive(nickName)
        UserSession.saveUserInfo(user)
        UserSession.setSex(sex)
        // Disconnects first so the IM connection moves to this user instead of staying with the
        // previous one.
        RongIMClient.getInstance().disconnect()
        connectIm(user)
        return user
    }

    /** The audience enters room as the home list does; the owner as his live preview starts his screen. */
    private fun enter(room: LiveRoomInfoBean, owner: Boolean = false): BaseLiveSevenActivity {
        // A plain ComponentActivity stands in as the launching screen. startedScreen is given it
        // and the screens list, and returns the room screen the launch opened.
        val list = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        if (owner) LiveSevenForOwnerActivity.start(list, room) else LiveRoomEnterHelper(list).enterRoom(room.roomId, room.roomType, "test")
        return startedScreen(list, screens)
    }

    /**
     * Trying the seven-layout seat view first and otherwise casting to the nine-layout one. A view
     * of neither type throws ClassCastException, and an empty seat gives null.
     */
    private fun seatUserId(activity: BaseLiveSevenActivity, seatId: Int): String? {
        val seat = activity.mBinding.sevenView.findViewById<View>(seatId)
        return (seat as? com.pelviza.live.blinddate.page.live.view.LiveSevenSeatItemView)?.seatShortUserInfo?.userId
            ?: (seat as com.pelviza.live.blinddate.page.live.view.LiveSevenSeatNineItemView).seatShortUserInfo?.userId
    }

    // L1: the owner opens his seven-seat room, an audience member enters it: owner on seat 0 of the seven layout
    @Test
    fun audienceEntersTheSevenSeatRoom() {
        val owner = user("13900000801")
        // Opened while the owner is the current user. The ownerIdValue check below confirms the
        // room is his.
        val info = openRoom("SEVENANGEL")
        val ownerScreen = enter(info, owner = true)
        // The owner's screen shows the apply list, which the audience screen hides (checked
        // below).
        assertTrue(ownerScreen is LiveSevenForOwnerActivity)
        assertEquals(View.VISIBLE, ownerScreen.mBinding.llOwnerApplyList.visibility)

        // Signing in the second user makes him the current user, so the next enter comes from the
        // audience side.
        user("13900000802")
        val activity = enter(info)

        assertTrue(activity is LiveSevenForAudienceActivity)
        assertEquals(owner.userId, activity.ownerIdValue)
        assertEquals(owner.userId, seatUserId(activity, R.id.view_owner))
        assertEquals(View.VISIBLE, activity.mBinding.sevenView.findViewById<View>(R.id.liveRoomSevenView).visibility)
        assertEquals(View.GONE, activity.mBinding.sevenView.findViewById<View>(R.id.liveRoomNineView).visibility)
        assertEquals(View.VISIBLE, activity.mBinding.llGuestApplyEnter.visibility)
        assertEquals(View.GONE, activity.mBinding.llOwnerApplyList.visibility)
    }

    // L1: a nine-seat room shows the nine layout with the owner on its seat 0
    @Test
    fun audienceEntersTheNineSeatRoom() {
        val owner = user("13900000803")
        val info = openRoom("NINEANGEL")
        user("13900000804")
        val activity = enter(info)

        assertTrue(activity is LiveSevenForAudienceActivity)
        assertEquals(owner.userId, seatUserId(activity, R.id.nine0))
        assertEquals(View.VISIBLE, activity.mBinding.sevenView.findViewById<View>(R.id.liveRoomNineView).visibility)
        assertEquals(View.GONE, activity.mBinding.sevenView.findViewById<View>(R.id.liveRoomSevenView).visibility)

        // Two guests who swap seats both stay shown.
        val seats = activity.mBinding.sevenView
        // The owner stays on position 0 in both refreshes. Only guests 700001 and 700002 swap
        // positions 1 and 2.
        val onSeat0 = ShortUserInfo(userId = owner.userId, position = "0")
        seats.refreshSeats(arrayListOf(onSeat0, ShortUserInfo(userId = "700001", position = "1"), ShortUserInfo(userId = "700002", position = "2")), owner.userId)
        // Idles the main looper so the first refresh's posted updates apply before the second
        // refresh.
        shadowOf(Looper.getMainLooper()).idle()
        seats.refreshSeats(arrayListOf(onSeat0, ShortUserInfo(userId = "700001", position = "2"), ShortUserInfo(userId = "700002", position = "1")), owner.userId)
        shadowOf(Looper.getMainLooper()).idle()
        // Neither guest is dropped when one takes the seat the other just left.
        assertEquals("700002" to "700001", seatUserId(activity, R.id.nine1) to seatUserId(activity, R.id.nine2))
    }

    // L11: roses sent to the owner show on his seat; a tap on it opens his gift rank, biggest sender first
    @Test
    fun seatGiftRankAndTopSenders() {
        val owner = user("13900000805", nickName = "Host")
        val info = openRoom("SEVENFRIEND")
        val small = user("13900000806", "1", "Small")
        val big = user("13900000807", "1", "Big")
        // Each sender sends one gift to the owner with his own token. A 1000-rose balance keeps
        // the balance from blocking the send.
        for ((sender, giftId) in listOf(small to 21, big to 22)) {
            RechargeEndpoints.roses(server.state.users.getValue(sender.userId)).set(1000)
            UserSession.setUserToken(sender.userToken)
            runBlocking {
                ServiceLocator.getInstance().create(LiveRoomApi::class.java).sendGift(
                    mapOf("giftId" to giftId.toString(), "giftNum" to "1", "roomName" to info.roomName, "giftType" to "", "toUserId" to listOf(owner.userId))
                )
            }
        }
        val activity = enter(info)
        val ownerSeat = activity.mBinding.sevenView.findViewById<View>(R.id.view_owner)
        // 530 is the owner's total. Big's gift 22 counts 520 (checked in the rank below), so
        // Small's gift 21 counts 10.
        waitUntil { ownerSeat.findViewById<TextView>(R.id.tvRoseCount).text == "530" }
        assertEquals("530", ownerSeat.findViewById<TextView>(R.id.tvRoseCount).text)

        // Lets main-looper work delayed up to 600 ms run before the seat is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        ownerSeat.findViewById<View>(R.id.earnInfo).performClick()
        // The click only records the rank intent, and the rank screen is then built from it by
        // hand.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(LiveGiftRankActivity::class.java.name, intent.component!!.className)
        val rank = Robolectric.buildActivity(LiveGiftRankActivity::class.java, intent).setup().get()
        // Two rows, one per sender, with the bigger sender first.
        waitUntil { rank.mBinding.recyclerView.adapter!!.itemCount == 2 }
        assertEquals("530", rank.mBinding.tvTotalRose.text)
        val first = rank.mBinding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Big", first.findViewById<TextView>(R.id.tvNickName).text)
        assertEquals("520", first.findViewById<TextView>(R.id.tvGiftNum).text)
    }

    // L2 / L7: in a seven-seat room a member's line shows in the chat, and the user's own line once he sends it; a
    // red-packet line opens its card on a tap
    @Test
    fun sevenRoomChatShowsLinesAndOpensARedPacket() {
        val sender = user("13900000811")
        val info = openRoom("SEVENFRIEND")
        RechargeEndpoints.roses(server.state.users.getValue(sender.userId)).set(60)
        user("13900000812")
        val activity = enter(info)
        // checkRoomChat runs the shared chat checks with this layout's chat list, chat entry,
        // input field and send button.
        checkRoomChat(info, sender, activity.mBinding.liveChatView, activity.mBinding.bottomContainer.tvChat, activity.mBinding.etInput, activity.mBinding.tvSendMessage)
    }

    // L17: a phone call while the owner is live stops his live and closes the room screen
    @Test
    fun phoneCallEndsTheLive() {
        user("13900000810")
        val activity = enter(openRoom("SEVENANGEL"), owner = true)
        // The call comes only once the owner is live, so the test shows a live being stopped, not
        // one never started.
        waitUntil { activity.isLiveOn }

        // The shadow's call state is set before the broadcast, so whatever reads the state on
        // PHONE_STATE sees OFFHOOK.
        shadowOf(activity.getSystemService(TelephonyManager::class.java)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        app.sendBroadcast(Intent("android.intent.action.PHONE_STATE"))
        waitUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // isLiveOn being false shows that the live itself stopped, not just that the screen
        // closed.
        assertFalse(activity.isLiveOn)
    }

    // L11: a seat nobody sent roses to: its rank shows the empty view instead of the list
    @Test
    fun emptySeatGiftRank() {
        user("13900000808")
        val info = openRoom("SEVENFRIEND")
        user("13900000809")
        val activity = enter(info)
        val ownerSeat = activity.mBinding.sevenView.findViewById<View>(R.id.view_owner)
        // Waits for the owner to be placed on his seat before clicking, so the click lands on a
        // filled seat.
        waitUntil { seatUserId(activity, R.id.view_owner) != null }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        ownerSeat.findViewById<View>(R.id.sevenGiftHeadContainer).performClick()
        val rank = Robolectric.buildActivity(LiveGiftRankActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The list hiding marks that the rank has loaded. With no senders, the error view shows in
        // its place.
        waitUntil { rank.mBinding.refreshLayout.visibility == View.GONE }
        assertEquals(View.VISIBLE, rank.mBinding.flError.visibility)
        assertEquals(View.GONE, rank.mBinding.refreshLayout.visibility)
    }
}

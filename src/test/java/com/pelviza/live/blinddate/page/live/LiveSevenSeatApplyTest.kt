/*
 * Drives seat applications and invitations in the seven-seat room. server.roomUser prepares each
 * user, openRoom creates the room, and enter starts the room screen through
 * LiveSevenForAudienceActivity.start. Backend calls made for another user swap UserSession's token
 * to that user and back, so the screen under test keeps acting as its own user. Each test reads
 * the room's applications, seats, admitted and invited maps in server state to confirm what the
 * screen did. tearDown closes every recorded screen and the IM, RTC and server sessions.
 */
package com.pelviza.live.blinddate.page.live

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.entity.UserInfoBean
import io.agora.rtc2.RtcEngine
import io.rong.imlib.RongIMClient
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import server.RechargeEndpoints
import server.RoomEndpoints
import server.signIn
import server.startBackend
import server.tap
import server.waitUntil
import unnamed.LiveRoomApi
import unnamed.ServiceLocator
import unnamed.UserSession
import java.time.Duration

/** Seat applications in the seven-seat room: the man's rose / free-application check, the owner agreeing. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveSevenSeatApplyTest {

    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val screens = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        server = startBackend()
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
        )
    }

    @After
    fun tearDown() {
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        RongIMClient.getInstance().disconnect()
        RtcEngine.destroy()
        server.stop()
    }

    /** The room screen as its own start opens it (the owner's for the owner). */
    private fun enter(room: LiveRoomInfoBean): BaseLiveSevenActivity {
        val list = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Owner and audience both go through the audience start. The owner test below casts the
        // result to the owner screen, which holds only if start sends the owner there.
        LiveSevenForAudienceActivity.start(list, room)
        return startedScreen(list, screens)
    }

    // L3: a man with free applications left applies from the entry button: one is used, the button says applied
    @Test
    fun manAppliesWithAFreeApplication() {
        server.roomUser("13900000811")
        val info = openRoom("SEVENFRIEND")
        val guest = server.roomUser("13900000812", sex = "1")
        val activity = enter(info)
        val room = RoomEndpoints.of(server.state).room(info.roomName)

        tap(activity.mBinding.llGuestApplyEnter)
        waitUntil { activity.mBinding.tvApplyEnter.text == app.getString(R.string.text_had_apply) }

        assertTrue(room.applications.containsKey(guest.userId))
        // One free application is spent, so the count drops from FREE_APPLY_TIMES to
        // FREE_APPLY_TIMES - 1.
        assertEquals(RoomEndpoints.FREE_APPLY_TIMES - 1, RoomEndpoints.of(server.state).freeTimes(guest.userId))
        assertEquals(app.getString(R.string.text_had_apply), activity.mBinding.tvApplyEnter.text.toString())
    }

    // L3: with no free application left a man needs more than 20 roses: 20 opens the recharge page, 21 applies
    @Test
    fun manWithoutFreeApplicationsNeedsMoreThanTwentyRoses() {
        server.roomUser("13900000813")
        val info = openRoom("SEVENFRIEND")
        val guest = server.roomUser("13900000814", sex = "1")
        // With no free applications left, the rose balance decides: at 20 the tap must open
        // recharge, and at 21 it must apply.
        RoomEndpoints.of(server.state).freeApplyTimes[guest.userId] = 0
        val roses = RechargeEndpoints.roses(server.state.users.getValue(guest.userId))
        roses.set(20)
        val activity = enter(info)
        val room = RoomEndpoints.of(server.state).room(info.roomName)

        tap(activity.mBinding.llGuestApplyEnter)
        // peek leaves the intent queued for the next line to take.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LiveRechargeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // At 20 roses no application reaches the server.
        assertTrue(room.applications.isEmpty())

        // One rose over the limit. The same screen retries without being rebuilt.
        roses.set(21)
        tap(activity.mBinding.llGuestApplyEnter)
        waitUntil { room.applications.containsKey(guest.userId) }
        assertTrue(room.applications.containsKey(guest.userId))
    }

    // L3: the owner agrees a woman's application: her screen takes the seat the owner gave her and goes live; she leaves it
    @Test
    fun agreedGuestTakesTheSeatThenLeavesIt() {
        val owner = server.roomUser("13900000818")
        val info = openRoom("SEVENFRIEND")
        val guest = server.roomUser("13900000819")
        val activity = enter(info)
        val room = RoomEndpoints.of(server.state).room(info.roomName)
        tap(activity.mBinding.llGuestApplyEnter)
        waitUntil { room.applications.containsKey(guest.userId) }

        // The accept is sent as the owner. The token then goes back to the guest, so the guest
        // screen's later calls are made as her.
        runBlocking {
            UserSession.setUserToken(owner.userToken)
            ServiceLocator.getInstance().create(LiveRoomApi::class.java)
                .ownerAcceptJoinRoomRequest(mapOf("userId" to guest.userId, "position" to "-1", "roomName" to info.roomName))
            UserSession.setUserToken(guest.userToken)
        }
        waitUntil { activity.isLiveOn }
        // Position "-1" asks for no particular seat. With no other guest seated, she gets seat
        // "1".
        assertEquals(guest.userId, room.seats["1"])
        assertTrue(activity.isLiveOn)

        val seat = activity.mBinding.sevenView.findViewById<View>(R.id.guest1)
        // The stop button shows only once her seat is live, so the test waits before tapping it.
        waitUntil { seat.findViewById<View>(R.id.ivStopLive).visibility == View.VISIBLE }
        tap(seat.findViewById(R.id.ivStopLive))
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        // She is off the seat only when both her live has stopped and the server has dropped her
        // position.
        waitUntil { !activity.isLiveOn && room.positionOf(guest.userId).isEmpty() }
        assertTrue(room.positionOf(guest.userId).isEmpty())
    }

    // L19: the owner invites an audience member to seat 3: her screen offers the invitation, she accepts and takes seat 3
    @Test
    fun invitedAudienceAcceptsAndTakesTheSeat() {
        val owner = server.roomUser("13900000820")
        val info = openRoom("SEVENFRIEND")
        val guest = server.roomUser("13900000821")
        val activity = enter(info)
        val room = RoomEndpoints.of(server.state).room(info.roomName)

        runBlocking {
            UserSession.setUserToken(owner.userToken)
            // Sent as the owner: invites the guest, already in the room (INROOM), to position 3.
            ServiceLocator.getInstance().create(LiveRoomApi::class.java).ownerSendJoinRoomInvite(
                mapOf("roomName" to info.roomName, "position" to "3", "userIds" to listOf(guest.userId), "inviteUserType" to "INROOM")
            )
            UserSession.setUserToken(guest.userToken)
        }
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // The invite dialog names the offered seat, here 3.
        assertEquals("3号麦", dialog.findViewById<TextView>(R.id.tvPosition).text.toString())
        tap(dialog.findViewById(R.id.tv_ok))
        waitUntil { activity.isLiveOn }
        assertEquals(guest.userId, room.seats["3"])
        // Accepting also clears the pending invitation from the room.
        assertTrue(room.invited.isEmpty())
    }

    // L18: the owner agrees an application in the dialog; with auto-agree on (SEVENFRIEND) the next is agreed at once.
    // Applications for no seat in particular get the first seat neither taken nor promised.
    @Test
    fun ownerAgreesApplicationsByDialogAndAutomatically() {
        // The two applicants are only signed in. The owner is prepared last, so the screen entered
        // below is his.
        val first = server.signIn("13900000816")
        val second = server.signIn("13900000817")
        val owner = server.roomUser("13900000815")
        val info = openRoom("SEVENFRIEND")
        val activity = enter(info) as LiveSevenForOwnerActivity
        val room = RoomEndpoints.of(server.state).room(info.roomName)
        // Sends the request as the guest, then restores the owner's token for the owner screen's
        // own calls.
        fun apply(guest: UserInfoBean) = runBlocking {
            UserSession.setUserToken(guest.userToken)
            ServiceLocator.getInstance().create(LiveRoomApi::class.java)
                .guestApplyJoinRoomRequest(mapOf("userId" to guest.userId, "position" to "-1", "roomName" to info.roomName))
            UserSession.setUserToken(owner.userToken)
        }

        apply(first)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        tap(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_ok))
        // The first application is agreed in the dialog. With no seat taken or promised, it gets
        // seat "1".
        waitUntil { room.admitted.containsKey(first.userId) }
        assertEquals("1", room.admitted[first.userId])

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The switch is marked pressed before the click, as a real touch would leave it.
        activity.mBinding.switchAgree.isPressed = true
        activity.mBinding.switchAgree.performClick()
        ShadowDialog.getLatestDialog()?.dismiss()
        apply(second)
        waitUntil { room.admitted.containsKey(second.userId) }
        // Seat 1 is already promised to the first guest, so the second gets seat "2" with no
        // dialog tap, and no application is left pending.
        assertEquals("2", room.admitted[second.userId])
        assertTrue(room.applications.isEmpty())
    }
}

/*
 * Runs the seat-invitation popup end to end. A room owner creates a hall room through RoomApi, a
 * guest signs in, has sex "2" set and connects to IM, and the owner then sends a seat invitation
 * through LiveRoomApi. The test watches what the guest's open screens do. The three cases cover
 * accepting over the main page, the 30-s self-close timed by a TestScheduler, and no popup over
 * the recharge page. tearDown undoes the process-wide state these tests touch: opened activities,
 * the owner's IM conversation, the IM connection, the RTC engine and RxJava hooks.
 */
package com.pelviza.live.blinddate.tools.im

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonPrimitive
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.entity.UserInfoBean
import com.pelviza.live.blinddate.page.MainActivity
import com.pelviza.live.blinddate.page.live.LiveThreeForAudienceActivity
import com.pelviza.live.blinddate.page.wallet.RechargeActivity
import io.agora.rtc2.RtcEngine
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import io.rong.imlib.model.Conversation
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
import server.BackendServer
import server.RoomEndpoints
import server.connectIm
import server.signIn
import server.startBackend
import server.waitUntil
import unnamed.LiveRoomApi
import unnamed.MessageHandler
import unnamed.RoomApi
import unnamed.ServiceLocator
import unnamed.UserSession
import java.time.Duration
import java.util.concurrent.TimeUnit

/** I11: the owner's invitation reaches a user outside the room as the 30-s popup, over the pages that allow it. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class GlobalInviteDialogTest {

    private lateinit var server: BackendServer
    /**
     * A getter, so every use reads the application Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Each activity a test opens is recorded here so tearDown can pause, stop and destroy it.
     */
    private val screens = ArrayList<ActivityController<*>>()
    /**
     * Kept so tearDown can find and empty the conversation with the owner; it stays null in a test
     * that never creates a room.
     */
    private var owner: UserInfoBean? = null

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
        // Screens are torn down newest first, and runCatching lets one failing teardown not skip
        // the rest.
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        // the in-memory IM outlives a test and user ids repeat from server to server
        owner?.let { RongIMClient.getInstance().findConversation(Conversation.ConversationType.PRIVATE, it.userId) }
            ?.let { it.messages.clear(); it.unreadMessageCount = 0 }
        RongIMClient.getInstance().disconnect()
        RtcEngine.destroy()
        // This undoes the TestScheduler swap one test makes, so later tests get the real
        // computation scheduler.
        RxJavaPlugins.reset()
        server.stop()
    }

    /** The owner opens a hall room; the woman invited is signed in (IM connected) and on the main page. */
    private fun ownerRoomAndGuest(ownerPhone: String, guestPhone: String): Pair<LiveRoomInfoBean, UserInfoBean> {
        owner = server.signIn(ownerPhone)
        // This runs while the owner is the signed-in session, so the owner creates the room and
        // owns it.
        val room = runBlocking { ServiceLocator.getInstance().create(RoomApi::class.java).createRoom(mapOf("roomType" to "HALL")).data }
        val guest = server.signIn(guestPhone)
        // The guest's sex is set to "2" both in the server profile and in UserSession below, so
        // the server and the app agree.
        server.state.users.getValue(guest.userId).profile["sex"] = JsonPrimitive("2")
        UserSession.saveUserInfo(guest)
        UserSession.setSex("2")
        // The IM client is disconnected first so that the next connect is made as the guest.
        RongIMClient.getInstance().disconnect()
        connectIm(guest)
        return room to guest
    }

    private fun <T : FragmentActivity> open(type: Class<T>): T =
        Robolectric.buildActivity(type, Intent(app, type)).setup().also { screens.add(it) }.get()

    /** The owner invites guest to seat "1" (his token for the call, hers put back). */
    private fun invite(room: LiveRoomInfoBean, guest: UserInfoBean) {
        // The invite call must carry the owner's token. The guest's token is then put back so
        // everything after it runs as the guest.
        UserSession.setUserToken(owner!!.userToken)
        runBlocking {
            ServiceLocator.getInstance().create(LiveRoomApi::class.java).ownerSendJoinRoomInvite(
                mapOf("roomName" to room.roomName, "position" to "1", "userIds" to listOf(guest.userId), "inviteUserType" to "")
            )
        }
        UserSession.setUserToken(guest.userToken)
    }

    private fun popup(activity: FragmentActivity): GlobalInviteDialog? =
        activity.supportFragmentManager.fragments.filterIsInstance<GlobalInviteDialog>().firstOrNull()

    // I11: an invitation arrives on the main page: the popup shows and no conversation is added; accepting takes her
    // into the room, onto seat 1
    @Test
    fun invitationOverMainPageTakesHerOntoTheSeat() {
        val (room, guest) = ownerRoomAndGuest("13900001501", "13900001502")
        val main = open(MainActivity::class.java)
        invite(room, guest)
        waitUntil { popup(main) != null }
        // isNullOrEmpty passes whether there is no conversation with the owner or an empty one, so
        // the invitation must not be stored as a chat message.
        assertTrue(RongIMClient.getInstance().findConversation(Conversation.ConversationType.PRIVATE, owner!!.userId)?.messages.isNullOrEmpty())

        // 600 ms of main-looper time pass before the click, as the wallet tests also do before a
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        popup(main)!!.binding.clOK.performClick()
        var intent: Intent? = null
        // nextStartedActivity takes the Intent off the queue, so it is saved inside the wait,
        // through also, the moment it appears.
        waitUntil { shadowOf(main).nextStartedActivity?.also { intent = it } != null }
        assertEquals(LiveThreeForAudienceActivity::class.java.name, intent!!.component!!.className)
        // The audience activity is really built from that Intent, because the test expects the
        // seat to be taken only once the activity runs.
        Robolectric.buildActivity(LiveThreeForAudienceActivity::class.java, intent).setup().also { screens.add(it) }
        val seats = RoomEndpoints.of(server.state).room(room.roomName).seats
        // The room's seats are keyed by position string, so the guest is looked for under "1", the
        // position the invite asked for.
        waitUntil { seats["1"] == guest.userId }
        assertEquals(guest.userId, seats["1"])
    }

    // I11: the popup closes itself 30 s after it shows (the countdown's clock driven by the test)
    @Test
    fun popupClosesItselfAfterThirtySeconds() {
        val (room, guest) = ownerRoomAndGuest("13900001505", "13900001506")
        val main = open(MainActivity::class.java)
        val clock = TestScheduler()
        // The handler is installed before the invite so the popup's countdown is timed by this
        // clock and not by real time.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        invite(room, guest)
        waitUntil { popup(main) != null }
        clock.advanceTimeBy(29, TimeUnit.SECONDS)
        // Each clock advance is matched by idling the main looper, so the work the timer posts to
        // the main thread runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
        assertTrue(popup(main) != null)
        // At 29 s the popup is still open, and the final second brings the total to 30 s, after
        // which it must be gone.
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(null, popup(main))
    }

    // I11: over a page ActivityChecker lists (recharge) the invitation arrives but no popup shows
    @Test
    fun noPopupOverRecharge() {
        val (room, guest) = ownerRoomAndGuest("13900001503", "13900001504")
        val main = open(MainActivity::class.java)
        val recharge = open(RechargeActivity::class.java)
        // The test listens on the IM message bus to prove that the invitation really arrived, so a
        // missing popup is not just a late message.
        val heard = ArrayList<Message>()
        val listener = Observer<Message> { heard.add(it) }
        LiveEventBus.get(MessageHandler.KEY_BUS_IM_MESSAGE, Message::class.java).observeForever(listener)
        invite(room, guest)
        waitUntil { heard.isNotEmpty() }
        // Ten rounds of a 30 ms sleep and a looper idle give any popup time to be posted and shown
        // before the check.
        repeat(10) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle() }
        // The observer was added with observeForever, so it is removed by hand or it would outlive
        // the test.
        LiveEventBus.get(MessageHandler.KEY_BUS_IM_MESSAGE, Message::class.java).removeObserver(listener)
        assertTrue(heard.isNotEmpty())
        // Neither the recharge page on top nor the main page under it may hold the popup.
        assertEquals(null, popup(recharge) ?: popup(main))
    }
}

/*
 * Checks that, in an angel room, the chat posts a fan-group invitation only after sixty seconds of
 * watching, and that tapping it joins the viewer to the room's group. The first user creates the
 * room. A second user then becomes the current user and enters through LiveRoomEnterHelper, and
 * the room screen is built from the intent the helper started. RxJava's computation scheduler is
 * replaced with a TestScheduler, so any timer the screen schedules there moves only when the test
 * advances the clock. tearDown closes the screen, disconnects IM, destroys the RTC engine and
 * resets the RxJava hooks, then stops the server.
 */
package com.pelviza.live.blinddate.page.live

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import com.pelviza.live.blinddate.entity.UserInfoBean
import com.pelviza.live.blinddate.page.live.adapter.LiveChatAdapter
import io.agora.rtc2.RtcEngine
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import io.rong.imlib.RongIMClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowToast
import server.GroupEndpoints
import server.connectIm
import server.signIn
import server.startBackend
import server.waitUntil
import unnamed.LiveRoomEnterHelper
import unnamed.RoomApi
import unnamed.ServiceLocator
import unnamed.UserSession
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RoomFanGroupTest {

    /**
     * The server starts when the test class is constructed; JUnit builds a new instance for each
     * test, so each test gets its own backend.
     */
    private val server = startBackend()
    /**
     * Kept so tearDown can close the room screen; it stays null if the test fails before the
     * screen is built.
     */
    private var screen: org.robolectric.android.controller.ActivityController<out BaseLiveAngelActivity>? = null

    @After
    fun tearDown() {
        // runCatching keeps a failure while closing the screen from skipping the IM, RTC, RxJava
        // and server cleanup after it.
        screen?.let { runCatching { it.pause().stop().destroy() } }
        RongIMClient.getInstance().disconnect()
        RtcEngine.destroy()
        RxJavaPlugins.reset()
        server.stop()
    }

    /** Signs phone in as the app's current user, IM connected. */
    private fun user(phone: String): UserInfoBean {
        val user = server.signIn(phone)
        UserSession.saveUserInfo(user)
        // The previous user's IM session is dropped before the new user connects, so only one
        // account is online at a time.
        RongIMClient.getInstance().disconnect()
        connectIm(user)
        return user
    }

    // L5: in the angel room the chat's invitation to the host's fan group (after a minute's watching) joins the audience member to it
    @Test
    fun audienceJoinsTheFanGroupFromTheChat() {
        // Camera, audio and phone-state permissions are granted first, so the room screen gets
        // them without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        user("13900000701")
        val room = runBlocking { ServiceLocator.getInstance().create(RoomApi::class.java).createRoom(mapOf("roomType" to "GLODSEVENANGEL")).data }
        val fan = user("13900000702")
        val clock = TestScheduler()
        // The handler must be installed before the room screen is built, or its timer would run on
        // a real scheduler that the test cannot advance.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // A bare ComponentActivity gives enterRoom an activity to start the room screen from.
        val list = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        LiveRoomEnterHelper(list).enterRoom(room.roomId, room.roomType, "test")
        var intent: Intent? = null
        waitUntil { shadowOf(list).nextStartedActivity?.also { intent = it } != null }
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<out BaseLiveAngelActivity>, intent).setup()
        screen = controller
        val activity = controller.get()
        // A non-empty chatRoomId shows the screen has joined its chat room, so chat rows can now
        // arrive.
        waitUntil { activity.chatRoomId.isNotEmpty() }

        val chat = activity.mBinding.liveChatView
        val rows = (chat.adapter as LiveChatAdapter).dataList
        // After 59 seconds and a drained main looper, no row of type -12 may exist yet.
        clock.advanceTimeBy(59, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(-1, rows.indexOfFirst { it.messageType == -12 })
        // The sixtieth second should add the -12 row; waitUntil covers its asynchronous arrival.
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        waitUntil { rows.any { it.messageType == -12 } }
        val guide = rows.indexOfFirst { it.messageType == -12 }
        // Draining 600 ms of main-looper posts lets the adapter settle before layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The placeholder room layout gives the chat no size: lay it out as a phone would.
        chat.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        chat.layout(0, 0, 1080, 1200)
        // View holders exist only after measure and layout, so findViewHolderForAdapterPosition
        // would return null without the two calls above.
        chat.findViewHolderForAdapterPosition(guide)!!.itemView.performClick()

        waitUntil { fan.userId in GroupEndpoints.of(server.state).group(room.groupId).members }
        // The fan is a member of exactly one group, the room's, and of no other.
        assertEquals(listOf(room.groupId), GroupEndpoints.of(server.state).groups.filter { fan.userId in it.members }.map { it.groupId })
        waitUntil { ShadowToast.getTextOfLatestToast() == "加入群聊成功" }
        assertEquals("加入群聊成功", ShadowToast.getTextOfLatestToast())
    }
}

package com.pelviza.live.blinddate.page.live

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import com.google.gson.JsonPrimitive
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.entity.UserInfoBean
import com.pelviza.live.blinddate.page.live.view.LiveSingSeatItemView
import io.agora.rtc2.RtcEngine
import io.rong.imlib.RongIMClient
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.ConscryptMode
import server.BackendServer
import server.connectIm
import server.signIn
import server.startBackend
import server.waitUntil
import unnamed.LiveRoomEnterHelper
import unnamed.RoomApi
import unnamed.ServiceLocator
import unnamed.UserSession

/** The KTV rooms (SING, NINESING) as the audience enters them. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveSingRoomTest {

    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val screens = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        server = startBackend()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
    }

    @After
    fun tearDown() {
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        RongIMClient.getInstance().disconnect()
        RtcEngine.destroy()
        server.stop()
    }

    private fun user(phone: String): UserInfoBean {
        val user = server.signIn(phone)
        server.state.users.getValue(user.userId).profile["nickName"] = JsonPrimitive("u$phone")
        UserSession.saveUserInfo(user)
        RongIMClient.getInstance().disconnect()
        connectIm(user)
        return user
    }

    private fun openRoom(roomType: String): LiveRoomInfoBean = runBlocking {
        ServiceLocator.getInstance().create(RoomApi::class.java).createRoom(mapOf("roomType" to roomType)).data
    }

    /** The audience enters as the home list does (LiveRoomEnterHelper). */
    private fun enter(room: LiveRoomInfoBean): BaseLiveSingActivity {
        val list = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        LiveRoomEnterHelper(list).enterRoom(room.roomId, room.roomType, "test")
        var intent: Intent? = null
        waitUntil { shadowOf(list).nextStartedActivity?.also { intent = it } != null }
        val controller = Robolectric.buildActivity(LiveSingForAudienceActivity::class.java, intent).setup()
        screens.add(controller)
        val activity = controller.get()
        waitUntil { activity.chatRoomId.isNotEmpty() }
        return activity
    }

    // K1: an audience member enters a SING room: the seven-seat KTV layout with the owner on seat 0, the apply entry
    @Test
    fun audienceEntersTheSingRoom() {
        val owner = user("13900000911")
        val info = openRoom("SING")
        user("13900000912")
        val activity = enter(info)

        assertEquals(owner.userId, activity.ownerIdValue)
        val sing = activity.mBinding.singView
        waitUntil { sing.findViewById<LiveSingSeatItemView>(R.id.viewOwner).seatShortUserInfo != null }
        assertEquals(owner.userId, sing.findViewById<LiveSingSeatItemView>(R.id.viewOwner).seatShortUserInfo?.userId)
        assertEquals(View.VISIBLE, sing.findViewById<View>(R.id.liveRoomSevenView).visibility)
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
        waitUntil { sing.findViewById<View>(R.id.liveRoomNineView).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, sing.findViewById<View>(R.id.liveRoomNineView).visibility)
        assertEquals(View.GONE, sing.findViewById<View>(R.id.liveRoomSevenView).visibility)
    }
}

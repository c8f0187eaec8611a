package com.pelviza.live.blinddate.page.live

import android.Manifest
import android.content.DialogInterface
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.entity.UserInfoBean
import com.pelviza.live.blinddate.helper.gift.GiftDialogFragment
import com.pelviza.live.blinddate.page.live.seven.LiveGiftRankActivity
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.message.TextMessage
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.RechargeEndpoints
import server.RoomEndpoints
import server.RoomEvents
import server.shownDialogWith
import server.startBackend
import server.tap
import server.waitUntil
import unnamed.LiveRoomEnterHelper
import unnamed.RoomApi
import unnamed.ServiceLocator

/** The three-seat room (HALL / EXCLUSIVE), owner and audience screens. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveThreeRoomTest {

    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startBackend()
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
        )
    }

    private val screens = ArrayList<ActivityController<*>>()

    @After
    fun tearDown() {
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        RongIMClient.getInstance().disconnect()
        RtcEngine.destroy()
        server.stop()
    }

    /** Enters room as the home list does (the owner: as his live preview starts his screen) and builds that screen. */
    private fun enter(room: LiveRoomInfoBean, owner: Boolean = false): BaseLiveThreeActivity {
        val list = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        if (owner) LiveThreeForOwnerActivity.start(list, room) else LiveRoomEnterHelper(list).enterRoom(room.roomId, room.roomType, "test")
        return startedScreen(list, screens)
    }

    private fun chatMessages(chatRoomId: String): List<String> = synchronized(RongIMClient.getInstance()) {
        RongIMClient.getInstance().findConversation(Conversation.ConversationType.CHATROOM, chatRoomId)
            ?.messages?.map { (it.content as TextMessage).content }.orEmpty()
    }

    private fun room(roomName: String) = RoomEndpoints.of(server.state).room(roomName)

    /** A man in the owner's hall room applies for seat "1" and the owner agrees: he goes live there. */
    private fun seatedMan(ownerPhone: String, manPhone: String): Triple<UserInfoBean, UserInfoBean, LiveThreeForAudienceActivity> {
        val owner = server.roomUser(ownerPhone)
        val info = openRoom("HALL")
        val man = server.roomUser(manPhone, "1")
        val activity = enter(info) as LiveThreeForAudienceActivity
        tap(activity.binding.llApplyEnter)
        waitUntil { man.userId in room(info.roomName).applications }
        asUser(owner) { ownerAcceptJoinRoomRequest(mapOf("userId" to man.userId, "position" to "1", "roomName" to info.roomName)) }
        waitUntil { room(info.roomName).seats["1"] == man.userId }
        waitUntil { activity.isLiveOn && activity.guestUsers.any { it.userId == man.userId } }
        return Triple(owner, man, activity)
    }

    // L1 / G1 / L6: an audience member enters a hall room: the matchmaker on seat 0, the apply button offered;
    // the bottom gift button opens the gift panel for the matchmaker, the share button the share dialog
    @Test
    fun audienceEntersTheHallRoom() {
        val owner = server.roomUser("13900000701")
        val info = openRoom("HALL")
        server.roomUser("13900000702")
        val activity = enter(info)

        assertTrue(activity is LiveThreeForAudienceActivity)
        waitUntil { chatMessages(info.chatroomId).any { "进入了房间" in it && "\"eventId\":201" in it } }
        assertTrue(chatMessages(info.chatroomId).any { "进入了房间" in it && "\"eventId\":201" in it })
        assertEquals(owner.userId, activity.ownerIdValue)
        assertEquals(owner.userId, activity.binding.seatView.seatAt("0")!!.getSeatShortUserInfo()!!.userId)
        assertEquals(View.VISIBLE, activity.binding.llApplyEnter.visibility)
        assertEquals(listOf(View.GONE, View.GONE), listOf(activity.binding.cbAutoAgree.visibility, activity.binding.tvSwitch.visibility))

        tap(activity.binding.bottomContainer.ivGift)
        assertEquals(owner.userId, (activity.supportFragmentManager.findFragmentByTag("liveGiftDialog") as GiftDialogFragment).targetUser.userId)
        tap(activity.binding.bottomContainer.ivShare)
        waitUntil { shownDialogWith(R.id.ivWxConversation) != null }
        assertTrue(shownDialogWith(R.id.ivWxConversation) != null)
    }

    // L1: the list will not take the owner into his own room; his start opens the owner screen, without the apply button
    @Test
    fun ownRoomOpensTheOwnerScreen() {
        server.roomUser("13900000703")
        val info = openRoom("HALL")
        val list = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        LiveRoomEnterHelper(list).enterRoom(info.roomId, info.roomType, "test")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.text_can_not_enter_self_room), ShadowToast.getTextOfLatestToast())
        val activity = enter(info, owner = true)

        assertTrue(activity is LiveThreeForOwnerActivity)
        assertTrue(activity.isOwner())
        assertEquals(View.GONE, activity.binding.llApplyEnter.visibility)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(activity.binding.cbAutoAgree.visibility, activity.binding.tvSwitch.visibility))
    }

    // L17: the owner closes his hall room: the back key asks as the close button does; on the confirm he leaves it, it
    // closes on the server, and his screen closes with no 直播间已被管理员关闭
    @Test
    fun ownerClosesTheRoom() {
        server.roomUser("13900000722")
        val activity = enter(openRoom("HALL"), owner = true)

        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        tap(shownDialogWith(R.id.tv_cancel)!!.findViewById(R.id.tv_cancel))
        assertFalse(activity.isFinishing)
        tap(activity.binding.bottomContainer.ivCloseLive)
        tap(shownDialogWith(R.id.tv_ok)!!.findViewById(R.id.tv_ok))
        waitUntil { !room(activity.roomName).open }
        repeat(10) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle() }
        assertFalse(room(activity.roomName).open)
        assertTrue(activity.isFinishing)
        assertFalse(ShadowToast.showedToast(app.getString(R.string.text_close_by_admin)))
    }

    // L3: a man applies for a seat (free applies left), the owner agrees, he is on seat 1; his stop button frees it
    @Test
    fun manAppliesIsAgreedAndLeavesTheSeat() {
        val (_, man, activity) = seatedMan("13900000704", "13900000705")
        val roomName = activity.roomName
        assertTrue(activity.isLiveOn)
        assertEquals(RoomEndpoints.FREE_APPLY_TIMES - 1, RoomEndpoints.of(server.state).freeTimes(man.userId))

        tap(activity.binding.seatView.seatAt("1")!!.findViewById(R.id.ivStopLive))
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { room(roomName).seats["1"] == null }
        assertFalse(activity.isLiveOn)
        assertTrue(activity.guestUsers.none { it.userId == man.userId })
    }

    // L3: a man without free applies needs 20 roses: with 19 he is sent to recharge, with 25 he applies
    @Test
    fun manWithoutFreeAppliesNeedsTwentyRoses() {
        server.roomUser("13900000711")
        val info = openRoom("HALL")
        val man = server.roomUser("13900000712", "1")
        RoomEndpoints.of(server.state).freeApplyTimes[man.userId] = 0
        val roses = RechargeEndpoints.roses(server.state.users.getValue(man.userId))
        roses.set(19)
        val activity = enter(info)

        tap(activity.binding.llApplyEnter)
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LiveRechargeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertFalse(man.userId in room(info.roomName).applications)

        roses.set(25)
        tap(activity.binding.llApplyEnter)
        waitUntil { man.userId in room(info.roomName).applications }
        assertEquals("1", room(info.roomName).applications[man.userId])
    }

    // L21: the owner switches the hall room to exclusive; the server and his views follow
    @Test
    fun ownerSwitchesHallToExclusive() {
        server.roomUser("13900000706")
        val activity = enter(openRoom("HALL"), owner = true) as LiveThreeForOwnerActivity

        tap(activity.binding.tvSwitch)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.roomType == "EXCLUSIVE" }
        assertEquals("EXCLUSIVE", room(activity.roomName).roomType)
        assertEquals(View.VISIBLE, activity.binding.llExclusiveTimeContainer.visibility)
        assertEquals(View.GONE, activity.binding.liveChatView.visibility)
    }

    // L21: the guest of a room switched to exclusive confirms; 19 roses are not enough, he must leave
    @Test
    fun guestWithNineteenRosesLeavesTheExclusiveRoom() {
        val (owner, man, activity) = seatedMan("13900000707", "13900000708")
        RechargeEndpoints.roses(server.state.users.getValue(man.userId)).set(19)
        asUser(owner) { changeRoomType(mapOf("roomName" to activity.roomName, "userId" to owner.userId, "action" to "2")) }
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvTimeLeave) != null }

        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk))
        waitUntil { ShadowToast.showedToast("余额不足") }
        assertTrue(ShadowToast.showedToast("余额不足"))
        assertEquals(app.getString(R.string.live_error_state_rose_not_enough), ShadowToast.getTextOfLatestToast())
        waitUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    // L21: with 20 roses the guest stays for the exclusive date
    @Test
    fun guestWithTwentyRosesStaysForTheExclusiveDate() {
        val (owner, man, activity) = seatedMan("13900000709", "13900000710")
        RechargeEndpoints.roses(server.state.users.getValue(man.userId)).set(20)
        asUser(owner) { changeRoomType(mapOf("roomName" to activity.roomName, "userId" to owner.userId, "action" to "2")) }
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvTimeLeave) != null }

        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk))
        waitUntil { activity.roomType == "EXCLUSIVE" }
        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, activity.binding.llExclusiveTimeContainer.visibility)
        assertEquals(man.userId, room(activity.roomName).seats["1"])
    }

    // L20 / L11: on the owner's screen a guest's seat microphone mutes him, its gift heads open his gift rank
    @Test
    fun ownerMutesAGuestAndOpensHisGiftRank() {
        val owner = server.roomUser("13900000715")
        val info = openRoom("HALL")
        val man = server.roomUser("13900000716", "1")
        asUser(man) { guestApplyJoinRoom(mapOf("userId" to man.userId, "position" to "1", "roomName" to info.roomName)) }
        asUser(owner) { ownerAcceptJoinRoomRequest(mapOf("userId" to man.userId, "position" to "1", "roomName" to info.roomName)) }
        asUser(man) { guestJoinRoomSucceed(mapOf("roomName" to info.roomName, "position" to "1", "liveRoomType" to info.roomType)) }
        server.roomUser("13900000715")
        val activity = enter(runBlocking { ServiceLocator.getInstance().create(RoomApi::class.java).getRoomDetail(mapOf("roomId" to info.roomId)).data }, owner = true)
        val seat = activity.binding.seatView.seatAt("1")!!
        waitUntil { seat.getSeatShortUserInfo()?.userId == man.userId }

        tap(seat.findViewById(R.id.ivSeatMicrophone))
        waitUntil { man.userId in room(info.roomName).mutedMic }
        assertTrue(man.userId in room(info.roomName).mutedMic)
        tap(seat.findViewById(R.id.threeGiftHeadContainer))
        val rank = shadowOf(activity).nextStartedActivity
        assertEquals(LiveGiftRankActivity::class.java.name, rank.component?.className)
        assertEquals(man.userId, rank.getStringExtra("key_user_id"))
    }

    // L2 / L7: in a hall room a member's line shows in the chat, and the user's own line once he sends it from the chat
    // input; a red-packet line opens its card on a tap
    @Test
    fun hallRoomChatShowsLinesAndOpensARedPacket() {
        val sender = server.roomUser("13900000717")
        val info = openRoom("HALL")
        RechargeEndpoints.roses(server.state.users.getValue(sender.userId)).set(60)
        server.roomUser("13900000718")
        val activity = enter(info)
        checkRoomChat(info, sender, activity.binding.liveChatView, activity.binding.bottomContainer.tvChat, activity.binding.etInput, activity.binding.tvSendMessage)
    }

    // L1: a user leaves a hall room for a seven-seat room and comes back: each room he leaves leaves its RTC channel, so
    // each next room joins its own
    @Test
    fun leftRoomsLetTheNextRoomJoinItsChannel() {
        val joined = ArrayList<String>()
        RtcEngine.create(app, "", object : IRtcEngineEventHandler() {
            override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) { joined.add(channel) }
        })
        server.roomUser("13900000719")
        val hall = openRoom("HALL")
        server.roomUser("13900000720")
        val seven = openRoom("SEVENFRIEND")
        server.roomUser("13900000721")

        for ((i, room) in listOf(hall, seven, hall).withIndex()) {
            val list = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            LiveRoomEnterHelper(list).enterRoom(room.roomId, room.roomType, "test")
            val activity = startedScreen<BaseLiveActivity>(list, screens)
            waitUntil { joined.size > i || activity.isFinishing }
            tap(activity.findViewById(R.id.ivCloseLive))
            tap(shownDialogWith(R.id.tv_ok)!!.findViewById(R.id.tv_ok))
            screens.last().pause().stop().destroy()
        }
        assertEquals(listOf(hall.roomName, seven.roomName, hall.roomName), joined)
    }

    // L22: the owner's score button shows today's and this month's live data: the roses a guest gave him
    @Test
    fun ownerSeesHisLiveScore() {
        val owner = server.roomUser("13900000713")
        val info = openRoom("HALL")
        val man = server.roomUser("13900000714", "1")
        RechargeEndpoints.roses(server.state.users.getValue(man.userId)).set(10)
        asUser(man) { sendGift(mapOf("giftId" to 21, "giftNum" to 1, "roomName" to info.roomName, "giftType" to "NOTFREE", "toUserId" to listOf(owner.userId))) }
        server.roomUser("13900000713")
        val activity = enter(info, owner = true) as LiveThreeForOwnerActivity

        waitUntil { tap(activity.binding.llOwnerLiveScore); ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvDayIncome) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("10元", dialog.findViewById<android.widget.TextView>(R.id.tvDayIncome).text.toString())
        assertEquals("10元", dialog.findViewById<android.widget.TextView>(R.id.tvMonthIncome).text.toString())
    }
}

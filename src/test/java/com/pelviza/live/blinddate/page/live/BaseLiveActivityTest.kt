package com.pelviza.live.blinddate.page.live

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.entity.SearchRedPackBean
import com.pelviza.live.blinddate.entity.UserInfoBean
import com.pelviza.live.blinddate.page.mine.coin.CoinActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.message.TextMessage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.connectIm
import server.InviteEndpoints
import server.RechargeEndpoints
import server.RoomEndpoints
import server.RoomEvents
import server.signIn
import server.startBackend
import server.tap
import server.waitUntil
import server.WalletEndpoints
import unnamed.CacheSp
import unnamed.LiveRoomEnterHelper
import unnamed.LiveRoomApi
import unnamed.LiveRoomListener
import unnamed.SeatUserCache
import unnamed.ServiceLocator
import unnamed.UserSession
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The room core every room screen extends, driven through the room screens as the lists open them. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class BaseLiveActivityTest {

    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    /** The IM stand-in keeps its chat rooms across tests (room and user ids repeat): only this test's lines count. */
    private val startedAt = System.currentTimeMillis()

    @Before
    fun setUp() {
        server = startBackend()
        // The floating-window prompt shows at most once in 6 h.
        CacheSp.put("KEY_FLOAT_WINDOW_SWITCH", 0L)
    }

    @After
    fun tearDown() {
        RongIMClient.getInstance().disconnect()
        SeatUserCache.leaveChannel()
        RxJavaPlugins.reset()
        CacheSp.put("key_administrator_patrol", false)
        server.stop()
    }

    /** Signs phone in as the app's current user, IM connected. */
    private fun user(phone: String): UserInfoBean {
        val user = server.signIn(phone)
        UserSession.saveUserInfo(user)
        RongIMClient.getInstance().disconnect()
        connectIm(user)
        return user
    }

    /** Enters room as a list does (LiveRoomEnterHelper) and builds the screen it starts. */
    private fun enter(room: LiveRoomInfoBean): BaseLiveActivity {
        val list = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        LiveRoomEnterHelper(list).enterRoom(room.roomId, room.roomType, "test")
        var intent: Intent? = null
        waitUntil { shadowOf(list).nextStartedActivity?.also { intent = it } != null }
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent!!.component!!.className) as Class<out BaseLiveActivity>
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        // In the room's chat room: the screen then starts the live notice.
        waitUntil { shadowOf(app).peekNextStartedService() != null }
        return activity
    }

    /** Read under the IM stand-in's lock: its threads add messages under it. */
    private fun chatMessages(chatRoomId: String): List<String>? = synchronized(RongIMClient.getInstance()) {
        RongIMClient.getInstance().findConversation(Conversation.ConversationType.CHATROOM, chatRoomId)
            ?.messages?.filter { it.sentTime >= startedAt }?.map { (it.content as TextMessage).content }
    }

    private fun room(roomName: String) = RoomEndpoints.of(server.state).room(roomName)

    // L1: an audience member enters the angel room: he is in its chat room and sees what the members say
    @Test
    fun audienceEntersTheRoomAndSeesItsChat() {
        user("13900000601")
        val info = openRoom("GLODSEVENANGEL")
        user("13900000602")
        val activity = enter(info)

        assertTrue(activity is LiveAngelForAudienceActivity)
        assertEquals(info.roomName, activity.roomName)
        val line = mapOf("messageType" to -4, "text" to "欢迎新朋友", "nickName" to "小红", "userId" to "1", "chatroomId" to info.chatroomId)
        assertTrue(RoomEvents.send(info.chatroomId, LiveRoomListener.EVENT_CHAT, line, senderId = "1"))
        waitUntil { texts(activity.window.decorView).any { "欢迎新朋友" in it } }
        assertTrue(texts(activity.window.decorView).any { "欢迎新朋友" in it })
    }

    // L1: the owner's own room opens the owner screen, which sends no enter message
    @Test
    fun ownRoomOpensTheOwnerScreen() {
        val info = user("13900000603").let { openRoom("GLODSEVENANGEL") }
        val activity = enter(info)

        assertTrue(activity is LiveAngelForOwnerActivity)
        assertTrue(chatMessages(info.chatroomId).orEmpty().none { "进入了房间" in it })
    }

    // L24: a patrol admin enters as checker: the server does not count him, and he says nothing in the room
    @Test
    fun patrolEntersSilentlyAsChecker() {
        user("13900000604")
        val info = openRoom("HALL")
        val checker = user("13900000605")
        CacheSp.put("key_administrator_patrol", true)
        val activity = enter(info)

        assertTrue(activity.isRoomChecker)
        waitUntil { checker.userId in room(info.roomName).checkers }
        assertTrue(checker.userId in room(info.roomName).checkers)
        assertFalse(checker.userId in room(info.roomName).members)
        assertTrue(chatMessages(info.chatroomId).orEmpty().none { "进入了房间" in it })
    }

    // L17: the owner closes the live: the audience's screen hears the room closed and leaves
    @Test
    fun ownerClosingTheLiveEndsTheAudienceScreen() {
        val owner = server.signIn("13900000606")
        val info = openRoom("GLODSEVENANGEL")
        user("13900000607")
        val activity = enter(info)

        // The owner (his token now) ends the live; the server tells the room.
        UserSession.setUserToken(owner.userToken)
        runBlocking { ServiceLocator.getInstance().create(LiveRoomApi::class.java).leaveRoom(mapOf("roomName" to info.roomName)) }
        waitUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    // L17: an audience member leaves by the close button: after the confirm the screen ends and he is out of the chat room
    @Test
    fun audienceLeavesTheRoom() {
        user("13900000619")
        val info = openRoom("GLODSEVENANGEL")
        user("13900000620")
        val activity = enter(info)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        activity.findViewById<View>(R.id.ivCloseLive).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_ok) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ok).performClick()
        waitUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertFalse(RoomEvents.send(info.chatroomId, LiveRoomListener.EVENT_CHAT, mapOf("text" to "还在吗")))
    }

    // L13: once the host is live the room's notice service runs
    @Test
    fun backgroundNoticeAndFloatingWindowPrompt() {
        val info = user("13900000608").let { openRoom("GLODSEVENANGEL") }
        enter(info)

        val service = shadowOf(app).nextStartedService
        assertNotNull(service)
        assertEquals(LiveNoticeService::class.java.name, service.component?.className)
    }

    // L23: the presence check pops up for the host; answering keeps the room, no answer in 120 s closes it
    @Test
    fun presenceCheckClosesTheRoomWhenUnanswered() {
        val info = user("13900000610").let { openRoom("GLODSEVENANGEL") }
        val activity = enter(info)

        activity.FaceCheckTask().run()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cl_root_view).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121))
        assertFalse(activity.isFinishing)

        activity.FaceCheckTask().run()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121))
        assertTrue(activity.isFinishing)
    }

    // L6: sharing the room: the share card dialog; WeChat is missing, the share is still reported
    @Test
    fun shareTheRoom() {
        user("13900000611")
        val info = openRoom("GLODSEVENANGEL")
        val audience = user("13900000612")
        val activity = enter(info)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        activity.findViewById<View>(R.id.iv_share).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ivWxConversation) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ivWxConversation).performClick()
        waitUntil { InviteEndpoints.of(server.state).shares.isNotEmpty() }
        assertEquals(listOf(audience.userId to "16"), InviteEndpoints.of(server.state).shares.map { it.userId to it.type })
    }

    // L2: room chat: the input keeps 180 characters; a line, and an @ line, go to the room's chat room as chat events
    @Test
    fun chatInTheRoom() {
        user("13900000613")
        val info = openRoom("GLODSEVENANGEL")
        user("13900000614")
        val activity = enter(info)

        val input = activity.findViewById<android.widget.EditText>(R.id.etInput)
        input.setText("爱".repeat(200))
        assertEquals(180, input.text.length)
        input.setText("大家好")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        activity.findViewById<View>(R.id.tvSendMessage).performClick()
        waitUntil { chatMessages(info.chatroomId).orEmpty().any { "大家好" in it } }
        assertTrue(chatMessages(info.chatroomId).orEmpty().any { "大家好" in it && "\"messageType\":-4" in it })

        // @mention: the online-members screen hands the name over the bus; the line goes out as an @ message
        LiveEventBus.get<String>("key_send_chat_room_eit_message").post("@小红")
        waitUntil { input.text.toString() == "@小红" }
        input.append(" 你好")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        activity.findViewById<View>(R.id.tvSendMessage).performClick()
        waitUntil { chatMessages(info.chatroomId).orEmpty().any { "你好" in it && "\"eit\":\"@小红\"" in it } }
        assertTrue(chatMessages(info.chatroomId).orEmpty().any { "\"messageType\":-6" in it && "\"eit\":\"@小红\"" in it })
    }

    // L16: a platform marquee event slides in over the room with its text
    @Test
    fun marqueeSlidesIn() {
        user("13900000615")
        val info = openRoom("GLODSEVENANGEL")
        user("13900000616")
        val activity = enter(info)

        RoomEvents.send(info.chatroomId, LiveRoomListener.EVENT_LUCK_ROSE, mapOf("marqueeMessage" to "某某送出了幸运玫瑰", "buttonText" to "去围观"))
        val slide = activity.findViewById<android.view.ViewGroup>(R.id.slideQuickView)
        waitUntil { slide.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, slide.visibility)
        assertTrue(texts(slide).contains("某某送出了幸运玫瑰"))
    }

    // L7: the room's red-packet results: the watch-time task pays its coins, shown in the chat; a share packet opens its
    // card, whose details open the coin page
    @Test
    fun redPacketsInTheRoom() {
        user("13900000617")
        val info = openRoom("GLODSEVENANGEL")
        val me = user("13900000618")
        val activity = enter(info)

        activity.WatchRedPackTask().run()
        waitUntil { texts(activity.window.decorView).any { "恭喜你观看直播获得5金币" in it } }
        assertTrue(texts(activity.window.decorView).any { "恭喜你观看直播获得5金币" in it })
        assertEquals(listOf("5"), WalletEndpoints.wallet(server.state.users.getValue(me.userId)).coinIncome.map { it.amount })

        activity.liveViewModel.redPackSearchResult.postValue(
            SearchRedPackBean(redPackType = "SHARELIVEROOMPACK", redPackId = "rp1", totalAmount = "3", status = "1")
        )
        // The card, whichever dialog came last (the floating-window prompt may show after it).
        val shareCard = { ShadowDialog.getShownDialogs().lastOrNull { it.findViewById<View>(R.id.tvCoin) != null } }
        waitUntil { shareCard() != null }
        val card = shareCard()!!
        assertEquals("3", card.findViewById<android.widget.TextView>(R.id.tvCoin).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        card.findViewById<View>(R.id.tvDetail).performClick()
        assertEquals(CoinActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    // L7: A sends a rose red packet in the room; B taps its chat line and the card's cover: the card opens on his share,
    // paid to his coins; a second card of the same packet (a double tap) finds it taken
    @Test
    fun roseRedPacketInTheRoom() {
        val sender = user("13900000621")
        val info = openRoom("GLODSEVENANGEL")
        val roses = RechargeEndpoints.roses(server.state.users.getValue(sender.userId)).apply { set(100) }
        val me = user("13900000622")
        val activity = enter(info)
        sendRoseRedPack(sender, info.roomName, 60, 3)

        waitUntil { activity.findViewById<View>(R.id.tvRedPack) != null }
        val line = activity.findViewById<View>(R.id.tvRedPack).parent as View
        tap(line)
        tap(line)
        val (card, again) = ShadowDialog.getShownDialogs().filter { it.findViewById<View>(R.id.llCover) != null }
        assertEquals("20", card.findViewById<android.widget.TextView>(R.id.tvCoin).text.toString())
        tap(card.findViewById(R.id.llCover))
        waitUntil { card.findViewById<View>(R.id.containerOpened).visibility == View.VISIBLE }
        assertEquals(View.GONE, card.findViewById<View>(R.id.llCover).visibility)
        assertEquals(listOf("20"), WalletEndpoints.wallet(server.state.users.getValue(me.userId)).coinIncome.map { it.amount })
        assertEquals(40L, roses.get())

        tap(again.findViewById(R.id.llCover))
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.text_open_empty_red_pack) }
        assertFalse(again.isShowing)
        assertEquals(listOf(me.userId), room(info.roomName).redPacks.single().grabbed)
    }

    // L7: a woman the owner invites takes a seat; after 5 minutes on it the room's join packet shows its card: the cover
    // opens it, paid to her coins, and the chat tells the income
    @Test
    fun joinPacketForTheSeatGuest() {
        val owner = server.roomUser("13900000623")
        val info = openRoom("GLODSEVENANGEL")
        val me = server.roomUser("13900000624")
        val activity = enter(info)
        asUser(owner) { ownerSendJoinRoomInvite(mapOf("roomName" to info.roomName, "position" to "2", "userIds" to listOf(me.userId), "invitePageType" to "INROOM")) }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        // Room screens of earlier tests hear the invitation too: hers is the one of this screen.
        val invitation = { ShadowDialog.getShownDialogs().firstOrNull { it.findViewById<View>(R.id.tvOwnerNickName)?.context == activity } }
        waitUntil { invitation() != null }
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        tap(invitation()!!.findViewById(R.id.tv_ok))
        waitUntil { activity.isLiveOn }

        clock.advanceTimeBy(300, TimeUnit.SECONDS)
        val card = { ShadowDialog.getShownDialogs().firstOrNull { it.findViewById<View>(R.id.llCover) != null } }
        waitUntil { card() != null }
        assertEquals("10", card()!!.findViewById<android.widget.TextView>(R.id.tvCoin).text.toString())
        tap(card()!!.findViewById(R.id.llCover))
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        waitUntil { texts(activity.window.decorView).any { "恭喜你上麦获得10金币" in it } }
        assertEquals(View.VISIBLE, card()!!.findViewById<View>(R.id.containerOpened).visibility)
        assertEquals(listOf("10"), WalletEndpoints.wallet(server.state.users.getValue(me.userId)).coinIncome.map { it.amount })
    }

    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

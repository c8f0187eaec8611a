/*
 * Drives the angel room's owner and audience screens under Robolectric against a backend started
 * for each test. Users are set up with roomUser, rooms are created with openRoom, and API calls
 * for the acting user run inside asUser blocks. Each test prepares state directly or through the
 * app's API, enters a screen with enter (kept in screens so tearDown can destroy it) and acts on
 * views and dialog buttons. It then waits until the backend state (applications, seats, mutedMic,
 * kicked, crowned, open) and the screen agree. Chat and gift lines reach a screen through
 * RoomEvents.send into its chat room, and roomWithGuest builds the common start of a guest already
 * on seat 1.
 */
package com.pelviza.live.blinddate.page.live

import android.Manifest
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.ScrollView
import androidx.activity.ComponentActivity
import com.google.gson.JsonPrimitive
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.entity.UserInfoBean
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.RechargeEndpoints
import server.RelationEndpoints
import server.RoomEndpoints
import server.RoomEvents
import server.startBackend
import server.tap
import server.waitUntil
import unnamed.LiveRoomEnterHelper
import unnamed.RoomApi
import unnamed.ServiceLocator
import java.time.Duration
import org.robolectric.android.controller.ActivityController

/** The angel room (GLODSEVENANGEL), owner and audience screens: two users of the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveAngelRoomTest {

    private lateinit var server: BackendServer
    /**
     * Read on each access, so it always returns the application of the current test's environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Holds every screen built through enter, plus the blind-box list screen, so tearDown can
     * pause, stop and destroy each of them.
     */
    private val screens = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        server = startBackend()
        // Granted up front, so the room screens find camera, microphone, storage and phone-state
        // permissions already granted.
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
        )
    }

    @After
    fun tearDown() {
        // runCatching keeps a failing teardown of one screen from skipping the other screens and
        // the cleanup below.
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        // The IM client and the RTC engine are reached through static calls, so both are released
        // here before the next test.
        RongIMClient.getInstance().disconnect()
        RtcEngine.destroy()
        server.stop()
    }

    /** Enters room as the home list does (the owner: the room's start routes him to his screen) and builds that screen. */
    private fun enter(room: LiveRoomInfoBean, owner: Boolean = false): BaseLiveAngelActivity {
        val list = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // A bare ComponentActivity acts as the launching screen; an audience user goes through
        // LiveRoomEnterHelper as the home list would, with "test" as the last argument.
        if (owner) LiveAngelForAudienceActivity.start(list, room) else LiveRoomEnterHelper(list).enterRoom(room.roomId, room.roomType, "test")
        return startedScreen(list, screens)
    }

    /**
     * Looks up the backend's room record by name at each call, so assertions see the state left by
     * the app's requests.
     */
    private fun room(roomName: String) = RoomEndpoints.of(server.state).room(roomName)

    // L3: a man applies from the bottom button (a free application left), the owner agrees, he takes the seat
    @Test
    fun manAppliesForASeatAndTakesIt() {
        val owner = server.roomUser("13900000801")
        val info = openRoom("GLODSEVENANGEL")
        // Sex "1" is a man, matching the roomWithGuest doc comment; users set up without it are
        // women in these tests.
        val man = server.roomUser("13900000802", "1")
        val activity = enter(info) as LiveAngelForAudienceActivity

        tap(activity.mBinding.llGuestApplyEnter)
        waitUntil { man.userId in room(info.roomName).applications }
        // The backend receives the application before the button changes to 已申请.
        waitUntil { activity.mBinding.tvApplyEnter.text == "已申请" }
        assertEquals("已申请", activity.mBinding.tvApplyEnter.text.toString())
        // Exactly one free application is used, so FREE_APPLY_TIMES minus one remain.
        assertEquals(RoomEndpoints.FREE_APPLY_TIMES - 1, RoomEndpoints.of(server.state).freeTimes(man.userId))

        // The owner accepts through the app's API for seat "1", without a screen of his own.
        asUser(owner) { ownerAcceptJoinRoomRequest(mapOf("userId" to man.userId, "position" to "1", "roomName" to info.roomName)) }
        waitUntil { room(info.roomName).seats["1"] == man.userId }
        // The audience screen picks up the new seat holder, shown by roomUsers containing him.
        waitUntil { activity.roomUsers.any { it.userId == man.userId } }
        assertTrue(activity.isLiveOn)
    }

    // L18: the owner gets the application as a dialog and agrees: the applicant is accepted for that seat
    @Test
    fun ownerAgreesToAnApplication() {
        server.roomUser("13900000803")
        val info = openRoom("GLODSEVENANGEL")
        val woman = server.roomUser("13900000804")
        // roomUser runs for the owner again after the woman's, so the owner is the last user set
        // up before his screen is entered; roomWithGuest and later owner tests repeat this step.
        server.roomUser("13900000803")
        val activity = enter(info, owner = true) as LiveAngelForOwnerActivity
        // The application is sent after the owner's screen is up, so it reaches him as the dialog
        // confirmed with tv_ok.
        asUser(woman) { guestApplyJoinRoom(mapOf("userId" to woman.userId, "position" to "2", "roomName" to info.roomName)) }

        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_ok) != null }
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok))
        waitUntil { activity.stringMap[woman.userId] == "2" }
        assertEquals("2", activity.stringMap[woman.userId])
        waitUntil { woman.userId !in room(info.roomName).applications }
        assertFalse(woman.userId in room(info.roomName).applications)
    }

    /** The owner's angel room with woman (or a man: sex "1") already on seat 1 (applied, agreed, joined through the app's API). */
    private fun roomWithGuest(ownerPhone: String, womanPhone: String, sex: String = "2"): Triple<UserInfoBean, UserInfoBean, LiveRoomInfoBean> {
        val owner = server.roomUser(ownerPhone)
        val info = openRoom("GLODSEVENANGEL")
        val woman = server.roomUser(womanPhone, sex)
        // The guest applies for seat 1, the owner accepts and the guest reports joining with the
        // room type, in that order; the assertion below checks that the backend has her on seat 1
        // afterward.
        asUser(woman) { guestApplyJoinRoom(mapOf("userId" to woman.userId, "position" to "1", "roomName" to info.roomName)) }
        asUser(owner) { ownerAcceptJoinRoomRequest(mapOf("userId" to woman.userId, "position" to "1", "roomName" to info.roomName)) }
        asUser(woman) { guestJoinRoomSucceed(mapOf("roomName" to info.roomName, "position" to "1", "liveRoomType" to info.roomType)) }
        assertEquals(woman.userId, room(info.roomName).seats["1"])
        server.roomUser(ownerPhone)
        // The detail is fetched after seating, so the returned room info includes the guest on
        // seat 1, unlike the openRoom result.
        val now = runBlocking { ServiceLocator.getInstance().create(RoomApi::class.java).getRoomDetail(mapOf("roomId" to info.roomId)).data }
        return Triple(owner, woman, now)
    }

    /**
     * getValue throws if the seat view map has no entry for the position.
     */
    private fun seat(activity: BaseLiveAngelActivity, position: String): View =
        activity.mBinding.sevenView.mSeatPositionViewMap.getValue(position)

    // L19: the owner scrolls down to the last empty seat (each seat is a screen high) and taps it: the member list opens to invite someone to that seat
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun ownerTapsAnEmptySeatToInvite() {
        server.roomUser("13900000805")
        val info = openRoom("GLODSEVENANGEL")
        val activity = enter(info, owner = true)
        val container = seat(activity, "6").findViewById<View>(R.id.seatContainer)
        // top > 0 shows the seats have been laid out.
        waitUntil { seat(activity, "6").top > 0 }
        // Before scrolling, seat 6 lies outside the visible area, so getGlobalVisibleRect returns
        // false.
        assertFalse(container.getGlobalVisibleRect(Rect()))

        activity.findViewById<ScrollView>(R.id.seatScroll).scrollTo(0, seat(activity, "6").top)
        // Runs pending main-thread work after the scroll before visibility is checked again.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(container.getGlobalVisibleRect(Rect()))
        tap(container)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RoomMemberManagerActivity::class.java.name, started.component!!.className)
        // The member list that starts carries the tapped seat's position as its extra.
        assertEquals("6", started.getStringExtra("key_live_room_seat_position"))
    }

    // L20: the owner mutes the guest on seat 1 from the seat's microphone, then stops her live
    @Test
    fun ownerMutesAndStopsAGuest() {
        val (_, woman, info) = roomWithGuest("13900000806", "13900000807")
        val activity = enter(info, owner = true)
        // The owner screen's seat 1 view shows the guest from the refreshed room info.
        assertEquals(woman.userId, (seat(activity, "1") as com.pelviza.live.blinddate.page.live.view.LiveAngelSeatItemView).seatShortUserInfo!!.userId)

        tap(seat(activity, "1").findViewById(R.id.ivSeatMicrophone))
        waitUntil { woman.userId in room(info.roomName).mutedMic }
        assertTrue(woman.userId in room(info.roomName).mutedMic)

        tap(seat(activity, "1").findViewById(R.id.ivStopLive))
        // Confirms the stop in the AlertDialog that the seat's stop button opened.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { woman.userId !in room(info.roomName).seats.values }
        assertFalse(woman.userId in room(info.roomName).seats.values)
    }

    // L4 / L20: a guest's chat line opens her card for the owner; blocking her there blacklists and kicks her
    @Test
    fun ownerOpensAGuestsCardFromChatAndBlocksHer() {
        val (owner, woman, info) = roomWithGuest("13900000808", "13900000809")
        server.state.users.getValue(woman.userId).profile["nickName"] = JsonPrimitive("Lily")
        val activity = enter(info, owner = true)
        // The event carries her userId and nickName, which the chat row uses when its head view is
        // tapped.
        RoomEvents.send(activity.chatRoomId, 201, mapOf(
            "messageType" to -4, "userId" to woman.userId, "nickName" to "Lily", "text" to "hi", "chatroomId" to activity.chatRoomId
        ))
        // Waits for both a chat item and its head view, because the head view is the tap target
        // for her card.
        waitUntil { activity.mBinding.liveChatView.adapter!!.itemCount > 0 && activity.mBinding.liveChatView.findViewById<View>(R.id.headViewLayer) != null }
        tap(activity.mBinding.liveChatView.findViewById(R.id.headViewLayer))

        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<android.widget.TextView>(R.id.tvUserName)?.text == "Lily" }
        val card = ShadowDialog.getLatestDialog()
        assertEquals("Lily", card.findViewById<android.widget.TextView>(R.id.tvUserName).text.toString())
        tap(card.findViewById(R.id.ivDialogBlack))
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { woman.userId in room(info.roomName).kicked }
        assertTrue(woman.userId in room(info.roomName).kicked)
        // Kicking her also frees seat 1 in the backend.
        assertEquals(null, room(info.roomName).seats["1"])
        // The screen still belongs to the owner after the kick.
        assertEquals(owner.userId, activity.ownerIdValue)
    }

    // L3: a man with no free application left and no more than 20 roses is refused and sent to recharge
    @Test
    fun manWithoutFreeApplyOrRosesIsSentToRecharge() {
        server.roomUser("13900000810")
        val info = openRoom("GLODSEVENANGEL")
        val man = server.roomUser("13900000811", "1")
        // No free applications remain, and the test gives him no roses.
        RoomEndpoints.of(server.state).freeApplyTimes[man.userId] = 0
        val activity = enter(info) as LiveAngelForAudienceActivity

        tap(activity.mBinding.llGuestApplyEnter)
        waitUntil { ShadowToast.getTextOfLatestToast() == "余额不足!" }
        assertEquals("余额不足!", ShadowToast.getTextOfLatestToast())
        // The refusal shows a toast, starts LiveRechargeActivity and stores no application.
        assertEquals(LiveRechargeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(man.userId in room(info.roomName).applications)
    }

    // L3: the owner invites a woman to seat 2; she accepts in the invitation dialog and takes the seat
    @Test
    fun womanAcceptsTheOwnersInvitation() {
        val owner = server.roomUser("13900000812")
        val info = openRoom("GLODSEVENANGEL")
        val woman = server.roomUser("13900000813")
        val activity = enter(info) as LiveAngelForAudienceActivity
        // The invite names her alone, for seat 2, with invitePageType "INROOM", while her audience
        // screen is open.
        asUser(owner) { ownerSendJoinRoomInvite(mapOf("roomName" to info.roomName, "position" to "2", "userIds" to listOf(woman.userId), "invitePageType" to "INROOM")) }

        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvOwnerNickName) != null }
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok))
        waitUntil { room(info.roomName).seats["2"] == woman.userId }
        assertEquals(woman.userId, room(info.roomName).seats["2"])
        waitUntil { activity.isLiveOn }
        assertTrue(activity.isLiveOn)
    }

    // L3: the guest on seat 1 leaves it from her seat (确定要下麦吗？): the server takes her off it
    @Test
    fun guestLeavesHerSeat() {
        val (_, woman, info) = roomWithGuest("13900000830", "13900000831")
        // roomUser runs for the woman again, so she is the last user set up and enter(info) opens
        // her audience screen.
        server.roomUser("13900000831")
        val activity = enter(info)
        // Her own seat shows her the stop button; the wait makes sure it is shown before the tap.
        waitUntil { seat(activity, "1").findViewById<View>(R.id.ivStopLive).isShown }
        tap(seat(activity, "1").findViewById(R.id.ivStopLive))
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { woman.userId !in room(info.roomName).seats.values }
        assertFalse(woman.userId in room(info.roomName).seats.values)
    }

    // L9: a blind-box gift shows the sender the prize he drew; the room's top banner opens the list of draws, his in it
    @Test
    fun aBlindBoxGiftShowsThePrizeAndJoinsTheList() {
        val owner = server.roomUser("13900000832")
        val info = openRoom("GLODSEVENANGEL")
        val man = server.roomUser("13900000833", "1")
        val activity = enter(info)
        // The man gets exactly 52 roses and sends one gift 23 to the owner.
        sendGift(man, owner.userId, info.roomName, 23, 52)
        waitUntil { activity.supportFragmentManager.fragments.any { it is com.pelviza.live.blinddate.page.live.dialog.BlindBoxAwardDialog } }
        val award = activity.supportFragmentManager.fragments.filterIsInstance<com.pelviza.live.blinddate.page.live.dialog.BlindBoxAwardDialog>().single()
        // single() holds because this gift is the room's only draw, and the drawn prize's name
        // must appear in the award dialog's text.
        val prize = room(info.roomName).blindBoxes.single().giftName
        assertTrue(prize in award.dialog!!.findViewById<android.widget.TextView>(R.id.tvContent).text)

        val banner = activity.mLiveBannerViewPager
        waitUntil { banner.isShown && banner.findViewById<View>(R.id.bannerIv) != null }
        // The tap goes to the parent view of the banner image.
        tap(banner.findViewById<View>(R.id.bannerIv).parent as View)
        // The list screen is built from the Intent the room started and added to screens for
        // teardown.
        val list = Robolectric.buildActivity(BlindBoxListActivity::class.java, shadowOf(activity).nextStartedActivity).setup().also { screens.add(it) }.get()
        waitUntil { list.mBinding.recyclerView.adapter?.itemCount == 1 }
        assertEquals(1, list.mBinding.recyclerView.adapter!!.itemCount)
    }

    /** A gift from sender to receiverId through the app's API, the roses for it given first. */
    private fun sendGift(sender: UserInfoBean, receiverId: String, roomName: String, giftId: Int, roses: Long) {
        // Sets the sender's balance to exactly roses, replacing any earlier value, before the one
        // gift is sent.
        RechargeEndpoints.roses(server.state.users.getValue(sender.userId)).set(roses)
        asUser(sender) { sendGift(mapOf("giftId" to giftId, "giftNum" to 1, "roomName" to roomName, "giftType" to "NOTFREE", "toUserId" to listOf(receiverId))) }
    }

    // L15: the guest on seat 1 gives the owner a love gift: she gets the lover request, accepts, his card names her lover
    @Test
    fun ownerAcceptsALoverRequest() {
        // Sex "1" makes the seated guest a man, held here in man although the helper's own
        // variable is named woman.
        val (owner, man, info) = roomWithGuest("13900000814", "13900000815", "1")
        server.state.users.getValue(owner.userId).profile["nickName"] = JsonPrimitive("Amy")
        server.state.users.getValue(man.userId).profile["nickName"] = JsonPrimitive("Tom")
        val activity = enter(info, owner = true)
        // The man on seat 1 must be among the screen's roomUsers before his gift is sent.
        waitUntil { activity.roomUsers.any { it.userId == man.userId } }
        sendGift(man, owner.userId, info.roomName, 22, 520)

        // The request shows 6 s after the event.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvFromNick) != null }
        // Each poll above idles the main looper for 1 s, so the request dialog is read after the
        // clock has passed the 6 s delay.
        val request = ShadowDialog.getLatestDialog()
        assertEquals("Tom", request.findViewById<android.widget.TextView>(R.id.tvFromNick).text.toString())
        tap(request.findViewById(R.id.tvOk))
        waitUntil { RelationEndpoints.of(server.state).loveOf(owner.userId) != null }
        // The love relation's initiator is the man who sent gift 22.
        assertEquals(man.userId, RelationEndpoints.of(server.state).loveOf(owner.userId)!!.initiatorId)

        // A chat line from Tom gives the owner a head view that opens Tom's card.
        RoomEvents.send(activity.chatRoomId, 201, mapOf(
            "messageType" to -4, "userId" to man.userId, "nickName" to "Tom", "text" to "hi", "chatroomId" to activity.chatRoomId
        ))
        waitUntil { activity.mBinding.liveChatView.findViewById<View>(R.id.headViewLayer) != null }
        tap(activity.mBinding.liveChatView.findViewById(R.id.headViewLayer))
        // Tom's card names the owner, Amy, as his lover.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<android.widget.TextView>(R.id.tvLoverName)?.text == "Amy" }
        assertEquals("Amy", ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.tvLoverName).text.toString())
    }

    // L15: a man gives the guest on seat 1 520 roses: the owner's upgrade searches the crown and crowns him her guard
    @Test
    fun ownerCrownsTheAngelsGuard() {
        val (owner, woman, info) = roomWithGuest("13900000816", "13900000817")
        val man = server.roomUser("13900000818", "1")
        server.roomUser("13900000816")
        val activity = enter(info, owner = true)
        // The backend records gift 22 from the man to the woman, paid with the 520 roses set just
        // before.
        sendGift(man, woman.userId, info.roomName, 22, 520)
        // The gift's line in the room, as the sender's app posts it.
        RoomEvents.send(activity.chatRoomId, 201, com.pelviza.live.blinddate.page.live.bean.LiveMessageBean().apply {
            messageType = -5; userId = man.userId; toUserId = woman.userId; giftId = 22; giftName = "跑车"; giftNum = 1; giftPlayType = "NORMAL"; chatroomId = activity.chatRoomId
        })

        // ivUpgrade becomes selected once the screen has the gift line, and only then is it
        // tapped.
        waitUntil { activity.mBinding.ivUpgrade.isSelected }
        tap(activity.mBinding.ivUpgrade)
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvAngleTotal) != null }
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ivConfirm))
        waitUntil { room(info.roomName).crowned[woman.userId] != null }
        // The woman's crown is recorded for the man who sent her the gift.
        assertEquals(man.userId, room(info.roomName).crowned[woman.userId])
        assertEquals(owner.userId, activity.ownerIdValue)
    }

    // L22: the owner ends the live: the room closes and his screen shows the live's income
    @Test
    fun ownerEndsTheLiveAndSeesTheIncome() {
        val (owner, woman, info) = roomWithGuest("13900000819", "13900000820")
        // One gift 21 sent with 10 roses from the seated woman becomes the "10" income shown on
        // the end screen.
        sendGift(woman, owner.userId, info.roomName, 21, 10)
        server.roomUser("13900000819")
        val activity = enter(info, owner = true)

        // ivCloseLive opens a confirm dialog, and its tv_ok ends the live.
        tap(activity.findViewById(R.id.ivCloseLive))
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_ok) != null }
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok))
        waitUntil { activity.findViewById<android.widget.TextView>(R.id.tvIncome)?.text == "10" }
        assertEquals("10", activity.findViewById<android.widget.TextView>(R.id.tvIncome).text.toString())
        // After ending, the backend marks the room closed and the screen still belongs to the
        // owner.
        assertFalse(room(info.roomName).open)
        assertEquals(owner.userId, activity.ownerIdValue)
    }

    // L13: on a seat, a user without the overlay permission is asked after 3 s to let the room float; yes opens its setting
    @Test
    fun guestIsAskedToAllowTheFloatingWindow() {
        val owner = server.roomUser("13900000821")
        val info = openRoom("GLODSEVENANGEL")
        val woman = server.roomUser("13900000822")
        val activity = enter(info) as LiveAngelForAudienceActivity
        // Takes the same invitation path as womanAcceptsTheOwnersInvitation, which brings her onto
        // seat 2.
        asUser(owner) { ownerSendJoinRoomInvite(mapOf("roomName" to info.roomName, "position" to "2", "userIds" to listOf(woman.userId), "invitePageType" to "INROOM")) }
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvOwnerNickName) != null }
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok))
        waitUntil { activity.isLiveOn }

        // The prompt is matched against the app's content_open_float_window string, not a literal.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<android.widget.TextView>(R.id.textContent)?.text == app.getString(R.string.content_open_float_window) }
        assertEquals(app.getString(R.string.content_open_float_window), ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.textContent).text.toString())
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk))
        // Accepting the prompt starts the system screen for the overlay permission.
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).nextStartedActivity.action)
    }
}

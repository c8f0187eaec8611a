package com.pelviza.live.blinddate.helper.gift

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.page.live.BaseLiveActivity
import com.pelviza.live.blinddate.page.live.LiveRechargeActivity
import com.pelviza.live.blinddate.page.live.view.LiveAngelSeatItemView
import com.pelviza.live.blinddate.page.mine.decorate.DecorateListActivity
import io.agora.rtc2.RtcEngine
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.message.TextMessage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.connectIm
import server.BackendState
import server.GiftEndpoints
import server.RechargeEndpoints
import server.WalletEndpoints
import server.signIn
import server.startBackend
import server.tap
import server.waitUntil
import unnamed.LiveRoomEnterHelper
import unnamed.RoomApi
import unnamed.ServiceLocator
import unnamed.UserSession

/** Gifts in a live room from an audience member: the gift panel (the room's gift button) and a seat's one-tap rose. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class GiftDialogFragmentTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        RongIMClient.getInstance().disconnect()
        RtcEngine.destroy()
        server.stop()
    }

    private fun user(phone: String): BackendState.User {
        val user = server.signIn(phone)
        UserSession.saveUserInfo(user)
        RongIMClient.getInstance().disconnect()
        connectIm(user)
        return server.state.users.getValue(user.userId)
    }

    /** The host opens an angel room; the audience member (signed in last, roses given) enters it as a list does. */
    private fun room(roses: Long): Triple<BackendState.User, BackendState.User, BaseLiveActivity> {
        val host = user("13900000701")
        val info: LiveRoomInfoBean = runBlocking {
            ServiceLocator.getInstance().create(RoomApi::class.java).createRoom(mapOf("roomType" to "GLODSEVENANGEL")).data
        }
        val audience = user("13900000702")
        RechargeEndpoints.roses(audience).set(roses)
        val list = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        LiveRoomEnterHelper(list).enterRoom(info.roomId, info.roomType, "test")
        var intent: Intent? = null
        waitUntil { shadowOf(list).nextStartedActivity?.also { intent = it } != null }
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent!!.component!!.className) as Class<out BaseLiveActivity>
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        waitUntil { activity.chatRoomId.isNotEmpty() }
        return Triple(host, audience, activity)
    }

    /** Taps the room's gift button; the panel shows the balance. */
    private fun panel(activity: BaseLiveActivity, roses: Long): GiftDialogFragment {
        tap(activity.findViewById(R.id.ivGift))
        val panel = activity.supportFragmentManager.findFragmentByTag("liveGiftDialog") as GiftDialogFragment
        waitUntil { panel.coinView.text.toString() == roses.toString() }
        return panel
    }

    /** The grid of a gift page once it lists count gifts. */
    private fun grid(page: GiftListFragment, count: Int): RecyclerView {
        val grid = page.mBinding.recyclerView
        waitUntil { grid.adapter?.itemCount == count }
        return grid
    }

    /** First tap selects the gift at position, the second sends it (the grid laid out before each). */
    private fun send(grid: RecyclerView, position: Int) {
        repeat(2) {
            grid.measure(0, 0)
            grid.layout(0, 0, 1080, 2000)
            tap(grid.findViewHolderForAdapterPosition(position)!!.itemView)
        }
    }

    private fun chat(activity: BaseLiveActivity): List<String> =
        RongIMClient.getInstance().findConversation(Conversation.ConversationType.CHATROOM, activity.chatRoomId)
            ?.messages?.map { (it.content as TextMessage).content }.orEmpty()

    // G1: a gift from the classic tab to the host: the sender's roses fall, the host earns them, the room shows it
    @Test
    fun sendingAGiftChargesTheSenderAndShowsInTheRoom() {
        val (host, audience, activity) = room(100)
        val panel = panel(activity, 100)
        assertEquals(listOf("经典", "贴脸", "装扮", "背包"), panel.titles)
        send(grid(panel.pageFragments[0] as GiftListFragment, 3), 1)

        waitUntil { RechargeEndpoints.roses(audience).get() == 90L }
        assertEquals(90L, RechargeEndpoints.roses(audience).get())
        assertEquals(10L, WalletEndpoints.wallet(host).gold)
        waitUntil { chat(activity).any { "棒棒糖" in it } }
        assertTrue(chat(activity).any { "棒棒糖" in it })
    }

    // G1: too few roses: the send fails with the server's message and the panel's recharge opens the in-room recharge
    @Test
    fun notEnoughRosesLeadsToTheInRoomRecharge() {
        val (_, audience, activity) = room(5)
        val panel = panel(activity, 5)
        send(grid(panel.pageFragments[0] as GiftListFragment, 3), 1)
        waitUntil { ShadowToast.getTextOfLatestToast() == "余额不足" }
        assertEquals(5L, RechargeEndpoints.roses(audience).get())

        tap(panel.rechargeView)
        assertEquals(LiveRechargeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    // G1: a backpack gift is sent free: one piece leaves the backpack, the roses stay
    @Test
    fun aBackpackGiftIsSentFromTheBackpack() {
        val (host, audience, activity) = room(0)
        GiftEndpoints.of(server.state).packageOf(audience.userId)[21] = 2
        val panel = panel(activity, 0)
        panel.viewPager.currentItem = 3
        send(grid(panel.pageFragments[3] as GiftListFragment, 1), 0)

        waitUntil { GiftEndpoints.of(server.state).packageOf(audience.userId)[21] == 1 }
        assertEquals(1, GiftEndpoints.of(server.state).packageOf(audience.userId)[21])
        assertEquals(0L, RechargeEndpoints.roses(audience).get())
        assertEquals(10L, WalletEndpoints.wallet(host).gold)
    }

    // G4: a vehicle from the decoration tab goes to the host; the decoration centre opens from the tab
    @Test
    fun aVehicleFromTheDecorationTabGoesToTheHost() {
        val (host, audience, activity) = room(200)
        val panel = panel(activity, 200)
        panel.viewPager.currentItem = 2
        val decorations = panel.pageFragments[2] as DecoratePanelFragment
        send(grid(decorations.fragments[0] as GiftListFragment, 1), 0)

        waitUntil { GiftEndpoints.of(server.state).decorationsOf(host.userId).containsKey("1") }
        assertTrue(GiftEndpoints.of(server.state).decorationsOf(host.userId).containsKey("1"))
        assertEquals(100L, RechargeEndpoints.roses(audience).get())

        tap(decorations.mBinding.tvDecorateCenter)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DecorateListActivity::class.java.name, started.component?.className)
        assertEquals("PAGE_DECORATE_CENTER", started.getStringExtra("KEY_CENTER_TYPE"))
    }

    // G2: one tap on the rose of the host's seat sends him a single rose
    @Test
    fun oneTapOnASeatRoseSendsOneRose() {
        val (host, audience, activity) = room(10)
        val seat = activity.findViewById<LiveAngelSeatItemView>(R.id.view_owner)
        waitUntil { seat.seatShortUserInfo != null }
        tap(seat.findViewById(R.id.ivSeatRose))

        waitUntil { RechargeEndpoints.roses(audience).get() == 9L }
        assertEquals(9L, RechargeEndpoints.roses(audience).get())
        assertEquals(1L, WalletEndpoints.wallet(host).gold)
    }
}

/*
 * Checks the room-list fragment behind the home tabs. openRoom signs in an owner, sets that
 * owner's nickname in the backend state and creates a room of a given type through RoomApi. show
 * hosts BlindListFragment for one list type in a bare FragmentActivity and returns it with its
 * RecyclerView. Each test opens its rooms first, then signs in a separate viewer, then shows the
 * list, so the viewer is the last user signed in when the fragment is created. The tests cover the
 * order of rooms with the inserted banner row, the rose check before entering an exclusive room,
 * and where each banner page leads.
 */
package com.pelviza.live.blinddate.page.live

import android.os.Looper
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonPrimitive
import com.mengda.meihao.R
import com.pelviza.live.blinddate.page.invite.InviteFriendsActivity
import com.pelviza.live.blinddate.page.wallet.RechargeActivity
import com.pelviza.live.lib.common.widget.banner.BannerView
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
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.RechargeEndpoints
import server.RoomEndpoints
import server.signIn
import server.shownDialogWith
import server.startBackend
import server.waitUntil
import unnamed.RoomApi
import unnamed.ServiceLocator
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BlindListFragmentTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** An owner (signed in as phone) opens a room of roomType; the token is left with the owner. */
    private fun openRoom(phone: String, roomType: String, nickName: String) {
        val owner = server.signIn(phone)
        server.state.users.getValue(owner.userId).profile["nickName"] = JsonPrimitive(nickName)
        runBlocking { ServiceLocator.getInstance().create(RoomApi::class.java).createRoom(mapOf("roomType" to roomType)) }
    }

    /**
     * Returns the fragment along with the list, because the tests read its displayList as well as
     * the rendered views.
     */
    private fun show(listType: String): Pair<BlindListFragment, RecyclerView> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = BlindListFragment.newInstance(listType)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The list is looked up in the fragment's own view, which exists because commitNow ran
        // synchronously.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        return fragment to list
    }

    // H1: the 相亲 tab lists the open rooms, newest first, with the banner row after the first four
    @Test
    fun listsOpenRoomsWithTheBannerAfterFour() {
        (1..5).forEach { openRoom("1390000110$it", if (it == 3) "SEVENANGEL" else "HALL", "红娘$it") }
        // The EXCLUSIVE room never appears in the BLINDDATE list: the six entries checked below
        // are the five other rooms plus the banner.
        openRoom("13900001106", "EXCLUSIVE", "专属")
        server.signIn("13900001100")
        val (fragment, list) = show("BLINDDATE")
        waitUntil { fragment.displayList.size == 6 }
        // Newest first gives 红娘5 down to 红娘2, then the banner entry with no owner name at index 4,
        // then 红娘1.
        assertEquals(listOf("红娘5", "红娘4", "红娘3", "红娘2", "", "红娘1"), fragment.displayList.map { it.ownerNickName })
        assertEquals(1, fragment.displayList[4].messageType)
        assertEquals(6, list.adapter!!.itemCount)
    }

    // H2: an exclusive room asks for 20 roses a minute: without them a recharge prompt, with them the seat application
    @Test
    fun exclusiveRoomChecksTheRoseBalance() {
        openRoom("13900001201", "EXCLUSIVE", "专属")
        val me = server.signIn("13900001200")
        val (fragment, list) = show("EXCLUSIVE")
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        // Each call advances the main looper by 600 ms, clicks the first room and confirms the pay
        // prompt with tvOk.
        val enter = {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            waitUntil { shownDialogWith(R.id.tvPayContent) != null }
            shownDialogWith(R.id.tvPayContent)!!.findViewById<android.view.View>(R.id.tvOk).performClick()
        }
        // No roses have been given to the viewer yet, and the first attempt ends in the 余额不足
        // toast.
        enter()
        waitUntil { ShadowToast.getTextOfLatestToast() == "余额不足" }
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast())

        // 100 roses is above the 20 a minute the exclusive room asks for, so the second attempt
        // reaches the seat application.
        RechargeEndpoints.roses(server.state.users.getValue(me.userId)).set(100)
        enter()
        // single() holds because this test opens only one room.
        val room = RoomEndpoints.of(server.state).rooms.single()
        waitUntil { room.applications.containsKey(me.userId) }
        assertTrue(room.applications.containsKey(me.userId))
    }

    // H3: tapping a banner opens the page its type names: the invite page, then the recharge page
    @Test
    fun tappingABannerOpensItsPage() {
        server.signIn("13900001400")
        val (fragment, list) = show("BLINDDATE")
        // With no rooms open, the banner is the only entry in the list.
        waitUntil { fragment.displayList.size == 1 && list.findViewHolderForAdapterPosition(0) != null }
        val banner = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<BannerView>(R.id.bannerView)
        // Moves the banner to the given page, sends a DOWN and then an UP at the same point 10 ms
        // apart, and returns the class name of the activity that tap started.
        val tap = { page: Int ->
            banner.viewPager.currentItem = page
            banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            banner.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10f, 10f, 0))
            shadowOf(fragment.requireActivity()).nextStartedActivity.component!!.className
        }
        assertEquals(InviteFriendsActivity::class.java.name, tap(0))
        assertEquals(RechargeActivity::class.java.name, tap(1))
    }
}

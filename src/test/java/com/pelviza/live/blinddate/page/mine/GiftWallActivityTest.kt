/*
 * Tests the gift wall as it is opened through GiftWallActivity.start: a plain host activity calls
 * it, and the intent it started is then used to build the wall. Gifts are written straight into
 * the server state with ProfileEndpoints.recordGift, one record per sender, recipient, gift name
 * and count. One test views another user's wall and checks that only the gifts that user sent are
 * counted, summed by gift, and that the show/hide switch is hidden. The other opens the user's own
 * wall, turns hiding on, and checks both the server's switch value and the wall's empty-state
 * text.
 */
package com.pelviza.live.blinddate.page.mine

import android.app.Activity
import server.waitUntil
import android.os.Looper
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import server.ProfileEndpoints
import server.signIn
import server.startBackend
import unnamed.UserSession
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GiftWallActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }


    /** Opens the wall the way the user home page does (GiftWallActivity.start). */
    private fun openWall(uid: String, nickName: String): GiftWallActivity {
        // GiftWallActivity.start needs a started activity to launch from; the intent it fires is
        // captured from this host's shadow.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GiftWallActivity.start(host, uid, nickName, "", "2")
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(GiftWallActivity::class.java, intent).setup().get()
    }

    /**
     * Each gift's image url is built from its name.
     */
    private fun gift(from: String, to: String, name: String, count: Int) =
        ProfileEndpoints.recordGift(server.state, ProfileEndpoints.Gift(from, to, name, "http://img/$name.png", count))

    // G5: see another user's gift wall: the gifts they sent, added up per gift
    @Test
    fun anotherUsersWallShowsTheGiftsTheySent() {
        val other = server.signIn("13800000025")
        server.signIn("13800000005")
        // The other user sends 玫瑰 twice (2 + 1) and 跑车 once and only receives 城堡, so the wall
        // should list 2 gifts.
        gift(other.userId, "1", "玫瑰", 2)
        gift(other.userId, "2", "玫瑰", 1)
        gift(other.userId, "1", "跑车", 1)
        gift("3", other.userId, "城堡", 5)

        val activity = openWall(other.userId, "Bella")
        val b = activity.binding
        waitUntil { b.recyclerView.adapter?.itemCount == 2 }

        assertEquals("Bella", b.tvNickName.text.toString())
        assertEquals(2, b.recyclerView.adapter!!.itemCount)
        // Sent total: 玫瑰 3 plus 跑车 1 gives 4; the 5 城堡 received are not counted.
        assertEquals("4", b.tvSendGiftNum2.text.toString())
        assertEquals(View.VISIBLE, b.containerSent2.visibility)
        // The hide switch is not shown on someone else's wall.
        assertEquals(View.GONE, b.rgSwitchContainer.visibility)
    }

    // G5: hide my own sent gifts with the switch on my wall
    @Test
    fun hidingMyGiftsIsStoredAndTheWallSaysSo() {
        val me = server.signIn("13800000035")
        // Setting the session's user id to the wall's owner makes the page treat the wall as the
        // user's own.
        UserSession.setUserId(me.userId)
        gift(me.userId, "1", "玫瑰", 3)
        val activity = openWall(me.userId, "Amy")
        val b = activity.binding
        waitUntil { b.recyclerView.adapter?.itemCount == 1 }
        assertEquals("3", b.tvSendGiftNum1.text.toString())
        // The switch starts on show.
        assertEquals(b.rbShow.id, b.rgSwitchContainer.checkedRadioButtonId)

        b.rbHide.performClick()
        waitUntil { b.tvEmptyDesc.text.startsWith("您隐藏了点亮的礼物") }

        // Hiding is stored on the server as "0" for this user.
        assertEquals("0", ProfileEndpoints.of(server.state).sendGiftSwitch[me.userId])
        assertEquals("您隐藏了点亮的礼物\n其他用户将看不到送出礼物数据呦~", b.tvEmptyDesc.text.toString())
        // Once hidden, the sent count reads 0 instead of 3 and the list is hidden.
        assertEquals("0", b.tvSendGiftNum1.text.toString())
        assertEquals(View.GONE, b.recyclerView.visibility)
        assertEquals(b.rbHide.id, b.rgSwitchContainer.checkedRadioButtonId)
    }
}

/*
 * Drives the nickname editor against a fresh backend for each test. Each test opens the editor
 * with "Amy" as the current nickname in the intent, types a new value and taps the title bar's
 * right text. It then checks the server profile, whether the page closed and, when something was
 * saved, the toast and the event-bus post. The second test shows that a value equal to the current
 * one once trimmed closes the page without touching the server.
 */
package com.pelviza.live.blinddate.page.mine

import android.content.Intent
import server.waitUntil
import android.os.Looper
import com.jeremyliao.liveeventbus.LiveEventBus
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
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.signIn
import server.startBackend

@RunWith(RobolectricTestRunner::class)
class EditNicknameActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }


    // M6: edit the nickname (≤8) from the profile editor and save it
    @Test
    fun savingANewNicknameStoresItAndTellsTheProfilePage() {
        val user = server.signIn("13800000006")
        val intent = Intent(RuntimeEnvironment.getApplication(), EditNicknameActivity::class.java)
            .putExtra("key_user_edit_nick_name", "Amy")
        val controller = Robolectric.buildActivity(EditNicknameActivity::class.java, intent).setup()
        val activity = controller.get()
        var posted: String? = null
        LiveEventBus.get("key_bus_modify_nickname", String::class.java).observeForever { posted = it }
        // The counter starts from the nickname passed in: "Amy" is 3 characters against a limit of
        // 8.
        assertEquals("3/8", activity.binding.countText.text.toString())

        activity.binding.etNickname.setText("  Bella ")
        // "  Bella " is 8 characters raw, which would already read 8/8; it shows 5/8 because only
        // the trimmed "Bella" is counted.
        assertEquals("5/8", activity.binding.countText.text.toString())
        activity.getBarView()!!.getRightTextView().performClick()
        // Waits for the page to close after the save request; the toast, profile and post checks
        // below rely on it.
        waitUntil(advanceClock = false) { activity.isFinishing }

        assertTrue(activity.isFinishing)
        // The stored name is trimmed, like the counter.
        assertEquals("Bella", server.state.users.getValue(user.userId).profile["nickName"]!!.asString)
        // The confirmation toast is only checked after the page has finished, so it belongs to
        // this save.
        assertEquals("资料已修改", ShadowToast.getTextOfLatestToast())
        assertEquals("Bella", posted)
    }

    // M6: an unchanged nickname closes the page without a request
    @Test
    fun anUnchangedNicknameJustCloses() {
        val user = server.signIn("13800000016")
        val intent = Intent(RuntimeEnvironment.getApplication(), EditNicknameActivity::class.java)
            .putExtra("key_user_edit_nick_name", "Amy")
        val activity = Robolectric.buildActivity(EditNicknameActivity::class.java, intent).setup().get()
        // " Amy " trims to the original "Amy", so the comparison with the current nickname is made
        // on trimmed text.
        activity.binding.etNickname.setText(" Amy ")
        activity.getBarView()!!.getRightTextView().performClick()
        // A plain idle is enough here, because no server round trip is expected before the page
        // closes.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        // A signed-in user starts with no nickName, so its absence means no update request was
        // made.
        assertTrue(server.state.users.getValue(user.userId).profile["nickName"] == null)
    }
}

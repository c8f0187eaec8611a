/*
 * Drives the blind-date signature editor under Robolectric against a backend that is started fresh
 * before each test and stopped after it. Each test signs a user in, opens the editor from an
 * intent, types into the edit box and taps the title bar's right text. It then reads the user's
 * profile back from the server state and checks whether the page finished. The save test also
 * listens on the event-bus key the editor posts to, so it can check that the trimmed signature is
 * delivered there too.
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
import server.BackendServer
import server.signIn
import server.startBackend

@RunWith(RobolectricTestRunner::class)
class EditBlindSignatureActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        // Each test gets its own server state, so a profile field seen here can only have come
        // from this test's save.
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }


    // M7: edit the blind-date signature (≤140) and save it
    @Test
    fun savingASignatureStoresIt() {
        // The assertions read this user's profile back by its userId, so this is the account the
        // save has to reach.
        val user = server.signIn("13800000007")
        val intent = Intent(RuntimeEnvironment.getApplication(), EditBlindSignatureActivity::class.java)
            .putExtra("key_user_blind_signature", "")
        val activity = Robolectric.buildActivity(EditBlindSignatureActivity::class.java, intent).setup().get()
        var posted: String? = null
        // The observer is registered before the save so the post is not missed; if nothing is
        // posted, posted stays null and the last assertion fails.
        LiveEventBus.get("key_bus_modify_blind_signature", String::class.java).observeForever { posted = it }

        activity.binding.contentEdit.setText("  hi there ")
        // The raw text "  hi there " has 11 characters and the trimmed "hi there" has 8, so the
        // counter shows the trimmed length against the 140 limit.
        assertEquals("8/140", activity.binding.countText.text.toString())
        activity.getBarView()!!.getRightTextView().performClick()
        // Polls until the editor closes itself after saving; the server assertions below depend on
        // that point having been reached.
        waitUntil(advanceClock = false) { activity.isFinishing }

        assertTrue(activity.isFinishing)
        // The leading and trailing spaces are gone, so the text is trimmed before it is sent.
        assertEquals("hi there", server.state.users.getValue(user.userId).profile["signature"]!!.asString)
        assertEquals("hi there", posted)
    }

    // M7: a blank signature sends nothing and keeps the page open
    @Test
    fun aBlankSignatureDoesNothing() {
        val user = server.signIn("13800000017")
        val intent = Intent(RuntimeEnvironment.getApplication(), EditBlindSignatureActivity::class.java)
        val activity = Robolectric.buildActivity(EditBlindSignatureActivity::class.java, intent).setup().get()
        // Whitespace only trims to nothing, which the editor must treat as blank.
        activity.binding.contentEdit.setText("   ")
        activity.getBarView()!!.getRightTextView().performClick()
        // Runs every pending main-looper task, so any request or finish the tap queued would
        // already have run before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!activity.isFinishing)
        // The key is absent rather than empty, which shows no save reached the server.
        assertTrue(server.state.users.getValue(user.userId).profile["signature"] == null)
    }
}

/*
 * Runs the host application page against a fresh backend. The user is given an inviter first. The
 * commit button opens the real-person check dialog, and its confirm leads to an alert whose
 * positive button submits the application. The page then toasts success and shows the inviter's
 * ID. The backend state is read afterwards to confirm that the application was stored for this
 * user.
 */
package com.pelviza.live.blinddate.page.live

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.mengda.meihao.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.HomeEndpoints
import server.InviteEndpoints
import server.signIn
import server.startBackend
import server.waitUntil
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LiveOwnerApplyActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // H10: apply to be a host: the real-person check first, then the application, and the inviter to contact
    @Test
    fun verifiesThenApplies() {
        val master = server.signIn("13900002201")
        val me = server.signIn("13900002202")
        // Recording master as this user's inviter is what the final dialog's tvUid line is checked
        // against.
        InviteEndpoints.of(server.state).inviterOf[me.userId] = master.userId
        val page = Robolectric.buildActivity(LiveOwnerApplyActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LiveOwnerApplyActivity::class.java)).setup().get()
        // Runs the main-looper work posted or delayed up to 600 ms after setup, before the first
        // click is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        page.mBinding.commitText.performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tvOk).performClick()
        // The alert appears only after the check dialog's confirm is handled, so the test waits
        // for it rather than reading it at once.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "申请成功!" }
        assertEquals("申请成功!", ShadowToast.getTextOfLatestToast())
        assertEquals("1", HomeEndpoints.of(server.state).ownerApplications[me.userId])
        assertEquals("师傅ID：${master.userId}", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvUid).text.toString())
    }
}

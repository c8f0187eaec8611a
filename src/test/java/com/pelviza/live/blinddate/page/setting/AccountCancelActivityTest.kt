/*
 * Tests account cancellation: a 15-second countdown, then two confirmation dialogs before anything
 * is sent. setUp routes the RxJava computation scheduler to a TestScheduler, so the tests move the
 * countdown by advancing virtual time. openCancelPage walks Settings, then account safety, then
 * the cancel page, building each screen from the intent the previous one started.
 * confirmLatestDialog presses the newest dialog's positive button and drains the main looper. The
 * results are read from SettingsEndpoints, the user's server status and UserSession.
 */
package com.pelviza.live.blinddate.page.setting

import android.app.AlertDialog
import server.waitUntil
import android.content.DialogInterface
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.SettingsEndpoints
import server.signIn
import server.startBackend
import unnamed.UserSession
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AccountCancelActivityTest {

    private lateinit var server: BackendServer
    /**
     * This one virtual clock drives the countdown. Time moves only through triggerActions or
     * advanceTimeBy.
     */
    private val clock = TestScheduler()

    @Before
    fun setUp() {
        // The 15-second countdown runs on the computation scheduler: a test clock drives it.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
        // Resetting RxJavaPlugins after each test keeps later tests from running on this frozen
        // clock.
        RxJavaPlugins.reset()
    }

    /** Settings → account and safety → cancel account, as a user goes. */
    private fun openCancelPage(): AccountCancelActivity {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.binding.llAccountSafe.performClick()
        val safe = Robolectric.buildActivity(AccountSafeActivity::class.java,
            shadowOf(settings).nextStartedActivity).setup().get()
        safe.binding.logoutContainer.performClick()
        return Robolectric.buildActivity(AccountCancelActivity::class.java,
            shadowOf(safe).nextStartedActivity).setup().get()
    }

    /**
     * The main looper is idled after the click, so the next dialog or request is in place before
     * the test goes on. The dialog is returned so the caller can tell it apart from the next one.
     */
    private fun confirmLatestDialog(): AlertDialog {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return dialog
    }

    // T5: after the countdown and two confirmations my account is cancelled and I am logged out
    @Test
    fun cancelsAccountAfterCountdownAndTwoWarnings() {
        val me = server.signIn("13800000251")
        // The session user id is set explicitly alongside the sign-in before the cancel page is
        // opened.
        UserSession.setUserId(me.userId)

        val page = openCancelPage()
        val button = page.binding.tvLogout
        // triggerActions runs only the work already due at virtual time zero, which shows the
        // first label, 15s.
        clock.triggerActions()
        waitUntil { button.text.toString() == "申请注销（15s）" }
        assertEquals("申请注销（15s）", button.text.toString())
        assertFalse(button.isEnabled)
        // After 5 virtual seconds, 15 - 5 leaves 10, so the label shows 10s and the button stays
        // disabled.
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        waitUntil { button.text.toString() == "申请注销（10s）" }
        assertEquals("申请注销（10s）", button.text.toString())
        assertFalse(button.isEnabled)
        // Another 10 seconds brings the total to 15. The countdown ends, the plain label returns
        // and the button becomes enabled and selected.
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        waitUntil { button.isEnabled }
        assertEquals("申请注销", button.text.toString())
        assertTrue(button.isSelected)

        button.performClick()
        val first = confirmLatestDialog()
        val second = ShadowAlertDialog.getLatestAlertDialog()
        // The first confirmation must open a new, separate dialog rather than leave the same one
        // showing.
        assertTrue(second !== first)
        assertTrue(second.isShowing)
        // Nothing is sent before the second confirmation.
        assertTrue(SettingsEndpoints.of(server.state).cancelled.isEmpty())
        confirmLatestDialog()

        waitUntil { UserSession.getUserToken().isEmpty() }
        assertEquals(setOf(me.userId), SettingsEndpoints.of(server.state).cancelled)
        // Server status "0" marks the account as cancelled. The second test expects it to stay
        // "1".
        assertEquals("0", server.state.users.getValue(me.userId).status)
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast())
        assertEquals("", UserSession.getUserToken())
        // The login screen is started from the application context, so it is read from the
        // application's shadow, not the page's.
        val login = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.pelviza.live.blinddate.page.login.LoginActivity", login.component!!.className)
    }

    // T5: backing out of the second warning keeps the account
    @Test
    fun cancellingSecondWarningKeepsAccount() {
        val me = server.signIn("13800000252")
        UserSession.setUserId(me.userId)
        val page = openCancelPage()
        // Advancing the full 15 seconds at once is enough here. No intermediate label is checked.
        clock.advanceTimeBy(15, TimeUnit.SECONDS)
        waitUntil { page.binding.tvLogout.isEnabled }
        page.binding.tvLogout.performClick()
        confirmLatestDialog()
        // The negative button on the second dialog is the back-out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(SettingsEndpoints.of(server.state).cancelled.isEmpty())
        // The token and server status stay unchanged, so no cancel request was handled.
        assertEquals(me.userToken, UserSession.getUserToken())
        assertEquals("1", server.state.users.getValue(me.userId).status)
    }
}

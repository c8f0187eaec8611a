/*
 * Exercises the call-price screen, where a ruler view sets the per-minute price and a confirm
 * dialog stores it on the test backend. One test enters through the settings page so the screen
 * starts from the saved price, drags the ruler with synthetic touch events, confirms, and checks
 * the stored value. The other starts the screen directly with explicit numbers and checks that the
 * ruler stops at its bound and that cancelling the dialog stores nothing. Server-side checks read
 * the per-user settings object shared with the backend state.
 */
package com.pelviza.live.blinddate.page.setting

import android.os.SystemClock
import server.waitUntil
import android.view.MotionEvent
import android.view.View
import com.mengda.meihao.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import server.SettingsEndpoints
import server.signIn
import server.startBackend
import unnamed.UserSession

@RunWith(RobolectricTestRunner::class)
class LiveCallPriceConfigActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Drags the ruler left by the given number of ticks (10 dp each), as a finger does. */
    private fun dragRuler(ruler: View, ticks: Int) {
        // Converts the 10 dp tick width to pixels so that a drag of n ticks moves the value by n
        // at any screen density.
        val spacing = 10 * ruler.resources.displayMetrics.density
        val t = SystemClock.uptimeMillis()
        // All three events share one down time, like a single gesture; y stays at 10 so that only
        // horizontal movement matters.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500f, 10f, 0))
        // Moving left by five ticks takes the shown price from 50 to 55, as the next assertion
        // checks.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500f - ticks * spacing, 10f, 0))
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500f - ticks * spacing, 10f, 0))
    }

    // T3: the price page starts at my price, and a confirmed new price is stored
    @Test
    fun setsMyCallPrice() {
        val me = server.signIn("13800000231")
        UserSession.setUserId(me.userId)
        val saved = SettingsEndpoints.of(server.state).of(me.userId)
        saved.oneToOnePrice = 50

        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Waits for the price to load so that the page launched next starts from the saved 50.
        waitUntil { settings.binding.tvTalkDescPrice.text.isNotEmpty() }
        settings.binding.llCallPrice.performClick()
        val page = Robolectric.buildActivity(LiveCallPriceConfigActivity::class.java,
            shadowOf(settings).nextStartedActivity).setup().get()
        assertEquals("50", page.binding.tvPrice.text.toString())

        dragRuler(page.binding.ruleView, 5)
        assertEquals("55", page.binding.tvPrice.text.toString())
        page.binding.tvCommit.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The dialog repeats the chosen price with its unit text.
        assertEquals("55玫瑰/分钟", dialog.findViewById<android.widget.TextView>(R.id.tvPrice).text.toString())
        dialog.findViewById<View>(R.id.tvOk).performClick()

        // The page finishing is the signal that the confirmed price went through.
        waitUntil { page.isFinishing }
        assertEquals(55, saved.oneToOnePrice)
        assertTrue(page.isFinishing)
    }

    // T3: the ruler stops at the bounds it was given, and cancelling the dialog sends nothing
    @Test
    fun rulerStopsAtMaxAndCancelSendsNothing() {
        val me = server.signIn("13800000232")
        val saved = SettingsEndpoints.of(server.state).of(me.userId)
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The page is given 20, 80 and 78 directly, without the settings load; a 10-tick drag from
        // 78 would pass 80, which the test expects as the shown price.
        LiveCallPriceConfigActivity.start(settings, 20, 80, 78)
        val opened = Robolectric.buildActivity(LiveCallPriceConfigActivity::class.java,
            shadowOf(settings).nextStartedActivity).setup().get()
        dragRuler(opened.binding.ruleView, 10)
        assertEquals("80", opened.binding.tvPrice.text.toString())
        opened.binding.tvCommit.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCancel).performClick()
        // Cancel closes the dialog and leaves the page open, so nothing is confirmed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(opened.isFinishing)
        // Still 60, the value the backend holds for this user before any change, so no price was
        // sent.
        assertEquals(60, saved.oneToOnePrice)
    }
}

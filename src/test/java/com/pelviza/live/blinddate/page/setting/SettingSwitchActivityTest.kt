/*
 * Tests the privacy-switch page, which is reached from the settings page so that it starts from
 * the switch values that page loaded from the test backend. signIn also writes the user's level
 * into the server profile, which decides whether online broadcast can be switched and whether the
 * level switch row is shown. Each test seeds flags on the server, opens the page, taps switches
 * with tap() so the listeners treat them as user actions, and polls the shared server settings for
 * the stored value.
 */
package com.pelviza.live.blinddate.page.setting

import android.content.Intent
import server.waitUntil
import android.view.View
import com.google.gson.JsonPrimitive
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
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.SettingsEndpoints
import server.signIn
import server.startBackend
import unnamed.CacheSp
import unnamed.UserSession

@RunWith(RobolectricTestRunner::class)
class SettingSwitchActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun signIn(phone: String, level: Int): String {
        val me = server.signIn(phone)
        UserSession.setUserId(me.userId)
        // The level is stored as a string in the profile JSON, and the app reports it back as
        // UserSession.level(); for example, 39 becomes "39".
        server.state.users.getValue(me.userId).profile["level"] = JsonPrimitive(level.toString())
        return me.userId
    }

    /** Opens settings (which loads my switches) and from there the privacy page, as a user does. */
    private fun openPrivacyPage(): SettingSwitchActivity {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Waiting for the price text means the settings load, which the privacy page starts from,
        // has landed.
        waitUntil { settings.binding.tvTalkDescPrice.text.isNotEmpty() }
        settings.binding.llPrivacySwitch.performClick()
        val intent: Intent = shadowOf(settings).nextStartedActivity
        // Confirms that the settings row targets this page before the page is built from the
        // intent.
        assertEquals(SettingSwitchActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SettingSwitchActivity::class.java, intent).setup().get()
    }

    // T2: the privacy page starts from my saved switches and each tap is stored by the server
    @Test
    fun switchesStartFromServerAndTapsAreStored() {
        val me = signIn("13800000201", 45)
        val saved = SettingsEndpoints.of(server.state).of(me)
        saved.guardHidden = "1"
        saved.privateChatStatus = "1"

        val page = openPrivacyPage()
        // guardHidden "1" shows as off and privateChatStatus "1" as on; live call, not seeded,
        // starts off.
        assertFalse(page.binding.switchGuard.isChecked)
        assertTrue(page.binding.switchChat.isChecked)
        assertFalse(page.binding.switchLiveCall.isChecked)

        tap(page.binding.switchGuard)
        waitUntil { saved.guardHidden == "0" }
        assertEquals("0", saved.guardHidden)
        tap(page.binding.switchChat)
        waitUntil { saved.privateChatStatus == "0" }
        assertEquals("0", saved.privateChatStatus)
        tap(page.binding.switchLiveCall)
        // Tapping the unchecked live-call switch stores "1".
        waitUntil { saved.oneToOneRoomStatus == "1" }
        assertEquals("1", saved.oneToOneRoomStatus)
        tap(page.binding.switchLevelHidden)
        // This user is level 45, so the level row is available; tapping it stores "1" and leaves
        // the switch on.
        waitUntil { saved.levelHiddenStatus == "1" }
        assertEquals("1", saved.levelHiddenStatus)
        assertTrue(page.binding.switchLevelHidden.isChecked)

        // The recommended-room popup is a device setting only.
        assertTrue(page.binding.switchRecAlert.isChecked)
        tap(page.binding.switchRecAlert)
        // Read with a default of true, so false shows that the tap wrote the key on the device.
        assertFalse(CacheSp.getBoolean("KEY_REC_LIVE_ROOM_ALERT_DIALOG_ENABLE", true))
    }

    // T2: below level 40 online broadcast stays on, whatever the saved value
    @Test
    fun belowLevelFortyOnlineBroadcastIsLocked() {
        val me = signIn("13800000202", 39)
        val saved = SettingsEndpoints.of(server.state).of(me)
        // Seeded as off to show that below level 40 the page shows the switch on regardless.
        saved.onlineScreenStatus = "0"

        val page = openPrivacyPage()
        assertEquals("39", UserSession.level())
        assertEquals(View.GONE, page.binding.clLevelSwitch.visibility)
        assertTrue(page.binding.switchOnlineBroadcast.isChecked)

        // The tap is refused with a toast and the switch stays on, so there is no server value to
        // wait for.
        tap(page.binding.switchOnlineBroadcast)
        assertEquals("40级以上解锁", ShadowToast.getTextOfLatestToast())
        assertTrue(page.binding.switchOnlineBroadcast.isChecked)
    }

    // T2: from level 40 online broadcast can be switched off
    @Test
    fun fromLevelFortyOnlineBroadcastIsSent() {
        val me = signIn("13800000203", 40)
        // Nothing is seeded, and the page shows online broadcast on.
        val saved = SettingsEndpoints.of(server.state).of(me)

        val page = openPrivacyPage()
        assertEquals(View.VISIBLE, page.binding.clLevelSwitch.visibility)
        assertTrue(page.binding.switchOnlineBroadcast.isChecked)
        tap(page.binding.switchOnlineBroadcast)
        // At exactly level 40 the tap goes through and the server stores "0".
        waitUntil { saved.onlineScreenStatus == "0" }
        assertEquals("0", saved.onlineScreenStatus)
        assertFalse(page.binding.switchOnlineBroadcast.isChecked)
    }
}

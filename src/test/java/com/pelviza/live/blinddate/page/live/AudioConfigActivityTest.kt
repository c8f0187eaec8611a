/*
 * Checks the audio optimisation switch, opened as the settings screen opens it: a click on llAudio
 * in SettingActivity, then the activity built from the started intent. The switch shows the
 * inverse of the KEY_OPEN_3A value in CacheSp, and a second opening reads that value back. No
 * backend is started here.
 */
package com.pelviza.live.blinddate.page.live

import com.pelviza.live.blinddate.page.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.CacheSp

@RunWith(RobolectricTestRunner::class)
class AudioConfigActivityTest {

    private fun openFromSettings(): AudioConfigActivity {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.binding.llAudio.performClick()
        return Robolectric.buildActivity(AudioConfigActivity::class.java,
            shadowOf(settings).nextStartedActivity).setup().get()
    }

    /**
     * The switch is marked pressed for the duration of the click, as during a real touch, then
     * released.
     */
    private fun tap(activity: AudioConfigActivity) {
        val switch = activity.binding.switchOptimize
        switch.isPressed = true
        switch.performClick()
        switch.isPressed = false
    }

    // T8: audio optimisation is stored inverted under KEY_OPEN_3A and shown back on the next visit
    @Test
    fun togglesAudioOptimisation() {
        val first = openFromSettings()
        assertFalse(first.binding.switchOptimize.isChecked)
        tap(first)
        assertTrue(first.binding.switchOptimize.isChecked)
        // The default true differs from the expected value, so this only passes if false was
        // actually stored.
        assertEquals(false, CacheSp.get("KEY_OPEN_3A", true))

        val again = openFromSettings()
        assertTrue(again.binding.switchOptimize.isChecked)
        tap(again)
        // Here the default is false, so the toggle back must have stored true.
        assertEquals(true, CacheSp.get("KEY_OPEN_3A", false))
    }
}

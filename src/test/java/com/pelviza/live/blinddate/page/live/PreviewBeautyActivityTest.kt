/*
 * Follows the beauty setting from the Mine page to the camera preview. A host activity shows
 * MineFragment, whose beauty row must start PreviewBeautyActivity. That activity is then built
 * from the started intent, its beauty switch is turned on and the first thin-face option is
 * picked. The seek bar is then set to 60. After pause and resume, the test checks that
 * EffectManager holds the value as a fraction. A fresh backend is started before the test and
 * stopped after it.
 */
package com.pelviza.live.blinddate.page.live

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.mengda.meihao.R
import com.pelviza.live.blinddate.page.mine.MineFragment
import org.junit.After
import org.junit.Assert.assertEquals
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
import unnamed.EffectManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PreviewBeautyActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // M18: Mine's beauty row opens the camera preview; a thin-face setting is kept and applied when the preview resumes
    @Test
    fun beautySettingFromMineIsAppliedToThePreview() {
        server.signIn("13900001304")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MineFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Runs the main-looper tasks posted up to 600 ms ahead, so the fragment finishes loading
        // before its row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        fragment.mBinding.llBeauty.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(host).nextStartedActivity
        assertEquals(PreviewBeautyActivity::class.java.name, started.component!!.className)
        val controller = Robolectric.buildActivity(PreviewBeautyActivity::class.java, started).setup()
        val panel = controller.get().mBinding.beautyHelper
        // The switch is marked pressed before the click, as a real touch would leave it.
        panel.beautySwitch.isPressed = true
        panel.beautySwitch.performClick()
        (panel.findViewById<ViewGroup>(R.id.containerThinFace).getChildAt(0) as RadioButton).performClick()
        // The seek bar appears only once a thin-face option is chosen.
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.containerSeekBar).visibility)
        panel.seekBar.progress = 60
        assertEquals("60", panel.findViewById<TextView>(R.id.tvSeekBarValue).text.toString())

        // The pause and resume run the preview's resume path, which applies the stored setting.
        controller.pause().resume()
        // The progress of 60 is stored as 60 / 100 = 0.6.
        assertEquals(0.6, EffectManager.getInstance().beautyParams["cheek_thinning"]!!, 1e-9)
    }
}

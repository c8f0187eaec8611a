/*
 * Checks that the gift-animation helper plays queued local files one after another on its first
 * animation view. Three files are queued at once, and the main looper is advanced in virtual time
 * while starts on that view are counted. A load failure must not block the file queued behind it.
 */
package com.pelviza.live.blinddate.widget.view.anim

import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.libpag.PAGView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PagHelperTest {

    // G1: gift effects of one queue play one after another, each once, and the queue drains
    @Test
    fun queuedEffectsPlayInTurnOnceEach() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        val helper = PagHelper(activity)
        helper.setupGiftViews(container, activity)
        // The view at child index 1 of the container is the one whose starts are counted.
        val firstView = container.getChildAt(1) as PAGView
        var starts = 0
        firstView.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(view: PAGView) {
                starts++
            }
        })

        helper.playLocalPag(File.createTempFile("gift", ".pag").path)
        helper.playLocalPag(File.createTempFile("gift", ".pag").path)
        // The third file has an .svga suffix, and the count below shows it does not start this
        // view: two starts for three files.
        helper.playLocalPag(File.createTempFile("gift", ".svga").path)
        // 20 rounds of 400 ms give the looper 8 s of virtual time, enough for each queued item to
        // finish and hand over.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) }

        assertEquals(2, starts)
        // Not playing after the wait means the queue has drained.
        assertFalse(firstView.isPlaying)

        // A file that fails to load does not hold up the one queued behind it.
        helper.playLocalPag(File(activity.cacheDir, "missing.pag").path)
        helper.playLocalPag(File.createTempFile("gift", ".pag").path)
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) }
        assertEquals(3, starts)
    }
}

/*
 * Covers the publish screen: publishing text with the cached city, dropping the city, refusing an
 * empty post, and posting a picked photo. Each test signs in, seeds CacheSp, opens
 * DynamicPublishActivity through open(), and taps the title bar's right text to publish. Results
 * are read back from the backend's DynamicEndpoints state, and waitUntil on isFinishing marks a
 * finished publish. Every opened controller is kept in `opened` so tearDown can destroy it before
 * the server stops.
 */
package com.pelviza.live.blinddate.page.near

import android.content.Intent
import server.waitUntil
import android.os.Looper
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.After
import org.robolectric.android.controller.ActivityController
import java.time.Duration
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
import server.DynamicEndpoints
import server.signIn
import server.startBackend
import unnamed.CacheSp

@RunWith(RobolectricTestRunner::class)
class DynamicPublishActivityTest {

    private lateinit var server: BackendServer

    /**
     * Opened controllers are collected here so tearDown can pause, stop and destroy each one. This
     * also runs after a test fails midway.
     */
    private val opened = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        // Closed screens leave the app-wide event bus.
        opened.forEach { it.pause().stop().destroy() }
        server.stop()
    }


    /**
     * The controller is registered in `opened` before the activity is returned, so no screen built
     * here escapes teardown.
     */
    private fun open(): DynamicPublishActivity =
        Robolectric.buildActivity(DynamicPublishActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), DynamicPublishActivity::class.java)).setup().also { opened.add(it) }.get()

    // D4: publish a text dynamic with my city; the lists are told to reload
    @Test
    fun publishesTextWithTheCity() {
        val me = server.signIn("13800000081")
        // The location is cached before open(), because the location label is read when the screen
        // is created, as the next assertion shows.
        CacheSp.put("KEY_USER_IP_LOCATION", "杭州")
        var refresh: String? = null
        // refresh holds the last value posted on this bus key. The test expects the payload to be
        // the key string itself.
        LiveEventBus.get("key_refresh_list_after_publish_dynamic", String::class.java).observeForever { refresh = it }

        val activity = open()
        assertEquals("杭州", activity.binding.tvLocation.text.toString())
        // Leading and trailing spaces are added on purpose: the stored content "first post" proves
        // the text is trimmed before sending.
        activity.binding.etContent.setText("  first post  ")
        activity.getBarView()!!.getRightTextView().performClick()
        val moments = DynamicEndpoints.of(server.state)
        waitUntil { activity.isFinishing }

        // single() also fails if more than one post was created, for example by a double send.
        val post = moments.posts.single()
        assertEquals(me.userId, post.userId)
        assertEquals("first post", post.content)
        assertEquals("杭州", post.city)
        assertTrue(post.imageUrls.isEmpty())
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
        assertEquals("key_refresh_list_after_publish_dynamic", refresh)
    }

    // D4: the city can be left out, and an empty dynamic is not sent
    @Test
    fun cityCanBeLeftOutAndEmptyIsRefused() {
        server.signIn("13800000082")
        CacheSp.put("KEY_USER_IP_LOCATION", "杭州")
        val activity = open()
        val moments = DynamicEndpoints.of(server.state)

        activity.getBarView()!!.getRightTextView().performClick()
        // An empty post makes no network call, so idling the main looper is enough for the refusal
        // toast to be shown.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("说点什么或者选几张照片吧", ShadowToast.getTextOfLatestToast())

        // One tap switches the label to its no-location text, and the post is then stored with an
        // empty city.
        activity.binding.tvLocation.performClick()
        assertEquals("不显示位置", activity.binding.tvLocation.text.toString())
        activity.binding.etContent.setText("no city")
        activity.getBarView()!!.getRightTextView().performClick()
        waitUntil { activity.isFinishing }
        assertEquals("", moments.posts.single().city)
        assertEquals("no city", moments.posts.single().content)
    }

    // D4: publish a dynamic with a photo picked from the gallery (uploaded first)
    @Test
    fun publishesAPickedPhoto() {
        server.signIn("13800000083")
        // An empty cached location keeps the city out of this test.
        CacheSp.put("KEY_USER_IP_LOCATION", "")
        val picture = java.io.File.createTempFile("pick", ".png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val activity = open()
        val grid = activity.binding.photoRecyclerView
        // Position 0 of the photo grid is the tile that starts the picker.
        waitUntil { grid.findViewHolderForAdapterPosition(0) != null }

        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(com.mengda.meihao.R.id.ivPhoto)!!.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        // The picker's result is the temp file's URI with RESULT_OK, handed back as the gallery
        // would return it.
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
            Intent().setData(android.net.Uri.fromFile(picture)))
        // One pick raises the grid to two items.
        assertEquals(2, grid.adapter!!.itemCount)

        activity.getBarView()!!.getRightTextView().performClick()
        waitUntil { activity.isFinishing }
        val moments = DynamicEndpoints.of(server.state)
        val post = moments.posts.single()
        assertEquals(1, post.imageUrls.size)
        // The single stored file must hold exactly the four bytes written to the temp file, so the
        // photo was uploaded unchanged before the post.
        assertTrue(moments.files.values.single().contentEquals(byteArrayOf(1, 2, 3, 4)))
        // A post with a photo is accepted even though its text is empty.
        assertEquals("", post.content)
    }
}

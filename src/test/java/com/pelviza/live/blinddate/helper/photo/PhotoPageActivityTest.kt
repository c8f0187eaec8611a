/*
 * Checks, against a backend started for each test, that tapping a photo on a dynamic's detail page
 * opens the full-screen photo pager on that photo, with a position counter. The test creates a
 * post directly in the server state and builds the detail activity from an intent carrying the
 * post's timeline id. It then builds the pager from the intent that the detail page started.
 */
package com.pelviza.live.blinddate.helper.photo

import android.content.Intent
import android.widget.GridLayout
import com.mengda.meihao.R
import com.pelviza.live.blinddate.page.near.DynamicDetailActivity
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
import server.DynamicEndpoints
import server.signIn
import server.startBackend
import server.waitUntil

@RunWith(RobolectricTestRunner::class)
class PhotoPageActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // D3: a dynamic's second photo opens the full-screen pager on it, its counter following the pages
    @Test
    fun photoOpensThePagerWithItsCounter() {
        val author = server.signIn("13800001601")
        val urls = listOf("a", "b", "c").map { server.baseUrl + "static/$it.png" }
        // The post is written straight into the server's state, so nothing is uploaded through the
        // app. Its three urls point at the test server's static path.
        val post = DynamicEndpoints.of(server.state).newPost(author.userId, "three photos", urls, "杭州").apply { status = 1 }
        val intent = Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity::class.java).putExtra("key_timeline_id", post.timelineId)
        val detail = Robolectric.buildActivity(DynamicDetailActivity::class.java, intent).setup().get()
        var grid: GridLayout? = null
        // Waits until the grid holds one child per url. The also keeps the grid, so the click
        // below needs no second lookup.
        waitUntil { detail.findViewById<GridLayout>(R.id.photoLayout)?.also { grid = it }?.childCount == 3 }

        grid!!.getChildAt(1).performClick()
        // The pager is built from the intent the detail activity queued, so it gets exactly the
        // extras that the click produced.
        val page = Robolectric.buildActivity(PhotoPageActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        // Child 1 is the second photo. The pager's zero-based current item is 1, and the counter
        // shows it one-based as 2/3.
        assertEquals(1, page.mBinding.pager.currentItem)
        assertEquals("2/3", page.mBinding.number.text.toString())
        // Setting currentItem in code, without a swipe, must still move the counter.
        page.mBinding.pager.currentItem = 2
        assertEquals("3/3", page.mBinding.number.text.toString())
    }
}

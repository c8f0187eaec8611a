/*
 * Checks that a like and a comment on a user's dynamic raise the Near tab badge, appear in the
 * interactions list, and clear the badge once read. The fan sends the interactions through the
 * real ApiService, and then the session token is switched back to the author. NearFragment is
 * attached to a host activity, and tapping the dynamic-message container starts
 * DynamicMessageActivity. The test builds that screen from the started intent, reads its two rows,
 * closes it and resumes the host to see the badge go.
 */
package com.pelviza.live.blinddate.page.near

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonPrimitive
import com.mengda.meihao.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import server.DynamicEndpoints
import server.signIn
import server.startBackend
import server.waitUntil
import unnamed.ApiService
import unnamed.ServiceLocator
import unnamed.UserSession

@RunWith(RobolectricTestRunner::class)
class DynamicMessageActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // D5: B likes and comments A's dynamic: A's Near tab shows the badge, the interactions list both, and once read the badge goes
    @Test
    fun interactionsOnMyDynamicShowWithTheBadgeUntilRead() {
        val me = server.signIn("13800000071")
        val post = DynamicEndpoints.of(server.state).newPost(me.userId, "湖边", emptyList(), "").apply { status = 1 }
        val fan = server.signIn("13800000072")
        server.state.users.getValue(fan.userId).profile["nickName"] = JsonPrimitive("Bob")
        // The service is created after the fan's sign-in, so the praise and comment below are
        // expected to be sent as the fan.
        val api = ServiceLocator.getInstance().create(ApiService::class.java)
        // praise returns an observable, and blockingFirst waits for its first value. addComment is
        // a suspend call run inside runBlocking. Both finish before any screen is built.
        api.praise(mapOf("timelineId" to post.timelineId)).blockingFirst()
        runBlocking { api.addComment(mapOf("timelineId" to post.timelineId, "content" to "真美")) }
        // Without this, the Near tab would load as the fan, who has no interactions on this post.
        UserSession.setUserToken(me.userToken)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val near = NearFragment()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, near).commitNow()
        val badge = near.mBinding.ivCircleUnRead
        waitUntil { badge.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, badge.visibility)

        near.mBinding.containerDynamicMsg.performClick()
        // The screen is built from the intent the click produced, so whatever extras NearFragment
        // puts on it reach the activity as they would in the app.
        val screen = Robolectric.buildActivity(DynamicMessageActivity::class.java, shadowOf(host.get()).nextStartedActivity).setup()
        val list = screen.get().binding.recyclerView
        waitUntil { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
        val rows = (0..1).map { i ->
            val row = list.findViewHolderForAdapterPosition(i)!!.itemView
            row.findViewById<TextView>(R.id.tvCommentName).text.toString() + ": " + row.findViewById<TextView>(R.id.tvCommentContent).text
        }
        // The comment was sent after the praise and is expected in the first row.
        assertEquals(listOf("Bob: 真美", "Bob: 赞了你的动态"), rows)

        screen.pause().stop().destroy()
        // Pausing and resuming the host drives a fresh resume of NearFragment after the messages
        // screen has been seen. This is what should fetch the cleared unread state.
        host.pause().resume()
        waitUntil { badge.visibility == View.GONE }
        assertEquals(View.GONE, badge.visibility)
        // A screen left open would show its late failed requests in the next test.
        host.pause().stop().destroy()
    }
}

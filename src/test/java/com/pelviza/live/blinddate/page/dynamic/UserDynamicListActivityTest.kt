/*
 * Tests the list of one user's dynamics against a local backend, with one fresh backend per test.
 * Each test seeds posts through DynamicEndpoints, signs in a second phone, and opens
 * UserDynamicListActivity with the author's id through open. It then waits for the RecyclerView
 * rows and checks their order, likes, paging after a failure, patrol review, the publish shortcut
 * and the closing on a missing id. The viewer's actions are recorded on the server under the phone
 * signed in just before open, as the like test checks with viewer. Every controller built here
 * goes into opened so tearDown can destroy it before the server stops.
 */
package com.pelviza.live.blinddate.page.dynamic

import android.content.Intent
import server.waitUntil
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonPrimitive
import com.mengda.meihao.R
import androidx.fragment.app.FragmentActivity
import com.pelviza.live.blinddate.page.mine.MineFragment
import com.pelviza.live.blinddate.page.near.DynamicDetailActivity
import org.junit.After
import org.robolectric.android.controller.ActivityController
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
import server.BackendState
import server.DynamicEndpoints
import server.loadMoreAfterAFailure
import server.signIn
import server.startBackend
import server.tap
import unnamed.UserSession
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UserDynamicListActivityTest {

    private lateinit var server: BackendServer

    private val opened = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        // Closed screens leave the app-wide event bus.
        opened.forEach { it.pause().stop().destroy() }
        // The patrol phone list is a JVM-wide system property, so it is cleared here or it would
        // still mark that phone as patrol in later tests.
        System.clearProperty(BackendState.PATROL_PHONES_KEY)
        server.stop()
    }


    /**
     * Passes the author's id under key_user_id; setup() runs create, start and resume before the
     * activity is returned.
     */
    private fun open(userId: String): UserDynamicListActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), UserDynamicListActivity::class.java)
            .putExtra("key_user_id", userId)
        return Robolectric.buildActivity(UserDynamicListActivity::class.java, intent).setup().also { opened.add(it) }.get()
    }

    /**
     * A row's view holder exists only once the RecyclerView has laid it out, so the helper waits
     * until the holder for that position is non-null.
     */
    private fun row(list: RecyclerView, position: Int): View {
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Throws if the row has no TextView with that id, rather than returning a blank text.
     */
    private fun text(view: View, id: Int): String = view.findViewById<TextView>(id)!!.text.toString()

    // D6: see another user's dynamics, newest first; a tap on one opens its detail
    @Test
    fun showsTheUsersDynamicsNewestFirstAndOpensOne() {
        val author = server.signIn("13800000061")
        server.state.users.getValue(author.userId).profile["nickName"] = JsonPrimitive("Amy")
        val moments = DynamicEndpoints.of(server.state)
        // status 1 is the reviewed state that a patrol pass sets in the last patrol test; posts
        // left without it appear there as under review.
        moments.newPost(author.userId, "first walk", emptyList(), "杭州").status = 1
        // Posted after "first walk", so with newest first it must be row 0, and its timelineId is
        // what the detail screen must receive.
        val second = moments.newPost(author.userId, "second walk", emptyList(), "").apply { status = 1 }
        server.signIn("13800000062")

        val activity = open(author.userId)
        val list = activity.binding.recyclerView
        waitUntil { list.adapter!!.itemCount == 2 }

        assertEquals(2, list.adapter!!.itemCount)
        val top = row(list, 0)
        assertEquals("second walk", text(top, R.id.content))
        assertEquals("Amy", text(top, R.id.tvNickName))
        assertEquals("first walk", text(row(list, 1), R.id.content))
        // Only the first post was given a location, so 杭州 shows in row 1.
        assertEquals("杭州", text(row(list, 1), R.id.tvLoc))

        top.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DynamicDetailActivity::class.java.name, started.component!!.className)
        // getIntExtra falls back to 0, which would not equal the post's timelineId if the extra
        // were missing.
        assertEquals(second.timelineId, started.getIntExtra("key_timeline_id", 0))
    }

    // D6: a load-more that fails is asked for again, so no page of dynamics is skipped
    @Test
    fun aFailedLoadMoreIsAskedForAgain() {
        val author = server.signIn("13800000069")
        val moments = DynamicEndpoints.of(server.state)
        // 12 reviewed posts: the first page shows 10, leaving 2 for load-more.
        repeat(12) { moments.newPost(author.userId, "walk $it", emptyList(), "").status = 1 }
        server.signIn("13800000070")
        val activity = open(author.userId)
        val list = activity.binding.recyclerView
        waitUntil { list.adapter!!.itemCount == 10 }

        // The helper gets the refresh layout, this list's endpoint path, a check that the view
        // model has reported a request error, and DynamicEndpoints::install. Reaching 12 = 10 + 2
        // afterwards shows the failed page was requested again rather than skipped.
        server.loadMoreAfterAFailure(activity.binding.refreshLayout, "api/personalTimeline/myTimelineList",
            { activity.viewModel.requestError().value != null }, DynamicEndpoints::install)
        waitUntil { list.adapter!!.itemCount == 12 }
        assertEquals(12, list.adapter!!.itemCount)
    }

    // D2: like and unlike a dynamic from the list
    @Test
    fun upvoteLikesAndASecondTapUnlikes() {
        val author = server.signIn("13800000063")
        val post = DynamicEndpoints.of(server.state).newPost(author.userId, "sunset", emptyList(), "").apply { status = 1 }
        val viewer = server.signIn("13800000064")

        val activity = open(author.userId)
        val list = activity.binding.recyclerView
        waitUntil { list.adapter!!.itemCount == 1 }

        row(list, 0).findViewById<View>(R.id.tvUpvote)!!.performClick()
        // The like count is shown as the tvUpvote text, so "1" after the first tap and "0" after
        // the second.
        waitUntil { text(row(list, 0), R.id.tvUpvote) == "1" }
        assertEquals("1", text(row(list, 0), R.id.tvUpvote))
        assertTrue(viewer.userId in post.praisedBy)

        // Lets 600 ms of delayed main-looper work run before the second tap, so it is handled as a
        // separate click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        row(list, 0).findViewById<View>(R.id.tvUpvote)!!.performClick()
        waitUntil { text(row(list, 0), R.id.tvUpvote) == "0" }
        assertEquals("0", text(row(list, 0), R.id.tvUpvote))
        assertTrue(post.praisedBy.isEmpty())
    }

    // L24 + D7: a patrol account (the backend's setting) switches patrol on in the Mine tab, then passes one dynamic
    // under review and deletes another
    @Test
    fun patrolPassesAndDeletesDynamicsUnderReview() {
        val author = server.signIn("13800000065")
        val moments = DynamicEndpoints.of(server.state)
        // Neither post gets status 1, so both are under review and their rows show the review
        // controls once patrol is on.
        val keep = moments.newPost(author.userId, "keep me", emptyList(), "")
        val drop = moments.newPost(author.userId, "drop me", emptyList(), "")
        // Set before signIn so the backend treats this phone as a patrol account.
        System.setProperty(BackendState.PATROL_PHONES_KEY, "13800000066")
        server.signIn("13800000066")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { opened.add(it) }.get()
        val mine = MineFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        // The patrol row appears only after the Mine tab has loaded the account, so the switch is
        // tapped only once it is visible.
        waitUntil { mine.mBinding.llPatrol.visibility == View.VISIBLE }
        tap(mine.mBinding.switchPatrol)
        assertEquals("已开启", mine.mBinding.tvPatrolStatus.text.toString())

        val activity = open(author.userId)
        val list = activity.binding.recyclerView
        waitUntil { list.adapter!!.itemCount == 2 }
        assertEquals(View.VISIBLE, row(list, 0).findViewById<View>(R.id.checkContainer)!!.visibility)

        // Newest first: row 0 is "drop me", row 1 "keep me".
        row(list, 1).findViewById<View>(R.id.tvAdminPass)!!.performClick()
        waitUntil { keep.status == 1 && ShadowToast.getTextOfLatestToast() == "审核通过" }
        assertEquals(1, keep.status)
        assertEquals("审核通过", ShadowToast.getTextOfLatestToast())
        // Once passed, the row's review controls are hidden while row 0 keeps them.
        assertEquals(View.GONE, row(list, 1).findViewById<View>(R.id.checkContainer)!!.visibility)

        row(list, 0).findViewById<View>(R.id.tvAdminDel)!!.performClick()
        waitUntil { list.adapter!!.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)
        // Deleting removes the post from the backend and its row from the list, 2 → 1.
        assertTrue(drop !in moments.posts)
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
    }

    // D6: my own list offers publishing
    @Test
    fun myOwnListOpensThePublishScreen() {
        val me = server.signIn("13800000067")
        // Storing the id as the session user makes this the viewer's own list, which is where the
        // title bar's right image opens publishing.
        UserSession.setUserId(me.userId)
        val activity = open(me.userId)
        activity.getBarView()!!.getRightImage().performClick()
        assertEquals("com.pelviza.live.blinddate.page.near.DynamicPublishActivity",
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    // D6: without a user id there is nothing to show, so the page closes
    @Test
    fun withoutAUserIdThePageCloses() {
        server.signIn("13800000068")
        // An empty id makes the activity finish during setup and show the parameter-error toast.
        val activity = open("")
        assertTrue(activity.isFinishing)
        assertEquals("参数异常!", ShadowToast.getTextOfLatestToast())
    }
}

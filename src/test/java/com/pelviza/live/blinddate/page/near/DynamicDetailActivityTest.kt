/*
 * Tests the dynamic detail page. It covers reading a post, commenting and deleting the comment,
 * replies shown under their comment, and the more button reporting someone else's post or deleting
 * one's own. Posts and comments are created directly in DynamicEndpoints. UserSession.setUserId
 * points the app at the viewing user, which decides whether a comment or post counts as one's own.
 * open() passes the timeline id and a list position, and records every controller so tearDown can
 * destroy each activity before the server stops.
 */
package com.pelviza.live.blinddate.page.near

import android.content.DialogInterface
import server.waitUntil
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.google.gson.JsonPrimitive
import com.mengda.meihao.R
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
import org.robolectric.shadows.ShadowAlertDialog
import server.BackendServer
import server.DynamicEndpoints
import server.signIn
import server.startBackend
import unnamed.UserSession

@RunWith(RobolectricTestRunner::class)
class DynamicDetailActivityTest {

    private lateinit var server: BackendServer

    /**
     * Holds every controller that open() builds, for tearDown to pause, stop and destroy.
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


    private fun open(timelineId: Int, position: Int = 0): DynamicDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity::class.java)
            .putExtra("key_timeline_id", timelineId)
            .putExtra("key_dynamic_list_position", position)
        // The controller is recorded before the activity is returned.
        return Robolectric.buildActivity(DynamicDetailActivity::class.java, intent).setup().also { opened.add(it) }.get()
    }

    // D3: read a dynamic, comment on it, then delete my comment
    @Test
    fun readCommentAndDeleteMyComment() {
        val author = server.signIn("13800000071")
        server.state.users.getValue(author.userId).profile["nickName"] = JsonPrimitive("Amy")
        // status is set to 1 before the page opens; the own-post test leaves the post's status as
        // newPost sets it.
        val post = DynamicEndpoints.of(server.state).newPost(author.userId, "a day at the lake", emptyList(), "杭州").apply { status = 1 }
        val me = server.signIn("13800000072")
        server.state.users.getValue(me.userId).profile["nickName"] = JsonPrimitive("Bob")
        // Both users are signed in, and the session is pointed at the second so the new comment is
        // credited to that user.
        UserSession.setUserId(me.userId)

        val activity = open(post.timelineId)
        val content = activity.findViewById<TextView>(R.id.content)!!
        waitUntil { content.text.toString() == "a day at the lake" }
        assertEquals("a day at the lake", content.text.toString())

        // The comment bar is opened first, then the text is set and sent.
        activity.binding.commitLabel.performClick()
        activity.binding.commitEdit.setText("lovely")
        activity.binding.commitText.performClick()
        // Two rows means the post's header row plus the one comment. Both the server list and the
        // adapter must have caught up before the asserts.
        waitUntil { post.comments.isNotEmpty() && activity.binding.recyclerView.adapter!!.itemCount == 2 }

        assertEquals("lovely", post.comments.single().content)
        assertEquals(me.userId, post.comments.single().userId)
        val list = activity.binding.recyclerView
        waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("lovely", row.findViewById<TextView>(R.id.tvCommentContent)!!.text.toString())
        assertEquals("Bob", row.findViewById<TextView>(R.id.tvCommentName)!!.text.toString())
        // The time label expected for a comment made just now.
        assertEquals("刚刚", row.findViewById<TextView>(R.id.tvCommentTime)!!.text.toString())
        // The post's comment count (the header's own tvCommit, not the bar's label of that id).
        val commentCount = activity.findViewById<android.view.View>(R.id.containerUpvote)!!.findViewById<TextView>(R.id.tvCommit)!!
        assertEquals("1", commentCount.text.toString())

        // A long click on one's own comment brings up a dialog, and its positive button confirms
        // the delete.
        row.performLongClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { post.comments.isEmpty() && list.adapter!!.itemCount == 1 }
        assertTrue(post.comments.isEmpty())
        assertEquals(1, list.adapter!!.itemCount)
    }

    // D3: an opened post lists each comment's replies under it, and deleting the comment drops its replies too
    @Test
    fun repliesShowUnderTheirCommentAndGoWithIt() {
        val author = server.signIn("13800000076")
        server.state.users.getValue(author.userId).profile["nickName"] = JsonPrimitive("Amy")
        val me = server.signIn("13800000077")
        server.state.users.getValue(me.userId).profile["nickName"] = JsonPrimitive("Bob")
        UserSession.setUserId(me.userId)
        val moments = DynamicEndpoints.of(server.state)
        val post = moments.newPost(author.userId, "a day at the lake", emptyList(), "").apply { status = 1 }
        // The last two arguments before the time are 0 and empty for this top-level comment. For
        // the reply below they are mine.commentId and me.userId, which ties the reply to this
        // comment and its author.
        val mine = DynamicEndpoints.Comment(moments.newCommentId(), me.userId, "lovely", 0, "", System.currentTimeMillis())
        post.comments.add(mine)
        post.comments.add(DynamicEndpoints.Comment(moments.newCommentId(), author.userId, "thanks", mine.commentId, me.userId, System.currentTimeMillis()))

        val activity = open(post.timelineId)
        val list = activity.binding.recyclerView
        // Three rows: the header, the comment and its reply.
        waitUntil { list.adapter!!.itemCount == 3 }
        // Scrolling makes the list bind row 2 before its view holder is read.
        list.scrollToPosition(2)
        waitUntil { list.findViewHolderForAdapterPosition(2) != null }
        val reply = list.findViewHolderForAdapterPosition(2)!!.itemView
        // The reply's name line joins the replier and the replied-to user, as in Amy 回复 Bob.
        assertEquals("Amy 回复 Bob", reply.findViewById<TextView>(R.id.tvCommentName)!!.text.toString())
        assertEquals("thanks", reply.findViewById<TextView>(R.id.tvCommentContent)!!.text.toString())

        list.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deleting the comment removes its reply too, leaving only the header row and an empty
        // server list.
        waitUntil { list.adapter!!.itemCount == 1 }
        assertTrue(post.comments.isEmpty())
        val commentCount = activity.findViewById<android.view.View>(R.id.containerUpvote)!!.findViewById<TextView>(R.id.tvCommit)!!
        assertEquals("0", commentCount.text.toString())
    }

    // D3: "more" on someone else's dynamic reports it
    @Test
    fun moreOnSomeoneElsesDynamicOpensTheReport() {
        val author = server.signIn("13800000073")
        val post = DynamicEndpoints.of(server.state).newPost(author.userId, "hello", emptyList(), "").apply { status = 1 }
        val me = server.signIn("13800000074")
        UserSession.setUserId(me.userId)

        val activity = open(post.timelineId)
        val content = activity.findViewById<TextView>(R.id.content)!!
        waitUntil { content.text.toString() == "hello" }
        activity.findViewById<android.view.View>(R.id.ivMore)!!.performClick()

        val started = shadowOf(activity).nextStartedActivity
        // The report screen is matched by its class name string, and it receives the author's id
        // and the timeline id as extras.
        assertEquals("com.pelviza.live.blinddate.page.other.ReportActivity", started.component!!.className)
        assertEquals(author.userId, started.getStringExtra("key_user_id"))
        assertEquals(post.timelineId, started.getIntExtra("key_dynamic_report_timeline_id", 0))
    }

    // D3: "more" on my own dynamic deletes it and tells the list which row to drop
    @Test
    fun moreOnMyOwnDynamicDeletesIt() {
        val me = server.signIn("13800000075")
        UserSession.setUserId(me.userId)
        val moments = DynamicEndpoints.of(server.state)
        val post = moments.newPost(me.userId, "mine", emptyList(), "")
        // The list-position event is observed before the page opens, so the value the page sends
        // on delete is caught.
        var dropped: Int? = null
        com.jeremyliao.liveeventbus.LiveEventBus.get("key_dynamic_list_position", Int::class.javaObjectType).observeForever { dropped = it }

        // Position 3 is passed in and expected back on the bus after the delete.
        val activity = open(post.timelineId, 3)
        val content = activity.findViewById<TextView>(R.id.content)!!
        waitUntil { content.text.toString() == "mine" }
        activity.findViewById<android.view.View>(R.id.ivMore)!!.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.isFinishing }

        assertTrue(activity.isFinishing)
        // The post is gone from the server as well as the page.
        assertTrue(moments.posts.isEmpty())
        assertEquals(3, dropped)
    }
}

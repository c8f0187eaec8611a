/*
 * Tests the list of people who entered the user's invite code, against a per-test backend: a
 * filled list, a load-more that fails and is asked for again, and the empty view. Invitees are
 * added through acceptInvite, or by writing the inviterOf map in InviteEndpoints directly. The
 * inviter is then signed in again so the page loads as them. The first page holds 20 rows, so the
 * 21st invitee comes only from a load-more.
 */
package com.pelviza.live.blinddate.page.invite

import android.content.Intent
import server.waitUntil
import android.view.View
import android.widget.TextView
import com.mengda.meihao.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.BackendServer
import server.InviteEndpoints
import server.loadMoreAfterAFailure
import server.signIn
import server.startBackend

@RunWith(RobolectricTestRunner::class)
class MyInviteListActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun open(): MyInviteListActivity =
        Robolectric.buildActivity(MyInviteListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MyInviteListActivity::class.java)).setup().get()

    // V3: the people who entered my invite code are listed
    @Test
    fun listsThePeopleIInvited() {
        val me = server.signIn("13800000321")
        server.acceptInvite("13800000322", me.userId, "小红")
        server.acceptInvite("13800000323", me.userId, "小兰")
        // acceptInvite left the last invitee current, so the inviter signs in again.
        server.signIn("13800000321")

        val activity = open()
        val list = activity.mBinding.recyclerView
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }

        // With rows, the refresh layout is shown and the empty frame is gone.
        assertEquals(View.VISIBLE, activity.mBinding.refreshLayout.visibility)
        assertEquals(View.GONE, activity.mBinding.flEmpty.visibility)
        assertEquals(2, list.adapter!!.itemCount)
        // An explicit measure and layout at 480 by 800 makes the list create its row views, so
        // names can be read from its children in order.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvNickName).text.toString() }
        assertEquals(listOf("小红", "小兰"), names)
    }

    // V3: a load-more that fails is asked for again, so no page of invitees is skipped
    @Test
    fun aFailedLoadMoreIsAskedForAgain() {
        val me = server.signIn("13800000325")
        for (i in 0 until 21) {
            // Each phone is "1380000040" plus the index padded to two digits; for example, i = 7
            // gives "138000004007", so all 21 phones differ.
            InviteEndpoints.of(server.state).inviterOf[server.signIn("1380000040" + i.toString().padStart(2, '0')).userId] = me.userId
        }
        // The loop signed in each invitee, so the inviter signs in again.
        server.signIn("13800000325")
        val activity = open()
        val list = activity.mBinding.recyclerView
        // 20 of the 21 invitees fill the first page.
        waitUntil { list.adapter?.itemCount == 20 }

        // The wait below expects all 21 rows after the page request that failed once is sent
        // again.
        server.loadMoreAfterAFailure(activity.mBinding.refreshLayout, "api/invite/myInviteList",
            { activity.viewModel.requestError().value != null }, InviteEndpoints::install)
        waitUntil { list.adapter?.itemCount == 21 }
        assertEquals(21, list.adapter!!.itemCount)
    }

    // V3: with nobody invited the empty view shows instead of the list
    @Test
    fun nobodyInvitedShowsTheEmptyView() {
        server.signIn("13800000324")

        val activity = open()
        // A value in eventMyInviteList means the empty answer has arrived.
        waitUntil { activity.viewModel.eventMyInviteList.value != null }

        assertEquals(View.VISIBLE, activity.mBinding.flEmpty.visibility)
        assertEquals(View.GONE, activity.mBinding.refreshLayout.visibility)
    }
}

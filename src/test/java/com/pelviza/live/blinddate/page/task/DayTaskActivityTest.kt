/*
 * Tests the daily task list against the test backend, where a user with one invitee sees the first
 * of three tasks ready to claim and the other two pending. The invite link is set in
 * InviteEndpoints' inviterOf map, and claims and rewards are read from the user's wallet on the
 * server. One test claims the first task and checks the claimed set, the free card, the row text
 * and the toast from the share that follows. The other seeds the claim beforehand and checks that
 * the tap is refused without a reward.
 */
package com.pelviza.live.blinddate.page.task

import android.os.Looper
import server.waitUntil
import android.widget.TextView
import com.google.gson.JsonPrimitive
import com.mengda.meihao.R
import com.pelviza.live.blinddate.page.wallet.rowTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.InviteEndpoints
import server.WalletEndpoints
import server.signIn
import server.startBackend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DayTaskActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Signs in a user who has invited one friend today; returns that user. */
    private fun userWithOneInvitee(): server.BackendState.User {
        // The invitee signs in first and gets an avatar URL; the inviter link is then written
        // directly on the server.
        val invitee = server.signIn("13900000110").userId
        server.state.users.getValue(invitee).profile["avatar"] = JsonPrimitive("http://img.example/a.png")
        val user = server.state.users.getValue(server.signIn("13900000010").userId)
        InviteEndpoints.of(server.state).inviterOf[invitee] = user.userId
        return user
    }

    private fun openTasks(): DayTaskActivity {
        val activity = Robolectric.buildActivity(DayTaskActivity::class.java).setup().get()
        // The list is ready once all three task rows are bound.
        waitUntil { activity.mBinding.recyclerView.adapter?.itemCount == 3 }
        return activity
    }

    private fun tapOk(activity: DayTaskActivity, position: Int) {
        activity.mBinding.recyclerView.rowTexts(R.id.tvOk)
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the !!
        // stops the test there instead of clicking nothing.
        activity.mBinding.recyclerView.findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById<TextView>(R.id.tvOk).performClick()
    }

    // W10: daily tasks — a task whose invites are done is claimed, then its mini program is shared
    @Test
    fun claimingAFinishedTaskGetsItsReward() {
        val user = userWithOneInvitee()
        val activity = openTasks()
        assertEquals(listOf("领取奖励", "去邀请", "去邀请"), activity.mBinding.recyclerView.rowTexts(R.id.tvOk))

        tapOk(activity, 0)
        // Both the server claim and the refreshed row text must land, and either one can arrive
        // first.
        waitUntil { WalletEndpoints.wallet(user).claimedTasks.isNotEmpty() && activity.mBinding.recyclerView.rowTexts(R.id.tvOk)[0] == "已领取" }

        // Tapping row 0 claims task 1 and grants one free card.
        assertEquals(setOf(1), WalletEndpoints.wallet(user).claimedTasks)
        assertEquals(1, WalletEndpoints.wallet(user).freeCards)
        assertEquals(listOf("已领取", "去邀请", "去邀请"), activity.mBinding.recyclerView.rowTexts(R.id.tvOk))
        // WeChat is not installed here, so the share that follows fails.
        assertEquals("分享失败!", ShadowToast.getTextOfLatestToast())
    }

    // W10: a task already claimed today is not claimed again
    @Test
    fun aClaimedTaskIsNotClaimedAgain() {
        val user = userWithOneInvitee()
        // Claimed on the server beforehand, so the tap meets a task already done today.
        WalletEndpoints.wallet(user).claimedTasks.add(1)
        val activity = openTasks()

        tapOk(activity, 0)
        // Advances the main looper by 600 ms so that posted work is handled before the toast is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        assertEquals("该任务今日已达成!", ShadowToast.getTextOfLatestToast())
        // No free card was granted for the refused claim.
        assertTrue(WalletEndpoints.wallet(user).freeCards == 0)
    }
}

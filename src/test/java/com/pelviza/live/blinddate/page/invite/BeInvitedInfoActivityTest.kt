/*
 * Checks the page that shows who invited the current user, against a per-test backend. The last
 * signIn decides who the page loads for. With an inviter, the page shows the inviter's nickname
 * and "ID：" plus the inviter's id, and the chat button starts ChatActivity for that inviter.
 * Without an invite code, it shows InviteEndpoints.SERVICE_USER_ID, and the chat button starts
 * nothing.
 */
package com.pelviza.live.blinddate.page.invite

import android.content.Intent
import server.waitUntil
import com.google.gson.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import server.InviteEndpoints
import server.signIn
import server.startBackend

@RunWith(RobolectricTestRunner::class)
class BeInvitedInfoActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * setup drives the page through create, start and resume; its data arrives later, so callers
     * wait on the nickname view.
     */
    private fun open(): BeInvitedInfoActivity =
        Robolectric.buildActivity(BeInvitedInfoActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), BeInvitedInfoActivity::class.java)).setup().get()

    // V4: I see who invited me and can open a chat with them
    @Test
    fun showsMyInviterAndOpensTheChat() {
        val inviter = server.signIn("13800000331")
        server.state.users.getValue(inviter.userId).profile["nickName"] = JsonPrimitive("阿杰")
        // acceptInvite signs the invitee in and enters the inviter's id as the code, so the
        // invitee is the current user when the page opens.
        server.acceptInvite("13800000332", inviter.userId, "小雨")

        val activity = open()
        // A non-empty nickname means the backend's answer has been bound to the views.
        waitUntil { activity.mBinding.tvNickName.text.isNotEmpty() }

        assertEquals("阿杰", activity.mBinding.tvNickName.text.toString())
        assertEquals("ID：" + inviter.userId, activity.mBinding.tvUserId.text.toString())
        activity.mBinding.ivChat.performClick()
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals("com.pelviza.live.blinddate.page.imkit.ChatActivity", chat.component!!.className)
        assertEquals(inviter.userId, chat.getStringExtra("key_user_id"))
    }

    // V4: someone who signed up without a code sees the official account, which offers no chat
    @Test
    fun theOfficialAccountOffersNoChat() {
        server.signIn("13800000333")

        val activity = open()
        waitUntil { activity.mBinding.tvNickName.text.isNotEmpty() }

        assertEquals("ID：" + InviteEndpoints.SERVICE_USER_ID, activity.mBinding.tvUserId.text.toString())
        activity.mBinding.ivChat.performClick()
        // Null means the click started no activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}

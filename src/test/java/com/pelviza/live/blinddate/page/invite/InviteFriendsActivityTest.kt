/*
 * Covers the invite page. The invite code and posters load from the backend, a click copies the
 * code to the clipboard, and a mini-program share is reported to the backend, which records it in
 * InviteEndpoints' shares. The second test opens the page with nobody signed in, so the info
 * request fails and a click on the code only shows a toast, leaving the clipboard empty.
 */
package com.pelviza.live.blinddate.page.invite

import android.content.ClipboardManager
import server.waitUntil
import android.content.Intent
import com.pelviza.live.blinddate.page.invite.adapter.InvitePagerAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.InviteEndpoints
import server.signIn
import server.startBackend

@RunWith(RobolectricTestRunner::class)
class InviteFriendsActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun open(): InviteFriendsActivity =
        Robolectric.buildActivity(InviteFriendsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), InviteFriendsActivity::class.java)).setup().get()

    /**
     * The app's ClipboardManager, read back to see what a copy placed there.
     */
    private fun clipboard() =
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)

    // V1: my invite code and the posters come from the backend; the code is copied; the mini-program share is reported
    @Test
    fun showsCodeAndPostersCopiesCodeAndReportsTheShare() {
        val me = server.signIn("13800000301")
        val activity = open()
        waitUntil { activity.mBinding.tvInviteCode.text.isNotEmpty() }

        // The invite code shown is the user's own id.
        assertEquals(me.userId, activity.mBinding.tvInviteCode.text.toString())
        val posters = (activity.mBinding.viewPager.adapter as InvitePagerAdapter).items()
        assertEquals(3, posters.size)
        // Each poster URL is the backend's base URL plus a static path, with the inviteCode query
        // set to the user id.
        assertEquals(server.baseUrl + "static/invite/poster1.png?inviteCode=" + me.userId, posters[0])
        // Of the three posters, the pager starts on the middle one, index 1.
        assertEquals(1, activity.mBinding.viewPager.currentItem)

        activity.mBinding.llCode.performClick()
        assertEquals(me.userId, clipboard().primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast())

        activity.mBinding.ivShareMini.performClick()
        val shares = InviteEndpoints.of(server.state).shares
        // The share is reported asynchronously, so the test waits until it is recorded.
        waitUntil { shares.isNotEmpty() }
        assertEquals(me.userId, shares.single().userId)
        // The mini-program share is recorded with type "1".
        assertEquals("1", shares.single().type)
    }

    // V1: without the invite info (here the request is refused: nobody signed in) there is no code to copy
    @Test
    fun withoutTheInviteInfoNothingIsCopied() {
        val activity = open()
        // requestError holding a value means the refused info request has finished.
        waitUntil { activity.viewModel.requestError().value != null }

        activity.mBinding.llCode.performClick()

        // No clip at all: the failed load left nothing to copy.
        assertNull(clipboard().primaryClip)
        assertEquals("用户 ID 不可用!", ShadowToast.getTextOfLatestToast())
    }
}

/*
 * Covers UserHomeActivity for a stranger, for a friend and for the signed-in user's own page. Each
 * test signs users in on the backend, seeds profile data in server.state and saves the viewer into
 * UserSession. It then opens the page through open(), which goes through the real
 * UserHomeActivity.start intent. The more menu is read from the latest popup window and its
 * confirm from ShadowDialog. Each outcome is checked in the server's settings, chat or profile
 * state.
 */
package com.pelviza.live.blinddate.page.mine

import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.google.gson.JsonPrimitive
import com.mengda.meihao.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.ChatEndpoints
import server.DynamicEndpoints
import server.SettingsEndpoints
import server.signIn
import server.startBackend
import server.waitUntil
import unnamed.UserSession

@RunWith(RobolectricTestRunner::class)
class UserHomeActivityTest {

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
     * Starts the page from a throwaway ComponentActivity via UserHomeActivity.start and builds the
     * activity from the captured intent, so its extras match real use. It returns once the
     * nickname is filled.
     */
    private fun open(userId: String): UserHomeActivity {
        val from = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        UserHomeActivity.start(userId, from)
        val intent = shadowOf(from).nextStartedActivity
        val activity = Robolectric.buildActivity(UserHomeActivity::class.java, intent).setup().get()
        waitUntil { activity.mBinding.tvNickName.text.isNotEmpty() }
        return activity
    }

    // M8: someone's home page shows his profile; "more" → block puts him on my black list
    @Test
    fun someonesHomePageAndBlock() {
        val other = server.signIn("13900000921")
        server.state.users.getValue(other.userId).profile["nickName"] = JsonPrimitive("Bob")
        val me = server.signIn("13900000922")
        // The viewer is the second user signed in, saved into UserSession as the session's user.
        UserSession.saveUserInfo(me)
        val activity = open(other.userId)

        assertEquals("Bob", activity.mBinding.tvNickName.text.toString())
        // The chat bar shows on someone else's page; myOwnHomePage checks that it is GONE on one's
        // own.
        assertEquals(View.VISIBLE, activity.mBinding.clBottomLiveChatContainer.visibility)
        activity.mBinding.homeBarView.rightImage.performClick()
        val pop = shadowOf(activity.application).latestPopupWindow
        pop.contentView.findViewById<TextView>(R.id.tvBlackPop).performClick()
        // The confirm may be an AppCompat or a platform AlertDialog, so both are handled; any
        // other dialog fails the test.
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            is android.app.AlertDialog -> dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            else -> error("no confirm dialog")
        }
        // Blocking is checked on the server, so the test polls my black list there.
        waitUntil { other.userId in SettingsEndpoints.of(server.state).of(me.userId).blackList }
        assertTrue(other.userId in SettingsEndpoints.of(server.state).of(me.userId).blackList)
    }

    // M8: a friend's home page: "more" → 删除好友 → 删除 ends the friendship for both
    @Test
    fun removesAFriend() {
        val other = server.signIn("13900000924")
        server.state.users.getValue(other.userId).profile["nickName"] = JsonPrimitive("Bob")
        val me = server.signIn("13900000925")
        UserSession.saveUserInfo(me)
        // Makes the two users friends on the server before the page opens, and the delete row is
        // then expected to be visible.
        val chats = ChatEndpoints.of(server.state).apply { makeFriends(me.userId, other.userId) }
        val activity = open(other.userId)

        activity.mBinding.homeBarView.rightImage.performClick()
        val delete = shadowOf(activity.application).latestPopupWindow.contentView.findViewById<TextView>(R.id.tvDelFriend)
        assertEquals(View.VISIBLE, delete.visibility)
        delete.performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Both users' friend lists are checked, so the removal must clear the friendship on each
        // side.
        waitUntil { chats.friendsOf(me.userId).isEmpty() }
        assertEquals(emptyList<String>(), chats.friendsOf(me.userId))
        assertEquals(emptyList<String>(), chats.friendsOf(other.userId))
        assertEquals("操作成功!", ShadowToast.getTextOfLatestToast())
    }

    // M9: my own home page offers the editor and no chat bar, and shows my saved height and my post
    @Test
    fun myOwnHomePage() {
        val me = server.signIn("13900000923")
        server.state.users.getValue(me.userId).profile["nickName"] = JsonPrimitive("Me")
        // Height is stored as a number, and the first personal-info chip shows it as 170cm.
        server.state.users.getValue(me.userId).profile["height"] = JsonPrimitive(170)
        // One post for this user, which is expected in row 0 of the posts list.
        DynamicEndpoints.of(server.state).newPost(me.userId, "今天去爬山", emptyList(), "")
        UserSession.saveUserInfo(me)
        val activity = open(me.userId)

        assertEquals("Me", activity.mBinding.tvNickName.text.toString())
        assertEquals(View.GONE, activity.mBinding.clBottomLiveChatContainer.visibility)
        assertEquals("170cm", activity.mBinding.flowPersonalInfo.getChildAt(0).findViewById<TextView>(R.id.tvPersonalInfo).text.toString())
        // measure(0, 0) measures UNSPECIFIED, then a 1080 by 2000 layout creates the holders;
        // without a layout pass findViewHolderForAdapterPosition finds none.
        val posts = activity.mBinding.recyclerView.apply { measure(0, 0); layout(0, 0, 1080, 2000) }
        assertEquals("今天去爬山", posts.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.content).text.toString())
    }
}

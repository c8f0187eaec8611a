/*
 * Drives the blacklist screen under Robolectric against a test backend that is started before each
 * test and stopped after it. Each test signs a user in and writes the blocked user ids straight
 * into that user's server-side settings. It then opens the screen by clicking the settings page
 * row, and polls with waitUntil until the asynchronous loads reach the views. The helpers create
 * users with a nickname, build the screen from the intent the settings page launched, and read the
 * row nicknames after forcing a layout.
 */
package com.pelviza.live.blinddate.page.setting

import android.view.View
import server.waitUntil
import android.widget.TextView
import com.google.gson.JsonPrimitive
import com.mengda.meihao.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.SettingsEndpoints
import server.signIn
import server.startBackend
import unnamed.UserSession

@RunWith(RobolectricTestRunner::class)
class BlackListActivityTest {

    /**
     * A new backend is made for each test; its state holds users and per-user settings, which the
     * tests change directly rather than through the app.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun userNamed(phone: String, name: String): String {
        val user = server.state.newUser(phone)
        // Puts the nickname into the profile JSON so that the list row has a name to show.
        user.profile["nickName"] = JsonPrimitive(name)
        return user.userId
    }

    /** Opens the blacklist from settings, as a user does. */
    private fun openFromSettings(): BlackListActivity {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.binding.llBlack.performClick()
        // The settings click only records the launch intent under Robolectric, so the blacklist
        // activity is built from that intent and gets whatever extras the settings page added.
        val intent = shadowOf(settings).nextStartedActivity
        return Robolectric.buildActivity(BlackListActivity::class.java, intent).setup().get()
    }

    private fun rowNames(activity: BlackListActivity): List<String> {
        val list = activity.binding.recyclerView
        // A RecyclerView that was never measured has no children, so it is measured and laid out
        // at a fixed 1080x1920 before rows are read; only attached rows are read, which covers the
        // short lists here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvNickName).text.toString() }
    }

    // T4: my blacklist is listed newest first, and unblocking removes the row and the block
    @Test
    fun listsBlockedUsersAndUnblocks() {
        val me = server.signIn("13800000221")
        UserSession.setUserId(me.userId)
        val anna = userNamed("13800000222", "Anna")
        val bert = userNamed("13800000223", "Bert")
        // This is the same set the server reads and writes, so ids added here are served to the
        // screen, and its size later shows what the unblock requests did.
        val blocked = SettingsEndpoints.of(server.state).of(me.userId).blackList
        blocked.add(anna)
        blocked.add(bert)

        val activity = openFromSettings()
        waitUntil { activity.binding.recyclerView.adapter!!.itemCount == 2 }
        // Bert was added after Anna, so newest first puts Bert at row 0.
        assertEquals(listOf("Bert", "Anna"), rowNames(activity))

        // Row 0 is Bert, so this unblocks Bert and should leave only Anna.
        activity.binding.recyclerView.getChildAt(0).findViewById<View>(R.id.tvUnBlack).performClick()
        // The server update and the list refresh land separately, so each one is awaited before
        // the assertions.
        waitUntil { blocked.size == 1 }
        waitUntil { activity.binding.recyclerView.adapter!!.itemCount == 1 }
        assertEquals(listOf(anna), blocked.toList())
        assertEquals("取消拉黑成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Anna"), rowNames(activity))
        assertEquals(View.GONE, activity.binding.flEmpty.visibility)

        activity.binding.recyclerView.getChildAt(0).findViewById<View>(R.id.tvUnBlack).performClick()
        // Unblocking the last row replaces the list with the empty view.
        waitUntil { activity.binding.flEmpty.visibility == View.VISIBLE }
        assertEquals(0, blocked.size)
        assertEquals(View.VISIBLE, activity.binding.flEmpty.visibility)
        assertEquals(View.GONE, activity.binding.refreshLayout.visibility)
    }

    // T4: an empty blacklist shows the empty view
    @Test
    fun emptyBlackListShowsEmptyView() {
        UserSession.setUserId(server.signIn("13800000224").userId)
        val activity = openFromSettings()
        // The list container hides once the empty result is applied, which marks the load as done.
        waitUntil { activity.binding.refreshLayout.visibility == View.GONE }
        assertEquals(View.VISIBLE, activity.binding.flEmpty.visibility)
        assertEquals(View.GONE, activity.binding.refreshLayout.visibility)
    }
}

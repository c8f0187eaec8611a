/*
 * Checks MineFragment's profile summary, ID copying and album deletion against a backend that is
 * started before each test and stopped after it. Each test seeds the signed-in user's profile in
 * server.state before the fragment is attached, so the first load reads the seeded values. It then
 * waits for the UI to show them. A change made later, such as the decoration, is picked up only
 * after an explicit refreshUserData call.
 */
package com.pelviza.live.blinddate.page.mine

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.google.gson.JsonArray
import com.mengda.meihao.R
import server.BackendServer
import server.GiftEndpoints
import server.signIn
import server.startBackend
import server.tap
import server.waitUntil
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // M1 + M2: my profile summary from the server, and copying my ID
    @Test
    fun showsMyProfileAndCopiesMyId() {
        val me = server.signIn("13900001301")
        // Seeded before the fragment exists so its first load sees these values; age and sex are
        // stored as JSON strings, not numbers.
        server.state.users.getValue(me.userId).profile.apply {
            put("nickName", JsonPrimitive("小美")); put("age", JsonPrimitive("26")); put("city", JsonPrimitive("杭州")); put("sex", JsonPrimitive("2"))
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MineFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = fragment.mBinding
        // The assertions below wait for the nickname first and then read the other fields from the
        // same load.
        waitUntil { binding.tvUserName.text.toString() == "小美" }
        assertEquals("小美", binding.tvUserName.text.toString())
        // The stored age "26" is shown with the unit suffix, giving 26岁.
        assertEquals("26岁", binding.tvAge.text.toString())
        assertEquals("杭州", binding.tvCity.text.toString())
        // The plain ID row shows the prefix followed by the signed-in user's id.
        assertEquals("ID：${me.userId}", binding.tvUserId.text.toString())

        // Lets 600 ms of main-looper time pass before the copy click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        binding.tvCopy.performClick()
        val clipboard = host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(me.userId, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast())

        // With the lucky ID 520520 in use, the page shows it in place of the ID, and 复制 copies it.
        GiftEndpoints.of(server.state).decorationsOf(me.userId)["5"] = GiftEndpoints.Owned(
            GiftEndpoints.DECORATIONS.first { it.id == "5" }, System.currentTimeMillis() + 30 * GiftEndpoints.DAY_MS, inUse = true
        )
        // Reloads the user data so the newly owned decoration is fetched from the server.
        fragment.refreshUserData()
        waitUntil { binding.goodUserView.visibility == android.view.View.VISIBLE }
        // While the lucky ID view shows, the plain ID row is GONE.
        assertEquals(android.view.View.GONE, binding.tvUserId.visibility)
        tap(binding.tvCopy)
        assertEquals("520520", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    // M4: deleting a photo of my album saves the rest of the album
    @Test
    fun deletingAnAlbumPhotoSavesTheRest() {
        val me = server.signIn("13900001302")
        // Album entries are plain URL strings, and position 0 is a.jpg.
        server.state.users.getValue(me.userId).profile["album"] = JsonArray().apply { add("http://x/a.jpg"); add("http://x/b.jpg") }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MineFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.mBinding.recyclerView
        // Waits for both the item count and a bound first row, because
        // findViewHolderForAdapterPosition returns null until the list has laid it out.
        waitUntil { list.adapter!!.itemCount == 3 && list.findViewHolderForAdapterPosition(0) != null }
        // Two photos and the add placeholder.
        assertEquals(3, list.adapter!!.itemCount)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Deleting takes three taps in order: the photo, the delete item of the dialog it opens,
        // and the positive button of the confirm alert.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.ivPhoto).performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tvDel).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        // Polls until the server album shrinks from 2 entries to 1, and then checks that the
        // remaining one is b.jpg.
        waitUntil { server.state.users.getValue(me.userId).profile["album"]?.asJsonArray?.size() == 1 }
        assertEquals("http://x/b.jpg", server.state.users.getValue(me.userId).profile["album"]!!.asJsonArray[0].asString)
    }
}

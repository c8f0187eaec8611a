/*
 * Tests how UserPhotoWallActivity adds and deletes album photos, with a backend started per test
 * and storage and camera permissions granted in setUp. The page gets its album through the
 * key_user_album extra and lists the photos plus one add placeholder at the end. The helpers lay
 * the list out so view holders exist, write small JPEG files for the picker result, and read the
 * album the server stored. A pick is answered by hand with a file URI, and the server's album
 * shows when the upload and save are done.
 */
package com.pelviza.live.blinddate.page.mine

import android.Manifest
import server.waitUntil
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonPrimitive
import com.mengda.meihao.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import server.DynamicEndpoints
import server.signIn
import server.startBackend
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UserPhotoWallActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
        )
    }

    @After
    fun tearDown() {
        server.stop()
    }


    /**
     * The list is copied into an ArrayList because putStringArrayListExtra takes one, and
     * visible() makes the activity visible after setup.
     */
    private fun open(album: List<String>): UserPhotoWallActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), UserPhotoWallActivity::class.java)
            .putStringArrayListExtra("key_user_album", ArrayList(album))
        return Robolectric.buildActivity(UserPhotoWallActivity::class.java, intent).setup().visible().get()
    }

    /**
     * Measures the list at exactly 1080 by 1920 and lays it out on every call, because holders
     * exist only after layout and the adapter may have grown since the last pass. The !! fails if
     * the position has no holder.
     */
    private fun child(activity: UserPhotoWallActivity, position: Int, id: Int): View {
        val list = activity.mBinding.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val holder: RecyclerView.ViewHolder = list.findViewHolderForAdapterPosition(position)!!
        return holder.itemView.findViewById(id)
    }

    /**
     * Writes a one-colour 40 by 30 JPEG into the cache dir; callers pass different colours for
     * different picks.
     */
    private fun imageFile(name: String, color: Int): File {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    /**
     * Returns null when the profile has no album or the album is not a JSON array.
     */
    private fun album(userId: String): List<String>? =
        (server.state.users.getValue(userId).profile["album"] as? JsonArray)?.map { it.asString }

    // M4: add a photo to my album: pick it, it is uploaded and the album saved with it
    @Test
    fun pickedPhotoIsUploadedAndAddedToTheAlbum() {
        val user = server.signIn("13800000004")
        val old = listOf("http://img/a.jpg", "http://img/b.jpg")
        val activity = open(old)
        // The list holds two photos plus the add placeholder.
        assertEquals(3, activity.mBinding.recyclerView.adapter!!.itemCount)

        // Position 2 is the placeholder, and its ivMore starts the picker.
        child(activity, 2, R.id.ivMore).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val photo = imageFile("new.jpg", Color.RED)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Waits for both the server album (2 to 3 entries) and the list (3 to 4 items) to grow.
        waitUntil(advanceClock = false) { album(user.userId)?.size == 3 && activity.mBinding.recyclerView.adapter!!.itemCount == 4 }

        val saved = album(user.userId)!!
        assertEquals(old, saved.take(2))
        // The new entry is a backend files URL, appended after the two old ones.
        assertTrue(saved[2].contains("/files/"))
        assertEquals(4, activity.mBinding.recyclerView.adapter!!.itemCount)
        // M3/M4: its address (with the app's query) gives the uploaded picture
        val served = URL(saved[2] + "?x-oss-process=image/resize,p_40").openConnection()
        assertEquals("image/jpeg", served.contentType)
        assertArrayEquals(DynamicEndpoints.of(server.state).files[saved[2].substringAfterLast('/')], served.getInputStream().readBytes())

        // A second pick on the same page keeps the first one in the saved album.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // After the first add, the placeholder has moved to position 3.
        child(activity, 3, R.id.ivMore).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val second = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(second.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(imageFile("next.jpg", Color.BLUE))))
        waitUntil(advanceClock = false) { activity.mBinding.recyclerView.adapter!!.itemCount == 5 }
        // take(3) compares only the first three entries, so the second upload may add a fourth.
        assertEquals(saved, album(user.userId)!!.take(3))
    }

    // M4: delete a photo; leaving the page saves the album without it
    @Test
    fun deletedPhotoIsLeftOutWhenLeaving() {
        val user = server.signIn("13800000014")
        server.state.users.getValue(user.userId).profile["album"] =
            JsonArray().apply { add(JsonPrimitive("http://img/a.jpg")); add(JsonPrimitive("http://img/b.jpg")) }
        val activity = open(listOf("http://img/a.jpg", "http://img/b.jpg"))

        // Tapping ivMore on photo row 0 removes it: the count goes from 3 to 2 without any dialog
        // being answered.
        child(activity, 0, R.id.ivMore).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(2, activity.mBinding.recyclerView.adapter!!.itemCount)
        // onBackPressed should finish the page, and the test polls isFinishing before reading the
        // server album.
        activity.onBackPressed()
        waitUntil(advanceClock = false) { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(listOf("http://img/b.jpg"), album(user.userId))
    }
}

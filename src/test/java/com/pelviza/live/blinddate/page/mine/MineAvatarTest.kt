/*
 * Drives the Mine tab's avatar flow against a backend that startBackend starts before each test
 * and that is stopped after it. The test signs a user in, grants storage and camera permissions,
 * and hosts MineFragment in a bare FragmentActivity. It then answers each activity the fragment
 * starts for a result by hand: the content pick gets a file URI, and the crop request goes to a
 * real UCropActivity whose result is handed back. Success is read from the server's stored profile
 * and the toast, and then a second head tap is checked.
 */
package com.pelviza.live.blinddate.page.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.mengda.meihao.R
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.signIn
import server.startBackend
import server.waitUntil
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MineAvatarTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // M3: no avatar yet, so Mine nudges for a real one; pick, crop 1:1, compress, upload, and the profile keeps it
    @Test
    fun nudgedAvatarIsPickedCroppedUploadedAndSaved() {
        val me = server.signIn("13900001303")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
        )
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MineFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The upload button lives in the nudge dialog, so the test waits until the latest dialog
        // holds it before clicking it.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvUploadHead) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvUploadHead).performClick()
        // Advances the main looper clock by 600 ms so work posted by the click runs before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        val pick = shadowOf(host).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picked = File(RuntimeEnvironment.getApplication().cacheDir, "mine_picked.jpg")
        // A 60 by 40 red JPEG, not square, so the 1:1 crop has a real shape to change.
        val bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        FileOutputStream(picked).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        shadowOf(Looper.getMainLooper()).idle()

        val crop = shadowOf(host).nextStartedActivityForResult
        // Both extras default to 0f, so a missing ratio gives 0f / 0f = NaN and fails the check,
        // while a 1:1 request gives 1f / 1f = 1f.
        assertEquals(1f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f) / crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f))
        // Only create() is run on the cropper; whatever result code and intent it holds at that
        // point are passed back to the host as the crop result.
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).create().get()
        shadowOf(host).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        // Polls the server's stored profile, not the UI, until an avatarUrl appears.
        waitUntil { server.state.users.getValue(me.userId).profile["avatarUrl"] != null }

        val avatarUrl = server.state.users.getValue(me.userId).profile["avatarUrl"]!!.asString
        // The stored URL must sit under the backend's files/ path, so the image went through the
        // upload and is not a local file URI.
        assertTrue(avatarUrl.startsWith(server.baseUrl + "files/"))
        waitUntil { ShadowToast.getTextOfLatestToast() == "资料已修改" }
        assertEquals("资料已修改", ShadowToast.getTextOfLatestToast())
        // Mine now has an avatar: tapping the head previews it instead of opening the picker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        fragment.mBinding.headView.performClick()
        // nextStartedActivityForResult is null when the click started nothing further for a
        // result, and the latest dialog must be the one showing.
        assertNull(shadowOf(host).nextStartedActivityForResult)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}

/*
 * Exercises ReportActivity. One test files a report with a category, text and screenshot; the
 * other shows that a report without a screenshot is refused. openFor starts the page through
 * ReportActivity.start from a plain host, then builds the activity from the captured intent and
 * waits for categories to load. The screenshot is picked by feeding a real JPEG file back as the
 * picker's result. The stored report is then read from AuthEndpoints, and its picture from
 * DynamicEndpoints' files.
 */
package com.pelviza.live.blinddate.page.other

import android.Manifest
import server.waitUntil
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.mengda.meihao.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.AuthEndpoints
import server.BackendServer
import server.DynamicEndpoints
import server.signIn
import server.startBackend
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
class ReportActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }


    /** Opens the page through ReportActivity.start from a host screen, as the user home page does. */
    private fun openFor(uid: String): ReportActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ReportActivity.start(host, uid)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
        // openFor returns only once the category list has items, so callers can click category
        // rows by position straight away.
        waitUntil(advanceClock = false) { (activity.mBinding.rvCate.adapter?.itemCount ?: 0) > 0 }
        return activity
    }

    /**
     * The `!!` makes a test fail at once if the row at that position has not been laid out.
     */
    private fun itemView(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView

    // M19: report a user: pick a category, describe it, add a screenshot and send; the server records the report
    @Test
    fun reportingAUserSendsTheReport() {
        val target = server.signIn("13800001902")
        val reporter = server.signIn("13800001901")
        val activity = openFor(target.userId)
        assertEquals(target.userId, activity.mBinding.etTarget.text.toString())
        // The target id comes from the start intent, and the field is shown locked to it.
        assertFalse(activity.mBinding.etTarget.isEnabled)

        // The category at adapter position 2 is the one whose id the server later records as "3".
        itemView(activity.mBinding.rvCate, 2).performClick()
        activity.mBinding.etInput.setText("冒充客服骗钱")
        // The counter is the number of characters typed out of a 200 limit: the six characters of
        // the text give "6/200".
        assertEquals("6/200", activity.mBinding.tvInputCount.text.toString())

        // Storage and camera permissions are granted first, so the tap goes straight to the picker
        // instead of asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
        )
        itemView(activity.mBinding.rvPhoto, 0).findViewById<android.view.View>(R.id.ivPhoto).performClick()
        // The picker is started from a posted task, so the main looper is idled before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "shot.jpg")
        // A real 40x30 bitmap is compressed to JPEG at quality 90 in the app's cache, so the
        // upload sends real image bytes.
        FileOutputStream(photo).use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The photo list grows to two items once the picked file has been taken in.
        waitUntil(advanceClock = false) { activity.mBinding.rvPhoto.adapter!!.itemCount == 2 }
        assertEquals(2, activity.mBinding.rvPhoto.adapter!!.itemCount)

        activity.mBinding.tvCommit.performClick()
        waitUntil(advanceClock = false) { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast())
        val report = AuthEndpoints.of(server.state).reports.single()
        assertEquals(reporter.userId, report.reporterId)
        assertEquals(target.userId, report.reportedUserId)
        assertEquals("3", report.cateId)
        assertEquals("冒充客服骗钱", report.reason)
        assertEquals(1, report.picUrls.size)
        // The screenshot arrives as the picture itself (a JPEG), not a short stand-in for it
        val shot = DynamicEndpoints.of(server.state).files.getValue(report.picUrls.single().substringAfterLast('/'))
        // FF D8 is the standard JPEG start-of-image marker.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), shot.take(2))
    }

    // M19: without a screenshot nothing is sent
    @Test
    fun aReportNeedsAScreenshot() {
        val target = server.signIn("13800001904")
        server.signIn("13800001903")
        val activity = openFor(target.userId)

        itemView(activity.mBinding.rvCate, 0).performClick()
        activity.mBinding.etInput.setText("骚扰")
        activity.mBinding.tvCommit.performClick()
        // The missing screenshot is caught without a request, so idling the main looper is enough
        // to show the refusal toast.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("请上传截图", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertTrue(AuthEndpoints.of(server.state).reports.isEmpty())
    }
}

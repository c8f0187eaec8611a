/*
 * Tests the real-person verification page as reached from the verification center. Submitting a
 * name and ID number shows a dialog: its positive button confirms the check and its negative
 * button cancels it. openFromCenter grants the camera permission, opens the center and follows its
 * live-authentication row to the page. askForVerification fills the form, submits it and returns
 * that dialog. A confirmed check must finish the page, record the user as certified on the server,
 * and show as certified on the center once it resumes. A cancelled check must leave both the page
 * and the server unchanged.
 */
package com.pelviza.live.blinddate.page.mine.auth

import android.content.DialogInterface
import server.waitUntil
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import server.AuthEndpoints
import server.BackendServer
import server.signIn
import server.startBackend

@RunWith(RobolectricTestRunner::class)
class VolcAuthActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }


    /** Opens the page from the verification center's live-authentication row (camera granted). */
    private fun openFromCenter(): Pair<org.robolectric.android.controller.ActivityController<AuthCenterActivity>, VolcAuthActivity> {
        // The camera permission is granted on the application before the center is built or its
        // row is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val center = Robolectric.buildActivity(AuthCenterActivity::class.java).setup()
        waitUntil(advanceClock = false) { center.get().mBinding.tvRealNameStatus.text.isNotEmpty() }
        center.get().mBinding.liveAuthContainer.performClick()
        // Idling the main looper lets the click's posted work run before nextStartedActivity is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(center.get()).nextStartedActivity
        // The center's controller is returned as well as the page, so a test can pause and resume
        // the center later.
        return center to Robolectric.buildActivity(VolcAuthActivity::class.java, intent).setup().get()
    }

    private fun askForVerification(page: VolcAuthActivity): android.app.AlertDialog {
        page.mBinding.etName.setText("赵六")
        page.mBinding.etIDCard.setText("110105194912310021")
        page.mBinding.tvCommit.performClick()
        // Waits until the latest alert dialog is showing, because it appears only after the submit
        // has been handled.
        waitUntil(advanceClock = false) { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    // M14: real-person verification: the user confirms in the check's dialog, the server passes it, the center shows it
    @Test
    fun aConfirmedCheckCertifiesTheUser() {
        val user = server.signIn("13800001401")
        val (center, page) = openFromCenter()

        val dialog = askForVerification(page)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil(advanceClock = false) { page.isFinishing }

        assertTrue(page.isFinishing)
        assertEquals("认证通过", ShadowToast.getTextOfLatestToast())
        assertEquals("赵六", AuthEndpoints.of(server.state).certified.getValue(user.userId).name)
        // The center is paused and resumed before its status is read again, and the status is then
        // expected to show as certified.
        center.pause().resume()
        waitUntil(advanceClock = false) { center.get().mBinding.tvRealNameStatus.text.toString() == "已认证" }
        assertEquals("已认证", center.get().mBinding.tvRealNameStatus.text.toString())
    }

    // M14: a cancelled check asks the server nothing and leaves the user uncertified
    @Test
    fun aCancelledCheckLeavesTheUserUncertified() {
        val user = server.signIn("13800001402")
        val (_, page) = openFromCenter()

        val dialog = askForVerification(page)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Only the main looper is drained, because after a cancel there is no server reply to wait
        // for.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(page.isFinishing)
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast())
        // rpVerifyResult stays null and no certified entry exists, so the cancel never produced a
        // verification result.
        assertNull(page.mViewModel.rpVerifyResult.value)
        assertNull(AuthEndpoints.of(server.state).certified[user.userId])
    }
}

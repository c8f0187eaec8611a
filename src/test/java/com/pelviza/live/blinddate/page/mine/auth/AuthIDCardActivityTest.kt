/*
 * Drives the ID-card binding page under Robolectric against the backend from startBackend, and
 * checks three outcomes of submitting a name and number. In the first, the card is stored and the
 * center shows it as bound. In the second, the server refuses the number and the form stays open.
 * In the third, a missing photo stops the submit on the page itself. Each test signs a user in
 * first, then open() builds the activity and waits for its ID-card data to load before the form is
 * touched. Assertions read both the UI and the server's AuthEndpoints state.
 */
package com.pelviza.live.blinddate.page.mine.auth

import android.content.Intent
import server.waitUntil
import android.os.Looper
import android.view.View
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
import org.robolectric.shadows.ShadowToast
import server.AuthEndpoints
import server.BackendServer
import server.signIn
import server.startBackend

@RunWith(RobolectricTestRunner::class)
class AuthIDCardActivityTest {

    /**
     * Each test gets its own server from startBackend in setUp and stops it in tearDown.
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


    private fun open(): AuthIDCardActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthIDCardActivity::class.java)
        val activity = Robolectric.buildActivity(AuthIDCardActivity::class.java, intent).setup().get()
        // Returns only once userIdCardData is non-null, so every test sees the page after its
        // first load rather than the bare form.
        waitUntil(advanceClock = false) { activity.mViewModel.userIdCardData.value != null }
        return activity
    }

    // M13: name and ID number submitted from the ID-card page are stored and the center then shows it bound
    @Test
    fun submittingNameAndNumberBindsTheIdCard() {
        val user = server.signIn("13800001301")
        val activity = open()
        // With idCardNeedsImages left unset, the photo container is expected to stay hidden.
        assertEquals(View.GONE, activity.mBinding.llIDImageContainer.visibility)

        activity.mBinding.etName.setText("张三")
        // The number is typed with a lower-case x, but the stored card is checked below with an
        // upper-case X.
        activity.mBinding.etIDCard.setText("11010519491231002x")
        activity.mBinding.tvCommit.performClick()
        // A successful submit closes the page, so isFinishing marks the end of the round trip.
        waitUntil(advanceClock = false) { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals("身份证信息提交成功!", ShadowToast.getTextOfLatestToast())
        // getValue throws if no card was stored for this user, which also fails the test.
        val card = AuthEndpoints.of(server.state).idCards.getValue(user.userId)
        assertEquals("张三", card.name)
        assertEquals("11010519491231002X", card.idCard)

        // A newly built center loads its own status, so its text reaching the bound label shows
        // the server kept the card.
        val center = Robolectric.buildActivity(AuthCenterActivity::class.java).setup().get()
        waitUntil(advanceClock = false) { center.mBinding.tvIdCardStatus.text.toString() == "已绑定" }
        assertEquals("已绑定", center.mBinding.tvIdCardStatus.text.toString())
    }

    // M13: a number the server refuses keeps the page open for another try
    @Test
    fun aRefusedNumberKeepsTheFormOpen() {
        val user = server.signIn("13800001302")
        val activity = open()

        activity.mBinding.etName.setText("张三")
        // The server refuses a five-digit number. The wait is on submitIdCardResult because the
        // page stays open and isFinishing never turns true.
        activity.mBinding.etIDCard.setText("12345")
        activity.mBinding.tvCommit.performClick()
        waitUntil(advanceClock = false) { activity.mViewModel.submitIdCardResult.value != null }

        assertEquals(false, activity.mViewModel.submitIdCardResult.value)
        assertFalse(activity.isFinishing)
        // The refusal message is read from the view model's toast LiveData, not from ShadowToast.
        assertEquals("身份证号码格式不正确", activity.mViewModel.toastMessage().value)
        assertNull(AuthEndpoints.of(server.state).idCards[user.userId])
    }

    // M13: when the server asks for photos, submitting without them is stopped on the page
    @Test
    fun photosAreRequiredWhenTheServerAsksForThem() {
        server.signIn("13800001303")
        // This is set before open(), so the page already sees the photo requirement during its
        // first load.
        AuthEndpoints.of(server.state).idCardNeedsImages = true
        val activity = open()
        assertEquals(View.VISIBLE, activity.mBinding.llIDImageContainer.visibility)

        activity.mBinding.etName.setText("张三")
        activity.mBinding.etIDCard.setText("110105194912310021")
        activity.mBinding.tvCommit.performClick()
        // Only the main looper is drained and nothing on the server is awaited. The photo check
        // stops the submit on the page, which is why submitIdCardResult stays null.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("必须上传人像面身份证照片", ShadowToast.getTextOfLatestToast())
        assertNull(activity.mViewModel.submitIdCardResult.value)
    }
}

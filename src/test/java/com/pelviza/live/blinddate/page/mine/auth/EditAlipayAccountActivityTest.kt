/*
 * Checks the Alipay withdrawal-account flow from end to end. The verification center first shows
 * the unbound status, and its Alipay row starts the edit page. Submitting a name and an account
 * must store both on the backend under the ALIPAY key for that user. A second edit page opened
 * afterwards must load the stored values back into its fields.
 */
package com.pelviza.live.blinddate.page.mine.auth

import android.os.Looper
import server.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.AuthEndpoints
import server.BackendServer
import server.signIn
import server.startBackend

@RunWith(RobolectricTestRunner::class)
class EditAlipayAccountActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }


    // M16: set the Alipay withdrawal account from the verification center; it is stored and shown again
    @Test
    fun theAlipayAccountIsStoredAndShownAgain() {
        val user = server.signIn("13800001601")
        val center = Robolectric.buildActivity(AuthCenterActivity::class.java).setup().get()
        // Any non-empty status text counts as loaded, and only then is the unbound label asserted.
        waitUntil(advanceClock = false) { center.mBinding.tvAlipayStatus.text.isNotEmpty() }
        assertEquals("未绑定", center.mBinding.tvAlipayStatus.text.toString())
        center.mBinding.alipayAuthContainer.performClick()
        // The intent the center started is reused to build the edit page, so whatever extras the
        // center adds are passed on.
        val intent = shadowOf(center).nextStartedActivity

        val page = Robolectric.buildActivity(EditAlipayAccountActivity::class.java, intent).setup().get()
        // The fields are filled only after the page's withdrawAccountData has loaded.
        waitUntil(advanceClock = false) { page.mViewModel.withdrawAccountData.value != null }
        page.mBinding.etName.setText("李四")
        page.mBinding.etAccount.setText("lisi@example.com")
        page.mBinding.tvCommit.performClick()
        waitUntil(advanceClock = false) { page.isFinishing }

        assertTrue(page.isFinishing)
        // Accounts are kept per user and then per channel name. getValue fails the test if either
        // level is missing.
        val account = AuthEndpoints.of(server.state).withdrawAccounts.getValue(user.userId).getValue("ALIPAY")
        assertEquals("李四", account.get("trueName").asString)
        assertEquals("lisi@example.com", account.get("account").asString)

        // Unlike the first page, this one is built without the center's intent, and the stored
        // name and account are still expected in its fields.
        val again = Robolectric.buildActivity(EditAlipayAccountActivity::class.java).setup().get()
        waitUntil(advanceClock = false) { again.mBinding.etAccount.text.isNotEmpty() }
        assertEquals("李四", again.mBinding.etName.text.toString())
        assertEquals("lisi@example.com", again.mBinding.etAccount.text.toString())
    }
}

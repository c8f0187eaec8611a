/*
 * Adds a bank card through the page that AuthCenterActivity opens. It checks both the account
 * stored on the server and the centre's status after the centre is paused and resumed. The
 * centre's controller is kept for that pause and resume. The card page's form is filled only after
 * its view model has loaded the existing withdraw account data.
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
class AuthBankCardActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }


    // M15: add a bank card from the verification center; the center then shows it bound
    @Test
    fun aBankCardIsStoredAndTheCenterShowsItBound() {
        val user = server.signIn("13800001501")
        // Keeps the ActivityController, not the activity, so pause().resume() can be called later.
        val center = Robolectric.buildActivity(AuthCenterActivity::class.java).setup()
        // The row is clicked only after the first status load has filled its text.
        waitUntil(advanceClock = false) { center.get().mBinding.tvBankCardStatus.text.isNotEmpty() }
        center.get().mBinding.bankCardContainer.performClick()
        val intent = shadowOf(center.get()).nextStartedActivity

        val page = Robolectric.buildActivity(AuthBankCardActivity::class.java, intent).setup().get()
        // The fields are filled only once withdrawAccountData has a value.
        waitUntil(advanceClock = false) { page.mViewModel.withdrawAccountData.value != null }
        page.mBinding.etName.setText("王五")
        page.mBinding.etIdNo.setText("110105194912310021")
        page.mBinding.etCardNo.setText("6222020200112233445")
        page.mBinding.etBankName.setText("工商银行")
        page.mBinding.etPhone.setText("13800001501")
        page.mBinding.tvCommit.performClick()
        // The page finishing marks a finished commit, after which the server holds the card under
        // BANKCARD for this user.
        waitUntil(advanceClock = false) { page.isFinishing }

        assertTrue(page.isFinishing)
        val card = AuthEndpoints.of(server.state).withdrawAccounts.getValue(user.userId).getValue("BANKCARD")
        assertEquals("6222020200112233445", card.get("account").asString)
        assertEquals("工商银行", card.get("bankName").asString)

        // Pausing and resuming the centre is the step after which the bound status is expected.
        center.pause().resume()
        waitUntil(advanceClock = false) { center.get().mBinding.tvBankCardStatus.text.toString() == "已绑定" }
        assertEquals("已绑定", center.get().mBinding.tvBankCardStatus.text.toString())
    }
}

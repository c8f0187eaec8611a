/*
 * Checks AuthCenterActivity's statuses, its WeChat bind path and the page each row opens, against
 * a backend started per test. openCenter builds the page from an explicit intent and waits for the
 * phone status text as the sign that the first load has filled the rows. Server state such as
 * withdraw accounts is seeded before opening, so that load reads it.
 */
package com.pelviza.live.blinddate.page.mine.auth

import android.content.Intent
import server.waitUntil
import android.os.Looper
import android.view.View
import com.google.gson.JsonObject
import com.mengda.meihao.R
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
import server.AuthEndpoints
import server.BackendServer
import server.signIn
import server.startBackend

@RunWith(RobolectricTestRunner::class)
class AuthCenterActivityTest {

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
     * Returns only after tvPhoneStatus has text.
     */
    private fun openCenter(): AuthCenterActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthCenterActivity::class.java)
        val activity = Robolectric.buildActivity(AuthCenterActivity::class.java, intent).setup().get()
        waitUntil(advanceClock = false) { activity.mBinding.tvPhoneStatus.text.isNotEmpty() }
        return activity
    }

    // M12: the verification center shows each status as the server keeps it for this user
    @Test
    fun showsTheUsersVerificationStatus() {
        val user = server.signIn("13800001201")
        // Only an ALIPAY account is seeded, so the Alipay row reads bound while the ID card, bank
        // card and WeChat rows read unbound.
        AuthEndpoints.of(server.state).withdrawAccounts[user.userId] =
            mutableMapOf("ALIPAY" to JsonObject().apply { addProperty("account", "a@b.cn") })

        val activity = openCenter()

        assertEquals("已认证", activity.mBinding.tvPhoneStatus.text.toString())
        assertEquals(View.VISIBLE, activity.mBinding.tvPhoneIssue.visibility)
        assertEquals("已绑定", activity.mBinding.tvAlipayStatus.text.toString())
        assertEquals(View.VISIBLE, activity.mBinding.tvChangeAlipay.visibility)
        assertEquals("未认证", activity.mBinding.tvRealNameStatus.text.toString())
        assertEquals("未绑定", activity.mBinding.tvIdCardStatus.text.toString())
        assertEquals("未绑定", activity.mBinding.tvBankCardStatus.text.toString())
        // With no card bound, the bank change link is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.mBinding.tvChangeBank.visibility)
        assertEquals("未绑定", activity.mBinding.tvWxStatus.text.toString())
    }

    // M12: binding WeChat: the tip dialog leads to the WeChat login, which reports WeChat is not installed
    @Test
    fun bindingWeChatWithoutWeChatFailsWithoutACall() {
        val user = server.signIn("13800001202")
        val activity = openCenter()

        activity.mBinding.wxAuthContainer.performClick()
        // Tapping the WeChat row first shows a tip dialog, and its OK button goes on to the login.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tvOk).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The failed bind closes the dialog, shows the failure toast, stores nothing under wechat
        // for this user and leaves the row unbound.
        assertTrue(!dialog.isShowing)
        assertEquals("微信绑定失败", ShadowToast.getTextOfLatestToast())
        assertNull(AuthEndpoints.of(server.state).wechat[user.userId])
        assertEquals("未绑定", activity.mBinding.tvWxStatus.text.toString())
    }

    // M12: each row opens its page; live authentication opens only with the camera granted
    @Test
    fun rowsOpenTheirPages() {
        server.signIn("13800001203")
        val activity = openCenter()
        // One shadow pops the started intents in order, one nextStartedActivity read per click.
        val shadow = shadowOf(activity)

        activity.mBinding.idCardBindContainer.performClick()
        assertEquals(AuthIDCardActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        activity.mBinding.bankCardContainer.performClick()
        assertEquals(AuthBankCardActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        activity.mBinding.alipayAuthContainer.performClick()
        assertEquals(EditAlipayAccountActivity::class.java.name, shadow.nextStartedActivity.component!!.className)

        // The permission is granted only here, so the first three rows run without camera
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        activity.mBinding.liveAuthContainer.performClick()
        // Idles the main looper so the start that follows the permission check runs before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(VolcAuthActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
    }
}

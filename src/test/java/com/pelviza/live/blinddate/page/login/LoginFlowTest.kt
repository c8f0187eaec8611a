package com.pelviza.live.blinddate.page.login

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.mengda.meihao.R
import com.pelviza.live.blinddate.page.MainActivity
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
import org.robolectric.shadows.ShadowAlertDialog
import server.BackendServer
import server.InviteEndpoints
import server.signIn
import server.startBackend
import server.waitUntil
import unnamed.LogoutHelper
import unnamed.UserSession
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {

    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun nextStarted(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className

    // S6: SMS login: the code button counts down from 60 s and can't resend meanwhile, a wrong code is refused,
    // the right one signs a new user in and goes on to the invite code page
    @Test
    fun smsLogin() {
        val activity = open(PhoneLoginInputActivity::class.java)
        val phone = "13800138000"
        activity.mBinding.etPhone.setText(phone)
        tap(activity.mBinding.tvVerifyCode)
        waitUntil(advanceClock = false) { activity.mBinding.tvVerifyCode.text.endsWith("秒后重新获取") }
        val code = server.state.captchas.getValue(phone)
        assertTrue(activity.mBinding.tvVerifyCode.text.toString(), activity.mBinding.tvVerifyCode.text.startsWith("60") || activity.mBinding.tvVerifyCode.text.startsWith("59"))
        tap(activity.mBinding.tvVerifyCode)
        assertEquals(code, server.state.captchas[phone])

        activity.mBinding.etCode.setText(if (code == "000000") "111111" else "000000")
        tap(activity.mBinding.tvLogin)
        waitUntil { activity.mViewModel.toastMessage().value != null }
        assertEquals("验证码错误", activity.mViewModel.toastMessage().value)
        assertNull(nextStarted(activity))

        activity.mBinding.etCode.setText(code)
        tap(activity.mBinding.tvLogin)
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(InviteCodeInputActivity::class.java.name, nextStarted(activity))
        assertEquals(phone, UserSession.getUserInfo()?.phone)
    }

    // S11: invite code: a code of at most 7 digits on the clipboard is filled in, a longer one is not; confirming
    // records the inviter and goes on to the sex page
    @Test
    fun inviteCodeFromClipboard() {
        val inviter = server.signIn("13800000001")
        server.signIn("13800000002")
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        clipboard.setPrimaryClip(ClipData.newPlainText("code", "12345678"))
        val tooLong = open(InviteCodeInputActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", tooLong.mBinding.etCode.text.toString())

        clipboard.setPrimaryClip(ClipData.newPlainText("code", inviter.userId))
        val activity = open(InviteCodeInputActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(inviter.userId, activity.mBinding.etCode.text.toString())
        tap(activity.mBinding.tvConfirm)
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(EditSexActivity::class.java.name, nextStarted(activity))
        assertEquals(inviter.userId, InviteEndpoints.of(server.state).inviterOf[server.state.userByPhone("13800000002")!!.userId])
    }

    // S12: choose sex and nickname: confirm stays off until both are set, then the profile is saved and the main page opens
    @Test
    fun chooseSexAndNickname() {
        server.signIn("13800000003")
        val activity = open(EditSexActivity::class.java)
        activity.mBinding.etNickName.setText("小林")
        assertTrue(!activity.mBinding.tvConfirm.isSelected)
        tap(activity.mBinding.sexFemaleContainer)
        assertTrue(activity.mBinding.tvConfirm.isSelected)
        tap(activity.mBinding.tvConfirm)
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, nextStarted(activity))
        val profile = server.state.userByPhone("13800000003")!!.profile
        assertEquals("2", profile["sex"]!!.asString)
        assertEquals("小林", profile["nickName"]!!.asString)
    }

    // S10: kicked off (another device) or banned: the session is dropped and the login page opens with its notice
    @Test
    fun kickedOrBannedOpensLoginWithNotice() {
        server.signIn("13800000004")
        LogoutHelper.create().logoutAndOpenLogin(true, false, false)
        val kicked = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, kicked.component?.className)
        assertEquals("", UserSession.getUserToken())
        open(LoginActivity::class.java, kicked)
        assertEquals(app.getString(R.string.text_kickout_offline_notice), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)

        LogoutHelper.create().logoutAndOpenLogin(false, true, true)
        open(LoginActivity::class.java, shadowOf(app).nextStartedActivity)
        assertEquals(app.getString(R.string.text_content_banned_notice), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }
}

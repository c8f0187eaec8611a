package com.pelviza.live.blinddate.page.login

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.igexin.sdk.PushService
import com.mengda.meihao.R
import com.mengda.meihao.wxapi.WXEntryActivity
import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.pelviza.live.blinddate.page.MainActivity
import com.pelviza.live.blinddate.page.live.bean.LiveChatBean
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.InviteEndpoints
import server.WeChatApp
import server.shownDialogWith
import server.signIn
import server.startBackend
import server.tap
import server.waitUntil
import unnamed.ApiService
import unnamed.CacheSp
import unnamed.LogoutHelper
import unnamed.ServiceLocator
import unnamed.UserSession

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
        // Screens left open would still hear the app's event bus in a later test.
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        server.stop()
    }

    private val screens = ArrayList<ActivityController<out Activity>>()

    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().also { screens.add(it) }.get()

    private fun nextStarted(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className

    // S6: SMS login: the code button counts down from 60 s and can't resend meanwhile, a wrong code is refused (its
    // toast shown once, by the screen's base),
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
        val toasts = ShadowToast.shownToastCount()
        tap(activity.mBinding.tvLogin)
        waitUntil { ShadowToast.shownToastCount() > toasts }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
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

    // S12: choose sex and nickname: each spin gives another name; confirm stays off until both are set, then the profile
    // is saved and the main page opens; the session has the chosen name and sex at once, and the user's own room-chat
    // line carries the name (I8, I11, H6)
    @Test
    fun chooseSexAndNickname() {
        server.signIn("13800000003")
        val activity = open(EditSexActivity::class.java)
        tap(activity.mBinding.nickContainer)
        waitUntil { activity.mBinding.etNickName.text.isNotEmpty() }
        val spun = activity.mBinding.etNickName.text.toString()
        tap(activity.mBinding.nickContainer)
        waitUntil { activity.mBinding.etNickName.text.toString() != spun }
        assertNotEquals(spun, activity.mBinding.etNickName.text.toString())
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
        assertEquals(listOf("小林", "2"), listOf(UserSession.getNickname(), UserSession.getSex()))
        assertEquals("小林", LiveChatBean.assembleLocalInsertNormalChatMessage(-4, "大家好", "1").nickName)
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

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The login page as the splash opens it once the agreement is stored. */
    private fun openAgreedLoginPage(oneClick: Boolean): LoginActivity {
        CacheSp.put("key_first_enter_splash", false)
        CacheSp.put("key_agree_user_protocol", true)
        CacheSp.put("KEY_AUTO_JUMP_ONE_KEY_LOGIN", oneClick)
        return open(LoginActivity::class.java)
    }

    // S5: one-click login: the login page opens the login service's page; its login, box ticked, signs the SIM's
    // number up (the server checks the service's token) and goes on to the invite code page
    @Test
    fun oneClickLogin() {
        val sim = "13800138123"
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).apply {
            setSimState(TelephonyManager.SIM_STATE_READY)
            setLine1Number(sim)
        }
        openAgreedLoginPage(oneClick = true)
        shadowOf(Looper.getMainLooper()).idle()
        val page = shadowOf(app).nextStartedActivity
        assertEquals(LoginAuthActivity::class.java.name, page.component?.className)
        val auth = open(LoginAuthActivity::class.java, page)
        val all = views(auth.window.decorView)
        all.filterIsInstance<CheckBox>().single().performClick()
        all.filterIsInstance<Button>().single { it !is CheckBox }.performClick()

        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(InviteCodeInputActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals(sim, server.state.userByToken(UserSession.getUserToken())!!.phone)
    }

    // S7: WeChat login: WeChat is not installed: the page says so and stays, no one is signed in
    @Test
    fun weChatLoginWithoutWeChat() {
        val activity = openAgreedLoginPage(oneClick = false)
        tap(activity.mBinding.ivWx)
        assertTrue(ShadowToast.showedToast("您还未安装微信客户端"))
        assertNull(nextStarted(activity))
        assertFalse(activity.isFinishing)
        assertTrue(server.state.users.isEmpty())
    }

    // S7: WeChat login, WeChat installed: the login asks WeChat, whose code goes on to the server's login; the server
    // can't check a WeChat code and refuses it, which the page shows
    @Test
    fun weChatLoginSendsWeChatsCodeToTheServer() {
        WeChatApp.install()
        val activity = openAgreedLoginPage(oneClick = false)
        tap(activity.mBinding.ivWx)
        assertEquals(ConstantsAPI.COMMAND_SENDAUTH, WeChatApp.request()!!.getIntExtra("_wxapi_command_type", 0))

        open(WXEntryActivity::class.java, WeChatApp.answer(WXEntryActivity::class.java, SendAuth.Resp().apply { code = "wx-code" }))
        waitUntil { ShadowToast.showedToast("微信授权码无效,请重新授权") }
        assertTrue(ShadowToast.showedToast("微信授权码无效,请重新授权"))
        assertFalse(activity.isFinishing)
        assertTrue(server.state.users.isEmpty())
    }

    // S9: an account being cancelled (T5's call): after login the dialog offers recovery, which makes it normal again
    @Test
    fun recoverCancelledAccount() {
        val phone = "13800000030"
        server.signIn(phone)
        runBlocking { ServiceLocator.getInstance().create(ApiService::class.java).cancelRegister(mapOf()) }
        val activity = open(PhoneLoginInputActivity::class.java)
        activity.mBinding.etPhone.setText(phone)
        tap(activity.mBinding.tvVerifyCode)
        waitUntil { server.state.captchas[phone] != null }
        activity.mBinding.etCode.setText(server.state.captchas.getValue(phone))
        tap(activity.mBinding.tvLogin)
        waitUntil { shownDialogWith(R.id.tvContent) != null }
        val dialog = shownDialogWith(R.id.tvContent)!!
        assertEquals(app.getString(R.string.text_is_recorvery_account), dialog.findViewById<TextView>(R.id.tvContent).text.toString())

        tap(dialog.findViewById(R.id.tvOk))
        waitUntil { ShadowToast.showedToast(app.getString(R.string.text_account_recorvery_normal)) }
        assertEquals("1", server.state.userByPhone(phone)!!.status)
        assertNull(nextStarted(activity))
    }

    // O1: push starts once the user agrees on the login page, not before
    @Test
    fun pushStartsAfterAgreement() {
        val activity = open(LoginActivity::class.java)
        val pushStarted = { generateSequence { shadowOf(app).nextStartedService }.any { it.component?.className == PushService::class.java.name } }
        assertFalse(pushStarted())
        tap(activity.mBinding.ivProtocol)
        assertTrue(pushStarted())
    }
}

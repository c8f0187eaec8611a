/*
 * Tests the settings page under Robolectric against a test backend, seeding each user's saved
 * switches and price on the server before opening the page. open() waits for the call price text
 * as the sign that the page's server load has landed before any assertion reads it. Taps go
 * through tap() so the switches' listeners treat them as user actions, and the tests then poll the
 * shared server settings for the stored value. Other tests cover logout, the version row with its
 * update check, and the rows that launch web pages and other screens. tearDown clears the
 * build-environment property that one test sets.
 */
package com.pelviza.live.blinddate.page.setting

import android.content.Intent
import server.waitUntil
import android.view.View
import com.pelviza.live.blinddate.entity.WebConfig
import com.pelviza.live.blinddate.page.live.AudioConfigActivity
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
import server.BackendServer
import server.SettingsEndpoints
import server.signIn
import server.startBackend
import unnamed.CacheSp
import unnamed.H5Urls
import unnamed.ServiceLocator
import unnamed.UserSession

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        // Cleared so that the DEV setting from the version test does not reach later tests in the
        // same JVM.
        System.clearProperty(ServiceLocator.BUILD_ENV_KEY)
        server.stop()
    }

    /**
     * Sets both the backend sign-in and the app session's user id, and returns the id for looking
     * up server settings.
     */
    private fun signIn(phone: String): String {
        val me = server.signIn(phone)
        UserSession.setUserId(me.userId)
        return me.userId
    }

    private fun open(): SettingActivity {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        waitUntil { activity.binding.tvTalkDescPrice.text.isNotEmpty() }
        return activity
    }

    // T2: the settings page shows my saved switches and price; a tap on the chat switch is stored
    @Test
    fun showsMySwitchesAndStoresATap() {
        val me = signIn("13800000211")
        val saved = SettingsEndpoints.of(server.state).of(me)
        // Flags are the strings "1" and "0"; guardHidden "1" shows as an unchecked box with the
        // hidden title, so the box is the inverse of the flag.
        saved.guardHidden = "1"
        saved.oneToOneRoomStatus = "1"
        saved.oneToOnePrice = 45

        val activity = open()
        val b = activity.binding
        assertEquals("45玫瑰/分钟", b.tvTalkDescPrice.text.toString())
        assertEquals("守护隐藏", b.tvShouhuxingshiTitle.text.toString())
        assertFalse(b.checkbox.isChecked)
        assertEquals("允许通话", b.tvLiveDescTitle.text.toString())
        assertTrue(b.checkboxOneToOne.isChecked)
        assertEquals("允许非好友私聊", b.tvPrivateChat.text.toString())
        // privateChatStatus was not seeded, yet the box is checked, so the server's initial value
        // allows private chat.
        assertTrue(b.checkboxPrivateChat.isChecked)

        tap(b.checkboxPrivateChat)
        // Unchecking stores "0" on the server; the text and box are checked only after that lands.
        waitUntil { saved.privateChatStatus == "0" }
        assertEquals("0", saved.privateChatStatus)
        assertEquals("不允许非好友私聊", b.tvPrivateChat.text.toString())
        assertFalse(b.checkboxPrivateChat.isChecked)

        tap(b.checkbox)
        waitUntil { saved.guardHidden == "0" }
        assertEquals("0", saved.guardHidden)
        // The guard title is read only after the view model's hiddenGuardSwitch holds a value.
        waitUntil { activity.viewModel.hiddenGuardSwitch.value != null }
        assertEquals("守护展示", b.tvShouhuxingshiTitle.text.toString())
        assertTrue(b.checkbox.isChecked)
    }

    // T6: log out clears my session and opens the login screen
    @Test
    fun logoutClearsSessionAndOpensLogin() {
        signIn("13800000212")
        val activity = open()
        activity.binding.tvLogout.performClick()

        // Read right after the click with no waiting, so logout clears the session within the
        // click.
        assertEquals("", UserSession.getUserToken())
        assertEquals("", UserSession.getUserId())
        // The login screen is read from the application's shadow, not the activity's, so it is
        // started through the application context.
        val login = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.pelviza.live.blinddate.page.login.LoginActivity", login.component!!.className)
        // The default true makes the check fail if the extra is missing, so the extra must be
        // present and false.
        assertFalse(login.getBooleanExtra("key_show_account_offline_dialog", true))
    }

    // T1: version with build type and channel; a pending update asks the server for the package
    @Test
    fun showsVersionAndAsksForPendingUpdate() {
        signIn("13800000213")
        // DEV adds the -d- build tag that the version text check below expects.
        System.setProperty(ServiceLocator.BUILD_ENV_KEY, "DEV")
        // Marks an update as pending with server version 1.1.0, which turns the version row into
        // the update prompt with an arrow.
        CacheSp.put("key_apk_is_need_update", 1)
        CacheSp.put("key_apk_server_version", "1.1.0")
        val settings = SettingsEndpoints.of(server.state)

        val activity = open()
        assertEquals("美好相亲v1.0.0-d-", activity.binding.tvAppVersion.text.toString())
        assertEquals("新版发布,立刻更新", activity.binding.tvVersionStatus.text.toString())
        assertEquals(View.VISIBLE, activity.binding.ivVersionArrow.visibility)

        activity.binding.llCheckUpdate.performClick()
        waitUntil { settings.versionChecks.isNotEmpty() }
        // The request carries the installed version 1.0.0, not the server's 1.1.0.
        assertEquals(listOf("1.0.0"), settings.versionChecks)
        // No package is published, so nothing is installed.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    // T1: without a pending update the page says so and asks nothing
    @Test
    fun noPendingUpdateOnlyToasts() {
        signIn("13800000214")
        val activity = open()
        assertEquals("当前已是最新版本", activity.binding.tvVersionStatus.text.toString())
        assertEquals(View.GONE, activity.binding.ivVersionArrow.visibility)
        activity.binding.llCheckUpdate.performClick()
        // The toast is read without waiting, and versionChecks stays empty, so no request is made.
        assertEquals("当前已是最新!", ShadowToast.getTextOfLatestToast())
        assertTrue(SettingsEndpoints.of(server.state).versionChecks.isEmpty())
    }

    // T9: the agreement and anti-fraud rows open the web page with their URL and title
    @Test
    fun agreementRowsOpenWebPages() {
        signIn("13800000215")
        val activity = open()
        // Idles past the click guard after each click so the next row's click is not dropped, then
        // returns the WebConfig parcelable the web page received under "web_config".
        fun opened(row: View): WebConfig {
            row.performClick()
            passClickGuard()
            val intent: Intent = shadowOf(activity).nextStartedActivity
            assertEquals("com.pelviza.live.blinddate.page.webview.WebViewActivity", intent.component!!.className)
            return intent.getParcelableExtra("web_config")!!
        }
        val privacy = opened(activity.binding.llPrivacy)
        assertEquals("https://h5.example/agreement/privacy.html", privacy.url)
        assertEquals("用户隐私协议", privacy.title)
        val service = opened(activity.binding.llUserProtocol)
        assertEquals("https://h5.example/agreement/service.html", service.url)
        assertEquals("用户服务协议", service.title)
        val guide = opened(activity.binding.llMoneySafe)
        // The safety guide URL comes from H5Urls rather than a fixed string.
        assertEquals(H5Urls.getSafetyGuideUrl(), guide.url)
        assertEquals("防骗指南", guide.title)

        activity.binding.llAboutUs.performClick()
        assertEquals(AboutUsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.binding.llAudio.performClick()
        assertEquals(AudioConfigActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}

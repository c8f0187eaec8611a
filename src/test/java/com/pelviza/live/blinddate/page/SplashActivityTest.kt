/*
 * Drives the launch screen through its routes against a test backend: the first-launch privacy
 * dialog, automatic sign-in with a stored token, the no-network dialog and a shared room link.
 * Each test seeds the first-launch and agreement flags in CacheSp, launches SplashActivity and
 * reads which activity it started from the application's shadow. The backend runs from setUp to
 * tearDown. The room-link test also disconnects IM and destroys RTC itself, because it builds a
 * live room screen.
 */
package com.pelviza.live.blinddate.page

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.google.gson.JsonPrimitive
import io.agora.rtc2.RtcEngine
import io.rong.imlib.RongIMClient
import kotlinx.coroutines.runBlocking
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.WebConfig
import com.pelviza.live.blinddate.page.live.LiveThreeForAudienceActivity
import com.pelviza.live.blinddate.page.login.InviteCodeInputActivity
import com.pelviza.live.blinddate.page.login.LoginActivity
import com.pelviza.live.blinddate.page.login.PhoneLoginInputActivity
import com.pelviza.live.blinddate.page.webview.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import server.RoomEndpoints
import server.signIn
import server.startBackend
import server.waitUntil
import unnamed.CacheSp
import unnamed.RoomApi
import unnamed.ServiceLocator
import unnamed.UserSession
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private lateinit var server: BackendServer
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Built with an explicit intent and taken through setup, so onCreate, onStart and onResume
     * have all run before the test looks at dialogs or started activities.
     */
    private fun launch(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java, Intent(app, SplashActivity::class.java)).setup().get()

    private fun waitForNextScreen(): String? {
        // Peeking leaves the intent in the queue, so the nextStartedActivity call below takes that
        // same intent and removes it. This leaves the queue empty for the next launch in the same
        // test.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    // S1: first launch shows the privacy statement; its two agreement links open the web page; agreeing stores the
    // agreement and goes on (no saved token: the login page); exiting stores no agreement
    @Test
    fun privacyStatementOnFirstLaunch() {
        launch()
        val dialog = ShadowDialog.getLatestDialog()
        val content = dialog.findViewById<TextView>(R.id.tvContent)
        assertEquals(app.getString(R.string.text_dialog_privacy_content), content.text.toString())
        // The statement is a Spanned text. Its first and second clickable spans lead to the
        // service page and the privacy page, as the url endings checked below show.
        val links = (content.text as Spanned).getSpans(0, content.text.length, ClickableSpan::class.java)
        // Calling onClick directly skips touch handling. Each click queues a WebViewActivity
        // intent, and that intent is taken off the queue before the next click.
        links[0].onClick(content)
        val page = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        assertTrue(page.getParcelableExtra<WebConfig>("web_config")!!.url.endsWith("service.html"))
        links[1].onClick(content)
        assertTrue(shadowOf(app).nextStartedActivity.getParcelableExtra<WebConfig>("web_config")!!.url.endsWith("privacy.html"))

        // Agreeing must store key_agree_user_protocol as true. With no token saved, the splash
        // then opens the login page.
        dialog.findViewById<View>(R.id.tvOk).performClick()
        assertEquals(LoginActivity::class.java.name, waitForNextScreen())
        assertEquals(true, CacheSp.get("key_agree_user_protocol", false))

        // Second launch. The agreement is already stored as true, and the read below defaults to
        // true, so a false result proves that exiting wrote false.
        launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvExit).performClick()
        assertEquals(LoginActivity::class.java.name, waitForNextScreen())
        assertEquals(false, CacheSp.get("key_agree_user_protocol", true))
    }

    // S3: with a saved token and the agreement the splash signs in by itself and routes: a new user (no sex) to the
    // invite code page, a user without phone to binding one, a finished profile to the main page
    @Test
    fun autoLoginRoutes() {
        val user = server.signIn("13800000010")
        // Marks this launch as not the first, so the privacy dialog is not expected. With the
        // agreement also stored, the launch goes on to the automatic sign-in.
        CacheSp.put("key_first_enter_splash", false)
        CacheSp.put("key_agree_user_protocol", true)
        launch()
        // A freshly signed-in account has no sex in its profile, and that routes it to the invite
        // code page.
        assertEquals(InviteCodeInputActivity::class.java.name, waitForNextScreen())

        val account = server.state.userByPhone("13800000010")!!
        // Changing the server's account between launches changes only what the next sign-in reads.
        // With sex set, the same account now reaches the main page.
        account.profile["sex"] = JsonPrimitive("1")
        launch()
        assertEquals(MainActivity::class.java.name, waitForNextScreen())

        // An emptied phone sends the next launch to phone binding, with the wxBindPhoneNumber
        // extra set to true.
        account.phone = ""
        launch()
        // Same wait-then-take as waitForNextScreen, written inline because the intent's extras are
        // needed and not just its class name.
        val bind = shadowOf(app).let { waitUntil { it.peekNextStartedActivity() != null }; it.nextStartedActivity }
        assertEquals(PhoneLoginInputActivity::class.java.name, bind.component?.className)
        assertEquals(true, bind.getBooleanExtra("wxBindPhoneNumber", false))
        assertEquals(user.userId, account.userId)
    }

    // S3: a saved token the server no longer knows drops the session and opens the login page
    @Test
    fun anExpiredTokenOpensTheLoginPage() {
        // A token the backend never issued. The splash must clear it to the empty string, not keep
        // it.
        UserSession.setUserToken("not-a-token")
        CacheSp.put("key_first_enter_splash", false)
        CacheSp.put("key_agree_user_protocol", true)
        launch()
        assertEquals(LoginActivity::class.java.name, waitForNextScreen())
        assertEquals("", UserSession.getUserToken())
    }

    // S2: without a network the dialog offers the connectivity panel; back from it with a network, the splash goes on
    @Test
    fun noNetworkOffersTheConnectivityPanel() {
        CacheSp.put("key_first_enter_splash", false)
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The current network info is kept before it is nulled, so it can be restored after the
        // dialog.
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        val splash = launch()
        // The no-network dialog's tv_ok starts the internet connectivity settings panel.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ok).performClick()
        val panel = shadowOf(app).nextStartedActivity
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, panel.action)

        connectivity.setActiveNetworkInfo(network)
        // Returning from the panel is simulated by delivering a result for that same intent. The
        // splash has to see the restored network and carry on to login.
        shadowOf(splash).receiveResult(panel, android.app.Activity.RESULT_OK, null)
        assertEquals(LoginActivity::class.java.name, waitForNextScreen())
    }

    // S4: a shared room link opens the main page with the link's room over it, and that screen enters the room
    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF)
    fun sharedLinkOpensTheRoom() {
        // The creator signs in first to open the HALL room. The viewer signs in second and is the
        // one the link sends into it. A set sex keeps the viewer off the invite code route, as in
        // autoLoginRoutes.
        server.signIn("13800000020")
        val room = runBlocking { ServiceLocator.getInstance().create(RoomApi::class.java).createRoom(mapOf("roomType" to "HALL")).data }
        val viewer = server.signIn("13800000021")
        server.state.users.getValue(viewer.userId).profile["sex"] = JsonPrimitive("1")
        CacheSp.put("key_first_enter_splash", false)
        CacheSp.put("key_agree_user_protocol", true)
        // An ACTION_VIEW link whose path names the audience screen and whose query carries the
        // room's id.
        val link = Uri.parse("https://link.app.example/liveRoom/liveThreeForAudience?linkRoomType=three&roomId=${room.roomId}")
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, link, app, SplashActivity::class.java)).setup()

        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        // Two intents are queued: the main page and the room screen over it. They are compared as
        // a set, so the order they come in does not matter.
        val started = listOf(shadowOf(app).nextStartedActivity, shadowOf(app).nextStartedActivity)
        assertEquals(setOf(MainActivity::class.java.name, LiveThreeForAudienceActivity::class.java.name), started.map { it.component?.className }.toSet())
        val roomIntent = started.single { it.component?.className == LiveThreeForAudienceActivity::class.java.name }
        // The room screen is built from the intent the splash produced, so it enters the room
        // using only what the link carried.
        val screen = Robolectric.buildActivity(LiveThreeForAudienceActivity::class.java, roomIntent).setup()
        try {
            waitUntil { screen.get().chatRoomId.isNotEmpty() }
            assertEquals(room.chatroomId, screen.get().chatRoomId)
            // Entering must also add the viewer to the room's members on the server.
            assertTrue(viewer.userId in RoomEndpoints.of(server.state).room(room.roomName).members)
        } finally {
            // Runs even when an assertion fails. It tears down the screen, disconnects IM and
            // destroys RTC, so later tests start without live connections.
            screen.pause().stop().destroy()
            RongIMClient.getInstance().disconnect()
            RtcEngine.destroy()
        }
    }
}

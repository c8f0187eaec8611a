package com.pelviza.live.blinddate.page.webview

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.Gravity
import android.view.View
import com.pelviza.live.blinddate.entity.WebConfig
import com.pelviza.live.blinddate.page.invite.InviteIncomeInfoActivity
import com.pelviza.live.blinddate.page.mine.RoomCardExchangeActivity
import com.pelviza.live.blinddate.page.wallet.RechargeActivity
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
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.DynamicEndpoints
import server.InviteEndpoints
import server.signIn
import server.startBackend
import server.waitUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Another screen, the one a page is opened from. */
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /** Opens the page the way the static starters do: the Intent they start from the host. */
    private fun open(start: (Activity) -> Unit): WebViewActivity {
        start(host)
        return Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    // B1: a page opens full screen with its title bar, or as a bottom sheet two thirds of the screen high
    @Test
    fun opensFullOrHalfScreen() {
        val app = RuntimeEnvironment.getApplication()
        val full = open { WebViewActivity.startWithUrl(it, server.baseUrl + "h5/rule.html", "规则") }
        assertEquals(View.VISIBLE, full.binding.containerBar.visibility)
        assertEquals(1, full.binding.webViewContainer.childCount)
        assertTrue(full.window.attributes.gravity and Gravity.BOTTOM != Gravity.BOTTOM)

        val half = open { WebViewActivity.startWithOptions(it, server.baseUrl + "h5/rule.html", "规则", true) }
        val screenHeight = app.resources.displayMetrics.heightPixels
        assertEquals(Gravity.BOTTOM, half.window.attributes.gravity)
        assertEquals((2.0f * screenHeight / 3.0f).toInt(), half.window.attributes.height)

        // A page without its config is closed at once.
        val none = Robolectric.buildActivity(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java)).setup().get()
        assertTrue(none.isFinishing)
    }

    // B2: the page's bridge ("android") opens native screens and closes the page
    @Test
    fun bridgeOpensNativeScreens() {
        server.signIn("13900000701")
        val activity = open { WebViewActivity.start(it, WebConfig("", server.baseUrl + "h5/wallet.html", true, false, "")) }
        val bridge = activity.JsBridge(activity)

        bridge.toRechargePage()
        assertEquals(RechargeActivity::class.java.name, nextStarted(activity)!!.component!!.className)
        bridge.toInviteIncomeInfoPage()
        assertEquals(InviteIncomeInfoActivity::class.java.name, nextStarted(activity)!!.component!!.className)
        assertTrue(!activity.isFinishing)
        // A page of another host, reached by a link, can't use the bridge; the opened host's pages can again.
        activity.x5WebView.webViewClient.onPageStarted(activity.x5WebView, "https://other.example/pay.html", null)
        bridge.toRechargePage()
        assertNull(nextStarted(activity))
        activity.x5WebView.webViewClient.onPageStarted(activity.x5WebView, server.baseUrl + "h5/next.html", null)
        bridge.toRoomCardExchangePage()
        assertEquals(RoomCardExchangeActivity::class.java.name, nextStarted(activity)!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    // B3: the page asks for photos; the picked ones are uploaded (stored whole, as the compressed JPEG) and their URLs
    // handed back to the page
    @Test
    fun picksPhotosAndUploadsThem() {
        server.signIn("13900000702")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val activity = open { WebViewActivity.startWithUrl(it, server.baseUrl + "h5/album.html", "") }

        activity.JsBridge(activity).selectPhoto(2)
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertEquals(4112, pick.requestCode)

        val photo = File(app.cacheDir, "picked.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        val files = DynamicEndpoints.of(server.state).files
        waitUntil { files.isNotEmpty() }
        val (name, bytes) = files.entries.single()
        assertTrue(name.endsWith(".jpg"))
        assertTrue(File(app.cacheDir, "compress").listFiles()!!.any { it.readBytes().contentEquals(bytes) })
    }

    // B4, B5: sharing to WeChat and binding WeChat from the page: WeChat is not installed here, so each says it failed;
    // the shares are still reported
    @Test
    fun sharesAndBindingTellWhenWeChatFails() {
        val user = server.signIn("13900000703")
        val activity = open { WebViewActivity.startWithUrl(it, server.baseUrl + "h5/share.html", "") }
        val bridge = activity.JsBridge(activity)

        bridge.recommenderShareMini("""{"title":"t","description":"d","thumbData":"x","appId":"gh_1","path":"p"}""")
        waitUntil { ShadowToast.getTextOfLatestToast() == "分享失败!" }
        assertEquals("分享失败!", ShadowToast.getTextOfLatestToast())
        waitUntil { InviteEndpoints.of(server.state).shares.isNotEmpty() }
        assertEquals(listOf(user.userId to "18"), InviteEndpoints.of(server.state).shares.map { it.userId to it.type })

        // A card with a field missing is not shared at all.
        ShadowToast.reset()
        bridge.toShareWxMiniProgram("""{"title":"t"}""")
        assertEquals("分享失败!", ShadowToast.getTextOfLatestToast())

        bridge.bindWxByWithdraw()
        assertEquals(activity.getString(com.mengda.meihao.R.string.wx_bind_fail), ShadowToast.getTextOfLatestToast())
    }
}

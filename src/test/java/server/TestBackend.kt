package server

import android.os.Looper
import android.view.View
import com.blankj.utilcode.util.Utils
import com.jeremyliao.liveeventbus.core.LiveEventBusCore
import com.pelviza.live.blinddate.entity.UserInfoBean
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import io.rong.imlib.RongIMClient
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ApiService
import unnamed.CacheSp
import unnamed.IMManager
import unnamed.LoginApi
import unnamed.MessageHandler
import unnamed.SeatUserCache
import unnamed.ServiceLocator
import unnamed.UserSession
import java.time.Duration

/**
 * Starts the backend replacement for a Robolectric test; the app's store is bound first, as the app's
 * Application does, since the client reads the saved token from it on its own threads.
 */
fun startBackend(): BackendServer {
    CacheSp.with(RuntimeEnvironment.getApplication()).init()
    // blankj's Utils (ToastUtils shows through it) otherwise keeps the first test's Application.
    Utils.init(RuntimeEnvironment.getApplication())
    // A new process has a new RTC engine: the app's engine holder outlives a test (and a late join of its last screen).
    SeatUserCache::class.java.getDeclaredField("rtcEngine").apply { isAccessible = true }.set(null, null)
    // A new process has a new event bus: the screens that earlier tests left open would still answer its events, and
    // show their requests to the last test's server failing in this test. The IM channel stays: the IM manager (one
    // for all tests here) listens on it from its start.
    (LiveEventBusCore::class.java.getDeclaredField("bus").apply { isAccessible = true }.get(LiveEventBusCore.get()) as MutableMap<*, *>)
        .keys.retainAll(setOf(MessageHandler.KEY_BUS_IM_MESSAGE))
    return BackendServer.start().also {
        // The IM manager (one for all tests here) made its client for the server of the test that started it.
        IMManager.instance?.userApi = ServiceLocator.getInstance().create(ApiService::class.java)
    }
}

/**
 * Signs a user in through the app's own client as the SMS login does (sendCaptcha, then login with the
 * code this server issued) and keeps the token where the app keeps it.
 */
fun BackendServer.signIn(phone: String): UserInfoBean = runBlocking {
    val api = ServiceLocator.getInstance().create(LoginApi::class.java)
    api.sendCaptcha(mapOf("phone" to phone))
    val code = state.captchas.getValue(phone)
    val user = api.login(mapOf("phone" to phone, "captcha" to code, "loginType" to "CAPTCHA")).data
    UserSession.setUserToken(user.userToken)
    user
}

/** Connects the IM stand-in as user, as the app does after login, and waits until it is connected. */
fun connectIm(user: UserInfoBean) {
    RongIMClient.getInstance().connect(user.imToken, -1, object : RongIMClient.ConnectCallback() {
        override fun onDatabaseOpened(status: RongIMClient.DatabaseOpenStatus) {}
        override fun onSuccess(userId: String) {}
        override fun onError(errorCode: RongIMClient.ConnectionErrorCode) {}
    })
    waitUntil { RongIMClient.getInstance().currentUserId == user.userId }
}

/**
 * Idles the main looper until check holds (the client answers on OkHttp threads), at most 5 s; with advanceClock the
 * paused clock also moves on 50 ms a round, for screens that post delayed work.
 */
fun waitUntil(advanceClock: Boolean = true, check: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!check() && System.currentTimeMillis() < end) {
        if (advanceClock) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) else shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** A tap after the click guard's interval. */
fun tap(view: View) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The newest showing dialog that holds the view id: the screens' loading dialog can be shown over or after it. */
fun shownDialogWith(id: Int): android.app.Dialog? =
    org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

/**
 * One load-more of the list fails on path (as on a network error); once the screen has had the error, install puts
 * the area's endpoints back and the list loads more again.
 */
fun BackendServer.loadMoreAfterAFailure(list: RefreshLayout, path: String, hadError: () -> Boolean, install: (BackendServer) -> Unit) {
    route(path) { throw ApiError(500, "网络异常") }
    waitUntil { list.state == RefreshState.None }
    list.autoLoadMore()
    waitUntil(check = hadError)
    install(this)
    waitUntil { list.state == RefreshState.None }
    list.autoLoadMore()
}

/*
 * Tests how IMManager reacts when the IM session ends: the test connects the IM client, ends the
 * session with a status, then checks that the saved session is cleared and LoginActivity is
 * started as a new task, carrying the dialog extra that matches the cause. Before each test,
 * CacheSp is filled with a user id, a user token and the IM token that connect() uses. The
 * IMManager instance is then created, and launches left by other tests are drained so loginStarted
 * sees only this test's launch.
 */
package com.pelviza.live.blinddate.tools.im

import android.content.Intent
import io.rong.imlib.RongIMClient
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.CacheSp
import unnamed.IMManager
import unnamed.UserSession

/**
 * IMManager's connection events (as the IM server reports them through the listener IMManager
 * registers): kicked by another device, banned, or a bad token log the user out and open the login
 * screen with the matching dialog extra.
 */
@RunWith(RobolectricTestRunner::class)
class IMManagerConnectionTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedIn() {
        CacheSp.put("key_user_id", "u1")
        CacheSp.put("key_user_token", "token-u1")
        CacheSp.put("key_im_token", "u1@navi")
        // The instance is created here for its side effect, since the listener it registers is
        // what reacts to the connection status.
        IMManager.getInstance()
        // drop the launches of other tests
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    private fun loginStarted(): Intent {
        // The login screen is started from the application and not from an activity, so the Intent
        // needs FLAG_ACTIVITY_NEW_TASK, which is checked below.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("com.pelviza.live.blinddate.page.login.LoginActivity", intent.component?.className)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        return intent
    }

    private fun assertSessionCleared() {
        // A cleared session reads back as empty strings, not null, while the IM client reports no
        // current user.
        assertEquals("", UserSession.getUserId())
        assertEquals("", UserSession.getUserToken())
        assertNull(RongIMClient.getInstance().currentUserId)
    }

    private fun connect() {
        // The client connects with the IM token stored in setUp, and the test checks that it is
        // signed in as u1, so any later clearing comes from the status the test sends.
        RongIMClient.getInstance().connect(UserSession.session.getImToken(), -1, object : RongIMClient.ConnectCallback() {
            override fun onDatabaseOpened(status: RongIMClient.DatabaseOpenStatus) {}
            override fun onSuccess(userId: String) {}
            override fun onError(errorCode: RongIMClient.ConnectionErrorCode) {}
        })
        assertEquals("u1", RongIMClient.getInstance().currentUserId)
    }

    @Test
    fun kickedByAnotherDeviceLogsOutWithOfflineDialog() {
        connect()
        // endSession makes the IM server end the session with this status, which is what
        // IMManager's listener is told.
        RongIMClient.getInstance().endSession(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)

        assertSessionCleared()
        val intent = loginStarted()
        // Being kicked by another device sets only the offline-dialog extra.
        assertTrue(intent.getBooleanExtra("key_show_account_offline_dialog", false))
        assertFalse(intent.getBooleanExtra("key_show_account_against_rule_dialog", false))
    }

    @Test
    fun bannedLogsOutWithAgainstRuleDialogAndToast() {
        connect()
        RongIMClient.getInstance().endSession(ConnectionStatus.CONN_USER_BLOCKED)

        assertSessionCleared()
        // A ban shows this toast as well as setting the against-rule extra.
        assertEquals("由于您的账号存在违规行为，已被平台封禁", ShadowToast.getTextOfLatestToast())
        val intent = loginStarted()
        assertFalse(intent.getBooleanExtra("key_show_account_offline_dialog", false))
        assertTrue(intent.getBooleanExtra("key_show_account_against_rule_dialog", false))
    }

    @Test
    fun invalidTokenLogsOutWithoutDialog() {
        // an empty token is refused by the IM server as incorrect
        RongIMClient.getInstance().connect("", -1, object : RongIMClient.ConnectCallback() {
            override fun onDatabaseOpened(status: RongIMClient.DatabaseOpenStatus) {}
            override fun onSuccess(userId: String) {}
            override fun onError(errorCode: RongIMClient.ConnectionErrorCode) {}
        })

        // No endSession is needed here, because the refused connect alone logs the user out before
        // these assertions run.
        assertSessionCleared()
        val intent = loginStarted()
        // The default is true, so these checks pass only when the extra is present and false, or
        // when the default is not used.
        assertFalse(intent.getBooleanExtra("key_show_account_offline_dialog", true))
        assertFalse(intent.getBooleanExtra("key_show_account_against_rule_dialog", true))
    }
}

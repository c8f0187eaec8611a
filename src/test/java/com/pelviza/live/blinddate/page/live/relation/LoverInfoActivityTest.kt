/*
 * Checks the lover-info page against a local backend. The user is bound to Lily in server state,
 * and the binding's loveStatus is set to "RELIEVELOVING". The page must show both sides, Lily's ID
 * and the unbind button. Its rules link must carry the user's token. Unbinding through the confirm
 * dialog must remove the binding, hide the button, restore the empty placeholder and show a toast.
 */
package com.pelviza.live.blinddate.page.live.relation

import android.app.AlertDialog
import server.waitUntil
import android.content.DialogInterface
import android.view.View
import com.mengda.meihao.R
import com.pelviza.live.blinddate.entity.WebConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.RelationEndpoints
import server.signIn
import server.startBackend
import unnamed.UserSession

@RunWith(RobolectricTestRunner::class)
class LoverInfoActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // M10: my lover relation is shown, the rules page opens, and I (the initiator) unbind it
    @Test
    fun showsMyLoverAndUnbinds() {
        val me = server.signIn("13800000511")
        UserSession.setUserId(me.userId)
        val lily = server.userNamed("13800000512", "Lily")
        val relations = RelationEndpoints.of(server.state)
        // bindLove returns the stored record, so the status is changed in place in server state.
        relations.bindLove(me.userId, lily).loveStatus = "RELIEVELOVING"

        val host = hostActivity()
        LoverInfoActivity.start(host, me.userId)
        val activity = Robolectric.buildActivity(LoverInfoActivity::class.java,
            shadowOf(host).nextStartedActivity).setup().get()
        waitUntil { activity.binding.tvToName.text.toString() == "Lily" }
        // The user's own side is labelled "我" rather than by name.
        assertEquals("我", activity.binding.tvFromName.text.toString())
        assertEquals("ID：$lily", activity.binding.tvToId.text.toString())
        assertEquals(View.VISIBLE, activity.binding.tvUnbind.visibility)

        activity.getBarView()!!.findViewById<View>(R.id.right_text).performClick()
        val web = shadowOf(activity).nextStartedActivity
        assertEquals("com.pelviza.live.blinddate.page.webview.WebViewActivity", web.component!!.className)
        val config = web.getParcelableExtra<WebConfig>("web_config")!!
        // contains is used rather than equals, so the check only needs the rules path with the
        // token query to appear somewhere in the URL.
        assertTrue(config.url, config.url.contains("agreement/loveRule.html?userToken=" + me.userToken))

        activity.binding.tvUnbind.performClick()
        // Robolectric's ShadowAlertDialog hands back the confirm dialog the unbind tap showed.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits for both the server record and the UI, since the screen updates only after the
        // request returns.
        waitUntil { relations.loves.isEmpty() && activity.binding.tvUnbind.visibility == View.GONE }
        assertTrue(relations.loves.isEmpty())
        // With no lover, the name slot falls back to the placeholder "虚位以待".
        assertEquals("虚位以待", activity.binding.tvToName.text.toString())
        assertEquals("解除绑定成功", ShadowToast.getTextOfLatestToast())
    }
}

/*
 * Tests the recharge screen against the test backend and payment classes the test controls.
 * PayTask's next result status picks the Alipay outcome, and WeChatApp installs a WeChat app and
 * builds its reply. Each test opens the screen with open(), selects a package and a payment
 * method, taps recharge, and checks the toasts, the shown balance, and the roses and points the
 * server holds. tearDown resets PayTask's next status so that an outcome set in one test does not
 * carry into the next.
 */
package com.pelviza.live.blinddate.page.wallet

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.mengda.meihao.R
import com.mengda.meihao.wxapi.WXPayEntryActivity
import com.pelviza.live.blinddate.entity.WebConfig
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.RechargeEndpoints
import server.WeChatApp
import server.WalletEndpoints
import server.signIn
import server.startBackend
import server.waitUntil
import unnamed.H5Urls
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RechargeActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        PayTask.setNextResultStatus(null)
        server.stop()
    }

    private fun open(): RechargeActivity {
        // An explicit intent with no extras.
        val intent = Intent(RuntimeEnvironment.getApplication(), RechargeActivity::class.java)
        val activity = Robolectric.buildActivity(RechargeActivity::class.java, intent).setup().get()
        // Waits until every package in RechargeEndpoints.PACKAGES is bound.
        waitUntil { activity.binding.rvRecharge.adapter?.itemCount == RechargeEndpoints.PACKAGES.size }
        // onCreate and onResume both load the packages: let the second answer land too.
        repeat(10) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle() }
        return activity
    }

    private fun tap(activity: RechargeActivity, id: Int) {
        // Idles past the click helper's 500 ms guard so that consecutive taps are not dropped, and
        // idles again after the click so its posted work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        activity.findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    // W1 + W8: packages from the server, pick one, pay with Alipay: unpaid keeps the balance, paid adds the package's
    // roses and the recharge task's points
    @Test
    fun payingForAPackageAddsItsRosesOnlyWhenPaid() {
        val user = server.state.users.getValue(server.signIn("13900000301").userId)
        val activity = open()
        val rv = activity.binding.rvRecharge
        // Each row shows its package's rose count with the unit text, in server order.
        assertEquals(RechargeEndpoints.PACKAGES.map { "${it.number}支玫瑰" }, rv.rowTexts(R.id.tvRoseCount))
        assertEquals("0", activity.binding.tvBalance.text.toString())

        val pkg = RechargeEndpoints.PACKAGES[1]
        // Selects the second package by clicking its row's root view.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.containerRoot).performClick()
        activity.binding.rbAlipay.performClick()

        // The Alipay stand-in answers unpaid (user cancelled).
        tap(activity, R.id.tvRecharge)
        // The payment result comes back asynchronously, so the toast is polled.
        waitUntil { ShadowToast.getTextOfLatestToast() == "支付失败" }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast())
        // Short sleeps with idling give any late balance refresh time to land before checking that
        // nothing changed.
        repeat(10) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle() }
        // A failed payment adds no roses on the server.
        assertEquals(0L, RechargeEndpoints.roses(user).get())
        assertEquals("0", activity.binding.tvBalance.text.toString())

        // The next Alipay call answers with status 9000, after which the test expects the balance
        // to rise.
        PayTask.setNextResultStatus("9000")
        tap(activity, R.id.tvRecharge)
        // The balance equals the package's rose count because the user started at 0.
        waitUntil { activity.binding.tvBalance.text.toString() == pkg.number.toString() }
        assertEquals(pkg.number, RechargeEndpoints.roses(user).get())
        assertEquals(pkg.number.toString(), activity.binding.tvBalance.text.toString())
        // The points task "充值" gives 10 points a yuan.
        assertEquals(pkg.money.toInt() * 10, WalletEndpoints.wallet(user).points)
    }

    // W1: WeChat app pay, WeChat installed: the server's order goes to WeChat; paying is cancelled there, which the
    // recharge screen says, and no roses are added
    @Test
    fun weChatPayCancelledInWeChat() {
        val user = server.state.users.getValue(server.signIn("13900000303").userId)
        // Installed before the pay tap so that the screen can hand the order to WeChat.
        WeChatApp.install()
        val activity = open()
        activity.binding.rbWx.performClick()
        tap(activity, R.id.tvRecharge)
        // The hand-off to WeChat shows up as a started activity, so its appearance marks that the
        // order was sent.
        waitUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        // The request sent to WeChat must carry the pay command type.
        assertEquals(ConstantsAPI.COMMAND_PAY_BY_WX, WeChatApp.request()!!.getIntExtra("_wxapi_command_type", 0))

        val cancelled = PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }
        // Builds WeChat's cancel reply as the intent WXPayEntryActivity receives, and runs that
        // activity to handle it.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, WeChatApp.answer(WXPayEntryActivity::class.java, cancelled)).setup()
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast())
        // A cancelled payment credits no roses.
        assertEquals(0L, RechargeEndpoints.roses(user).get())
    }

    // W1: the recharge terms link opens the terms web page
    @Test
    fun termsLinkOpensTheTermsPage() {
        server.signIn("13900000302")
        val activity = open()
        activity.findViewById<TextView>(R.id.tvRechargeProtocol).performClick()
        // Read right after the click, so the link opens the page within the click.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.pelviza.live.blinddate.page.webview.WebViewActivity", started.component?.className)
        // The expected URL comes from H5Urls, so the test follows whatever that helper returns.
        assertEquals(H5Urls.getRechargeUrl(), started.getParcelableExtra<WebConfig>("web_config")!!.url)
    }
}

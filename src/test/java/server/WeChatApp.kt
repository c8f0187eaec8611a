package server

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The WeChat app, for the tests that act as it: installed, the OpenSDK finds it (signed with the certificate the
 * SDK checks, naming the pay entry WeChat names); its answers reach the app's entry activities as WeChat sends them.
 */
object WeChatApp {

    private const val PACKAGE = "com.tencent.mm"

    private val app get() = RuntimeEnvironment.getApplication()

    fun install() {
        val certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
            .apply { isAccessible = true }.get(null) as String
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = PACKAGE
            signatures = arrayOf(Signature(certificate))
            applicationInfo = ApplicationInfo().apply {
                packageName = PACKAGE
                metaData = Bundle().apply { putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "$PACKAGE.plugin.base.stub.WXPayEntryActivity") }
            }
        })
    }

    /** The app's last request to WeChat (the screen it started in WeChat), or null. */
    fun request(): Intent? =
        generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.component?.packageName == PACKAGE }

    /** WeChat's answer resp, sent through the SDK's own channel: the Intent that starts the app's entry screen. */
    fun answer(entry: Class<out Activity>, resp: BaseResp): Intent {
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = entry.name
            content = "weixin://sendresp"
            bundle = Bundle().apply {
                resp.toBundle(this)
                putString("wx_token_key", "com.tencent.mm.openapi.token")
            }
        })
        return shadowOf(app).nextStartedActivity
    }
}

/*
 * Checks the About Us page: it is reached from SettingActivity's about row, shows the version
 * text, and its privacy link starts WebViewActivity. The test needs no backend. It builds each
 * screen from the intent the previous one started, and reads the WebConfig parcelable under
 * "web_config" to check its url and title.
 */
package com.pelviza.live.blinddate.page.setting

import com.pelviza.live.blinddate.entity.WebConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest {

    // T9: about us shows the app version and opens the privacy agreement in the web page
    @Test
    fun showsVersionAndOpensPrivacyAgreement() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.binding.llAboutUs.performClick()
        // Building AboutUsActivity from the intent Settings started keeps the navigation as it is
        // in the app.
        val about = Robolectric.buildActivity(AboutUsActivity::class.java,
            shadowOf(settings).nextStartedActivity).setup().get()
        assertEquals("version1.0.0", about.binding.tvVersion.text.toString())

        about.binding.tvPrivacy.performClick()
        val web = shadowOf(about).nextStartedActivity
        assertEquals("com.pelviza.live.blinddate.page.webview.WebViewActivity", web.component!!.className)
        // The `!!` fails the test if the web screen was started without a WebConfig.
        val config = web.getParcelableExtra<WebConfig>("web_config")!!
        assertEquals("https://h5.datingapp.example/agreement/privacy.html", config.url)
        assertEquals("用户隐私协议", config.title)
    }
}

/*
 * Shows the about page: a toolbar titled from resources with its divider hidden, a version label
 * filled once in initData from the installed app's version name, and a privacy entry that opens
 * the privacy agreement in WebViewActivity.
 */
package com.pelviza.live.blinddate.page.setting

import com.pelviza.live.blinddate.base.activity.BaseViewBindingActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityAboutUsBinding
import com.pelviza.live.blinddate.page.webview.WebViewActivity
import com.mengda.meihao.R
import com.blankj.utilcode.util.AppUtils
import unnamed.ResourceFormatter
import unnamed.setOnClick

class AboutUsActivity : BaseViewBindingActivity<ActivityAboutUsBinding>(ActivityAboutUsBinding::inflate) {

    override fun configureToolbar(builder: BarView.Builder) =
        builder.apply {
            setTitle(getString(R.string.title_about_us))
            setDividerVisible(false)
        }

    override fun observeViewModel() = Unit

    override fun initListener() {
        mBinding.tvPrivacy.setOnClick {
            WebViewActivity.startWithUrl(
                this,
                "https://h5.datingapp.example/agreement/privacy.html",
                "用户隐私协议"
            )
        }
    }

    override fun initData() {
        val versionName = AppUtils.getAppVersionName()
        // The version is read each time the page is created, so the label follows the installed
        // build rather than a fixed string.
        mBinding.tvVersion.text = ResourceFormatter.format("version%s", versionName)
    }
}

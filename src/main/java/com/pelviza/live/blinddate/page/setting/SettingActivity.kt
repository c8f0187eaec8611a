/*
 * Runs the settings screen: it shows the version label and the update status read from CacheSp,
 * and sends each row tap to another screen, a web page, logout, or an APK download and install.
 * Three switches (guard display, 1v1 calls and non-friend private chat) keep their state as
 * "0"/"1" strings in fields. A user tap updates the field and label and sends the new value to
 * ViewModelUser. LiveData results from the view model write the fields back and re-sync the
 * checkboxes. Each onResume requests the common switch data, and the current field values are
 * passed on when the privacy-switch or call-price rows open their screens.
 */
package com.pelviza.live.blinddate.page.setting

import android.content.Intent

import androidx.lifecycle.ViewModelProvider

import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivitySettingBinding
import com.pelviza.live.blinddate.entity.CommonSwitchBean
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.page.live.AudioConfigActivity
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.pelviza.live.blinddate.page.webview.WebViewActivity
import com.mengda.meihao.R

import java.io.File

import unnamed.ActivityNavigator
import unnamed.ApkInstaller
import unnamed.AppChannel
import com.blankj.utilcode.util.AppUtils
import unnamed.AppUpdater
import unnamed.CacheSp
import unnamed.H5Urls
import unnamed.LogoutHelper
import unnamed.ResourceFormatter
import io.reactivex.disposables.Disposable
import unnamed.ServiceLocator
import com.gyf.immersionbar.ImmersionBar
import unnamed.ToastUtils as ToastHelper
import unnamed.UserSession
import unnamed.singleClick
import unnamed.viewGone
import unnamed.viewVisible

/**
 * 设置
 */
class SettingActivity :
    CommonActivity<ActivitySettingBinding, ViewModelUser>(ActivitySettingBinding::inflate) {

    /**
     * Update flag from CacheSp key "key_apk_is_need_update". Only the value 1 shows the update
     * prompt and lets the check-update row start a download; any other value means up to date.
     */
    private var updateState = 0
    /**
     * Set only by the download callback and read by installApk. While it is null, installApk does
     * nothing.
     */
    private var apkFile: File? = null
    /**
     * Disposed in onDestroy when it is non-null.
     */
    private var disposable: Disposable? = null
    /**
     * Overwritten by the hiddenGuardSwitch and commonSwitchData observers. The guard checkbox
     * stores "0" when checked and "1" when unchecked.
     */
    private var guardHiddenStatus = "0" //贵族守护是否隐藏 0：否 1：是
    private var oneToOneStatus = "0" //接受1v1通话 0：否 1：是
    private var privateChatStatus = "1" //非好友私信 0：否 1：是
    /**
     * These three defaults hold until commonSwitchData first arrives. A price-row tap before that
     * passes 20, 80 and 60 to LiveCallPriceConfigActivity.
     */
    private var maxOneToOnePrice = 80
    private var minOneToOnePrice = 20
    private var oneToOnePrice = 60
    private var levelHiddenStatus = "1" //用户等级展示状态
    private var onlineScreenStatus = "1" //在线状态是否可见


    override fun createViewModel(): ViewModelUser {
        return ViewModelProvider(this)[ViewModelUser::class.java]
    }

    /**
     * Version text is set first; then the update row styling is chosen from the cached flag.
     */
    override fun initViews() {
        //app版本号
        showAppVersion()
        // The cast requires the stored value to be an Int; a value of another type stored under
        // this key would throw here.
        updateState = CacheSp.get("key_apk_is_need_update", 0) as Int
        if (updateState == 1) {
            val versionServer = CacheSp.get<String>("key_apk_server_version")
            binding!!.tvVersionStatus.text = "新版发布,立刻更新"
            binding!!.ivVersionArrow.viewVisible()
            binding!!.tvVersionStatus.setTextColor(resources.getColor(R.color.color_FF9603))
        } else {
            binding!!.tvVersionStatus.text = "当前已是最新版本"
            binding!!.tvVersionStatus.setTextColor(resources.getColor(R.color.color_999999))
            binding!!.ivVersionArrow.viewGone()
        }
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle(getString(R.string.page_title_setting))
        return builder
    }

    override fun configImmersionBar(immersionBar: ImmersionBar): ImmersionBar {
        immersionBar.statusBarColor(R.color.white)
        immersionBar.statusBarDarkFont(true, 0.2f)
        immersionBar.navigationBarColor(R.color.color_FAFAFA)
        return immersionBar
    }

    /**
     * Each row click is wrapped in singleClick; the three switches instead use checked-change
     * listeners that push their new value to the view model.
     */
    override fun initListener() {
        binding!!.llCheckNet.singleClick {
            ActivityNavigator.startActivity(this@SettingActivity, CheckNetActivity::class.java)
        }
        binding!!.llAudio.singleClick {
            ActivityNavigator.startActivity(this@SettingActivity, AudioConfigActivity::class.java)
        }

        // The five status strings are passed as they stand, so they reflect the last server data
        // or the user's last toggle.
        binding!!.llPrivacySwitch.singleClick {
            SettingSwitchActivity.start(
                this@SettingActivity,
                guardHiddenStatus,
                oneToOneStatus,
                privateChatStatus,
                onlineScreenStatus,
                levelHiddenStatus
            )
        }
        binding!!.llCallPrice.singleClick {
            LiveCallPriceConfigActivity.start(
                this@SettingActivity,
                minOneToOnePrice,
                maxOneToOnePrice,
                oneToOnePrice,
            )
        }


        // updateGuardView and the other update methods set isChecked from code, which also fires
        // this listener. The isPressed check lets only real touches send a request, so syncing the
        // view from server data never triggers another server call.
        binding!!.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                return@setOnCheckedChangeListener
            }
            // Checked means the guard is shown, so the hidden flag becomes "0"; unchecked stores
            // "1".
            if (isChecked) {
                guardHiddenStatus = "0"
                binding!!.tvShouhuxingshiTitle.text = "守护展示"
            } else {
                binding!!.tvShouhuxingshiTitle.text = "守护隐藏"
                guardHiddenStatus = "1"
            }
            viewModel!!.hiddenUserGuard(guardHiddenStatus)
        }
        // Checked stores "1" and unchecked stores "0". The value is sent through
        // switchLiveCallDisturb; its response reaches updateCallView through the
        // liveCallDisturbSwitch observer.
        binding!!.checkboxOneToOne.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                return@setOnCheckedChangeListener
            }
            if (isChecked) {
                oneToOneStatus = "1"
                binding!!.tvLiveDescTitle.text = "通话勿扰"
            } else {
                oneToOneStatus = "0"
                binding!!.tvLiveDescTitle.text = "允许通话"
            }
            viewModel!!.switchLiveCallDisturb(oneToOneStatus)
        }
        // Same pattern as the call switch: "1" allows non-friend chat. The liveData
        // privateChatSwitch answer is re-applied by updatePrivateChatView.
        binding!!.checkboxPrivateChat.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                return@setOnCheckedChangeListener
            }
            if (isChecked) {
                privateChatStatus = "1"
                binding!!.tvPrivateChat.text = "允许非好友私聊"
            } else {
                privateChatStatus = "0"
                binding!!.tvPrivateChat.text = "不允许非好友私聊"
            }
            viewModel!!.switchPrivateChatStatus(privateChatStatus)
        }
        binding!!.tvLogout.singleClick {
            //登出
            LogoutHelper.create().logoutAndOpenLogin()
        }

        binding!!.llAboutUs.singleClick {
            ActivityNavigator.openActivity(this@SettingActivity, AboutUsActivity::class.java)
        }
        // Only updateState 1 starts AppUpdater's download. When the download completes, the file
        // is kept in apkFile and installed at once.
        binding!!.llCheckUpdate.singleClick {
            if (updateState == 1) {
                //开始更新
                AppUpdater.with(this).startDownload(object : AppUpdater.OnDownloadListener {
                    override fun onDownloaded(apkFile: File, isForce: Boolean) {
                        this@SettingActivity.apkFile = apkFile
                        installApk()
                    }

                    override fun onError() {}
                })
            } else {
                ToastHelper.show("当前已是最新!")
            }
        }

        binding!!.llPrivacy.singleClick {

            WebViewActivity.startWithUrl(
                this@SettingActivity,
                "https://h5.example/agreement/privacy.html",
                "用户隐私协议"
            )
        }
        binding!!.llUserProtocol.singleClick {
            WebViewActivity.startWithUrl(
                this@SettingActivity,
                "https://h5.example/agreement/service.html",
                "用户服务协议"
            )
        }
        binding!!.llBlack.singleClick {
            ActivityNavigator.openActivity(this@SettingActivity, BlackListActivity::class.java)

        }
        binding!!.llAccountSafe.singleClick {
            ActivityNavigator.openActivity(this@SettingActivity, AccountSafeActivity::class.java)
        }
        binding!!.llMoneySafe.singleClick {
            WebViewActivity.startWithUrl(
                this@SettingActivity,
                H5Urls.getSafetyGuideUrl(),
                "防骗指南"
            )
        }
    }

    /**
     * Does nothing until a download has set apkFile. It is also called again from
     * onActivityResult.
     */
    private fun installApk() {
        if (apkFile != null) {
            ApkInstaller.install(this, apkFile!!)
        }
    }

    /**
     * Builds the label from the version name, an environment suffix and the channel. For example,
     * version "1.2.0" on a DEV build with channel "abc" gives "美好相亲v1.2.0-d-abc".
     */
    private fun showAppVersion() {
        val versionName = AppUtils.getAppVersionName()
        val buildType = ServiceLocator.getInstance().getBuildEnv()
        // Any environment other than PRE_RELEASE or DEV adds no suffix.
        val suffix = when (buildType) {
            ServiceLocator.BuildEnv.PRE_RELEASE -> "-p"
            ServiceLocator.BuildEnv.DEV -> "-d"
            else -> ""
        }
        val pkg = "-" + AppChannel.getChannel()
        binding!!.tvAppVersion.text = ResourceFormatter.format("美好相亲v%s%s%s", versionName, suffix, pkg)
    }

    /**
     * Each observer is bound to this activity's lifecycle, so updates are delivered only while the
     * screen is active.
     */
    override fun observeViewModel() {
        // Filled by the shortUserInfo request that updateGuardView makes. Each field is copied
        // into UserSession.
        viewModel!!.shortUserInfoData.observe(this) { detail: ShortUserInfo ->
            UserSession.setBeGuardedNickName(detail.beGuardedNickName)
            UserSession.setLoverNickName(detail.loverNickName)
            UserSession.setLoverAvatarUrl(detail.loverAvatarUrl)
            UserSession.setAvatarStrokeUrl(detail.avatarStrokeUrl)
            UserSession.setComingEffectsUrl(detail.comingEffectsUrl)
            UserSession.setUserLabelUrl(detail.userLabelUrl)

        }

        // Only the guard status changes on this path; the other switches keep their values.
        viewModel!!.hiddenGuardSwitch.observe(this) { bean: CommonSwitchBean ->
            guardHiddenStatus = bean.guardStrokeDecorateIsHidden
            updateGuardView(bean)
        }
        // Full refresh requested by onResume: it stores every switch, the price range and price,
        // and the user level, then re-syncs all three switch views.
        viewModel!!.commonSwitchData.observe(this) { bean: CommonSwitchBean ->
            guardHiddenStatus = bean.guardStrokeDecorateIsHidden
            oneToOneStatus = bean.oneToOneRoomStatus
            maxOneToOnePrice = bean.maxOneToOnePrice
            minOneToOnePrice = bean.minOneToOnePrice
            oneToOnePrice = bean.oneToOnePrice
            privateChatStatus = bean.privateChatStatus
            // For example, a price of 60 shows "60玫瑰/分钟".
            binding!!.tvTalkDescPrice.text = oneToOnePrice.toString() + "玫瑰/分钟"
            onlineScreenStatus = bean.onlineScreenStatus
            levelHiddenStatus = bean.levelHiddenStatus
            UserSession.setLevel(bean.level)
            updateGuardView(bean)
            updateCallView(bean)
            updatePrivateChatView(bean)
        }
        viewModel!!.liveCallDisturbSwitch.observe(this) { bean: CommonSwitchBean ->
            updateCallView(bean)
        }
        viewModel!!.privateChatSwitch.observe(this) { bean: CommonSwitchBean ->
            updatePrivateChatView(bean)
        }
    }

    /**
     * "1" means hidden: the checkbox is unchecked and the guarded nickname in UserSession is
     * cleared. Any other value checks the box and requests short user info for the current user,
     * whose observer fills that nickname back in.
     */
    private fun updateGuardView(bean: CommonSwitchBean) {
        if (bean.guardStrokeDecorateIsHidden == "1") {
            binding!!.tvShouhuxingshiTitle.text = "守护隐藏"
            binding!!.checkbox.isChecked = false
            UserSession.setBeGuardedNickName("")
        } else {
            binding!!.tvShouhuxingshiTitle.text = "守护展示"
            binding!!.checkbox.isChecked = true
            viewModel!!.shortUserInfo(
                UserSession.getUserId()
            )
        }
    }

    /**
     * Writes oneToOneStatus from the bean as well as the view, so the call observer also keeps the
     * field in step. The isChecked change here is ignored by the listener because it is not a
     * press.
     */
    private fun updateCallView(bean: CommonSwitchBean) {
        oneToOneStatus = bean.oneToOneRoomStatus
        if (bean.oneToOneRoomStatus == "1") { //接受1v1通话  0：否  1：是
            binding!!.tvLiveDescTitle.text = "允许通话"
            binding!!.checkboxOneToOne.isChecked = true
        } else {
            binding!!.tvLiveDescTitle.text = "通话勿扰"
            binding!!.checkboxOneToOne.isChecked = false
        }
    }

    /**
     * Like updateCallView, the field is refreshed from the bean before the label and checkbox are
     * set.
     */
    private fun updatePrivateChatView(bean: CommonSwitchBean) {
        privateChatStatus = bean.privateChatStatus
        if (privateChatStatus == "1") { //接受陌生人私聊  0：否  1：是
            binding!!.tvPrivateChat.text = "允许非好友私聊"
            binding!!.checkboxPrivateChat.isChecked = true
        } else {
            binding!!.tvPrivateChat.text = "不允许非好友私聊"
            binding!!.checkboxPrivateChat.isChecked = false
        }
    }

    /**
     * Only a RESULT_OK with request code 999 retries installation with the stored apkFile; other
     * results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                999 -> installApk()
            }
        }
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    /**
     * Requests the switch data on every return to the screen, so values changed in the switch or
     * price screens appear here.
     */
    override fun onResume() {
        super.onResume()
        viewModel!!.commonSwitch()
    }
}

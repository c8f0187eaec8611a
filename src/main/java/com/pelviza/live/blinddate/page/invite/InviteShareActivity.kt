/*
 * Shows an invite poster with a top banner and lets the user share either a WeChat mini program
 * card or the poster image. initData and pull-to-refresh both call loadInvitePoster on
 * ViewModelInviteShare. The eventRefreshEntity observer stores the poster bean and share info,
 * drops the cached bitmap, starts preloading the full poster and shows resized images with Glide.
 * The two share buttons read that shared state: the mini program button needs shareInfo, and the
 * poster button uses the cached bitmap or loads it on demand from posterBean. Each share click and
 * each outcome is logged to MobclickAgent with source "wallet".
 */
package com.pelviza.live.blinddate.page.invite

import android.graphics.Bitmap
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityInviteShareBinding
import com.pelviza.live.blinddate.entity.invite.InvitePosterBean
import com.pelviza.live.blinddate.entity.invite.ShareMiniInfo
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent
import unnamed.ImageLoadHelper
import com.bumptech.glide.Glide
import unnamed.ShareConfig
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.WxShareListener
import unnamed.WxShareManager
import unnamed.singleClick
import com.gyf.immersionbar.ImmersionBar

/**
 * 邀请赚钱我分享海报
 */
class InviteShareActivity : CommonActivity<ActivityInviteShareBinding, ViewModelInviteShare>(
    ActivityInviteShareBinding::inflate
) {
    /**
     * Latest poster entity from eventRefreshEntity; it stays null until the first load arrives,
     * and the poster button treats that null as an immediate share failure.
     */
    private var posterBean: InvitePosterBean? = null
    private var shareInfo: ShareMiniInfo? = null
    /**
     * Full-size poster kept for sharing; it is reset to null on every new entity, then set by the
     * preload or by an on-demand load in the poster click.
     */
    private var posterBitmap: Bitmap? = null

    override fun configImmersionBar(immersionBar: ImmersionBar): ImmersionBar {
        return immersionBar.apply {
            statusBarColor(R.color.white)
            statusBarDarkFont(true, 0.2f)
            navigationBarColor(R.color.color_FAFAFA)
        }
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle("邀请赚现金")
        return builder
    }

    override fun initListener() {
        mBinding.refreshLayout.setOnRefreshListener {
            refreshPoster()
        }
        mBinding.tvShareWx.singleClick {
            val clickMap = HashMap<String, Any>()
            clickMap["fjTime"] = TimeUtils.getFjStaticTime()
            clickMap["source"] = "wallet"
            MobclickAgent.onEventObject(this@InviteShareActivity, "event_shareWxMiniProgramClick", clickMap)
            // reportShare runs before the null check, so the click is reported even when shareInfo
            // has not loaded yet; in that case nothing is shared and no toast appears.
            viewModel.reportShare("1")
            shareInfo?.let {
                //分享小程序
                WxShareManager.instance().shareMiniProgram(
                    this@InviteShareActivity,
                    "YOUR_WX_APP_ID", it.appId, it.title,
                    it.description, it.thumbData,
                    "http://share.example/", it.path,
                    ShareConfig.instance().getMiniProgramType(), object : WxShareListener {
                        override fun onSuccess(loginResp: Map<String, String>) {
                            val map = HashMap<String, Any>()
                            map["fjTime"] = TimeUtils.getFjStaticTime()
                            map["source"] = "wallet"
                            map["result"] = "小程序分享成功"
                            MobclickAgent.onEventObject(this@InviteShareActivity, "event_shareWxMiniProgramResult", map)
                            ToastUtils.show("分享成功!")
                        }

                        override fun onError() {
                            val map = HashMap<String, Any>()
                            map["fjTime"] = TimeUtils.getFjStaticTime()
                            map["source"] = "wallet"
                            map["result"] = "小程序分享失败"
                            MobclickAgent.onEventObject(this@InviteShareActivity, "event_shareWxMiniProgramResult", map)
                            ToastUtils.show("分享失败!")
                        }

                        override fun onCancel() {
                            val map = HashMap<String, Any>()
                            map["fjTime"] = TimeUtils.getFjStaticTime()
                            map["source"] = "wallet"
                            map["result"] = "小程序分享取消"
                            MobclickAgent.onEventObject(this@InviteShareActivity, "event_shareWxMiniProgramResult", map)
                            ToastUtils.show("取消分享!")
                        }
                    })
            }
        }
        mBinding.tvSharePoster.singleClick {
            val clickMap = HashMap<String, Any>()
            clickMap["fjTime"] = TimeUtils.getFjStaticTime()
            clickMap["source"] = "wallet"
            MobclickAgent.onEventObject(this@InviteShareActivity, "event_sharePosterQrCodeClick", clickMap)
            viewModel.reportShare("1")
            // Three cases: a cached bitmap is shared at once; no bitmap and no bean fails at once;
            // a bean without a bitmap (preload still running or failed) loads posterUrl now.
            if (posterBitmap == null) {
                if (posterBean == null) {
                    val map = HashMap<String, Any>()
                    map["fjTime"] = TimeUtils.getFjStaticTime()
                    map["source"] = "wallet"
                    map["result"] = "海报二维码分享失败"
                    MobclickAgent.onEventObject(this@InviteShareActivity, "event_sharePosterQrCodeResult", map)
                    ToastUtils.show("分享失败!")
                    return@singleClick
                }
                //分享图片
                WxShareManager.instance().loadImage(
                    posterBean!!.posterUrl,
                    object : ImageLoadHelper.Callback<Bitmap?>() {
                        // Caching the result lets a later click skip the load; a null result
                        // shares nothing and logs no result event.
                        override fun onSuccess(result: Bitmap?) {
                            posterBitmap = result
                            if (result != null) {
                                sharePosterToWx(result)
                            }
                        }

                        // A failed load here is reported the same way as a failed share.
                        override fun onFailure(e: Throwable) {
                            val map = HashMap<String, Any>()
                            map["fjTime"] = TimeUtils.getFjStaticTime()
                            map["source"] = "wallet"
                            map["result"] = "海报二维码分享失败"
                            MobclickAgent.onEventObject(this@InviteShareActivity, "event_sharePosterQrCodeResult", map)
                            ToastUtils.show("分享失败!")
                        }
                    })
            } else {
                sharePosterToWx(posterBitmap!!)
            }
        }
    }

    /**
     * 微信分享
     */
    private fun sharePosterToWx(bitmap: Bitmap) {
        // The three listener outcomes each log event_sharePosterQrCodeResult with their own result
        // text and show a matching toast.
        WxShareManager.instance()
            .shareImage(
                this@InviteShareActivity, "YOUR_WX_APP_ID", bitmap, 0,
                object : WxShareListener {
                    override fun onSuccess(loginResp: Map<String, String>) {
                        val map = HashMap<String, Any>()
                        map["fjTime"] = TimeUtils.getFjStaticTime()
                        map["source"] = "wallet"
                        map["result"] = "海报二维码分享成功"
                        MobclickAgent.onEventObject(this@InviteShareActivity, "event_sharePosterQrCodeResult", map)
                        ToastUtils.show("分享成功!")
                    }

                    override fun onError() {
                        val map = HashMap<String, Any>()
                        map["fjTime"] = TimeUtils.getFjStaticTime()
                        map["source"] = "wallet"
                        map["result"] = "海报二维码分享失败"
                        MobclickAgent.onEventObject(this@InviteShareActivity, "event_sharePosterQrCodeResult", map)
                        ToastUtils.show("分享失败!")
                    }

                    override fun onCancel() {
                        val map = HashMap<String, Any>()
                        map["fjTime"] = TimeUtils.getFjStaticTime()
                        map["source"] = "wallet"
                        map["result"] = "海报二维码分享取消"
                        MobclickAgent.onEventObject(this@InviteShareActivity, "event_sharePosterQrCodeResult", map)
                        ToastUtils.show("取消分享!")
                    }
                })
    }

    override fun observeViewModel() {
        viewModel.run {
            // Only clears the spinner when a pull is in progress, so a load started by initData
            // leaves the layout alone.
            refreshFinished.observe(this@InviteShareActivity) {
                if (mBinding.refreshLayout.isRefreshing) {
                    mBinding.refreshLayout.isRefreshing = false
                }
            }
            eventRefreshEntity.observe(this@InviteShareActivity) {
                posterBean = it
                shareInfo = it.shareInfo
                // Dropping the old bitmap first means a click before the new preload finishes
                // loads the new poster instead of sharing the previous one.
                posterBitmap = null
                //邀请赚钱,海报分享,加载海报图片
                if (mBinding.refreshLayout.isRefreshing) {
                    mBinding.refreshLayout.isRefreshing = false
                }
                // This preload fills posterBitmap for the poster button; a failure leaves it null,
                // so the click path loads it again.
                WxShareManager.instance()
                    .loadImage(it.posterUrl, object : ImageLoadHelper.Callback<Bitmap?>() {
                        override fun onSuccess(result: Bitmap?) {
                            posterBitmap = result
                        }

                        override fun onFailure(e: Throwable) {
                            posterBitmap = null
                        }
                    })

                // An empty topUrl leaves topImage as it was.
                if (it.topUrl.isNotEmpty()) {
                    Glide.with(this@InviteShareActivity)
                        .load(it.topUrl)
                        .into(mBinding.topImage)
                }
                if (it.posterUrl.isNotEmpty()) {
                    // The resize parameter is joined with "&" when the URL already has a query
                    // string, else with "?"; for example "p.png?v=2" becomes
                    // "p.png?v=2&x-oss-process=…", and "p.png" becomes "p.png?x-oss-process=…".
                    // Only the displayed image is resized; sharing uses the unmodified posterUrl.
                    val url = if (it.posterUrl.contains("?")) {
                        "${it.posterUrl}&x-oss-process=image/resize,m_lfit,h_500,w_300"
                    } else {
                        "${it.posterUrl}?x-oss-process=image/resize,m_lfit,h_500,w_300"
                    }
                    Glide.with(this@InviteShareActivity)
                        .load(url)
                        .into(mBinding.posterImage)
                }

            }
        }
    }

    override fun createViewModel(): ViewModelInviteShare {
        return ViewModelProvider(this)[ViewModelInviteShare::class.java]
    }

    /**
     * First poster load; the same request is repeated by pull-to-refresh.
     */
    override fun initData() {
        refreshPoster()
    }

    /**
     * Results arrive only through the eventRefreshEntity and refreshFinished observers.
     */
    private fun refreshPoster() {
        viewModel.loadInvitePoster()
    }
}

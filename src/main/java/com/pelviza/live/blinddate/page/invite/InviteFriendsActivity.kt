/*
 * Shows the user's invite code and a swipeable carousel of share posters. Its buttons copy the
 * code, share the current poster as an image, or share a mini program card. initData asks
 * ViewModelInviteShare for invite info and mini program info and sets up the ViewPager. The
 * observers then fill shareImages, the adapter and shareMiniInfo. The share taps read that state,
 * so a poster tap before any data arrives does nothing. A mini program tap at that point only logs
 * the click and calls reportShare. Every share callback logs an analytics event through
 * MobclickAgent, with a time value and a result string.
 */
package com.pelviza.live.blinddate.page.invite

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityInviteFriendsBinding
import com.pelviza.live.blinddate.entity.invite.InviteFriendBean
import com.pelviza.live.blinddate.entity.invite.ShareMiniInfo
import com.pelviza.live.blinddate.page.invite.adapter.InvitePagerAdapter
import com.pelviza.live.lib.common.widget.banner.transformer.ScaleInTransformer
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent
import java.util.HashMap
import unnamed.ShareConfig
import unnamed.ImageLoader
import unnamed.ScreenUtils
import unnamed.ShareListener
import unnamed.ShareManager
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.onClick

class InviteFriendsActivity : CommonActivity<ActivityInviteFriendsBinding, ViewModelInviteShare>(ActivityInviteFriendsBinding::inflate) {

    /**
     * Null until shareMiniData delivers; shareMiniProgram skips the actual share while it is null.
     */
    private var shareMiniInfo: ShareMiniInfo? = null

    /**
     * Cleared on every invite load, so an empty poster list leaves it empty while the adapter
     * keeps its old posters.
     */
    private val shareImages = ArrayList<String>()

    private val pagerAdapter = InvitePagerAdapter(this)

    override fun initData() {
        viewModel.fetchInviteInfo()
        viewModel.fetchShareMiniInfo()

        // Up to three pages on each side stay built, so swiping between posters does not rebuild
        // them. The true flag makes ViewPager draw pages in reverse order.
        mBinding.viewPager.pageMargin = ScreenUtils.dpToPx(10f).toInt()
        mBinding.viewPager.offscreenPageLimit = 3
        mBinding.viewPager.setPageTransformer(true, ScaleInTransformer())
        mBinding.viewPager.adapter = pagerAdapter

        // Logs one page-view event per initData, stamped with the time from TimeUtils.
        val map: MutableMap<String?, Any> = HashMap()
        map["fjTime"] = TimeUtils.getFjStaticTime()
        MobclickAgent.onEventObject(this, "event_pageInviteFriends", map)
    }

    override fun observeViewModel() {
        viewModel.inviteData().observe(this){
            onInviteLoaded(it)
        }

        viewModel.shareMiniData().observe(this){
            onShareMiniLoaded(it)
        }
    }

    private fun onInviteLoaded(bean: InviteFriendBean) {
        shareImages.clear()
        mBinding.tvInviteCode.text = bean.inviteCode

        val imgList = bean.shareImageList
        if (imgList.isNotEmpty()) {
            shareImages.addAll(imgList)
            // notifyDataSetChanged makes the ViewPager re-query the adapter after its data
            // changes.
            pagerAdapter.clear()
            pagerAdapter.setData(imgList)
            pagerAdapter.notifyDataSetChanged()
            // With two or more posters the pager opens on the second one. For example, with 3
            // posters it starts at index 1, leaving one poster on each side. With a single poster
            // it stays at index 0.
            if (imgList.size >= 2) {
                mBinding.viewPager.setCurrentItem(1, true)
            }
        }
    }

    private fun onShareMiniLoaded(p: ShareMiniInfo) {
        this.shareMiniInfo = p
    }

    override fun initListener() {
        mBinding.llCode.onClick {
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The code is read back from the TextView rather than the bean, so whatever is shown
            // is what gets copied. The trim makes a blank code count as empty.
            val inviteCode = mBinding.tvInviteCode.text.toString().trim()
            if (inviteCode.isNotEmpty()) {
                cm.setPrimaryClip(ClipData.newPlainText(inviteCode, inviteCode))
                ToastUtils.show("复制成功!")
            } else {
                ToastUtils.show("用户 ID 不可用!")
            }
        }
        mBinding.ivShareMini.onClick {
            onShareMiniClick()
        }
        mBinding.ivShareImg.onClick {
            val currentItem = mBinding.viewPager.currentItem
            // Guards against the pager index running past the adapter. Before any posters load
            // both are 0, so the tap does nothing.
            if (pagerAdapter.items().size > currentItem) {
                val url = pagerAdapter.itemAt(currentItem)
                // The poster is loaded as a Bitmap because shareBitmap takes image data, not a
                // URL. A null bitmap only shows a failure toast, while onError also logs an
                // analytics event.
                ShareManager.get().loadBitmap(url, object : ImageLoader.Callback<Bitmap>() {
                    override fun onLoaded(bitmap: Bitmap?) {
                        if (null != bitmap) {
                            onPosterBitmap(bitmap)
                        } else {
                            ToastUtils.show("分享失败!")
                        }
                    }

                    override fun onError(e: Throwable) {
                        val map: MutableMap<String?, Any> = HashMap()
                        map["fjTime"] = TimeUtils.getFjStaticTime()
                        map["source"] = "wallet"
                        map["result"] = "海报二维码分享失败"
                        MobclickAgent.onEventObject(
                            this@InviteFriendsActivity,
                            "event_sharePosterQrCodeResult",
                            map
                        )
                        ToastUtils.show("分享失败!")
                    }
                })
            }
        }
    }

    private fun onShareMiniClick() {
        shareMiniProgram()
    }

    private fun onPosterBitmap(bitmap: Bitmap) {
        shareQrPoster(bitmap)
    }

    private fun shareQrPoster(b: Bitmap) {
        // Success, error and cancel each log event_sharePosterQrCodeResult with the same source
        // and a distinct result string, then show a toast.
        ShareManager.get().shareBitmap(this, "YOUR_WX_APP_ID", b, 0,
                object : ShareListener {
                    override fun onSuccess(values: Map<String, String>) {
                        val map: MutableMap<String?, Any> = HashMap()
                        map["fjTime"] = TimeUtils.getFjStaticTime()
                        map["source"] = "wallet"
                        map["result"] = "海报二维码分享成功"
                        MobclickAgent.onEventObject(
                            this@InviteFriendsActivity,
                            "event_sharePosterQrCodeResult",
                            map
                        )
                        ToastUtils.show("分享成功!")
                    }

                    override fun onError() {
                        val map: MutableMap<String?, Any> = HashMap()
                        map["fjTime"] = TimeUtils.getFjStaticTime()
                        map["source"] = "wallet"
                        map["result"] = "海报二维码分享失败"
                        MobclickAgent.onEventObject(
                            this@InviteFriendsActivity,
                            "event_sharePosterQrCodeResult",
                            map
                        )
                        ToastUtils.show("分享失败!")
                    }

                    override fun onCancel() {
                        val map: MutableMap<String?, Any> = HashMap()
                        map["fjTime"] = TimeUtils.getFjStaticTime()
                        map["source"] = "wallet"
                        map["result"] = "海报二维码分享取消"
                        MobclickAgent.onEventObject(
                            this@InviteFriendsActivity,
                            "event_sharePosterQrCodeResult",
                            map
                        )
                        ToastUtils.show("取消分享!")
                    }
                })
    }

    /**
     * The click event and reportShare run before shareMiniInfo is checked, so a tap is counted
     * even when no mini program info has loaded.
     */
    private fun shareMiniProgram() {
        val map: MutableMap<String?, Any> = HashMap()
        map["fjTime"] = TimeUtils.getFjStaticTime()
        map["source"] = "wallet"
        MobclickAgent.onEventObject(this, "event_shareWxMiniProgramClick", map)
        viewModel.reportShare("1")
        shareMiniInfo?.let {
            // The fixed app ID and link arguments are passed along with the loaded appId, title,
            // description, thumbnail and path. The mini program type is read from ShareConfig at
            // share time.
            ShareManager.get().shareWxMiniProgram(this, "YOUR_WX_APP_ID",
                it.appId,
                it.title,
                it.description,
                it.thumbData,
                "http://www.site.example/",
                it.path,
                ShareConfig.instance().getMiniProgramType(),
                object : ShareListener {
                    // Success only logs; unlike error and cancel, it shows no toast.
                    override fun onSuccess(values: Map<String, String>) {
                        val map: MutableMap<String?, Any> = HashMap()
                        map["fjTime"] = TimeUtils.getFjStaticTime()
                        map["source"] = "wallet"
                        map["result"] = "小程序分享成功"
                        MobclickAgent.onEventObject(
                            this@InviteFriendsActivity,
                            "event_shareWxMiniProgramResult",
                            map
                        )
                    }

                    override fun onError() {
                        val map: MutableMap<String?, Any> = HashMap()
                        map["fjTime"] = TimeUtils.getFjStaticTime()
                        map["source"] = "wallet"
                        map["result"] = "小程序分享失败"
                        MobclickAgent.onEventObject(
                            this@InviteFriendsActivity,
                            "event_shareWxMiniProgramResult",
                            map
                        )
                        ToastUtils.show("分享失败!")
                    }

                    override fun onCancel() {
                        val map: MutableMap<String?, Any> = HashMap()
                        map["fjTime"] = TimeUtils.getFjStaticTime()
                        map["source"] = "wallet"
                        map["result"] = "小程序分享取消"
                        MobclickAgent.onEventObject(
                            this@InviteFriendsActivity,
                            "event_shareWxMiniProgramResult",
                            map
                        )
                        ToastUtils.show("取消分享!")
                    }
                })
        }
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle(getString(R.string.page_title_invite_friends))
        return builder
    }

    override fun createViewModel(): ViewModelInviteShare = ViewModelProvider(this).get(ViewModelInviteShare::class.java)
}

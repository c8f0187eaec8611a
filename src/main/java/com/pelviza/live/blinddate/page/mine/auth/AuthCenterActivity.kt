/*
 * Shows the user's verification status in six rows (WeChat, phone, real-name, Alipay, ID card,
 * bank card), each drawn as done or not done, and most rows open the matching verification flow
 * when tapped. On every resume the view model is asked for the status, and the authCenterData
 * observer passes each result to updateAuthStatus. That method rewrites the rows and stores the
 * WeChat and real-name flags that the click handlers check. Binding WeChat runs a confirm dialog,
 * then WeChat login, then authWeChat with the returned code, and the wxBindResult observer applies
 * the outcome. Real-name verification first goes through a PermissionX camera request.
 */
package com.pelviza.live.blinddate.page.mine.auth

import android.Manifest
import android.view.LayoutInflater
import android.view.View
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityAuthCenterBinding
import com.pelviza.live.blinddate.entity.verify.AuthCenterBean
import com.pelviza.live.blinddate.entity.verify.WxBindResultBean
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.pelviza.live.blinddate.widget.ColorfulText
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import androidx.lifecycle.ViewModelProvider
import unnamed.ActivityNavigator
import com.permissionx.guolindev.request.ForwardScope
import unnamed.LoginCallback
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import unnamed.TaskHandle
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.WxLogin
import unnamed.gone
import unnamed.invisible
import unnamed.setClickListener
import unnamed.visible

/** 认证中心页面，对应 activity_auth_center.xml */
class AuthCenterActivity : CommonActivity<ActivityAuthCenterBinding, ViewModelUser>(BindingInflater) {

    /**
     * Only the value "1" counts as bound, so this starting value lets the bind flow run before the
     * first status arrives. It is overwritten by updateAuthStatus and by a successful
     * wxBindResult.
     */
    private var wechatStatus = "-1"
    private var phone: String? = null
    /**
     * Same "1" rule as wechatStatus; the live-auth click handler reads it to block a second
     * real-name check.
     */
    private var certification = "-1"
    private var alipay: String? = null

    override fun createViewModel(): ViewModelUser {
        return ViewModelProvider(this)[ViewModelUser::class.java]
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        return builder.apply {
            setTitle(getString(R.string.page_title_auth_center))
            setDividerVisible(false)
        }
    }

    override fun initViews() {
        mBinding.idCardBindContainer.setClickListener { ActivityNavigator.startActivity(this, AuthIDCardActivity::class.java) }
        mBinding.bankCardContainer.setClickListener { ActivityNavigator.startActivity(this, AuthBankCardActivity::class.java) }
        // Real-name verification goes through startCameraPermission, which opens VolcAuthActivity
        // only if the camera is granted; an already verified user just gets a toast.
        mBinding.liveAuthContainer.setClickListener {
            if ("1" == certification) {
                ToastUtils.show("已经实名过啦,无需重复认证!")
            } else {
                startCameraPermission("需要调用摄像头来完成实名认证", "RP")
            }
        }
        mBinding.alipayAuthContainer.setClickListener {
            ActivityNavigator.openActivity(this, EditAlipayAccountActivity::class.java)
        }
        mBinding.wxAuthContainer.setClickListener {
            // This flag is also set by the wxBindResult observer, so a bind that succeeds in this
            // session blocks another attempt even before the next refresh.
            if (wechatStatus == "1") {
                ToastUtils.show("已经绑定过微信,无需重复绑定!")
            } else {
                // Cancel only dismisses; OK dismisses and starts WeChat login through
                // WxBindConfirmListener. The dialog cannot be cancelled, so one of the two buttons
                // must be used.
                val dialog = AlertDialog.Builder(this).apply {
                    setContentView(R.layout.dialog_band_wx_tip)
                    setCancelable(false)
                    setOnClickListener(R.id.tvCancel, DismissDialogListener)
                    setOnClickListener(R.id.tvOk, WxBindConfirmListener(this@AuthCenterActivity))
                    setText(R.id.textTitle, "提示")
                }.create()
                // The content view is fetched from the created dialog and filled in three parts:
                // two size-14 runs in colour 333333 around a size-16 run in colour FF6048 that
                // goes through appendWithStyle.
                val textContent = dialog.getView<ColorfulText>(R.id.textContent)
                textContent.append("开播和提现必须绑定本人微信，", resources.getColor(R.color.color_333333), 14)
                textContent.appendWithStyle(
                    "请务必绑定本人微信号码，", resources.getColor(R.color.color_FF6048), 16, true)
                textContent.append("验证信息和微信号码不会被任何人包括平台获取和看到，感谢您的理解和支持", resources.getColor(R.color.color_333333), 14)
                dialog.show()
            }
        }
        // This entry is only visible when the phone is verified (see updateAuthStatus); its dialog
        // fills the customer number from UserSession into the string resource's placeholder.
        mBinding.tvPhoneIssue.setClickListener {
            AlertDialog.Builder(this).apply {
                setContentView(R.layout.dialog_bind_phone_tip)
                setText(R.id.textContent,
                    resources.getString(
                        R.string.change_phone_by_add_service,
                        UserSession.getCustomerNo()
                    ))
                setCancelable(false)
                setOnClickListener(R.id.tvOk, DismissPhoneTipListener)
            }.show()
        }
    }

    override fun observeViewModel() {
        // Status reaches the screen only through this observer, so calling authCenter without it
        // active changes nothing visible.
        mViewModel.authCenterData.observe(this) { bean: AuthCenterBean -> updateAuthStatus(this, bean) }
        // A pass of "1" repeats the bound styling from updateAuthStatus and records the flag.
        // Otherwise a non-empty server message is shown in a tip dialog whose confirm does
        // nothing, and an empty message falls back to a generic toast.
        mViewModel.wxBindResult.observe(this) { bean: WxBindResultBean ->
            if ("1" == bean.pass) {
                this.wechatStatus = bean.pass
                mBinding.tvWxStatus.setText("已绑定")
                mBinding.tvWxStatus.setTextColor(resources.getColor(R.color.color_AFBFD7))
                mBinding.ivWxMore.gone()
            } else if (bean.message.isNotEmpty()) {
                TaskHandle.showTipDialog(this, bean.message, "微信绑定失败", "我已知晓", cancelable = false, onConfirm = EmptyAction)
            } else ToastUtils.show("微信绑定失败!")
        }
    }

    override fun onResume() {
        super.onResume()
        // Asking again on every resume re-reads the status after the user returns from any page
        // opened here.
        mViewModel.authCenter()
    }

    /**
     * Public entry point that runs the same status request as onResume.
     */
    fun refreshData() {
        mViewModel.authCenter()
    }

    /**
     * explainReasonBeforeRequest makes the explain callback run before the system prompt.
     * Callbacks then run in this order: explanation, forward-to-settings for permanently denied
     * permissions, and finally the result.
     */
    private fun startCameraPermission(messageBeforeExplain: String, customTag: String) {
        val request = PermissionX.init(this).permissions(Manifest.permission.CAMERA)
        request.explainReasonBeforeRequest()
        request.onExplainRequestReason { scope, deniedList, containsPermanentlyDenied ->
            showPermissionRationale(messageBeforeExplain, scope, deniedList, containsPermanentlyDenied)
        }
        request.onForwardToSettings { scope, deniedList -> showPermissionDeniedTip(scope, deniedList) }
        request.request { allGranted, grantedList, deniedList ->
            onCameraPermissionResult(this, allGranted, grantedList, deniedList)
        }
    }

    /**
     * Passed to the superclass constructor to build the view binding; as a singleton object it
     * holds no reference to any activity.
     */
    private object BindingInflater : Function1<LayoutInflater, ActivityAuthCenterBinding> {
        override fun invoke(inflater: LayoutInflater): ActivityAuthCenterBinding = ActivityAuthCenterBinding.inflate(inflater)
    }

    private object DismissDialogListener : Function2<View, AlertDialog, Unit> {
        override fun invoke(view: View, dialog: AlertDialog) { dialog.dismiss() }
    }

    /**
     * Holds the activity so the login result can reach its view model. Dismissing before login
     * keeps the dialog from staying open behind the WeChat screen.
     */
    private class WxBindConfirmListener(private val activity: AuthCenterActivity) : Function2<View, AlertDialog, Unit> {
        override fun invoke(view: View, dialog: AlertDialog) {
            dialog.dismiss()
            WxLogin.getInstance().login(activity, "YOUR_WECHAT_APP_ID", WxLoginListener(activity))
        }
    }

    /**
     * Only a "code" entry in the result map goes on to authWeChat. A map without it, a cancel and
     * an error each end with a toast, and wxBindResult is not triggered.
     */
    private class WxLoginListener(private val activity: AuthCenterActivity) : LoginCallback {
        override fun onSuccess(map: Map<String, String>) {
            val code = map["code"]
            if (code != null) activity.mViewModel.authWeChat(code) else ToastUtils.show("授权失败!")
        }
        override fun onCancel() { ToastUtils.show("微信绑定取消") }
        override fun onError() { ToastUtils.show("微信绑定失败") }
    }

    private object DismissPhoneTipListener : Function2<View, AlertDialog, Unit> {
        override fun invoke(view: View, dialog: AlertDialog) = dialog.dismiss()
    }

    /**
     * The helpers take the activity as a parameter. Being in the companion, they can write its
     * private fields and read mViewModel through the nested listeners.
     */
    private companion object {
        fun showPermissionRationale(
            messageBeforeExplain: String,
            scope: ExplainScope,
            deniedList: List<String>,
            containsPermanentlyDenied: Boolean,
        ) {
            // With a permanently denied permission the caller's message is shown with only a
            // confirm button. Otherwise a fixed settings hint is shown with confirm and cancel.
            if (containsPermanentlyDenied) {
                scope.showRequestReasonDialog(deniedList, messageBeforeExplain, "确定")
            } else {
                scope.showRequestReasonDialog(deniedList, "请在设置中开启以下权限", "确定", "取消")
            }
        }

        fun showPermissionDeniedTip(scope: ForwardScope, deniedList: List<String>) {
            scope.showForwardToSettingsDialog(deniedList, "您需要去设置中开启权限", "确定", "取消")
        }

        fun onCameraPermissionResult(
            activity: AuthCenterActivity,
            allGranted: Boolean,
            grantedList: List<String>,
            deniedList: List<String>,
        ) {
            // CAMERA is the only permission requested, so allGranted here means the camera was
            // granted.
            if (allGranted) {
                ActivityNavigator.startActivity(activity, VolcAuthActivity::class.java)
            } else {
                ToastUtils.show("缺少必要权限，无法完成认证!")
            }
        }

        /**
         * No-op confirm action for the WeChat failure tip dialog.
         */
        object EmptyAction : Function0<Unit> {
            override fun invoke() = Unit
        }

        /**
         * Each of the six status values is compared with "1": a match gets the done label, colour
         * AFBFD7 and a hidden arrow, and any other value, null included, gets the not-done label,
         * colour FF6048 and a visible arrow. For example wechat = "0" gives 未绑定 in red with
         * ivWxMore shown.
         */
        fun updateAuthStatus(activity: AuthCenterActivity, bean: AuthCenterBean) {
            // Storing these first lets the click handlers in initViews act on the latest server
            // values; idCard and bankcard are only drawn, not stored.
            activity.wechatStatus = bean.wechat
            activity.phone = bean.phone
            activity.certification = bean.certification
            activity.alipay = bean.alipay
            // 微信是否绑定
            if ("1" == bean.wechat) {
                activity.mBinding.tvWxStatus.text = "已绑定"
                activity.mBinding.tvWxStatus.setTextColor(activity.resources.getColor(R.color.color_AFBFD7))
                activity.mBinding.ivWxMore.gone()
            } else {
                activity.mBinding.tvWxStatus.text = "未绑定"
                activity.mBinding.tvWxStatus.setTextColor(activity.resources.getColor(R.color.color_FF6048))
                activity.mBinding.ivWxMore.visible()
            }

            // 手机认证是否完成
            if ("1" == bean.phone) {
                activity.mBinding.tvPhoneStatus.text = "已认证"
                activity.mBinding.tvPhoneStatus.setTextColor(activity.resources.getColor(R.color.color_AFBFD7))
                // The phone-issue link appears only once the phone is verified, and it takes the
                // arrow's place.
                activity.mBinding.tvPhoneIssue.visible()
                activity.mBinding.ivMobileMore.gone()
            } else {
                activity.mBinding.tvPhoneStatus.text = "未认证"
                activity.mBinding.tvPhoneStatus.setTextColor(activity.resources.getColor(R.color.color_FF6048))
                activity.mBinding.tvPhoneIssue.gone()
                activity.mBinding.ivMobileMore.visible()
            }

            // 实名认证是否完成
            if ("1" == bean.certification) {
                activity.mBinding.tvRealNameStatus.text = "已认证"
                activity.mBinding.tvRealNameStatus.setTextColor(activity.resources.getColor(R.color.color_AFBFD7))
                activity.mBinding.ivRealNameMore.gone()
            } else {
                activity.mBinding.tvRealNameStatus.text = "未认证"
                activity.mBinding.tvRealNameStatus.setTextColor(activity.resources.getColor(R.color.color_FF6048))
                activity.mBinding.ivRealNameMore.visible()
            }

            // 支付宝是否绑定
            if ("1" == bean.alipay) {
                activity.mBinding.tvAlipayStatus.text = "已绑定"
                activity.mBinding.tvAlipayStatus.setTextColor(activity.resources.getColor(R.color.color_AFBFD7))
                // The change link shows only when Alipay is bound; otherwise it is hidden with
                // invisible(), whereas the arrows use gone().
                activity.mBinding.tvChangeAlipay.visible()
                activity.mBinding.ivAlipayMore.gone()
            } else {
                activity.mBinding.tvAlipayStatus.text = "未绑定"
                activity.mBinding.tvAlipayStatus.setTextColor(activity.resources.getColor(R.color.color_FF6048))
                activity.mBinding.tvChangeAlipay.invisible()
                activity.mBinding.ivAlipayMore.visible()
            }

            // 身份证是否绑定
            if ("1" == bean.idCard) {
                activity.mBinding.tvIdCardStatus.text = "已绑定"
                activity.mBinding.tvIdCardStatus.setTextColor(activity.resources.getColor(R.color.color_AFBFD7))
                activity.mBinding.ivIdCardAuthMore.gone()
            } else {
                activity.mBinding.tvIdCardStatus.text = "未绑定"
                activity.mBinding.tvIdCardStatus.setTextColor(activity.resources.getColor(R.color.color_FF6048))
                activity.mBinding.ivIdCardAuthMore.visible()
            }

            // 银行卡是否绑定
            if ("1" == bean.bankcard) {
                activity.mBinding.tvBankCardStatus.text = "已绑定"
                activity.mBinding.tvBankCardStatus.setTextColor(activity.resources.getColor(R.color.color_AFBFD7))
                // Same pattern as Alipay: the change link shows only for a bound card.
                activity.mBinding.tvChangeBank.visible()
                activity.mBinding.ivBankCardMore.gone()
            } else {
                activity.mBinding.tvBankCardStatus.text = "未绑定"
                activity.mBinding.tvBankCardStatus.setTextColor(activity.resources.getColor(R.color.color_FF6048))
                activity.mBinding.tvChangeBank.invisible()
                activity.mBinding.ivBankCardMore.visible()
            }
        }
    }
}

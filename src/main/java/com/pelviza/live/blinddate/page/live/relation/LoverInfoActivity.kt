/*
 * Shows the couple profile of the user whose id is passed to start, and lets a current user who
 * belongs to the couple dissolve it. The id travels in the intent extras, is read in initParams,
 * and is sent to the view model in initViews. The loaded status comes back through an observed
 * LiveData into bindLoverStatus, which fills both halves of the screen and caches the status in
 * loverStatus. The click handlers and onUnbindResult read that cached status. Dissolving calls
 * relieveLove, and the result returns through relieveLoveSuccess.
 */
package com.pelviza.live.blinddate.page.live.relation

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityLoverInfoBinding
import com.pelviza.live.blinddate.entity.lover.LoverStatus
import com.pelviza.live.blinddate.page.mine.UserHomeActivity
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.pelviza.live.blinddate.page.webview.WebViewActivity
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import unnamed.ActivityNavigator
import unnamed.DefaultAvatar
import unnamed.DialogHelper
import unnamed.EventBusManager
import unnamed.H5Urls
import unnamed.ResourceFormatter
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.disable
import unnamed.enable
import unnamed.gone
import unnamed.onClick
import unnamed.visible

/**
 * 情侣档案页
 */
class LoverInfoActivity : CommonActivity<ActivityLoverInfoBinding, ViewModelUser>(ActivityInflater) {

    companion object {
        /**
         * 打开情侣档案页面
         * @param activity 来源
         * @param uid userId
         */
        fun start(activity: Activity, uid: String) {
            // The key must match the one initParams reads, or the page opens with an empty id.
            val data = Bundle().apply {
                putString("key_user_id", uid)
            }
            ActivityNavigator.navigate(activity, LoverInfoActivity::class.java, data)
        }
    }

    // 情侣数据
    private var loverStatus: LoverStatus? = null

    /**
     * Holds an empty string until initParams copies the extra, and stays empty when the extra is
     * missing.
     */
    private var targetUid = ""

    /**
     * Defaults to "0" and is updated only when an initiator is present, so the empty acceptor slot
     * takes its default avatar from the initiator's sex.
     */
    private var initiatorSex = "0"

    override fun createViewModel(): ViewModelUser =
        ViewModelProvider(this)[ViewModelUser::class.java]

    override fun initViews() {
        // Nothing is returned here, because the result reaches bindLoverStatus through the
        // viewModel.loverStatus observer.
        viewModel.searchLoverStatus(targetUid)
    }

    override fun initParams(): Boolean {
        // This registration is paired with the unregister call in onDestroy.
        EventBusManager.instance.register(this)
        targetUid = intent.getStringExtra("key_user_id") ?: ""
        // A missing extra becomes "" through the elvis default, so this single check covers both
        // null and empty ids.
        if (targetUid.isEmpty()) {
            ToastUtils.show("参数异常")
            closePage()
        }
        return super.initParams()
    }

    override fun onDestroy() {
        EventBusManager.instance.unregister(this)
        super.onDestroy()
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        // The title is chosen by comparing the target id with the logged-in user, and
        // bindLoverStatus may later replace it once the couple data is known.
        builder.setTitle2(
            if (targetUid == UserSession.userId)
                getString(R.string.page_title_my_lover_info)
            else
                getString(R.string.page_title_his_lover_info)
        )

        // The right-hand text button opens the rules web page through showRules.
        builder.setRightText2("规则")
        builder.setRightClickListener { showRules(it) }

        return builder
    }

    override fun initListener() {
        binding.tvUnbind.onClick { _ ->
            val loverStatus = loverStatus ?: return@onClick
            // Without a love id there is nothing to dissolve, so taps before loading or on an
            // unbound profile do nothing.
            if (loverStatus.loveId.isEmpty()) {
                return@onClick
            }
            val from = loverStatus.initiator
            val to = loverStatus.acceptor
            // When the current user is the initiator, only a plain confirmation is shown, with no
            // price.
            if (from.userId.isNotEmpty() && from.userId == UserSession.userId) {
                // 我是征婚者, 免费解绑
                DialogHelper.showConfirmDialog(this, "确认与 TA 解除情侣关系?", "解除绑定") {
                    // The outcome is not handled here; it arrives through relieveLoveSuccess and
                    // is handled in onUnbindResult.
                    viewModel.relieveLove(this@LoverInfoActivity.loverStatus!!.loveId)
                }
            } else if (to.userId.isNotEmpty() && to.userId == UserSession.userId) {
                // 我是求婚者, 支付费用
                val payConfirmText = "解除(${loverStatus.releasePrice}玫瑰)"
                // The displayed id prefers goodUserId and falls back to userId. For example,
                // goodUserId "" and userId "42" give "ID 42".
                val uid = from.goodUserId.ifEmpty { from.userId }
                AlertDialog.Builder(this).apply {
                    setContentView(R.layout.dialog_pay_unbind_lover)
                    setCancelable(false)
                    setText(R.id.tvNickName, from.nickName)
                    setText(R.id.tvUid, ResourceFormatter.format("ID %s", uid))
                    setText(R.id.tvOk, payConfirmText)

                    // The dialog is non-cancellable, so closing it needs the cancel button or a
                    // confirmed payment.
                    setOnClickListener(R.id.tvCancel) { _, dialog -> dialog.dismiss() }
                    setOnClickListener(R.id.tvOk) { _, dialog ->
                        dialog.dismiss()
                        viewModel.relieveLove(this@LoverInfoActivity.loverStatus!!.loveId)
                    }
                }.create().run {

                    // The head view belongs to the custom layout, so it can only be looked up on
                    // the created dialog, before show.
                    val headView = getView(R.id.headView) as HeadView
                    if (from.avatarUrl.isNotEmpty()) {
                        headView.setHeadUrl(from.avatarUrl)
                    } else {
                        // When there is no avatar URL, a default avatar picked by the initiator's
                        // sex is used.
                        headView.setHeadUrl(DefaultAvatar.defaultAvatarRes(from.sex))
                    }

                    show()
                }
            }
        }
        // Opens the initiator's home page, but only after data has loaded and when the initiator
        // has a user id.
        binding.fromHeadView.onClick { _ ->
            loverStatus?.also {
                val from = it.initiator
                if (from.userId.isNotEmpty()) {
                    UserHomeActivity.start(from.userId, this, true)
                }
            }
        }
        // This is the same rule as for the initiator head, applied to the acceptor.
        binding.toHeadView.onClick { _ ->
            loverStatus?.also {
                val to = it.acceptor
                if (to.userId.isNotEmpty()) {
                    UserHomeActivity.start(to.userId, this, true)
                }
            }
        }
    }

    override fun observeViewModel() {
        viewModel.loverStatus.observe(this) { bindLoverStatus(it) }
        viewModel.relieveLoveSuccess.observe(this) { onUnbindResult(it) }
    }

    /**
     * 获取等级对应的头像边框
     * @param level String
     * @return Int
     */
    private fun getLevelAvatarRes(level: String): Int =
        when (level) {
            "1" -> R.drawable.lover_avatar_stroke_level1
            "2" -> R.drawable.lover_avatar_stroke_level2
            "3" -> R.drawable.lover_avatar_stroke_level3
            else -> 0
        }

    private fun bindLoverStatus(loverStatus: LoverStatus) {
        // The status is cached so that the click handlers and onUnbindResult act on the most
        // recent data.
        val loverStatus2 = loverStatus.also { this.loverStatus = it }

        val from = loverStatus2.initiator
        // The initiator slot counts as empty only when both ids are empty, whereas the acceptor
        // check below looks at userId alone.
        if (from.userId.isEmpty() && from.goodUserId.isEmpty()) {
            // 处于虚位以待状态
            binding.containerFromUid.gone()
            binding.tvFromId.visible()
            binding.tvFromId.text = ""
        } else {
            binding.fromHeadView.setHead(from.avatarUrl, getLevelAvatarRes(loverStatus2.level))
            binding.tvFromName.text = from.nickName
            initiatorSex = from.sex
            binding.containerFromUid.visible()
            // A non-empty good id goes to the special id view and hides the plain id text. For
            // example, goodUserId "888" with userId "42" shows "888", while goodUserId "" shows
            // "ID：42" and passes "" to the good-id view.
            val fromUid = if (from.goodUserId.isNotEmpty()) {
                binding.tvFromId.gone()
                from.goodUserId
            } else {
                binding.tvFromId.visible()
                ""
            }
            binding.fromGoodUserView.setupDataBigSize(fromUid)
            binding.tvFromId.text = if (fromUid.isEmpty()) "ID：" + from.userId else ""
        }

        val to = loverStatus2.acceptor
        // For the acceptor, the presence of a userId alone decides between the filled and the
        // empty layout.
        if (to.userId.isNotEmpty()) {
            binding.toHeadView.setHead(to.avatarUrl, getLevelAvatarRes(loverStatus2.level))
            binding.tvToName.text = to.nickName
            binding.containerToUid.visible()
            val toUid = if (to.goodUserId.isNotEmpty()) {
                binding.tvToId.gone()
                to.goodUserId
            } else {
                binding.tvToId.visible()
                ""
            }
            binding.toGoodUserView.setupDataBigSize(toUid)
            binding.tvToId.text = if (toUid.isEmpty()) "ID：" + to.userId else ""
        } else {
            // 处于虚位以待状态
            binding.containerToUid.gone()
            binding.tvToName.text = "虚位以待"
            binding.tvToId.text = ""
            // The placeholder avatar uses initiatorSex, which still holds "0" if no initiator has
            // ever been bound on this page.
            binding.toHeadView.setDefaultHead(DefaultAvatar.defaultAvatarRes(initiatorSex), getLevelAvatarRes(loverStatus2.level))
        }

        // The unbind button is shown only when both sides are filled and the current user is one
        // of them; in every other case it is hidden.
        if (from.userId.isNotEmpty() && to.userId.isNotEmpty()) {
            if (from.userId == UserSession.userId || to.userId == UserSession.userId) {
                // 我的情侣关系
                getBarView()?.setTitle("我的情侣")
                binding.tvUnbind.visible()

                // The button is enabled and selected only for the status "RELIEVELOVING"; any
                // other status shows it disabled.
                if (loverStatus2.loveStatus == "RELIEVELOVING") {
                    binding.tvUnbind.enable()
                    binding.tvUnbind.isSelected = true
                } else {
                    binding.tvUnbind.disable()
                    binding.tvUnbind.isSelected = false
                }


                // The current user's own side shows "我" in place of their nickname.
                if (from.userId == UserSession.userId) {
                    binding.tvFromName.text = "我"
                }
                if (to.userId == UserSession.userId) {
                    binding.tvToName.text = "我"
                }
            } else {
                // TA的情侣
                getBarView()?.setTitle("TA的情侣")
                binding.tvUnbind.gone()
            }
        } else {
            binding.tvUnbind.gone()
        }
    }

    /**
     * 显示规则
     * @param view View
     */
    private fun showRules(@Suppress("unused") view: View) {
        // The session token is appended as a query parameter to the rules URL.
        val ruleUrl = H5Urls.getLoveRuleUrl() + "?userToken=${UserSession.token}"
        WebViewActivity.startWithUrl(this, ruleUrl, "")
    }

    /**
     * 解除情侣关系成功后的处理
     */
    private fun onUnbindResult(result: Boolean) {
        // The button is hidden for good, since only a fresh bindLoverStatus call can make it
        // visible again.
        binding.tvUnbind.isSelected = false
        binding.tvUnbind.disable()
        binding.tvUnbind.gone()
        ToastUtils.show("解除绑定成功")

        // The nickname of the lover stored in the session is cleared after a dissolve.
        UserSession.setLoverNickName("")

        // Only the partner's half is reset, meaning the side that does not belong to the current
        // user. It gets a default avatar chosen by the current user's sex and no level frame,
        // which is passed as 0.
        loverStatus?.also {
            val from = it.initiator
            val to = it.acceptor
            if (from.userId.isNotEmpty() && from.userId == UserSession.userId) {
                // 我是征婚者, 免费解绑
                binding.toHeadView.setDefaultHead(DefaultAvatar.defaultAvatarRes(UserSession.sex), 0)
                binding.tvToName.text = "虚位以待"
                binding.tvToId.text = ""
                binding.containerToUid.gone()
                // Passing "" clears the special id view, just as bindLoverStatus does for a user
                // without a good id.
                binding.toGoodUserView.setupDataBigSize("")
            } else if (to.userId.isNotEmpty() && to.userId == UserSession.userId) {
                // 我是求婚者, 支付费用
                binding.fromHeadView.setDefaultHead(DefaultAvatar.defaultAvatarRes(UserSession.sex), 0)
                binding.tvFromName.text = "虚位以待"
                binding.tvFromId.text = ""
                binding.containerFromUid.gone()
                binding.fromGoodUserView.setupDataBigSize("")
            }
        }
    }

}

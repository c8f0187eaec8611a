/*
 * Shows a full-screen preview of one decoration item and lets the user buy it, renew it, gift it
 * to a searched user, or switch it on or off. newInstance packs the item, its type and an
 * ownership flag into the arguments. initData reads them back and dismisses when any is missing,
 * then bindDecorateItem sizes the preview, fills the texts, picks either the purchase controls or
 * the use toggle, and asks EffectManager for the animation, whose callback chooses the PAG player
 * or the AnimView. selectedDays and selectedUser are shared between the option, search and buy
 * handlers. A successful purchase or toggle posts a list-refresh event and closes the dialog.
 */
package com.pelviza.live.blinddate.page.dialog.decorate

import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.dialog.CommonDialogFragment
import com.pelviza.live.blinddate.databinding.DialogDecorateNormalEffectPreviewBinding
import com.pelviza.live.blinddate.entity.RoomListDataBean
import com.pelviza.live.blinddate.entity.mine.DecorateItem
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.pelviza.live.blinddate.widget.view.AnimView
import com.pelviza.live.blinddate.widget.view.anim.PagHelper
import com.pelviza.live.lib.common.utils.LifecycleHandler
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import kotlin.math.floor
import unnamed.AnimConfig
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.EditTextUtils
import unnamed.EffectManager
import com.bumptech.glide.Glide
import com.blankj.utilcode.util.KeyboardUtils
import unnamed.LocalEffectChecker
import unnamed.ScreenUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.clickWith
import unnamed.gone
import unnamed.visible

class DecorateEffectPreviewDialog :
    CommonDialogFragment<DialogDecorateNormalEffectPreviewBinding, ViewModelUser>() {

    private val cornerRadius = ScreenUtils.dp2px(8f)
    private val bubbleCornerRadius = ScreenUtils.dp2px(60f)
    private var decorateItem: DecorateItem? = null // 传递过来的装扮
    private var selectedUser: RoomListDataBean? = null // 搜索到的用户
    private var isMineDecorate = false // 是否是自己拥有的装扮
    private var decorateType = "" // 装扮类型
    /**
     * Released together with the AnimView playback in dismiss.
     */
    private val pagHelper = PagHelper(this)
    /**
     * Day count sent with the purchase. It is reset to 1 in initData and then overwritten by
     * whichever duration option is selected.
     */
    private var selectedDays = 1
    private val lifecycleHandler = LifecycleHandler({ false }, this) // 不处理任何消息

    /**
     * hasPag is fixed when the load starts, from LocalEffectChecker.isPag on the same URL, so the
     * callback knows which player should receive the local file once it is ready.
     */
    private inner class EffectLoadCallback(private val hasPag: Boolean) : EffectManager.EffectCallback {

        override fun onEffectReady(localEffect: String, payload: Any?) {
            binding.run {
                // Only one player is visible at a time, so a PAG effect and an AnimView effect
                // never overlap in the shared preview area.
                if (hasPag) {
                    animView.gone()
                    pagContainer.visible()
                    pagHelper.playUrlPag(pagContainer, attachedContext, localEffect, 0)
                } else {
                    animView.visible()
                    pagContainer.gone()

                    val playList = AnimConfig(1, localEffect)
                    // The AnimView repeats the config 1000 times before the end listener stops
                    // playback.
                    animView.loops = 1000
                    animView.setOnEndListener(AnimFinishListener())
                    animView.addConfig(playList)
                }

            }
        }

        private inner class AnimFinishListener : AnimView.OnEndListener {
            override fun onEnd() {
                binding.animView.stopPlayback()
            }
        }
    }

    override fun initView() {
        setupListeners()
    }

    private fun setupListeners() {
        // Guards against the listeners being wired before the view binding exists.
        if (binding == null) {
            return
        }
        binding.ivIncomeRadio clickWith {
            // Opens the income-ratio explanation. Any exception, for example from requireContext
            // when the fragment is detached, is swallowed and nothing is shown.
            try {
                val builder = AlertDialog.Builder(requireContext())
                builder.setContentView(R.layout.dialog_buy_decorate_income_ratio_desc)
                builder.setTransparent(true)
                builder.show()
            } catch (e: Exception) {
            }
        }

        // 绑定搜索事件
        binding.etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Only the keyboard's search action is consumed. Other actions return false so the
            // EditText keeps its default handling.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        performSearch()
                        return true
                    }
                }
                return false
            }
        })

        // 点击搜索
        binding.tvSearch clickWith {
            performSearch()
        }

        // 赠送
        binding.tvDonate clickWith {
            // Does nothing until a search has set selectedUser. After that it returns to the
            // preview panel with the recipient shown and the buy button relabelled as a gift.
            selectedUser?.let {
                binding.tvToUserNickName.text = it.nickName
                binding.toHeadView.setHeadUrl(it.avatarUrl)
                binding.containerToUser.visible()
                binding.containerRootPreview.visible()
                binding.containerRootSearch.gone()

                binding.tvSendFriend.gone()
                binding.tvBuy.text = "赠送"
            }
        }

        // 送好友
        binding.tvSendFriend clickWith {
            // Swaps the preview panel for the search panel. The recipient is chosen there and
            // confirmed with tvDonate.
            binding.containerRootSearch.visible()
            binding.containerRootPreview.gone()
        }

        binding.tvBuy clickWith {
            decorateItem?.let {
                // Without a chosen recipient the current user's id is sent, so the same request
                // covers both self-purchase and gifting. The item's renewBuy flag is passed
                // through unchanged.
                viewModel?.buyDecorate(it.id, selectedDays, selectedUser?.userId ?: UserSession.getUserId(), it.renewBuy)
            }
        }

        binding.tvSetDefault clickWith {
            decorateItem?.let {
                // The outcome arrives later through broadcastSuccess and is handled in
                // onSetDefaultResult.
                viewModel?.setDefaultDecorate(decorateType, it)
            }
        }

    }

    override fun observeData() {
        viewModel?.run {
            // The dialog itself is the lifecycle owner, so the observers stop when the dialog is
            // destroyed.
            searchUserRoom?.observe(this@DecorateEffectPreviewDialog) {
                onUserSearchResult(it)
            }

            broadcastSuccess.observe(this@DecorateEffectPreviewDialog) {
                onSetDefaultResult(it)
            }
        }

        viewModel?.buyDecorateSuccess?.observe(this@DecorateEffectPreviewDialog) {
            onBuySuccess(it)
        }
    }

    /**
     * 用户搜索完成
     * */
    private fun onUserSearchResult(it: RoomListDataBean) {
        // An empty userId is treated as "not found" and shows the empty state. In that case
        // selectedUser is left unchanged.
        if (it.userId.isNotEmpty()) {
            this.selectedUser = it

            binding.containerResult.visible()
            binding.containerEmpty.gone()
            binding.headview.setHeadUrl(it.avatarUrl)
            binding.tvNickName.text = it.nickName

            // A special id is rendered by goodUserView and the plain id text is hidden. Otherwise
            // goodUserView is cleared and the text shows "ID：" followed by userId.
            if (it.goodUserId.isNotEmpty()) {
                binding.containerUid.visible()
                binding.goodUserView.setupDataBigSize(it.goodUserId)
                binding.tvUid.gone()
                binding.tvUid.text = ""
            } else {
                binding.containerUid.visible()
                binding.goodUserView.setupDataBigSize("")
                binding.tvUid.visible()
                binding.tvUid.text = "ID：" + it.userId
            }
        } else {
            binding.containerResult.gone()
            binding.containerEmpty.visible()
        }
    }

    /**
     * 装扮取消使用，设置成功
     * */
    private fun onSetDefaultResult(it: Boolean) {
        // A false result is ignored and the dialog stays open.
        if (it) {
            ToastUtils.show("设置已生效!")
            // Lists that observe this key reload when the event is posted. onBuySuccess posts the
            // same event.
            LiveEventBus.get<String>("key_refresh_decorate_list").post("key_refresh_decorate_list")
            dismiss()
        }
    }

    private fun onBuySuccess(success: Boolean) {
        // Each emission of buyDecorateSuccess shows this toast, posts the refresh event and closes
        // the dialog.
        ToastUtils.show("购买成功!")
        LiveEventBus.get<String>("key_refresh_decorate_list").post("key_refresh_decorate_list")
        dismiss()
    }

    override fun initData() {
        super.initData()
        // Missing arguments, a missing item or an empty type all close the dialog before any
        // binding happens.
        val bundle = arguments
        if (bundle == null) {
            dismiss()
            return
        }
        this.selectedDays = 1
        val data = bundle.getParcelable<DecorateItem?>(KEY_DECORATE_ITEM)
        isMineDecorate = bundle.getBoolean(KEY_IS_MINE_DECORATE, false)
        decorateType = bundle.getString(KEY_DECORATE_TYPE) ?: ""
        if (data == null || decorateType.isEmpty()) {
            dismiss()
            return
        }
        bindDecorateItem(item = data)
    }

    override fun dismiss() {
        // After dismissing, the AnimView playback is stopped and the PAG helper is released, so no
        // animation keeps running.
        super.dismiss()
        binding?.apply {
            animView.stopPlayback()
            pagHelper.onDestroy()
        }
    }

    private fun performSearch() {
        // The previous result is cleared before the new query. An empty keyword sends no request,
        // so the result views stay cleared.
        binding.containerResult.gone()
        binding.tvNickName.text = ""
        binding.tvUid.text = ""
        binding.containerUid.gone()

        KeyboardUtils.hideSoftInput(binding.etSearch)
        val keyWord = EditTextUtils.getText(binding.etSearch)
        if (keyWord.isNotEmpty()) {
            viewModel?.searchUser(uid = keyWord) // 执行查找
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogDecorateNormalEffectPreviewBinding {
        // The binding is inflated without a parent container.
        return DialogDecorateNormalEffectPreviewBinding.inflate(inflater)
    }

    fun onSaveState(outState: Bundle?) {

    }

    override fun createViewModel(): ViewModelUser {
        return ViewModelProvider(this).get(ViewModelUser::class.java)
    }

    fun needShowAnim() = false

    /**
     * Hidden when the original price is 0 or equal to the current price. For example, originPrice
     * 100 with price 80 shows "原价100", struck through by the flag set in setupBuyOptions.
     */
    private fun showOriginPrice(originPrice: Int, price: Int) {
        if (originPrice == 0 || originPrice == price) {
            binding.tvOriginPrice.text = ""
            binding.tvOriginPrice.gone()
        } else {
            binding.tvOriginPrice.text = "原价" + originPrice
            binding.tvOriginPrice.visible()
        }
    }

    /**
     * Rebuilds the three duration options from scratch each time, so repeated binding never stacks
     * duplicate option views.
     */
    private fun setupBuyOptions(data: DecorateItem) {
        binding.containerExpireDesc.gone()

        binding.llBuyOption.visible()
        binding.tvBuy.visible()
        binding.tvSetDefault.gone()

        binding.containerTime.removeAllViews()
        // The position of each option selects its tier. Index 0, 1 and 2 map to price, price2 and
        // price3 and to the matching original prices. GOODUSERID offers 30, 90 and 180 days; other
        // types offer 1, 7 and 15.
        val days = if (decorateType == "GOODUSERID") listOf(30, 90, 180)
        else listOf(1, 7, 15)
        val inflater = layoutInflater
        for ((index, day) in days.withIndex()) {
            val view = inflater.inflate(R.layout.item_decorate_effect_expire_options, binding.containerTime, false)
            val tvContent = view.findViewById<TextView>(R.id.tvContent)
            tvContent.text = "${day}天"
            // Combining the flags with or keeps the existing paint flags while adding
            // strike-through.
            binding.tvOriginPrice.paintFlags = binding.tvOriginPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.containerTime.addView(view)

            // The first option starts selected, so selectedDays and the shown price match the
            // first tier before any tap.
            if (index == 0) {
                tvContent.isSelected = true
                selectedDays = day
                if (decorateType == "GOODUSERID" && data.renewBuy == "1") {
                    // A renewal is shown at 60% of the tier price, rounded down. For example,
                    // price 99 gives 59.4 and displays 59.
                    binding.tvItemPrice.text = floor(data.price * 0.6f).toInt().toString()
                    binding.tvBuy.text = "立即续费"
                } else {
                    binding.tvBuy.text = "立即购买"
                    binding.tvItemPrice.text = data.price.toString()
                }
                showOriginPrice(data.originPrice, data.price)
            }

            tvContent clickWith {
                // Setting selection on each inflated item root also reaches its children, so the
                // tvContent that was selected before is cleared before this one is marked.
                for (i in 0 until binding.containerTime.childCount) {
                    binding.containerTime.getChildAt(i).isSelected = false
                }
                tvContent.isSelected = true
                selectedDays = day

                if (decorateType == "GOODUSERID" && data.renewBuy == "1") {
                    when (index) {
                        0 -> binding.tvItemPrice.text = floor(data.price * 0.6f).toInt().toString()
                        1 -> binding.tvItemPrice.text = floor(data.price2 * 0.6f).toInt().toString()
                        2 -> binding.tvItemPrice.text = floor(data.price3 * 0.6f).toInt().toString()
                    }
                    binding.tvBuy.text = "立即续费"
                } else {
                    binding.tvBuy.text = "立即购买"
                    when (index) {
                        0 -> binding.tvItemPrice.text = data.price.toString()
                        1 -> binding.tvItemPrice.text = data.price2.toString()
                        2 -> binding.tvItemPrice.text = data.price3.toString()
                    }
                }
                // The original price is always taken from the same tier as the tapped option,
                // whichever pricing branch ran above.
                when (index) {
                    0 -> showOriginPrice(data.originPrice, data.price)
                    1 -> showOriginPrice(data.originPrice2, data.price2)
                    2 -> showOriginPrice(data.originPrice3, data.price3)
                }
            }
        }
    }

    private fun loadCornerImage(iv: ImageView, url: String) {
        // With an empty URL the view and the number container are left as they were.
        if (url.isNotEmpty()) {
            iv.visible()
            binding.containerTopNo.gone()
            iv.visible()
            Glide.with(attachedContext).load(url).into(iv)
        }
    }

    private fun bindDecorateItem(item: DecorateItem) {
        // Stored here so the buy and set-default handlers can read the item.
        decorateItem = item
        binding?.apply {
            val width = 187f
            val height = 332f
            val params = animView.layoutParams
            val widthPx = ScreenUtils.dp2px(width).toInt()
            val heightPx = ScreenUtils.dp2px(height).toInt()
            // AVATARSTROKE uses a square of 187 by 187 dp; all other types use 187 by 332 dp. The
            // same params object is given to both players, so they occupy the same area.
            if (decorateType == "AVATARSTROKE") {
                params.width = widthPx
                params.height = widthPx
            } else {
                params.width = widthPx
                params.height = heightPx
            }
            animView.layoutParams = params
            pagContainer.layoutParams = params

            tvOwnPrice.text = item.price.toString()
            tvName.text = item.name
            // For GOODUSERID the title shows the description; other types show the item name.
            tvNameTitle.text = if (decorateType == "GOODUSERID") item.description else item.name
            if (item.cornerMarkUrl.isNotEmpty()) {
                Glide.with(this@DecorateEffectPreviewDialog).load(item.cornerMarkUrl).into(binding.ivCornerMark)
                binding.ivCornerMark.visible()
            } else {
                binding.ivCornerMark.gone()
                // Resource 0 clears any image left over from an earlier binding.
                binding.ivCornerMark.setImageResource(0)
            }

            val expireText = item.fullExpireAt
            val daysText = item.days
            // An exact expiry time takes priority. The day count is used only when there is no
            // expiry time, and the text is empty when both are missing.
            if (expireText.isNotEmpty()) {
                tvExpireTime.text = "过期时间：%s".format(expireText)
            } else {
                if (daysText.isNotEmpty()) {
                    tvExpireTime.text = "有效期%s天".format(daysText)
                } else {
                    tvExpireTime.text = ""
                }
            }

            tvSrc.text = "获取方式：%s".format(item.obtain)

            // An owned GOODUSERID item that can be renewed goes through the purchase options as a
            // renewal. Every other owned item shows the use toggle, labelled "取消使用" when isDefault
            // is "1" and "立即使用" otherwise.
            isMineDecorate.apply {
                if (this) {
                    binding.ivIncomeRadio.gone()
                    if (decorateType == "GOODUSERID" && item.renewBuy == "1") {
                        binding.containerToUser.gone()

                        binding.tvSendFriend.gone()
                        setupBuyOptions(item)
                    } else {
                        binding.containerExpireDesc.visible()
                        binding.llBuyOption.gone()
                        binding.tvBuy.gone()
                        binding.tvSetDefault.visible()
                        if (item.isDefault == "1") {
                            binding.tvSetDefault.text = "取消使用"
                        } else {
                            binding.tvSetDefault.text = "立即使用"
                        }
                    }
                } else {
                    setupBuyOptions(item)

                    // The income-ratio hint appears only when the ratio differs from exactly 1.
                    if (item.incomeRatio == 1f) {
                        binding.ivIncomeRadio.gone()
                    } else {
                        binding.ivIncomeRadio.visible()
                    }
                }
            }

            // The SVGA URL is used whenever no PAG URL is set.
            val pagUrl = item.pagUrl.ifEmpty {
                item.svgaUrl
            }
            val hasPag = LocalEffectChecker.isPag(pagUrl)

            when {
                // Only URLs ending in .svga or recognised as PAG are animated. The static icon and
                // the number view are hidden while EffectManager delivers the local file to
                // EffectLoadCallback.
                pagUrl.isNotEmpty() && (pagUrl.endsWith(".svga") || hasPag) -> {
                    binding.ivIcon.gone()
                    binding.containerTopNo.gone()
                    EffectManager.getInstance().loadEffect(
                        pagUrl,
                        EffectLoadCallback(hasPag)
                    )
                }

                else -> {
                    // The static fallback depends on the type. GOODUSERID shows the item name as a
                    // number, CHATBUBBLE shows its icon, and AVATARSTROKE shows the image at
                    // svgaUrl. Any other type shows no preview.
                    animView.gone()
                    pagContainer.gone()

                    if (decorateType == "GOODUSERID") {
                        binding.ivIcon.gone()
                        binding.ivBubbleIcon.gone()
                        binding.containerTopNo.visible()
                        binding.tvTopNO.text = item.name
                    } else if (decorateType == "CHATBUBBLE") {
                        binding.ivIcon.gone()
                        loadCornerImage(binding.ivBubbleIcon, item.iconUrl)
                    } else if (decorateType == "AVATARSTROKE") {
                        binding.ivBubbleIcon.gone()
                        loadCornerImage(binding.ivIcon, item.svgaUrl)
                    }
                }
            }
        }
    }

    /**
     * The argument keys are private, so newInstance is the only place in this class that writes
     * them, and initData reads them back.
     */
    companion object Factory {
        private const val KEY_DECORATE_ITEM = "key_decorate_item"
        private const val KEY_DECORATE_TYPE = "key_decorate_type"
        private const val KEY_IS_MINE_DECORATE = "key_is_mine_decorate"

        fun newInstance(
            itemBean: DecorateItem,
            type: String, // 装扮类别
            isMineDecorate: Boolean // 是否是自己拥有的装扮
        ) = DecorateEffectPreviewDialog().apply {
            this.arguments = Bundle().apply {
                putParcelable(KEY_DECORATE_ITEM, itemBean)
                putString(KEY_DECORATE_TYPE, type)
                putBoolean(KEY_IS_MINE_DECORATE, isMineDecorate)
            }
        }
    }
}

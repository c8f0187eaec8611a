/*
 * Shows exchange options for three-day and seven-day room cards and sends the chosen one to
 * ViewModelWallet. Each load clears any choice and asks the view model for exchange info. That
 * info fills two FlowLayouts with option views, and a click on an option stores one card id and
 * type in shared fields. The exchange button sends that pair, and a true result shows a toast and
 * reloads. User type "2" gets a pink toolbar and no three-day section, while other users get a
 * blue toolbar and both sections; leaving posts an event on LiveEventBus before the activity
 * closes.
 */
package com.pelviza.live.blinddate.page.mine

import android.graphics.Paint
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityRoomCardExchangeBinding
import com.pelviza.live.blinddate.entity.mine.RoomCardExchangeBean
import com.pelviza.live.blinddate.entity.mine.RoomCardExchangeItem
import com.pelviza.live.blinddate.page.wallet.viewmodel.ViewModelWallet
import com.pelviza.live.blinddate.page.webview.WebViewActivity
import com.pelviza.live.blinddate.widget.view.FlowLayout
import com.mengda.meihao.R
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.ScreenUtils
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.hide
import unnamed.openActivity
import unnamed.setOnClick
import unnamed.show

class RoomCardExchangeActivity :
    CommonActivity<ActivityRoomCardExchangeBinding, ViewModelWallet>(RoomCardExchangeInflater) {

    /**
     * Card id of the chosen option; 0 means nothing is chosen, and the exchange button will not
     * send while it is 0.
     */
    private var selectedCardId: Int = 0
    /**
     * Request type of the chosen option, either "THREEROOMCARD" or "SEVENROOMCARD"; an empty
     * string means nothing is chosen.
     */
    private var selectedType: String = ""
    /**
     * Holds the last activityUrl from the exchange info; the free-card link opens it only while it
     * is non-empty.
     */
    private var activityUrl = ""

    override fun createViewModel(): ViewModelWallet {
        return ViewModelProvider(this).get(ViewModelWallet::class.java)
    }

    /**
     * The right text opens the exchange record list, and the left button goes through onBackClick
     * so this path still posts the LiveEventBus event.
     */
    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.apply {
            setTitle2(getString(R.string.page_title_live_exchange))
            setRightText2(getString(R.string.page_sub_title_exchange_record))
            setRightClickListener(::openExchangeRecord)
            setLeftClickListener(::onBackClick)
        }
        return builder
    }

    override fun initListener() {
        // Pull-to-refresh reloads without the loading indicator, since loadData defaults to false.
        binding.refreshRoomCard.setOnRefreshListener { onRefresh() }
        binding.tvExchange.setOnClick {
            // Both fields are set together in onCardOptionClick and reset in loadData, so the pair
            // is sent only after a click since the last reload.
            if (selectedType.isNotEmpty() && selectedCardId != 0) {
                viewModel.exchangeRoomCard(selectedType, selectedCardId)
            } else {
                ToastUtils.showToast("请选择要兑换的选项")
            }
        }
        binding.tvFreeCardMore.setOnClick {
            if (activityUrl.isNotEmpty()) {
                // The current user token is added as a query parameter, so a url ending in /free
                // opens as /free?userToken= followed by the token.
                WebViewActivity.start(this, "${activityUrl}?userToken=${UserSession.getUserToken()}", "")
            }
        }
    }

    override fun observeViewModel() {
        // requestFinished only stops the spinner; showExchangeInfo stops it too, so whichever
        // arrives first ends the refresh.
        viewModel.requestFinished().observe(this, ::stopRefreshing)
        viewModel.roomCardExchangeInfo().observe(this, ::showExchangeInfo)
        viewModel.roomCardExchangeResult().observe(this, ::onExchangeSuccess)
    }

    override fun initViews() {
        // The first load shows the loading indicator, unlike a pull-to-refresh.
        loadData(true)
        // showExchangeInfo checks the same user type, so the hidden three-day container is also
        // never filled.
        if (UserSession.getUserType() == "2") {
            binding.layoutToolbar.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_FF6890
                )
            )
            binding.threeExchangeContainer.hide()
        } else {
            binding.layoutToolbar.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_367EFF
                )
            )
            binding.threeExchangeContainer.show()
        }

        // Assigning flags replaces every other paint flag, including anti-aliasing, so the next
        // line has to turn it back on.
        binding.tvFreeCardMore.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        binding.tvFreeCardMore.paint.isAntiAlias = true
    }

    /**
     * 打开兑换记录
     */
    private fun openExchangeRecord(view: View) {
        openActivity(RoomCardExchangeListActivity::class.java)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onRefresh() {
        loadData()
    }

    /**
     * 停止刷新
     */
    private fun stopRefreshing(stop: Boolean) {
        // The Boolean is ignored; any finished request just ends the pull-to-refresh spinner if it
        // is running.
        if (binding.refreshRoomCard.isRefreshing) {
            binding.refreshRoomCard.isRefreshing = false
        }
    }

    /**
     * 绑定兑换信息
     */
    private fun showExchangeInfo(bean: RoomCardExchangeBean) {
        if (binding.refreshRoomCard.isRefreshing) {
            binding.refreshRoomCard.isRefreshing = false
        }

        binding.tvFreeTime.text = bean.freeCardNum
        activityUrl = bean.activityUrl
        // The link's visibility follows the same non-empty check as its click handler.
        if (bean.activityUrl.isNotEmpty()) {
            binding.tvFreeCardMore.show()
        } else {
            binding.tvFreeCardMore.hide()
        }

        val userType = UserSession.getUserType()
        if (userType != "2") {
            // Left-time strings are parsed as Long and formatted by TimeUtils; an empty string
            // leaves the label's previous text in place.
            if (bean.threeRoomCardLeftTime.isNotEmpty()) {
                binding.tv3DayCardTime.text =
                    TimeUtils.formatTime(bean.threeRoomCardLeftTime.toLong())
            }

            // Type 3 tags these options so that a click maps them to "THREEROOMCARD".
            fillCardOptions(3, binding.flThreeContainer, bean.threeRoomCard)
        }

        if (bean.sevenRoomCardLeftTime.isNotEmpty()) {
            binding.tv7DayCardTime.text =
                TimeUtils.formatTime(bean.sevenRoomCardLeftTime.toLong())
        }

        fillCardOptions(7, binding.flSevenContainer, bean.sevenRoomCard)
    }

    /**
     * 兑换成功
     */
    private fun onExchangeSuccess(success: Boolean) {
        if (success) {
            ToastUtils.showToast("兑换成功!")
            // The reload also clears the chosen option, so a further exchange needs a new choice.
            loadData(true)
        }
    }

    /**
     * 加载数据
     */
    private fun loadData(isShowLoading: Boolean = false) {
        // Every reload rebuilds the options unselected, so the stored choice goes too.
        selectedType = ""
        selectedCardId = 0
        // The old option views are deselected right away, before new data arrives, because a
        // choice may sit in either list.
        clearSelection(binding.flThreeContainer)
        clearSelection(binding.flSevenContainer)
        viewModel.loadRoomCardExchangeInfo(isShowLoading)
    }

    /**
     * Deselects every child of the given FlowLayout; an empty layout runs the loop zero times.
     */
    private fun clearSelection(recyclerView: FlowLayout) {
        val childCount = recyclerView.childCount
        for (i in 0 until childCount) {
            recyclerView.getChildAt(i).isSelected = false
        }
    }

    /**
         * 填充选项
         */
        private fun fillCardOptions(
            type: Int,
            flowLayout: FlowLayout,
            cards: List<RoomCardExchangeItem>?
        ) {
            // A null or empty list leaves the layout's current option views as they are; otherwise
            // all views are removed and rebuilt, one per card, in list order.
            if (!cards.isNullOrEmpty()) {
                flowLayout.removeAllViews()
                cards.forEachIndexed { index, cardBean ->
                    val layout =
                        layoutInflater.inflate(
                            R.layout.item_room_card_exchange_options,
                            flowLayout,
                            false
                        )
                    //时间
                    layout.findViewById<TextView>(R.id.tvTime).text = cardBean.cardName

                    //价格
                    layout.findViewById<TextView>(R.id.tvPrice).text =
                        "${cardBean.freeCardNum}张上麦卡"

                    // Each option is a fixed box of 100dp by 63dp with a 5dp top margin.
                    val flexboxParams = ViewGroup.MarginLayoutParams(
                        ScreenUtils.dpToPx(100F).toInt(),
                        ScreenUtils.dpToPx(63F).toInt()
                    )
                    flexboxParams.topMargin = ScreenUtils.dpToPx(5F).toInt()
                    // Only the last option drops the 8dp right gap; with three cards, indices 0
                    // and 1 get 8dp and index 2 gets 0.
                    if (index != cards.size - 1) {
                        flexboxParams.rightMargin = ScreenUtils.dpToPx(8F).toInt()
                    } else {
                        flexboxParams.rightMargin = 0
                    }
                    flowLayout.addView(layout, flexboxParams)
                    // Each listener holds its own card and the list's type, so a click knows which
                    // id and type to store.
                    layout.setOnClickListener {
                        onCardOptionClick(layout, cardBean, type, it)
                    }
                }
            }
        }

    /**
     * 兑换项点击
     */
    private fun onCardOptionClick(
        layout: View,
        cardBean: RoomCardExchangeItem,
        type: Int,
        clicked: View
    ) {
        // Both lists are cleared first, so at most one option across the two lists can be chosen.
        selectedType = ""
        selectedCardId = 0
        clearSelection(binding.flThreeContainer)
        clearSelection(binding.flSevenContainer)
        // Clearing has just set this view to false, so the toggle turns it on and the fields below
        // are filled for the clicked card.
        layout.isSelected = !layout.isSelected
        if (layout.isSelected) {
            selectedCardId = cardBean.cardId
            // Type 3 maps to "THREEROOMCARD"; any other type, here 7, maps to "SEVENROOMCARD".
            selectedType = if (type == 3) "THREEROOMCARD" else "SEVENROOMCARD"
        }
    }

    override fun onBackPressed() {
        // Posts the key string as its own payload on that channel before the activity closes.
        LiveEventBus.get<String>("key_buy_live_card_result").post("key_buy_live_card_result")
        super.onBackPressed()
    }

    //点击返回监听
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key goes through onBackPressed so the event is posted, and returning true
        // consumes the key so the default handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}

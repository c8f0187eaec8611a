/*
 * Shows the user's points balance and a two-column grid of exchange rules, lets the user exchange
 * points for one, and reports the outcome in a dialog. On start the refresh indicator is switched
 * on and loadData asks the wallet view model for the rule list and the share info. The LiveData
 * observers then fill mListData, the balance text and shareMiniInfo. A grid tap sends the exchange
 * request by rule id and at once starts a mini-program share with whatever share info has arrived,
 * logging an analytics event for the click and for each share outcome. The exchange result comes
 * back through another observer, which builds the dialog and may update the balance.
 */
package com.pelviza.live.blinddate.page.mine.integral

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityIntegralExchangeBinding
import com.pelviza.live.blinddate.entity.invite.ShareMiniInfo
import com.pelviza.live.blinddate.entity.mine.IntegralExchangePrizeResult
import com.pelviza.live.blinddate.entity.mine.IntegralExchangeRuleBean
import com.pelviza.live.blinddate.page.mine.adapter.IntegralExchangeAdapter
import com.pelviza.live.blinddate.page.wallet.viewmodel.ViewModelWallet
import com.pelviza.live.blinddate.widget.RecyclerGridDivider
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent
import unnamed.EventBusManager
import unnamed.ScreenUtils
import unnamed.ShareCallback
import unnamed.ShareConfig
import unnamed.ShareManager
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.gone
import unnamed.launchActivity
import unnamed.onClick
import unnamed.show

class IntegralExchangeActivity : CommonActivity<ActivityIntegralExchangeBinding, ViewModelWallet>(
    ActivityIntegralExchangeBinding::inflate
) {

    /**
     * Backing list passed by reference to the adapter. onGetIntegralRuleList clears and refills it
     * in place, so the adapter keeps seeing the same instance, and click positions index into it.
     */
    private var mListData: ArrayList<IntegralExchangeRuleBean.IntegralExchangeRuleItem> = arrayListOf()

    /**
     * Assigned in initViews. initListener dereferences it, so it must be assigned before
     * initListener runs.
     */
    private lateinit var mAdapter: IntegralExchangeAdapter

    /**
     * Last share info received from the view model. It stays null until that load answers, and
     * until then shareToMiniProgram logs the click but shares nothing.
     */
    private var shareMiniInfo: ShareMiniInfo? = null

    override fun createViewModel(): ViewModelWallet =
        ViewModelProvider(this)[ViewModelWallet::class.java]

    override fun initViews() {
        // Registered here and unregistered in onDestroy, so the bus subscription lasts as long as
        // the activity.
        EventBusManager.getInstance().register(this)
        mBinding.rvExchange.run {
            layoutManager = GridLayoutManager(this@IntegralExchangeActivity, 2)
            mAdapter = IntegralExchangeAdapter(this@IntegralExchangeActivity, mListData)
            setAdapter(mAdapter)
            addItemDecoration(
                RecyclerGridDivider(
                    context,
                    ScreenUtils.dpToPx(14),
                    R.color.color_F5F5F5
                )
            )
        }

        // Runs on a later main-thread pass rather than inside initViews. startRefreshing then
        // shows the indicator and starts the first load.
        mBinding.smartRefresh.post { startRefreshing() }
    }

    override fun initListener() {
        mBinding.run {
            smartRefresh.setOnRefreshListener { onRefresh() }
            // Positions reported by the adapter index mListData.
            mAdapter.setOnItemClickListener { position -> onExchangeItemClick(position) }
            clTop.onClick { launchActivity(this@IntegralExchangeActivity, IntegralTaskListActivity::class.java) }
        }
    }

    override fun observeViewModel() {
        mViewModel.run {
            // refreshFinished only hides the indicator, and the rule-list observer also hides it
            // when the list arrives.
            refreshFinished.observe(this@IntegralExchangeActivity) { stopRefreshing(it) }
            exchangePrizeResult().observe(this@IntegralExchangeActivity) { showExchangeResult(it) }
            integralExchangeRules().observe(this@IntegralExchangeActivity) { onGetIntegralRuleList(it) }
            integralShareMiniInfo().observe(this@IntegralExchangeActivity) { onGetShareInfo(it) }
        }
    }

    /**
     * Logs a share-click analytics event carrying a timestamp and a source tag. Only when
     * shareMiniInfo has been loaded, it passes that object's app id, title, description,
     * thumbnail, path and the configured mini-program type to the share manager. Each callback
     * branch logs the same result event name with its own result string and shows a matching
     * toast.
     */
    private fun shareToMiniProgram() {
        val map = hashMapOf<
                String,
                Any
                >()
        val jsonTime = TimeUtils.getFjStaticTime()
        map["fjTime"] = jsonTime
        map["source"] = "integralExchange"
        MobclickAgent.onEventObject(
            this@IntegralExchangeActivity,
            "event_shareWxMiniProgramClick",
            map
        )
        // run is called on a nullable receiver, so with no share info yet nothing is shared and no
        // callback fires.
        shareMiniInfo?.run {
            ShareManager.get()
                .shareMiniProgram(
                    this@IntegralExchangeActivity,
                    "YOUR_WX_APP_ID",
                    appId,
                    title,
                    description,
                    thumbData,
                    "http://site.example/",
                    path,
                    ShareConfig.instance().getMiniProgramType(), object :
                        ShareCallback {
                        override fun onSuccess(map: Map<String, String>) {
                            // This local map shadows the callback's map parameter, so each payload
                            // is built fresh from the timestamp, source and result.
                            val map = hashMapOf<
                                    String,
                                    Any
                                    >()
                            val jsonTime = TimeUtils.getFjStaticTime()
                            map["fjTime"] = jsonTime
                            map["source"] = "integralExchange"
                            map["result"] = "小程序分享成功"
                            MobclickAgent.onEventObject(
                                this@IntegralExchangeActivity,
                                "event_shareWxMiniProgramResult",
                                map
                            )
                            ToastUtils.show("分享成功!")
                        }

                        override fun onCancel() {
                            val map = hashMapOf<
                                    String,
                                    Any
                                    >()
                            val jsonTime = TimeUtils.getFjStaticTime()
                            map["fjTime"] = jsonTime
                            map["source"] = "integralExchange"
                            map["result"] = "小程序分享取消"
                            MobclickAgent.onEventObject(
                                this@IntegralExchangeActivity,
                                "event_shareWxMiniProgramResult",
                                map
                            )
                            ToastUtils.show("取消分享!")
                        }

                        override fun onError() {
                            val map = hashMapOf<
                                    String,
                                    Any
                                    >()
                            val jsonTime = TimeUtils.getFjStaticTime()
                            map["fjTime"] = jsonTime
                            map["source"] = "integralExchange"
                            map["result"] = "小程序分享失败"
                            MobclickAgent.onEventObject(
                                this@IntegralExchangeActivity,
                                "event_shareWxMiniProgramResult",
                                map
                            )
                            ToastUtils.show("分享失败!")
                        }
                    })

        }
    }

    /**
     * Two independent requests. Their answers arrive separately through the rule-list and
     * share-info observers, in no fixed order.
     */
    private fun loadData() {
        mViewModel.loadIntegralExchangeRules()
        mViewModel.loadIntegralShareMiniInfo()
    }

    /**
     * The right-hand text opens the record list in exchange mode. The string passed must match a
     * pageType value that IntegralRecordDetailListActivity switches on.
     */
    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        return builder.apply {
            setTitle2("积分兑换")
            setRightText2("兑换记录")
            setRightClickListener {
                IntegralRecordDetailListActivity.launch(
                    this@IntegralExchangeActivity,
                    "page_type_exchange"
                )
            }
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, pairing the register call in initViews.
        EventBusManager.getInstance().unregister(this)
        super.onDestroy()
    }

    //region ---------------------------------------------  刷新  ---------------------------------------------
    private fun startRefreshing() {
        // Setting the flag in code shows the indicator for the first load. After a pull-down the
        // layout already shows it, so onRefresh only loads.
        mBinding.smartRefresh.isRefreshing = true
        loadData()
    }

    private fun onRefresh() {
        loadData()
    }

    private fun stopRefreshing(refreshSuccess: Boolean) {
        // Clears the indicator whether the load succeeded or failed.
        if (mBinding.smartRefresh.isRefreshing) {
            mBinding.smartRefresh.isRefreshing = false
        }
    }
    //endregion ---------------------------------------------  刷新  ---------------------------------------------


    //region ---------------------------------------------  请求回调  ---------------------------------------------
    private fun showExchangeResult(result: IntegralExchangePrizeResult) {
        // Builds a new dialog for each result. A result of "1" counts as success: it shows the
        // success icon and a confirm button, hides the failure text and, if the response carries a
        // non-empty points string, replaces the balance label with it. Any other value, including
        // an empty one, shows the failure state, whose button leads to the task list.
        val dialog: AlertDialog = AlertDialog.Builder(this@IntegralExchangeActivity)
            .setContentView(R.layout.dialog_integral_exchange)
            .create()
        val ivResultState = dialog.getView<ImageView>(R.id.ivResult)
        val tvResultState = dialog.getView<TextView>(R.id.tvResult)
        val tvFailDesc = dialog.getView<TextView>(R.id.tvFailDesc)
        val tvOk = dialog.getView<TextView>(R.id.tvOk)
        when (result.result) {
            "1" -> {
                ivResultState.setImageResource(R.drawable.icon_success_integral_exchange)
                tvResultState.text = "兑换成功"
                tvOk.text = "确定"
                tvFailDesc.gone()
                // An empty points string leaves the balance shown unchanged.
                if (result.points.isNotEmpty()) {
                    mBinding.tvIntegral.text = result.points
                }
            }
            else -> {
                ivResultState.setImageResource(R.drawable.icon_fail_integral_exchange)
                tvResultState.text = "兑换失败"
                tvOk.text = "获取更多积分"
                tvFailDesc.show()
            }
        }
        // On failure the button dismisses the dialog, opens the task list and finishes this
        // screen, so going back from the task list does not return here.
        tvOk.onClick {
            if (result.result == "1") {
                dialog.dismiss()
            } else {
                dialog.dismiss()
                launchActivity(this@IntegralExchangeActivity, IntegralTaskListActivity::class.java)
                finish()
            }
        }
        dialog.show()
    }

    private fun onGetIntegralRuleList(ruleBean: IntegralExchangeRuleBean) {
        // The arriving rule list also ends the refresh indicator, independent of refreshFinished.
        if (mBinding.smartRefresh.isRefreshing) {
            mBinding.smartRefresh.isRefreshing = false
        }
        mBinding.tvIntegral.text = ruleBean.myPoints
        // Clears and refills the same list instance the adapter holds. An empty response leaves
        // the grid empty, and the full notify redraws every cell.
        mListData.clear()
        if (ruleBean.list.isNotEmpty()) {
            mListData.addAll(ruleBean.list)
        }
        mAdapter.notifyDataSetChanged()
    }

    private fun onGetShareInfo(shareInfoBean: ShareMiniInfo) {
        shareMiniInfo = shareInfoBean
    }
    //endregion ---------------------------------------------  请求回调  ---------------------------------------------


    //region ---------------------------------------------  点击事件  ---------------------------------------------
    private fun onExchangeItemClick(position: Int) {
        // Reads the tapped rule by its adapter position and sends its id for exchange.
        val item = mListData[position]
        mViewModel.exchangeIntegralPrize(item.id)

        // The share starts right after the exchange request is sent, not after its result. It uses
        // whatever share info has loaded so far.
        shareToMiniProgram()
    }
    //endregion ---------------------------------------------  点击事件  ---------------------------------------------
}

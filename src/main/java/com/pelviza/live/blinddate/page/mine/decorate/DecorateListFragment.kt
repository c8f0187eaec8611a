/*
 * Shows a three-column grid of decoration items for one decoration type, listing either the user's
 * own items or the shop's items inside a pull-to-refresh container. newInstance stores the type
 * and page kind as arguments, and initData reads them and builds the adapter over the shared
 * listData. loadData asks ViewModelUser for the list, and the decorateDataList result arrives in
 * onListLoaded, which rebuilds listData and saves the resources of in-use items to AppConfig. For
 * the GOODUSERID type, a radio group re-filters the cached response through refreshList without a
 * new request. Tapping an item opens a preview dialog, and both a pull and a bus event reload the
 * data.
 */
package com.pelviza.live.blinddate.page.mine.decorate

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelviza.live.blinddate.base.fragment.CommonFragment
import com.pelviza.live.blinddate.databinding.FragmentDecorateListBinding
import com.pelviza.live.blinddate.entity.mine.DecorateItem
import com.pelviza.live.blinddate.entity.mine.DecorateListBean
import com.pelviza.live.blinddate.page.dialog.decorate.DecorateEffectPreviewDialog
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.pelviza.live.blinddate.page.wallet.RechargeActivity
import com.pelviza.live.blinddate.page.webview.WebViewActivity
import com.pelviza.live.blinddate.widget.recyclerview.GridSectionAverageGapItemDecoration
import com.mengda.meihao.R
import unnamed.AppConfig
import unnamed.H5Urls
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.click
import unnamed.gone
import unnamed.openActivity
import unnamed.showToast
import unnamed.visible

class DecorateListFragment : CommonFragment<FragmentDecorateListBinding, ViewModelUser>(
    FragmentDecorateListBinding::inflate
) {
    /**
     * Assigned only in initData, so initView's listener registration relies on initData having run
     * first; reading an unassigned lateinit throws.
     */
    private lateinit var adapter: DecorateCenterAdapter
    /**
     * Last response kept by onListLoaded; refreshList re-filters this cache and adds nothing while
     * it is still null.
     */
    private var listBean: DecorateListBean? = null
    private var decorateType = ""
    private var centerType = ""
    /**
     * True only when centerType is PAGE_MINE_DECORATE; it selects myList over centerList and is
     * handed to the adapter and the preview dialog.
     */
    private var mineMode: Boolean = false

    /**
     * The adapter holds this same list instance, so it is always cleared and refilled in place,
     * never reassigned, before notifyDataSetChanged.
     */
    private var listData: ArrayList<DecorateItem> = arrayListOf()

    //当前选中的是财富靓号
    private var topNoChecked: Boolean = true

    override fun createViewModel(): ViewModelUser {
        return ViewModelProvider(this).get(ViewModelUser::class.java)
    }

    override fun isLazyLoad(): Boolean {
        return false
    }

    override fun initView() {
        mBinding.refreshLayout.setOnRefreshListener { loadData() }
        adapter.setOnItemClickListener { ad, v, p -> onItemClick(ad, v, p) }

        //靓号
        mBinding.rgTopNo.setOnCheckedChangeListener { _, checkedId ->
            onTopNoChanged(checkedId)
        }
        // Opens the explanation page with the user token appended as a query parameter.
        mBinding.tvTopNoDesc.click {
            WebViewActivity.startWithUrl(
                mActivity,
                H5Urls.getGoodIdExplainUrl() + "?userToken=" + AppConfig.getUserToken(),
                ""
            )
        }


    }

    override fun observeData() {
        viewModel.refreshFinished.observe(this) { onRefreshComplete(it) }
        // Any emission opens RechargeActivity; the emitted Boolean is not inspected.
        viewModel.rechargeRequired.observe(this) { onRechargeRequired(it) }
        viewModel.decorateDataList.observe(this) { it?.let(::onListLoaded) }
        // The payload is cast to String, so a post of any other type on this key throws
        // ClassCastException.
        LiveEventBus.get<Any>("key_refresh_decorate_list").observe(this) {
            onRefreshEvent(
                it as String
            )
        }
    }

    fun resetRefreshState() {
        mBinding.refreshLayout.autoRefresh()
    }

    override fun initData() {
        arguments?.apply {
            decorateType = getString("KEY_DECORATE_TYPE") ?: ""
            centerType = getString("key_fragment_center_type") ?: ""
        }
        // Both arguments are required; if either one is missing or empty, the fragment shows a
        // toast and finishes the host activity instead of building the list.
        if (decorateType.isNotEmpty() && centerType.isNotEmpty()) {
            topNoChecked = true
            mineMode = centerType == "PAGE_MINE_DECORATE"
            // The number description block shows only for GOODUSERID, with the owned variant in
            // mine mode and the buy variant otherwise; every other type hides all three
            // containers.
            if (decorateType == "GOODUSERID") {
                mBinding.containerTopNoDesc.visible()
                if (mineMode) {
                    mBinding.containerMineTopNoDesc.visible()
                    mBinding.containerBuyTopNoDesc.gone()
                } else {
                    mBinding.containerMineTopNoDesc.gone()
                    mBinding.containerBuyTopNoDesc.visible()
                }
            } else {
                mBinding.containerTopNoDesc.gone()
                mBinding.containerBuyTopNoDesc.gone()
                mBinding.containerMineTopNoDesc.gone()
            }
            // The adapter receives the same listData reference, which is why later in-place edits
            // show up without passing a new list.
            adapter =
                DecorateCenterAdapter(
                    R.layout.item_decorate_layout_title,
                    R.layout.item_decorate_list_normal_item,
                    listData,
                    mineMode,
                    decorateType
                )
            val spanCount = 3
            mBinding.rvList.apply {
                layoutManager = GridLayoutManager(mActivity, spanCount)
                adapter = this@DecorateListFragment.adapter
                addItemDecoration(
                    GridSectionAverageGapItemDecoration(
                        10F,
                        10F, 14F, 0F
                    )
                )
            }
            mBinding.refreshLayout.setEnableRefresh(true)
            mBinding.refreshLayout.setEnableLoadMore(true)
            mBinding.refreshLayout.setEnableOverScrollDrag(false)
        } else {
            "参数异常!".showToast()
            mActivity.finish()
        }
    }

    override fun loadData() {
        viewModel.decorateList(decorateType)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position indexes listData directly, header rows included, and only non-header rows open
        // the preview dialog.
        val item: DecorateItem = listData[position]
        if (!item.isHeader) {
            DecorateEffectPreviewDialog.newInstance(item, decorateType, mineMode).show(
                childFragmentManager,
                "DecorateEffectPreviewDialog"
            )
        }
    }

    private fun onTopNoChanged(checkedId: Int) {
        // refreshList reads its argument, not topNoChecked, so the flag can be set afterwards;
        // onListLoaded reads the flag on the next load to keep the chosen tab.
        if (checkedId == R.id.rbTopNo) {
            refreshList(false)
            topNoChecked = true
        } else if (checkedId == R.id.tbLoveNo) {
            refreshList(true)
            topNoChecked = false
        }
    }

    /**
     * Stops both the refresh and load-more indicators whether ok is true or false.
     */
    private fun onRefreshComplete(ok: Boolean) {
        mBinding.refreshLayout.finishLoadMore()
        mBinding.refreshLayout.finishRefresh()
    }

    private fun onRechargeRequired(ok: Boolean) {
        openActivity(RechargeActivity::class.java)
    }

    /**
     * 接收到刷新装扮列表事件
     */
    private fun onRefreshEvent(key: String) {
        if (key == "key_refresh_decorate_list") {
            loadData()
        }
    }

    /**
     * Runs on every new decorateDataList value; it replaces the cache, toggles the empty state and
     * rebuilds listData by type and mode.
     */
    private fun onListLoaded(result: DecorateListBean) {
        listBean = result
        mBinding.refreshLayout.finishRefresh()
        val myList = result.myList
        val centerList = result.centerList
        listData.clear()
        // The empty check covers only the list that this mode shows, so in shop mode an empty
        // myList does not hide the grid.
        if (mineMode) {
            if (myList.isEmpty()) {
                mBinding.refreshLayout.gone()
                mBinding.llError.visible()
                mBinding.tvError.text = "您还未拥有任何装扮"
            } else {
                mBinding.refreshLayout.visible()
                mBinding.llError.gone()
            }
        } else {
            if (centerList.isEmpty()) {
                mBinding.refreshLayout.gone()
                mBinding.llError.visible()
                mBinding.tvError.text = "暂无数据"
            } else {
                mBinding.refreshLayout.visible()
                mBinding.llError.gone()
            }
        }
        if (decorateType == "GOODUSERID") {
            if (mineMode) {
                if (myList.isNotEmpty()) {
                    // Example: three owned items with isDefault "1", "0", "1" give the rows:
                    // in-use title, item 1, item 3, unused title, item 2. A group that is empty
                    // gets no title.
                    val roll = myList.filter { it.isDefault == "1" }
                    val unroll = myList.filter { it.isDefault != "1" }
                    if (roll.isNotEmpty()) {
                        listData.add(DecorateItem(customTitle = "使用中:"))
                        listData.addAll(roll)
                    }
                    if (unroll.isNotEmpty()) {
                        listData.add(DecorateItem(customTitle = "未使用:"))
                        listData.addAll(unroll)
                    }
                }
            } else {
                // Shop items are split by their category text, and topNoChecked picks which group
                // is shown; items in any other category are dropped.
                val monayList = centerList.filter { it.category == "财富靓号" }
                val loveList = centerList.filter { it.category == "爱情靓号" }
                if (topNoChecked) {
                    listData.addAll(monayList)
                } else {
                    listData.addAll(loveList)
                }
            }
        } else {
            //其他装扮类型列表
            if (mineMode) {
                //我的装扮
                if (myList.isNotEmpty()) {
                    val roll = myList.filter { it.isDefault == "1" }
                    val unroll = myList.filter { it.isDefault != "1" }
                    if (roll.isNotEmpty()) {
                        listData.add(DecorateItem(customTitle = "使用中:"))
                        listData.addAll(roll)
                    }
                    if (unroll.isNotEmpty()) {
                        listData.add(DecorateItem(customTitle = "未使用:"))
                        listData.addAll(unroll)
                    }
                }
            } else {
                if (centerList.isNotEmpty()) {
                    listData.addAll(centerList)
                }
            }
        }
        adapter.notifyDataSetChanged()
        // Scans every row, headers included, and saves the resources of items with isDefault "1"
        // for the current type; if several match, the last one written wins.
        for (i in 0 until listData.size) {
            val item = listData[i]
            if (item.isDefault == "1") {
                //按装扮类型保存使用中装扮的资源
                when (decorateType) {
                    "CHATBUBBLE" -> {
                        AppConfig.setChatBubbleIcon(item.iconUrl)
                    }

                    "AVATARSTROKE" -> {
                        AppConfig.setAvatarStrokeSvga(item.svgaUrl)
                        AppConfig.setAvatarStrokeIcon(item.iconUrl)
                    }

                    "VEHICLE" -> {
                        AppConfig.setVehicleSvga(item.svgaUrl)
                        AppConfig.setVehiclePag(item.pagUrl)
                    }

                    "GOODUSERID" -> {
                        // Only a non-empty, all-digit name is stored as the user id, so other
                        // names are skipped.
                        if (item.name.isNotEmpty() && TextUtils.isDigitsOnly(item.name)) {
                            AppConfig.setGoodUserId(item.name)
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds listData from the cached response without a network call. Only the GOODUSERID
     * branch refills the list: in mine mode it uses the same used/unused grouping as onListLoaded,
     * and in shop mode isLoveNoChecked chooses the group.
     */
    fun refreshList(isLoveNoChecked: Boolean) {
        listData.clear()
        listBean?.apply {
            val myList = listBean!!.myList
            val centerList = listBean!!.centerList
            if (decorateType == "GOODUSERID") {
                if (mineMode) {
                    if (myList.isNotEmpty()) {
                        val roll = myList.filter { it.isDefault == "1" }
                        val unroll = myList.filter { it.isDefault != "1" }
                        if (roll.isNotEmpty()) {
                            listData.add(DecorateItem(customTitle = "使用中:"))
                            listData.addAll(roll)
                        }
                        if (unroll.isNotEmpty()) {
                            listData.add(DecorateItem(customTitle = "未使用:"))
                            listData.addAll(unroll)
                        }
                    }
                } else {
                    val monayList = centerList.filter { it.category == "财富靓号" }
                    val loveList = centerList.filter { it.category == "爱情靓号" }
                    if (isLoveNoChecked) {
                        listData.addAll(loveList)
                    } else {
                        listData.addAll(monayList)
                    }
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * The argument keys here must match the ones initData reads, or initData finds the values
         * empty and closes the activity.
         */
        fun newInstance(decorateType: String, centerType: String) = DecorateListFragment().apply {
            arguments = Bundle().apply {
                putString("KEY_DECORATE_TYPE", decorateType)
                putString("key_fragment_center_type", centerType)
            }
        }
    }
}

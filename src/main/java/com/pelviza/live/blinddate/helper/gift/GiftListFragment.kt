/*
 * Shows one category of gifts in a four-column grid and tracks which one the user has picked.
 * newInstance stores the page type in the arguments, and initView reads it back to choose the item
 * layout and build the adapter over the giftList field. loadData then asks ViewModelGift for the
 * matching list, and the observed giftDisplay result replaces giftList. Taps run a
 * single-selection pass and report it to the OnSelectGiftChangeListener set by the host. The page
 * type string decides the loader, the EffectManager caching, the free marker and which pages
 * report selections.
 */
package com.pelviza.live.blinddate.helper.gift

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelviza.live.blinddate.base.fragment.CommonFragment
import com.pelviza.live.blinddate.databinding.FragmentGiftListBinding
import com.pelviza.live.blinddate.entity.gift.GiftDisplayBean
import com.pelviza.live.blinddate.entity.gift.GiftItemBean
import com.pelviza.live.blinddate.widget.RecyclerGridDivider
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import unnamed.EffectManager
import unnamed.ScreenUtils
import unnamed.ToastUtils
import unnamed.hide
import unnamed.show

class GiftListFragment : CommonFragment<FragmentGiftListBinding, ViewModelGift>(FragmentGiftListBinding::inflate) {
    companion object {
        private val PAGE_TYPE_KEY = "key_page_type"

        @JvmStatic
        fun newInstance(pageType: String): GiftListFragment {
            val fragment = GiftListFragment()
            val bundle = Bundle()
            bundle.putString(PAGE_TYPE_KEY, pageType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The adapter is given this list by reference, so each change here needs a notify call before
     * the grid shows it.
     */
    private val giftList = arrayListOf<GiftItemBean>()
    private lateinit var adapter: GiftPanelAdapter
    private var selectListener: OnSelectGiftChangeListener? = null
    private var pageType = ""

    override fun createViewModel(): ViewModelGift {
        return ViewModelProvider(this).get(ViewModelGift::class.java)
    }

    public override fun isLazyLoad(): Boolean {
        return false
    }

    override fun initView() {
        arguments?.let {
            pageType = it.getString(PAGE_TYPE_KEY) ?: ""
        }
        // With no page type there is nothing to load, so the activity is closed; returning here
        // also leaves adapter uninitialized, which clearSelection checks for.
        if (pageType.isEmpty()) {
            ToastUtils.showToast(getString(R.string.param_error))
            mActivity.finish()
            return
        }
        // Only the package page has its own item layout; every other type, including unknown ones,
        // uses the standard one.
        val layoutId = if ("page_type_package" == pageType) {
            R.layout.item_gift_panel_package
        } else {
            R.layout.item_gift_panel
        }
        adapter = GiftPanelAdapter(mActivity, giftList, pageType, layoutId)
        mBinding.recyclerView.apply {
            layoutManager = GridLayoutManager(mActivity, 4, RecyclerView.VERTICAL, false)
            adapter = this@GiftListFragment.adapter
            addItemDecoration(
                RecyclerGridDivider(
                    mActivity,
                    ScreenUtils.dp2px(4),
                    R.color.transparent
                )
            )
        }
    }

    public override fun initListeners() {
        adapter.setOnItemClickListener(RecyclerViewCommonAdapter.OnItemClickListener { position: Int ->
            onGiftItemClicked(
                position
            )
        })
    }

    private fun onGiftItemClicked(position: Int) {
        // Matching is by giftId, so every entry sharing the tapped gift's id is toggled together
        // and all others are deselected.
        val info = giftList[position]
        for (i in giftList) {
            if (i.giftId == info.giftId) {
                // The free marker is set before any listener call, so the listener receives the
                // item already marked.
                i.customFree = if ("page_type_package" == pageType) {
                    "FREE"
                } else {
                    "NOTFREE"
                }
                // An unselected gift becomes selected. A selected one is cleared only when a
                // listener is set, after onGiftUnselected, so with no listener it stays selected.
                if (!i.selected) {
                    i.selected = true
                } else {
                    selectListener?.let {
                        it.onGiftUnselected(i)
                        i.selected = false
                    }
                }
                //选中时通知监听
                if (i.selected && ("page_type_normal" == pageType ||
                            "page_type_prop" == pageType ||
                            "page_type_package" == pageType)
                ) {
                    // Only normal, prop and package pages report the selection; stroke, vehicle,
                    // home page and bubble pages just highlight the item.
                    selectListener?.onGiftSelected(i)
                }
            } else {
                i.selected = false
            }
        }
        adapter.notifyDataSetChanged()
    }

    public override fun observeData() {
        viewModel.giftDisplay.observe(this) {
            onGiftDisplayLoaded(it)
        }
    }

    private fun onGiftDisplayLoaded(data: GiftDisplayBean) {
        // This local list shadows the field, which changes only through the explicit clear and
        // addAll below.
        val giftList = data.giftList
        if (giftList.isNullOrEmpty()) {
            mBinding.flEmpty.show()
            mBinding.recyclerView.hide()
            this.giftList.clear()
            refreshAdapter()
        } else {
            mBinding.flEmpty.hide()
            mBinding.recyclerView.show()
            // On the normal page the first gift becomes the default choice and is reported before
            // the grid refreshes; normal and prop lists are also passed to EffectManager.
            if ("page_type_normal" == pageType) {
                //默认选择礼物
                giftList[0].selected = true
                //cache normal gift
                selectListener?.onGiftSelected(giftList[0])
                EffectManager.getInstance().cacheNormalGifts(giftList)
            } else if ("page_type_prop" == pageType) {
                EffectManager.getInstance().cachePropGifts(giftList)
            }
            this.giftList.clear()
            this.giftList.addAll(giftList)
            refreshAdapter()
        }
        val effectList = data.effectConfig
        // Effect configuration is cached only from the normal page, and an empty configuration is
        // not passed on.
        if ("page_type_normal" == pageType && effectList.isNotEmpty()) {
            EffectManager.getInstance().cacheEffectConfig(effectList)
        }
    }

    override fun loadData() {
        // The normal page first shows the cached gifts with the first preselected, without
        // notifying the listener, and still requests a fresh list.
        if ("page_type_normal" == pageType) {
            //缓存默认选择第一个
            val list = EffectManager.getInstance().getCachedGifts()
            if (list.isNotEmpty()) {
                giftList.clear()
                list[0].selected = true
                giftList.addAll(list)
                adapter.notifyDataSetChanged()
            }
            viewModel.requestNormalGifts()
        } else if ("page_type_package" == pageType) {
            viewModel.requestGiftPackage()
        } else if ("page_type_stroke" == pageType) {
            viewModel.loadStrokeGiftList()
        } else if ("page_type_vehicle" == pageType) {
            // Vehicle and home page types share one loader and differ only in the category string;
            // an unrecognised type loads nothing.
            viewModel.loadVehicleGifts("VEHICLE")
        } else if ("page_type_home_page" == pageType) {
            viewModel.loadVehicleGifts("HOMEPAGE")
        } else if ("page_type_prop" == pageType) {
            viewModel.loadPropGiftList()
        } else if ("page_type_bubble" == pageType) {
            viewModel.decorateBubble()
        }
    }

    fun setOnSelectGiftChangeListener(listener: OnSelectGiftChangeListener) {
        selectListener = listener
    }

    /**
     * 重置选择礼物
     */
    fun clearSelection() {
        // The host may call this before initView has built the adapter, or after initView returned
        // early, so it does nothing then.
        if (::adapter.isInitialized) {
            giftList.forEach {
                it.selected = false
            }
            adapter.notifyDataSetChanged()
        }
    }


    /**
     * onGiftUnselected is called while the gift is still flagged selected; the flag is cleared
     * right after.
     */
    interface OnSelectGiftChangeListener {
        fun onGiftUnselected(gift: GiftItemBean)
        fun onGiftSelected(gift: GiftItemBean)
    }

    private fun refreshAdapter() {
        //布局计算中不能直接刷新，延后执行
        if (mBinding.recyclerView.isComputingLayout) {
            // RecyclerView throws if notified while it is computing a layout, so the refresh is
            // posted to run after that pass.
            mBinding.recyclerView.post {
                adapter.notifyDataSetChanged()
            }
        } else {
            adapter.notifyDataSetChanged()
        }
    }
}

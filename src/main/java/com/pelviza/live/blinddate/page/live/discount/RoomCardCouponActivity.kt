/*
 * Lets the user pick one room card coupon, loaded through the view model, and returns the choice
 * to the caller. initViews reads a preselected coupon id from the launching intent, builds the
 * adapter over listData and starts a refresh. The refresh listener calls loadCoupons, and the view
 * model's LiveData then delivers the list to onCouponsLoaded, which restores the preselection.
 * Item taps change customCheck flags on the shared listData and track selectedItem. The OK button
 * returns that item's quota and id with RESULT_OK, or 0 and an empty id when nothing is checked.
 */
package com.pelviza.live.blinddate.page.live.discount

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityRoomCardCouponBinding
import com.pelviza.live.blinddate.entity.RoomCardCouponItem
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelBlindList
import com.pelviza.live.blinddate.page.task.DayTaskActivity
import com.mengda.meihao.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import unnamed.ActivityNavigator
import unnamed.DensityUtil
import unnamed.clickNoRepeat
import unnamed.gone
import unnamed.visible

class RoomCardCouponActivity : CommonActivity<ActivityRoomCardCouponBinding, ViewModelBlindList>(
    ActivityRoomCardCouponBinding::inflate
) {

    /**
     * Caller's current coupon id, used to check that coupon again each time a new list arrives.
     */
    private var selectedCouponId = ""

    /**
     * The adapter holds this same list, so it is changed in place and followed by a notify call
     * instead of being replaced.
     */
    private val listData = arrayListOf<RoomCardCouponItem>()
    private lateinit var adapter: RoomCardCouponAdapter
    /**
     * Null means no coupon is chosen, and tvOk then returns 0 and an empty id.
     */
    private var selectedItem: RoomCardCouponItem? = null

    override fun createViewModel(): ViewModelBlindList {
        return ViewModelProvider(this).get(ViewModelBlindList::class.java)
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        return builder.apply {
            setTitle2(getString(R.string.page_title_select_discount_card))
        }
    }

    override fun initListeners() {
        binding.tvDayTask.clickNoRepeat {
            ActivityNavigator.launchActivity(this, DayTaskActivity::class.java)
            finish()
        }

        binding.refreshLayout.setOnRefreshListener {
            loadCoupons()
        }

        // adapter is lateinit, so initViews must assign it before this runs, or the access throws.
        adapter.setOnItemClickListener {
            onItemClick(it)
        }

        binding.tvOk.clickNoRepeat {
            // also returns the item itself, so the elvis branch runs only when selectedItem is
            // null.
            selectedItem?.also {
                setResult(RESULT_OK, Intent().putExtra("key_coupon_value", it.quota).putExtra("key_coupon_id", it.myCouponId))
            } ?: setResult(RESULT_OK, Intent().putExtra("key_coupon_value", 0).putExtra("key_coupon_id", ""))
            finish()
        }
    }

    override fun observeViewModel() {
        viewModel.refreshFinished.observe(this, ::onRefreshFinished)
        viewModel.roomCardCouponLiveData.observe(this, ::onCouponsLoaded)
    }

    override fun initViews() {
        selectedCouponId = intent.getStringExtra("key_coupon_id") ?: ""

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = RoomCardCouponAdapter(this, listData)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .color(binding.recyclerView.resources.getColor(R.color.color_F5F5F5))
                .size(DensityUtil.dpToPx(10f).toInt())
                .build()
        )

        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableOverScrollDrag(false)
        // autoRefresh triggers the refresh listener, so the first load also goes through
        // loadCoupons.
        binding.refreshLayout.autoRefresh()
    }

    fun loadCoupons() {
        viewModel.roomCardCouponList()
    }

    // Tapping the selected coupon toggles it; tapping another one selects only that one.
    private fun onItemClick(position: Int) {
        val item = listData[position]
        // Only status "0" coupons react to taps; the adapter hides the check icon for statuses "1"
        // and "2".
        if (item.status == "0") {
            // The local copy allows a smart cast of the mutable property. Example: with A
            // selected, tapping A unchecks it and selectedItem becomes null; tapping B clears A,
            // checks B, and selectedItem becomes B.
            val selectedItem = selectedItem
            if (selectedItem != null && selectedItem.myCouponId == item.myCouponId) {
                item.customCheck = !item.customCheck
                adapter.notifyItemChanged(position)
            } else {
                // Redraws the whole list because the row that was checked before is not tracked by
                // position.
                listData.forEach {
                    it.customCheck = (it.myCouponId == item.myCouponId)
                }
                adapter.notifyDataSetChanged()
            }
            this@RoomCardCouponActivity.selectedItem = if (item.customCheck) item else null
        }
    }

    private fun onRefreshFinished(b: Boolean) {
        binding.refreshLayout.finishRefresh()
    }

    private fun onCouponsLoaded(list: List<RoomCardCouponItem>?) {
        binding.refreshLayout.finishRefresh()
        // A null or empty list shows the error layout and leaves listData and the adapter as they
        // were.
        if (list.isNullOrEmpty()) {
            binding.refreshLayout.gone()
            binding.llError.visible()
        } else {
            binding.refreshLayout.visible()
            binding.llError.gone()
            listData.clear()
            listData.addAll(list)
            // Example: with id "7" passed in, the item whose myCouponId is "7" is checked and
            // becomes selectedItem; if no item matches, selectedItem becomes null.
            if (selectedCouponId.isNotEmpty()) {
                listData.forEach {
                    it.customCheck = selectedCouponId == it.myCouponId
                }
                selectedItem = listData.firstOrNull { it.customCheck }
            }
            adapter.notifyDataSetChanged()
        }
    }

}

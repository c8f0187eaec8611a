/*
 * Dialog for picking a different gift as the price of ordering a song in the room named in its
 * arguments. initData checks the room name, sets up a horizontal list sharing listData, and starts
 * the first load. The chooseSongGift observer refills listData with the current default first.
 * Tapping a row marks that gift and moves it to the front. Confirm sends changeChooseSongGift only
 * for a gift other than the one in force, and changeGiftDone closes the dialog. initListeners
 * reads listAdapter, so it relies on initData having run first.
 */
package com.pelviza.live.blinddate.page.live.ktv.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.dialog.CommonDialogFragment
import com.pelviza.live.blinddate.databinding.KtvChangeGiftForPlaySongBinding
import com.pelviza.live.blinddate.entity.ktv.ChooseSongItemGift
import com.pelviza.live.blinddate.helper.gift.ViewModelGift
import com.pelviza.live.blinddate.page.live.ktv.adapter.ChooseSongGiftAdapter
import com.mengda.meihao.R
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import unnamed.ToastUtils
import unnamed.dp2
import unnamed.onClick

class ChangeGiftForPlaySong : CommonDialogFragment<KtvChangeGiftForPlaySongBinding, ViewModelGift>() {

    /**
     * Assigned in initData only after the room name checks out. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listAdapter: ChooseSongGiftAdapter
    /**
     * Stays null until a row is tapped, and confirm treats null as nothing chosen. A reload does
     * not reset it.
     */
    private var selectedGift: ChooseSongItemGift? = null
    private var listData: ArrayList<ChooseSongItemGift> = arrayListOf()

    /**
     * Gift id currently in force for the room, taken from the latest chooseSongGift result.
     * Confirm compares against it to skip a change that would do nothing.
     */
    private var currentGiftId = ""
    private var roomName = ""

    companion object {
        /**
         * The room name travels in fragment arguments so it survives recreation. initData
         * dismisses the dialog if it is absent or empty.
         */
        fun newInstance(roomName: String): ChangeGiftForPlaySong {
            val args = Bundle()
            args.putString("KEY_ROOM_NAME", roomName)
            val fragment = ChangeGiftForPlaySong()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
        super.initView()
    }

    @SuppressLint("SetTextI18n")
    override fun initListeners() {

        binding?.run {
            srlRefresh.setOnRefreshListener { loadGifts() }
            barView.leftBackImage.onClick { dismiss() }
            ivConfirm.onClick {
                // Copied into a local val so the null check smart-casts the mutable field.
                val currentSelectedGift = selectedGift
                if (currentSelectedGift == null) {
                    ToastUtils.show(getString(R.string.text_please_select_new_order_gift))
                } else {
                    if (currentGiftId == currentSelectedGift.giftId) {
                        ToastUtils.show(getString(R.string.text_not_need_set_order_song_gift))
                    } else {
                        viewModel?.changeChooseSongGift(roomName, currentSelectedGift.giftId)
                    }
                }
            }
        }

        // Example: for [A(default), B, C], tapping position 2 removes C and flags it. A and B are
        // cleared, and C is reinserted first, giving [C, A, B].
        listAdapter.setOnItemClickListener { pos ->
            if (listData.isEmpty() || pos < 0 || listData.size <= pos) return@setOnItemClickListener
            val selectedGift = listData.removeAt(pos)
            selectedGift.isDefault = "1"
            this.selectedGift = selectedGift
            listData.forEach {
                if (it.giftId == selectedGift.giftId) {
                    it.isDefault = "1"
                } else {
                    it.isDefault = "0"
                }
            }
            // Move the chosen gift to the front of the list
            listData.add(0, selectedGift)
            listAdapter.notifyDataSetChanged()

        }
    }

    override fun observeData() {

        viewModel?.run {
            // listData is the list given to the adapter in initData, so it is refilled in place
            // and never reassigned.
            chooseSongGift.observe(this@ChangeGiftForPlaySong, { data ->

                try {

                    // Recorded before the binding check, so the id in force is kept even when the
                    // view is gone.
                    currentGiftId = data.giftId
                    val binding = binding ?: return@observe
                    binding.srlRefresh.isRefreshing = false

                    listData.clear()
                    listData.addAll(data.giftList)
                    // The flagged gift is moved to the front, matching the order a tap produces.
                    // If no gift is flagged, the received order stays.
                    val default = data.giftList.firstOrNull { it.isDefault == "1" }
                    if (default != null) {
                        listData.remove(default)
                        listData.add(0, default)
                    }
                    listAdapter.notifyDataSetChanged()

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })

            refreshFinished.observe(this@ChangeGiftForPlaySong, {
                binding?.srlRefresh?.isRefreshing = false
            })

            // Only true closes the dialog. False leaves it open for another attempt.
            changeGiftDone.observe(this@ChangeGiftForPlaySong, {
                if (it) {
                    ToastUtils.show("更换成功")
                    dismiss()
                }
            })
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
            KtvChangeGiftForPlaySongBinding.inflate(inflater)

    override fun createViewModel() = ViewModelProvider(this).get(ViewModelGift::class.java)

    override fun initData() {
        // Dialog height is fixed at 350dp converted to pixels.
        setDialogHeight(350f.dp2.toInt())

        val args = this.arguments
        if (args == null) {
            ToastUtils.show("参数异常")
            dismiss()
            return
        }
        // The empty default folds a missing key into the same empty-name check below.
        roomName = args.getString("KEY_ROOM_NAME", "")
        if (roomName.isEmpty()) {
            ToastUtils.show("参数异常")
            dismiss()
            return
        }

        binding?.run {
            listAdapter = ChooseSongGiftAdapter(mContext, listData)
            rvList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            rvList.adapter = listAdapter
            val dividerBuilder = VerticalDividerItemDecoration.Builder(mContext)
            dividerBuilder.size(6.dp2.toInt())
            dividerBuilder.colorResId(R.color.transparent)
            rvList.addItemDecoration(dividerBuilder.build())

            // Posted so that isRefreshing is set after the refresh layout has been laid out. The
            // first load then starts with the spinner showing.
            srlRefresh.post {
                srlRefresh.isRefreshing = true
                loadGifts()
            }
        }
    }

    /**
     * Returns nothing. The result arrives through chooseSongGift, or refreshFinished stops the
     * spinner.
     */
    private fun loadGifts() {
        viewModel?.loadChooseSongGiftList(roomName)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
    }
}

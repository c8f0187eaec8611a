/*
 * Lets the user choose which mic position sings first in the next round, in a bottom dialog 350dp
 * high with a four-column grid. initData builds the fixed list of positions from the arguments,
 * binds it to PositionSettingAdapter and posts a fetchSingQueue call. The singQueue map that comes
 * back marks which positions can be chosen. Tapping an enabled item toggles it as the single
 * selectedItem and updates the hint. Confirm sends that position to setSingQueueData, after which
 * setSingQueueDone closes the dialog.
 */
package com.pelviza.live.blinddate.page.live.dialog

import android.os.Bundle
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.pelviza.live.blinddate.base.dialog.CommonDialogFragment
import com.pelviza.live.blinddate.databinding.KtvDialogPositionOptionSettingBinding
import com.pelviza.live.blinddate.entity.ktv.PositionSettingItem
import com.pelviza.live.blinddate.helper.gift.ViewModelGift
import com.pelviza.live.blinddate.widget.RecyclerGridDivider
import com.mengda.meihao.R
import unnamed.ScreenUtils
import unnamed.ToastUtils
import unnamed.click
import unnamed.hide
import unnamed.show

/**
 *  设置下一轮麦序
 */
class SongPositionSettingDialog : CommonDialogFragment<KtvDialogPositionOptionSettingBinding, ViewModelGift>() {

    /**
     * Created in initData. initListeners attaches its click listener through a null-safe call, so
     * the listener is only set if initData has already run.
     */
    var adapter: PositionSettingAdapter? = null
    /**
     * Shared with the adapter: the enable and select flags are changed in place on these objects
     * and shown through notifyDataSetChanged.
     */
    var items = ArrayList<PositionSettingItem>()

    var roomName = ""
    var liveRoomType = ""
    /**
     * The one chosen item, or null when nothing is selected; confirm refuses to save while it is
     * null.
     */
    var selectedItem: PositionSettingItem? = null

    override fun initView() {
        setBottomAnimation()
    }

    override fun initData() {
        setDialogHeight(ScreenUtils.dpToPx(350f).toInt())
        val bundle = arguments
        if (bundle == null) {
            dismiss()
            return
        }
        roomName = bundle.getString("key_room_name", "")
        liveRoomType = bundle.getString("key_live_room_type", "")
        if (roomName.isEmpty()) {
            dismiss()
            return
        }
        // Positions 1 to 6 are always added and 7 and 8 only when liveRoomType equals NINESING.
        // The host mic comes last with position 0, giving 7 or 9 items.
        items.clear()
        items.add(PositionSettingItem("1号麦", "1"))
        items.add(PositionSettingItem("2号麦", "2"))
        items.add(PositionSettingItem("3号麦", "3"))
        items.add(PositionSettingItem("4号麦", "4"))
        items.add(PositionSettingItem("5号麦", "5"))
        items.add(PositionSettingItem("6号麦", "6"))
        if (liveRoomType == "NINESING") {
            items.add(PositionSettingItem("7号麦", "7"))
            items.add(PositionSettingItem("8号麦", "8"))
        }
        items.add(PositionSettingItem("主持麦", "0"))
        if (binding != null) {
            binding?.refreshContainer?.post {
                requestPositionList()
            }
            adapter = PositionSettingAdapter(mContext, items)
            val layoutManager = GridLayoutManager(mContext, 4)
            binding?.recyclerView?.layoutManager = layoutManager
            binding?.recyclerView?.adapter = adapter
            // Adds a transparent 6dp gap between grid cells.
            val itemDecoration = RecyclerGridDivider(mContext, ScreenUtils.dp2px(6), R.color.transparent)
            binding?.recyclerView?.addItemDecoration(itemDecoration)
        }
    }

    fun requestPositionList() {
        viewModel?.fetchSingQueue(roomName)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
    }

    override fun observeData() {
        viewModel?.run {
            singQueue.observe(this@SongPositionSettingDialog) {
                if (binding?.refreshContainer?.isRefreshing == true) {
                    binding?.refreshContainer?.isRefreshing = false
                }
                // An empty map leaves every flag as it was. Otherwise a position found in the map
                // is enabled only when its value is 1, and positions missing from the map keep
                // their flag. Example: {1=1, 2=0} enables 1, disables 2 and leaves the rest alone.
                if (it.isNotEmpty()) {
                    items.forEach { item ->
                        if (it.containsKey(item.position)) {
                            item.customEnable = it[item.position] == "1"
                        }
                    }
                    adapter?.notifyDataSetChanged()
                }
            }
            // Only stops the spinner; the items are left unchanged.
            refreshFinished.observe(this@SongPositionSettingDialog) {
                if (binding?.refreshContainer?.isRefreshing == true) {
                    binding?.refreshContainer?.isRefreshing = false
                }
            }
            // Any emitted value counts as success: the toast shows and the dialog closes.
            setSingQueueDone.observe(this@SongPositionSettingDialog) {
                ToastUtils.show("设置成功!")
                dismiss()
            }
        }
    }

    override fun initListeners() {
        binding?.refreshContainer?.setOnRefreshListener {
            requestPositionList()
        }
        binding?.barView?.leftBackImage?.click {
            dismiss()
        }
        binding?.tvConfirm?.click {
            if (selectedItem == null) {
                ToastUtils.show("请选择下一轮麦序")
            } else {
                //保存数据
                viewModel?.setSingQueueData(roomName, selectedItem!!.position)
            }
        }

        //显示和隐藏说明遮罩
        binding?.containerDesc?.click {
            binding?.containerShadow?.show()
        }
        binding?.containerShadow?.click {
            binding?.containerShadow?.hide()
        }

        adapter?.setOnItemClickListener { position ->
            if (items.size < position) {
                return@setOnItemClickListener
            }
            val item = items[position]
            // Positions that singQueue has not enabled cannot be chosen; the tap only shows a
            // toast.
            if (!item.customEnable) {
                ToastUtils.show("该麦位没有歌单，不能设置")
                return@setOnItemClickListener
            }
            // Tapping the selected item again clears selectedItem and restores the default hint.
            item.customSelect = !item.customSelect
            if (item.customSelect) {
                selectedItem = item
                val prefix = if (item.position == "0") {
                    "主持麦"
                } else {
                    "${item.position}号麦"
                }
                try {
                    val str = "本轮麦序演唱结束后，下个麦序会在${prefix}嘉宾"
                    val spannableString = android.text.SpannableString.valueOf(str)
                    // The colour starts at index 16, the length of the fixed text before the
                    // prefix, and ends after the prefix, so only the mic name is coloured. For 3号麦
                    // that covers indices 16 to 19, and the trailing 嘉宾 stays plain.
                    spannableString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                mContext,
                                R.color.color_FD52F2
                            )
                        ), 16, "本轮麦序演唱结束后，下个麦序会在${prefix}".length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    binding?.option3?.text = spannableString
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } else {
                selectedItem = null
                binding?.option3?.text = "若不设置，麦序会按照嘉宾麦位顺序轮"
            }
            //同一时间只能选择一个麦位
            items.forEach {
                // Clears the flag on every other item so that at most one is shown selected,
                // whichever way the tapped item toggled.
                if (it.position != item.position) {
                    it.customSelect = false
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    override fun createViewModel(): ViewModelGift {
        return ViewModelProvider(this).get(ViewModelGift::class.java)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): KtvDialogPositionOptionSettingBinding {
        return KtvDialogPositionOptionSettingBinding.inflate(inflater)
    }

    companion object {
        /**
         * Both keys match those read in initData; liveRoomType decides whether positions 7 and 8
         * are offered.
         */
        fun newInstance(roomName: String, liveRoomType: String): SongPositionSettingDialog {
            val dialog = SongPositionSettingDialog()
            val bundle = Bundle()
            bundle.putString("key_room_name", roomName)
            bundle.putString("key_live_room_type", liveRoomType)
            dialog.arguments = bundle
            return dialog
        }
    }
}

/*
 * Shows a centered dialog listing the crown pairings that the caller passes in through fragment
 * arguments, together with the room name. initData reads both back, sizes the window, and fills
 * the list and title. The confirm button asks the view model to crown in that room, and the dialog
 * closes itself once crownDone reports true. newInstance builds the dialog with those arguments
 * already set.
 */
package com.pelviza.live.blinddate.page.live

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.dialog.CommonDialogFragment
import com.pelviza.live.blinddate.databinding.DialogCrownAngelBinding
import com.pelviza.live.blinddate.entity.live.CrownItem
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelLiveBase
import com.mengda.meihao.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import unnamed.ResourceFormatter
import unnamed.ScreenUtils
import unnamed.ToastUtils
import unnamed.singleClick

class CrownAngelDialog : CommonDialogFragment<DialogCrownAngelBinding, ViewModelLiveBase>() {
    private lateinit var mAdapter: CrownAngelAdapter
    /**
     * Filled from arguments in initData and read again by the confirm click, so doCrown receives
     * an empty name if initData never set it.
     */
    private var roomName: String = ""

    override fun onRestoreState(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        val bundle = arguments
        if (null == bundle) {
            dismiss()
        } else {
            val list = bundle.getParcelableArrayList<CrownItem>(KEY_CROWN_LIST_DATA)
            roomName = bundle.getString(KEY_LIVE_ROOM_NAME, "")
            // A missing or empty list, or an empty room name, only shows a toast; the window is
            // not resized, and the adapter and title are left unset.
            if (null == list || list.isEmpty() ||
                roomName.isEmpty()
            ) {
                ToastUtils.show("没查询到天使数据")
            } else {
                setWindowLayout(
                    Gravity.CENTER,
                    ScreenUtils.screenWidth(),
                    ScreenUtils.dp2px(500F).toInt()
                )
                mAdapter = CrownAngelAdapter(
                    context = mContext,
                    list = list
                )
                binding.recyclerView.run {
                    layoutManager = LinearLayoutManager(mContext)
                    adapter = mAdapter
                    // A transparent 6dp divider serves only as spacing between rows.
                    addItemDecoration(
                        HorizontalDividerItemDecoration.Builder(mContext)
                            .size(ScreenUtils.dp2px(6F).toInt())
                            .color(mContext.resources.getColor(R.color.transparent))
                            .build()
                    )
                }
                // The title resource is a format pattern that receives the number of pairings; for
                // example, three items pass 3.
                binding.tvTitle.text = ResourceFormatter.format(
                    getString(R.string.text_live_angel_title_crown_info),
                    list.size
                )
            }
        }
    }

    override fun initView() {
        binding.tvConfirm.singleClick {
            viewModel?.doCrown(roomName)
        }
    }

    override fun observeData() {
        if (viewModel != null) {
            viewModel!!.crownDone.observe(this) {
                if (it) dismiss()
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogCrownAngelBinding {
        return DialogCrownAngelBinding.inflate(inflater)
    }

    override fun createViewModel(): ViewModelLiveBase {
        // Scoped to this dialog, so the crownDone observed here belongs to the same instance that
        // doCrown is called on.
        return ViewModelProvider(this)[ViewModelLiveBase::class.java]
    }

    companion object {
        private const val KEY_CROWN_LIST_DATA = "KEY_CROWN_LIST_DATA"
        private const val KEY_LIVE_ROOM_NAME = "KEY_LIVE_ROOM_NAME"

        /**
         * Stores both values in the arguments bundle, which fragments keep across recreation, so
         * initData can read them again.
         */
        fun newInstance(
            list: ArrayList<CrownItem>,
            roomName: String
        ) = CrownAngelDialog().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(KEY_CROWN_LIST_DATA, list)
                putString(KEY_LIVE_ROOM_NAME, roomName)
            }
        }
    }
}

/*
 * Shows a dialog of relation labels passed in through its arguments, lets the user pick exactly
 * one, and publishes the pick on an event bus when confirmed. create packs the list into the
 * arguments, and initData reads it back, inflates one item view per label and preselects the
 * first. initView wires the confirm and copy buttons. The chosen label and the joined label text
 * live in two fields that initData fills and the click handlers read.
 */
package com.pelviza.live.blinddate.page.dialog.pk

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.dialog.CommonDialogFragment
import com.pelviza.live.blinddate.databinding.DialogSelectAuctionRelationBinding
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelLiveBase
import com.mengda.meihao.R
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.ToastUtils
import unnamed.click
import unnamed.dp
import unnamed.dpInt

/**
 * 描述:选择关系
 */
class SelectAuctionRelationDialog:CommonDialogFragment<DialogSelectAuctionRelationBinding,ViewModelLiveBase>() {

    companion object {
        /**
         * The list is stored under the same key that initData reads, so a dialog built any other
         * way has no labels and closes itself.
         */
        fun create(relationList: ArrayList<String>): SelectAuctionRelationDialog {
            val dialog = SelectAuctionRelationDialog()
            val bundle = Bundle()
            bundle.putStringArrayList("key_page_list",relationList)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Set to the first label when the items are built and replaced on each item tap; this is the
     * value the confirm button posts.
     */
    private var selectedRelation = ""
    /**
     * All labels joined with "、", so ["A","B"] becomes "A、B"; it stays empty until initData runs,
     * and the copy button does nothing while it is empty.
     */
    private var joinedRelations = ""
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogSelectAuctionRelationBinding {
        return DialogSelectAuctionRelationBinding.inflate(inflater)
    }

    override fun createViewModel(): ViewModelLiveBase {

        return ViewModelProvider(this)[ViewModelLiveBase::class.java]
    }

    override fun initView() {

        // Because the first label is preselected, confirming without tapping any item still posts
        // a label.
        binding?.tvOk?.click {
            LiveEventBus.get<Any>("key_bus_select_auction_relation_member").post(selectedRelation)
            dismiss()
        }

        binding?.ivCopy?.click {

            try {
                if(joinedRelations.isNotEmpty()){
                    val clipboardManager =
                        requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(joinedRelations, joinedRelations))
                    ToastUtils.show("复制成功!")
                }
            }catch (e: Exception){}

        }
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        // The height is set before the argument checks, so it applies even when the dialog
        // dismisses right away.
        setDialogHeight(dp(400f).toInt())
        if (arguments == null){
            dismiss()
            return
        }
        val list = arguments?.getStringArrayList("key_page_list")
        if(list.isNullOrEmpty()){
            dismiss()
            return
        }
        joinedRelations = list.joinToString("、")
        // Cleared first so that running initData again rebuilds the items instead of adding a
        // second set.
        binding?.container?.removeAllViews()
        list.forEachIndexed { index, s ->

            val itemView = layoutInflater.inflate(R.layout.item_select_pk_auction_relation,binding?.container,false)
            itemView.findViewById<TextView>(R.id.tvContent).text = s
            // Each item gets a fixed 64 by 27 dp size, a 20 dp top margin and 6 of spacing on its
            // right.
            val lp = ViewGroup.MarginLayoutParams(dp(64f).toInt(),dp(27f).toInt())
            lp.topMargin = dp(20f).toInt()
            lp.rightMargin = dpInt(6).toInt()
            binding?.container?.addView(itemView,lp)
            if(index == 0){
                itemView.isSelected = true
                selectedRelation = s
            }else{
                itemView.isSelected = false
            }

            itemView.click {

                val child = binding?.container?.childCount?:0
                // Deselects every child in the container and then selects the tapped one, so only
                // one item is marked selected at a time.
                for (i in  0 until child){
                    binding?.container?.getChildAt(i)?.isSelected = false
                }
                itemView.isSelected = true
                selectedRelation = s
            }
        }

    }

    override fun observeData() {
    }

}

/*
 * Shows a bottom sheet that ranks auction PK senders by amount, with up to three top seats above a
 * scrolling list of the rest. newInstance packs the owner id, room name, start price and sender
 * list into the arguments. initData reads them, wires the seat views and the adapter, sorts the
 * senders from highest to lowest amount and calls refreshTopSenders. That method seats the senders
 * whose amount reaches the start price, takes them out of the adapter's list and picks endType.
 * Only the room owner sees the end button, which confirms in an alert and asks the view model to
 * end the auction, and a true auctionEnded value then closes the sheet.
 */
package com.pelviza.live.blinddate.page.dialog.pk

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.dialog.CommonDialogFragment
import com.pelviza.live.blinddate.databinding.DialogPkAuctionDetailBinding
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelLiveBase
import com.pelviza.live.blinddate.widget.view.HeadView
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import unnamed.ResourceFormatter
import unnamed.ScreenUtils
import unnamed.UserSession
import unnamed.gone
import unnamed.onClick
import unnamed.visible

class AuctionPKUserListDataDialog :
    CommonDialogFragment<DialogPkAuctionDetailBinding, ViewModelLiveBase>() {
    /**
     * Returning false keeps the sheet open when the user taps outside it.
     */
    override fun isCanceledOnOutsideTouch(): Boolean {
        return false
    }

    private var auctionStartPrice = 0
    private var roomName = ""
    /**
     * Stays 0 until refreshTopSenders runs, then becomes 1 when the highest sender reaches the
     * start price and 2 otherwise; it is sent as a string when ending the auction.
     */
    private var endType = 0
    private var ownerId = ""
    private lateinit var adapter: AuctionPkUserListAdapter
    /**
     * This is the adapter's data, and after refreshTopSenders it holds only the senders not shown
     * in the seats.
     */
    private val senderList = arrayListOf<PKMemberItem>()
    /**
     * Holds all senders sorted by amount, highest first, so seat index i reads entry i.
     */
    private val topSenderPkList = arrayListOf<PKMemberItem>()
    /**
     * Indexes 0 to 2 are the first, second and third seat; initData fills these lists before
     * refreshTopSenders indexes them.
     */
    private val topHeadViews = arrayListOf<HeadView>()
    private val topNameViews = arrayListOf<TextView>()
    private val topAmountViews = arrayListOf<TextView>()

    override fun initView() {
        setBottomAnimation()
    }

    override fun initListeners() {
        binding?.ivEnd?.onClick {
            // Ignores taps until refreshTopSenders has chosen an outcome.
            if (endType == 0) return@onClick
            val endTypeStr =
                if (endType == 1) getString(R.string.text_chengjiao) else getString(R.string.text_liupai)
            val dialogContent = ResourceFormatter.formatString(
                getString(R.string.text_end_auction_second_confirm),
                endTypeStr
            )
            AlertDialog.Builder(mContext).apply {
                setContentView(R.layout.dialog_end_auction_pk)
                setCancelable(true)
                setText(R.id.textTitle, dialogContent)
                setOnClickListener(R.id.tvCancel) { _, dialog ->
                    dialog.dismiss()
                }
                setOnClickListener(R.id.tvOk) { _, dialog ->
                    viewModel?.endAuctionPk(roomName, endType.toString())
                    dialog.dismiss()
                }
            }.create().apply {
                val tvOk: TextView = getView(R.id.tvOk)
                val containerRoot: View = getView(R.id.containerRoot)
                val ivTitle: ImageView = getView(R.id.ivTitle)
                // Uses the success styling for endType 1 and the fail styling for endType 2.
                if (endType == 1) {
                    tvOk.setBackgroundResource(R.drawable.shape_gradient_88cf88_028aff_round_25)
                    containerRoot.setBackgroundResource(R.drawable.shape_gradient_cce5ff_white_round_12)
                    ivTitle.setImageResource(R.drawable.ic_auction_title_confirm_success)
                } else {
                    tvOk.setBackgroundResource(R.drawable.shape_gradient_cae2f7_4f6f89_round_25)
                    containerRoot.setBackgroundResource(R.drawable.shape_gradient_acb4bb_white_round_12)
                    ivTitle.setImageResource(R.drawable.ic_auction_title_confirm_fail)
                }
            }.show()
        }
    }

    override fun observeData() {
        viewModel?.auctionEnded?.observe(this) { ended ->
            if (ended == true) {
                dismiss()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogPkAuctionDetailBinding {
        return DialogPkAuctionDetailBinding.inflate(inflater)
    }

    override fun createViewModel(): ViewModelLiveBase {
        return ViewModelProvider(this).get(ViewModelLiveBase::class.java)
    }

    /**
     * Must run after initData has filled the three seat lists and set the lateinit adapter, since
     * it reads both.
     */
    private fun refreshTopSenders() {
        // Only the top sender decides the outcome: with a start price of 200, amounts [500, 100]
        // give endType 1, while [150] or an empty list give 2.
        if (topSenderPkList.isEmpty()) {
            binding.ivEnd.setImageResource(R.drawable.btn_end_auction_fail)
            endType = 2
        } else if (topSenderPkList[0].amount >= auctionStartPrice) {
            binding.ivEnd.setImageResource(R.drawable.btn_end_auction_success)
            endType = 1
        } else {
            binding.ivEnd.setImageResource(R.drawable.btn_end_auction_fail)
            endType = 2
        }
        // The first three seats show the top senders; qualifying ones are taken out of the list below
        for (index in 2 downTo 0) {
            // Seats past the end of the list fall to the empty-seat branch, so a single sender
            // leaves the second and third seats empty.
            if (index <= topSenderPkList.size - 1) {
                val lastPkBean = topSenderPkList[index]
                if (lastPkBean.amount >= auctionStartPrice) {
                    // Walking from index 2 down means a removal never shifts the lower indices
                    // still to be visited, so senderList[index] stays the same sender as
                    // topSenderPkList[index].
                    senderList.removeAt(index)
                    topHeadViews[index].setHeadUrl(lastPkBean.avatarUrl)
                    topNameViews[index].text = lastPkBean.nickName
                    topAmountViews[index].visible()
                    topAmountViews[index].text = ResourceFormatter.formatAmount(lastPkBean.amount.toString())
                } else {
                    //未出现中标的pk用户
                    topHeadViews[index].setHeadUrl(R.drawable.ic_empty_seat_auction)
                    topAmountViews[index].gone()
                    topNameViews[index].text = getString(R.string.text_empty_positon)
                }
            } else {
                //未出现中标的pk用户
                topHeadViews[index].setHeadUrl(R.drawable.ic_empty_seat_auction)
                topAmountViews[index].gone()
                topNameViews[index].text = getString(R.string.text_empty_positon)
            }
        }
        // Counts the senders moved into seats: amounts [500, 300, 100] with a start price of 200
        // seat two, leave [100] in the list, and the adapter numbers that row 3.
        adapter.seatedCount = topSenderPkList.size - senderList.size
        adapter.notifyDataSetChanged()
    }

    override fun initData() {
        // Anchors the sheet at the bottom, at full width and 400 dp tall.
        setWindowLayout(Gravity.BOTTOM, getFullWidth(), ScreenUtils.dpToPx(400f).toInt())
        val bundle = arguments
        if (bundle == null) {
            dismiss()
            return
        }
        auctionStartPrice = bundle.getInt(KEY_AUCTION_START_PK_PRICE, 0)
        roomName = bundle.getString(KEY_ROOM_NAME, "")
        ownerId = bundle.getString(KEY_OWNER_ID, "")
        // A missing or empty room name or owner id closes the sheet before any view is bound.
        if (roomName.isEmpty() || ownerId.isEmpty()) {
            dismiss()
            return
        }
        topHeadViews.apply {
            // Clearing first keeps each list at exactly three views if initData runs again.
            clear()
            add(binding.headTop1)
            add(binding.headTop2)
            add(binding.headTop3)
        }
        topNameViews.apply {
            clear()
            add(binding.tvNameTop1)
            add(binding.tvNameTop2)
            add(binding.tvNameTop3)
        }
        topAmountViews.apply {
            clear()
            add(binding.tvAmountTop1)
            add(binding.tvAmountTop2)
            add(binding.tvAmountTop3)
        }
        // Binds the adapter to senderList, which refreshTopSenders trims before calling
        // notifyDataSetChanged.
        adapter = AuctionPkUserListAdapter(mContext, senderList)
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext)
                .margin(ScreenUtils.dpToPx(16f).toInt())
                .color(mContext.resources.getColor(R.color.alpha10_white))
                .build()
        )
        // Only the room owner sees the end button.
        if (ownerId == UserSession.getUserId()) {
            binding.ivEnd.visible()
        } else {
            binding.ivEnd.gone()
        }
        // If the argument list is absent, both lists stay empty and refreshTopSenders shows three
        // empty seats with endType 2.
        bundle.getParcelableArrayList<PKMemberItem>(KEY_SENDER_PK_DATA)?.let { pkBeans ->
            senderList.clear()
            topSenderPkList.clear()
            topSenderPkList.addAll(pkBeans.sortedWith(PkAmountComparator()))
            // senderList starts with the same sorted order, so both lists share indices until the
            // seated entries are removed.
            senderList.addAll(topSenderPkList)
        }
        refreshTopSenders()
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
    }

    private class PkAmountComparator : Comparator<PKMemberItem> {
        override fun compare(a: PKMemberItem, b: PKMemberItem): Int {
            // Swapping the arguments sorts by amount in descending order, so amounts 300 and 500
            // come out as 500, 300.
            return compareValues(b.amount, a.amount)
        }
    }

    companion object {
        private const val KEY_SENDER_PK_DATA = "KEY_SENDER_PK_DATA"
        private const val KEY_ROOM_NAME = "KEY_ROOM_NAME"
        private const val KEY_AUCTION_START_PK_PRICE = "KEY_AUCTION_START_PK_PRICE"
        private const val KEY_OWNER_ID = "key_owner_id"

        /**
         * Puts the inputs into the argument bundle, and initData reads them back under the same
         * keys.
         */
        fun newInstance(
            ownerId: String,
            roomName: String,
            auctionStartPkPrice: Int,
            senderPkList: ArrayList<PKMemberItem>,
        ): AuctionPKUserListDataDialog {
            val args = Bundle()
            args.putInt(KEY_AUCTION_START_PK_PRICE, auctionStartPkPrice)
            args.putParcelableArrayList(KEY_SENDER_PK_DATA, senderPkList)
            args.putString(KEY_ROOM_NAME, roomName)
            args.putString(KEY_OWNER_ID, ownerId)
            val fragment = AuctionPKUserListDataDialog()
            fragment.arguments = args
            return fragment
        }
    }

}

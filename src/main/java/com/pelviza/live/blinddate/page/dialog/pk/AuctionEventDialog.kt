/*
 * Shows a centred dialog announcing either the start or the end of an auction, driven by a
 * GoldPKData passed through newInstance's arguments. initData reads that data and dismisses at
 * once if it is absent. Otherwise it branches on pkStatus. The start case fills the single-avatar
 * layout with relation, duration and starting price. The end case picks the highest bid and shows
 * either a success layout with both avatars or, through showAuctionEndFailed, the failed layout. A
 * countdown started at the end of initData closes the dialog, as do the two buttons wired in
 * initListeners.
 */
package com.pelviza.live.blinddate.page.dialog.pk

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.dialog.CommonDialogFragment
import com.pelviza.live.blinddate.databinding.DialogAuctionBeginBinding
import com.pelviza.live.blinddate.entity.GoldPKData
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelLiveBase
import com.mengda.meihao.R
import unnamed.ImageUtil
import unnamed.LogUtils
import unnamed.ResourceFormatter
import unnamed.RxTimer as RxUtils
import unnamed.doClick
import unnamed.gone
import unnamed.visible

/**
 * 展示竞拍开始和竞拍结束的场景
 */
class AuctionEventDialog : CommonDialogFragment<DialogAuctionBeginBinding, ViewModelLiveBase>() {
    companion object {
        private const val KEY_GOLD_PK_DATA = "key_gold_pk_data"
        /**
         * Status codes compared with pkStatus; any other value sets none of the branch views but
         * still starts the auto-dismiss countdown.
         */
        private val STATUS_START = "1"
        private val STATUS_END = "2"
        /**
         * Creating the dialog through this factory is what puts the data into the arguments that
         * initData requires.
         */
        fun newInstance(goldPKData: GoldPKData) = AuctionEventDialog().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_GOLD_PK_DATA, goldPKData)
            }
        }
    }

    private var goldPkData: GoldPKData? = null
    /**
     * ViewModelProvider(this) scopes the view model to this dialog fragment.
     */
    override fun createViewModel(): ViewModelLiveBase =
        ViewModelProvider(this).get(ViewModelLiveBase::class.java)

    @SuppressLint("CheckResult")
    override fun initData() {
        layoutAtCenter()
        // Without arguments, or without a parcelable under KEY_GOLD_PK_DATA, there is nothing to
        // show, so the dialog closes and returns before the countdown is started.
        val bundle = arguments ?: kotlin.run {
            dismiss()
            return
        }
        goldPkData = bundle.getParcelable(KEY_GOLD_PK_DATA)
        if (goldPkData == null) {
            dismiss()
            return
        }

        if (goldPkData!!.pkStatus == STATUS_START) {
            goldPkData?.let { curData ->
                binding.ivTitle.setImageResource(R.drawable.title_auction_start)
                binding.tvOk.setImageResource(R.drawable.btn_ok_start_auction)
                binding.tvOk.visible()
                binding.tvKnow.gone()
                binding.containerSingleHead.visible()
                binding.containerMultiHead.gone()
                binding.tvNickName.text = curData.auctionedUserNickName
                binding.containerRoot.setBackgroundResource(R.drawable.shape_gradient_cef8ff_alpha0_round_24)
                // An empty avatar URL falls back to the bundled default avatar image.
                if (curData.auctionedUserAvatarUrl.isNotEmpty())
                    ImageUtil.loadImage(
                        mContext,
                        curData.auctionedUserAvatarUrl,
                        binding.headView,
                        14
                    )
                else ImageUtil.loadImageRes(mContext, R.drawable.avatar_default, binding.headView, 14)

                binding.containerAuctionContent.visible()
                binding.tvAuctionFail.gone()
                binding.tvKnow.gone()
                binding.tvRelation.text = curData.auctionRelation
                // Duration and price are shown with unit suffixes appended directly to the
                // numbers.
                binding.tvDuration.text = "${curData.auctionDuration}天"
                binding.tvPrice.text = "${curData.auctionStartingPrice}玫瑰"
            }
        } else if (goldPkData!!.pkStatus == STATUS_END) {
            goldPkData?.let { curData ->
                val senderPkData = curData.senderPkData
                // No bids at all is handled the same way as a top bid below the starting price.
                if (senderPkData.isEmpty()) {
                    //没人竞价 也是流拍的一种
                    showAuctionEndFailed(curData)
                } else {
                    // The first element after a descending sort is the top bid; e.g. amounts 50,
                    // 120 and 80 give 120. With a starting price of 100 that counts as a sale,
                    // with 150 it does not; a bid equal to the starting price also succeeds. Equal
                    // amounts keep their original order, since sortedByDescending is stable.
                    val currMaxBid =
                        senderPkData.sortedByDescending { it.amount }[0]
                    // 按出价金额倒序排序
                    if (currMaxBid.amount >= curData.auctionStartingPrice) {
                        //竞拍成功
                        binding.ivTitle.setImageResource(R.drawable.title_auction_end_success)
                        binding.tvOk.setImageResource(R.drawable.btn_ok_success_auction)
                        binding.containerRoot.setBackgroundResource(R.drawable.shape_gradient_fff1c3_alpha0_round_24)
                        binding.containerSingleHead.gone()
                        binding.containerMultiHead.visible()
                        binding.tvCongratulation.text =
                            ResourceFormatter.format(
                                getString(R.string.text_holder_auction_congratulation),
                                currMaxBid.nickName
                            )
                        ImageUtil.loadImage(
                            mContext,
                            curData.auctionedUserAvatarUrl,
                            binding.headLeft,
                            14
                        )
                        ImageUtil.loadImage(mContext, currMaxBid.avatarUrl, binding.headRight, 14)
                        binding.containerAuctionContent.visible()
                        binding.tvOk.visible()
                        binding.tvKnow.gone()
                        binding.tvAuctionFail.gone()
                        binding.tvKnow.gone()
                        binding.tvRelation.text = curData.auctionRelation
                        binding.tvDuration.text = "${curData.auctionDuration}天"
                        // In the success layout the price label changes, and the amount shown
                        // comes from the winning bid rather than the starting price.
                        binding.titlePrice.text = "成交价 "
                        binding.tvPrice.text = "${currMaxBid.amount}玫瑰"
                    } else {
                        //流拍
                        showAuctionEndFailed(curData)
                    }
                }
            }
        }
        // Starts a countdown from 6 whose subscription is handed to addDisposable; the dialog
        // closes once an emitted value falls below 1, and errors are only logged.
        RxUtils.countDown(6 + 0L)
            .doOnSubscribe { addDisposable(it) }
            .subscribe({
                if (it < 1) {
                    dismiss()
                }
            }, {
                LogUtils.error(tag, it)
            })
    }

    /**
     * Failed-auction layout: the tvKnow button takes the place of tvOk, and the auction details
     * are hidden in favour of the failure text.
     */
    private fun showAuctionEndFailed(curData: GoldPKData) {
        binding.ivTitle.setImageResource(R.drawable.title_auction_end_fail)
        binding.containerRoot.setBackgroundResource(R.drawable.shape_gradient_cfd8e0_alpha0_round_24)
        binding.tvKnow.setImageResource(R.drawable.btn_ok_fail_auction)
        binding.containerSingleHead.visible()
        binding.containerMultiHead.gone()
        if (curData.auctionedUserAvatarUrl.isNotEmpty())
            ImageUtil.loadImage(
                mContext,
                curData.auctionedUserAvatarUrl,
                binding.headView,
                14
            )
        else ImageUtil.loadImageRes(mContext, R.drawable.avatar_default, binding.headView, 14)
        binding.tvNickName.text = curData.auctionedUserNickName
        binding.containerAuctionContent.gone()
        binding.tvAuctionFail.visible()
        binding.tvKnow.visible()
        binding.tvOk.gone()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogAuctionBeginBinding = DialogAuctionBeginBinding.inflate(inflater)

    /**
     * Touches outside do not close the dialog, so it is closed by the buttons or by the countdown.
     */
    override fun isCanceledOnOutsideTouch(): Boolean = false

    override fun onRestoreState(savedInstanceState: Bundle?) {
    }

    override fun observeData() {
    }

    /**
     * Both buttons simply dismiss; which one is visible depends on the branch taken in initData.
     */
    override fun initListeners() {
        binding?.apply {
            tvOk.doClick {
                dismiss()
            }

            tvKnow.doClick {
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

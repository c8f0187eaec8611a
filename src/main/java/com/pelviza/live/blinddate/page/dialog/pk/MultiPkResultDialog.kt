/*
 * Shows the final result of a group PK. The member list passed to newInstance is split into red
 * and blue teams by pkUserGroup, and each team's amounts are summed. The two totals drive the
 * score labels, the progress bar, the avatar rows and the winner text with its colour. initData
 * dismisses at once on missing or non-group arguments; otherwise the dialog closes from the OK
 * button or from the timer started at the end of initData.
 */
package com.pelviza.live.blinddate.page.dialog.pk

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.dialog.CommonDialogFragment
import com.pelviza.live.blinddate.databinding.DialogMultiPkResultBinding
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelLiveBase
import com.mengda.meihao.R
import unnamed.RxTimer as Countdown
import unnamed.LogUtils as Logger
import unnamed.onClickDelay

class MultiPkResultDialog :
    CommonDialogFragment<DialogMultiPkResultBinding, ViewModelLiveBase>() {

    companion object {
        /**
         * Packs the list and type into the arguments bundle under the same keys initData reads
         * back, so both must stay in step.
         */
        fun newInstance(
            userPkListData: ArrayList<PKMemberItem>,
            pkType: String,
        ): MultiPkResultDialog {
            val arguments = Bundle()
            arguments.putString("key_pk_type", pkType)
            arguments.putParcelableArrayList("key_user_pk_list_data", userPkListData)
            return MultiPkResultDialog().apply {
                this.arguments = arguments
            }
        }
    }


    override fun isCancelable(): Boolean = false

    override fun initView() {
        super.initView()
    }

    override fun initListeners() {
        binding?.run {
            tvOk.onClickDelay {
                dismiss()
            }
        }
    }

    override fun observeData() {
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogMultiPkResultBinding =
        DialogMultiPkResultBinding.inflate(inflater)

    override fun createViewModel(): ViewModelLiveBase =
        ViewModelProvider(this).get(ViewModelLiveBase::class.java)

    @SuppressLint("CheckResult")
    override fun initData() {
        super.initData()
        val arguments = arguments
        if (arguments == null) {
            dismiss()
            return
        }
        val pkType = arguments.getString("key_pk_type")
        // Only the exact type "GROUP" continues; null, empty or any other type closes the dialog
        // without showing anything.
        if (pkType.isNullOrEmpty() || pkType != "GROUP") {
            dismiss()
            return
        }
        val userPkListData = arguments.getParcelableArrayList<PKMemberItem>("key_user_pk_list_data")
        if (userPkListData.isNullOrEmpty()) {
            dismiss()
            return
        }
        binding.run {
            // Members whose pkUserGroup is neither "REDGROUP" nor "BLUEGROUP" fall into neither
            // filter and count toward no score or avatar row.
            val firstConversation = userPkListData.filter {
                it.pkUserGroup == "REDGROUP"
            }
            val firstUrls = firstConversation.map { it.avatarUrl }
            val firstResults = firstConversation.map { it.amount }
            val secondConversation = userPkListData.filter {
                it.pkUserGroup == "BLUEGROUP"
            }
            val secondUrls = secondConversation.map { it.avatarUrl }
            val secondResults = secondConversation.map { it.amount }
            // For example, red amounts 3 and 5 with one blue amount of 10 give firstResult 8 and
            // secondResult 10, so blue wins.
            val firstResult = firstResults.sum()
            val secondResult = secondResults.sum()
            tvBlueScore.text = "蓝方：${secondResult}"
            tvRedScore.text = "${firstResult}：红方"
            // Blue's total goes first and red's second, matching blue on the left label and red on
            // the right.
            pkProgressView.setScore(secondResult, firstResult)
            blueAvatarsView.setAvatars(secondUrls)
            redAvatarsView.setAvatars(firstUrls)
            // Equal totals, including both being 0, make a draw in white; otherwise the larger
            // total wins and its team's colour is used.
            if (secondResult == firstResult) {
                tvResult.text = "平局"
                tvResult.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            } else if (firstResult > secondResult) {
                tvResult.text = "红方胜利"
                tvResult.setTextColor(ContextCompat.getColor(mContext, R.color.color_FD66B5))
            } else {
                tvResult.text = "蓝方胜利"
                tvResult.setTextColor(ContextCompat.getColor(mContext, R.color.color_50E1DE))
            }
            // Close the dialog automatically once the countdown runs out
            Countdown.start(6L)
                .doOnSubscribe { d ->
                    addDisposable(d)
                }
                .subscribe({
                    // Only values below 1 close the dialog; earlier ticks do nothing.
                    if (it < 1) {
                        dismiss()
                    }
                }, {
                    // Timer errors are only logged with this dialog's tag and do not dismiss it.
                    Logger.d(tag, it)
                })
        }
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
    }
}

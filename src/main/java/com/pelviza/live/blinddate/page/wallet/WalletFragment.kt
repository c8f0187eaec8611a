/*
 * Shows the wallet summary from ViewModelWallet and links to the other wallet and invite screens.
 * onResume and the swipe gesture both call loadCoinIncome. The coinIncome observer fills the
 * balance and income fields, and the requestError observer stops the spinner, so the spinner ends
 * whether the load succeeds or fails. earnData fills the invite figures whenever the view model
 * posts it.
 */
package com.pelviza.live.blinddate.page.wallet

import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ClipboardUtils
import com.pelviza.live.blinddate.base.fragment.CommonFragment
import com.pelviza.live.blinddate.databinding.FragmentWalletNavBinding
import com.pelviza.live.blinddate.page.invite.InviteFriendsActivity
import com.pelviza.live.blinddate.page.invite.InviteIncomeInfoActivity
import com.pelviza.live.blinddate.page.invite.MyInviteListActivity
import com.pelviza.live.blinddate.page.mine.coin.CoinActivity
import com.pelviza.live.blinddate.page.wallet.viewmodel.ViewModelWallet
import unnamed.ActivityNavigator
import unnamed.ToastUtils
import unnamed.UserSession

/**
 * The Wallet tab: the cash balance and income, and the entries to withdrawing, the records, the
 * rose recharge and the invite screens, and the customer-service WeChat, copied on a tap.
 */
class WalletFragment : CommonFragment<FragmentWalletNavBinding, ViewModelWallet>(FragmentWalletNavBinding::inflate) {

    override fun createViewModel(): ViewModelWallet = ViewModelProvider(this)[ViewModelWallet::class.java]

    override fun initListeners() {
        // A pull down reloads the same data that onResume loads.
        mBinding.swipeRefresh.setOnRefreshListener { viewModel.loadCoinIncome() }
        mBinding.ivWithdraw.setOnClickListener { ActivityNavigator.start(mContext, CoinActivity::class.java) }
        mBinding.containerEarn.setOnClickListener { ActivityNavigator.start(mContext, EarningsDetailActivity::class.java) }
        mBinding.ivBillDetail.setOnClickListener { ActivityNavigator.start(mContext, WithdrawDetailActivity::class.java) }
        mBinding.ivRoseExchange.setOnClickListener { ActivityNavigator.start(mContext, RechargeActivity::class.java) }
        mBinding.ivInviteFriend.setOnClickListener { ActivityNavigator.start(mContext, InviteFriendsActivity::class.java) }
        mBinding.ivInviteMoneyDetail.setOnClickListener { ActivityNavigator.start(mContext, InviteIncomeInfoActivity::class.java) }
        mBinding.ivInviteUserDetail.setOnClickListener { ActivityNavigator.start(mContext, MyInviteListActivity::class.java) }
        mBinding.llWx.setOnClickListener {
            // Copies the number read from UserSession at the moment of the tap.
            ClipboardUtils.copyText(UserSession.helperWeChatNumber)
            ToastUtils.show("客服微信已复制!")
        }
    }

    override fun observeData() {
        viewModel.coinIncome.observe(viewLifecycleOwner) {
            // The spinner is stopped here for a success; the requestError observer stops it for a
            // failure.
            mBinding.swipeRefresh.isRefreshing = false
            mBinding.tvMoney.text = it.cashBalance
            mBinding.tvTotalIncome.text = it.totalGold
            // tvMonthIncome is filled from todayGold.
            mBinding.tvMonthIncome.text = it.todayGold
        }
        viewModel.requestError().observe(viewLifecycleOwner) { mBinding.swipeRefresh.isRefreshing = false }
        viewModel.earnData.observe(viewLifecycleOwner) {
            mBinding.tvInviteTotalMoney.text = it.inviteIncome
            mBinding.tvInviteTotalUser.text = it.inviteNumber
            mBinding.tvInviteNickName.text = it.myInviteNickName
            mBinding.inviteHeadView.setHeadUrl(it.myInviteAvatarUrl)
        }
    }

    override fun onResume() {
        super.onResume()
        // Set again on each resume, so a number changed in UserSession in the meantime is shown.
        mBinding.tvCustomerNo.text = "联系微信客服(${UserSession.helperWeChatNumber})"
        viewModel.loadCoinIncome()
    }
}

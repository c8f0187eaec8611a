/*
 * Shows who invited the current user and lets them open a chat with that inviter. initData and
 * pull-to-refresh both ask ViewModelInviteShare for the inviter. The inviterData result fills the
 * avatar, nickname and ID, and it also stores the inviter's ID and name for the chat button to
 * read later. Both observers turn off the refresh spinner.
 */
package com.pelviza.live.blinddate.page.invite

import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityBeInvitedInfoBinding
import com.pelviza.live.blinddate.entity.invite.MyInviterBean
import com.mengda.meihao.R
import unnamed.DefaultAvatar
import unnamed.FriendActions
import unnamed.ResourceFormatter
import unnamed.onClick

class BeInvitedInfoActivity : CommonActivity<ActivityBeInvitedInfoBinding, ViewModelInviteShare>(ActivityBeInvitedInfoBinding::inflate) {

    /**
     * Empty until showInviter runs, so the chat button ignores taps before the first load.
     */
    private var inviterUserId = ""
    private var inviterNickName = ""

    // the chat button does nothing when the inviter is this account
    private val serviceUserId = "20000"

    override fun initData() {
        requestInviter()
    }

    private fun requestInviter() {
        viewModel.fetchInviter()
    }

    override fun observeViewModel() {
        viewModel.refreshFinished.observe(this){
            onRefreshState(it)
        }

        viewModel.inviterData().observe(this){
            showInviter(it)
        }
    }

    private fun onRefresh() {
        requestInviter()
    }

    private fun onRefreshState(b: Boolean) {
        // Stops the pull-to-refresh spinner once the view model reports that a fetch has finished.
        if (mBinding.refreshRoot.isRefreshing) {
            mBinding.refreshRoot.isRefreshing = false
        }
    }

    private fun showInviter(bean: MyInviterBean){
        if (mBinding.refreshRoot.isRefreshing) {
            mBinding.refreshRoot.isRefreshing = false
        }
        // An empty URL falls back to a bundled default avatar, picked by sex and addressed as an
        // android.resource URI in this package. A non-empty URL gets an OSS resize suffix that
        // fits the image within 200x200.
        val headUrl = if (bean.avatarUrl.length > 0) {
            bean.avatarUrl + "?x-oss-process=image/resize,m_lfit,h_200,w_200"
        } else {
            "android.resource://$packageName/" + DefaultAvatar.get(bean.sex)
        }
        mBinding.headView.setHeadUrl(headUrl)


        mBinding.tvNickName.text = bean.nickName
        mBinding.tvUserId.text = ResourceFormatter.format("ID：%s", bean.userId)
        // Kept for the chat click, which can happen long after this data was shown.
        inviterUserId = bean.userId
        inviterNickName = bean.nickName
    }

    override fun initListener() {
        mBinding.refreshRoot.setOnRefreshListener {
            onRefresh()
        }

        mBinding.ivChat.onClick {
            if (inviterUserId.isNotEmpty() && serviceUserId != inviterUserId) {
                FriendActions.startChat(this, inviterUserId, inviterNickName)
            }
        }
    }

    override fun createViewModel(): ViewModelInviteShare = ViewModelProvider(this).get(ViewModelInviteShare::class.java)

    override fun configureToolbar(builder: BarView.Builder) = builder.apply {
        setTitle(getString(R.string.page_title_be_invite))
        setDividerVisible(false)
    }

}

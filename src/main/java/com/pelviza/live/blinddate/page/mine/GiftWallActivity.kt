/*
 * Shows the grid of gifts a user has sent, and lets the owner hide or show that wall. initData
 * reads the extras written by Launcher.start, sets up the header for one's own or another user's
 * wall, binds the 4-column grid to giftItems and starts a refresh. Each refresh calls loadGifts,
 * and the giftWall observer then fills giftItems or shows the empty panel, depending on the switch
 * status it receives. When the owner taps a radio button, setUserSwitchStatus runs; the
 * userSwitchStatus observer then reloads. The switchClicked flag keeps programmatic check calls
 * from sending a status.
 */
package com.pelviza.live.blinddate.page.mine

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.databinding.ActivityGiftWallBinding
import com.pelviza.live.blinddate.entity.mine.GiftWallItem
import com.pelviza.live.blinddate.page.mine.adapter.GiftWallAdapter
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.pelviza.live.blinddate.widget.RecyclerGridDivider
import com.mengda.meihao.R
import unnamed.ActivityNavigator
import com.gyf.immersionbar.ImmersionBar
import unnamed.ScreenUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.hide
import unnamed.show

/**
 * 礼物墙
 */
class GiftWallActivity : CommonActivity<ActivityGiftWallBinding, ViewModelUser>(ActivityGiftWallBinding::inflate) {

    private lateinit var mAdapter: GiftWallAdapter

    /**礼物墙所属用户Id**/
    private var userId: String = ""

    /**
     * The same list is given to the adapter, so the observer changes it in place and then notifies
     * the adapter.
     */
    private val giftItems = arrayListOf<GiftWallItem>()

    override fun configImmersionBar(immersionBar: ImmersionBar): ImmersionBar {
        immersionBar.transparentStatusBar()
        immersionBar.statusBarColor(R.color.white)
        return immersionBar
    }

    override fun initData() {
        userId = intent.getStringExtra("key_user_id")?:""
        val nickName = intent.getStringExtra("key_user_nickname")?:""
        val avatarUrl = intent.getStringExtra("key_user_avatar_url")?:""
        val sex = intent.getStringExtra("SEX_DEFAULT")?:""
        // Without a user id the screen closes and the rest of the setup, including the adapter, is
        // skipped.
        if (userId.isEmpty()) {
            ToastUtils.show("参数异常")
            finish()
            return
        }

        binding.tvNickName.text = nickName

        // The owner sees the first count container and the visibility switch. For anyone else the
        // second container shows and the switch is hidden.
        if (userId == UserSession.userId()) {
            binding.containerSent1.show()
            binding.containerSent2.hide()
            binding.rgSwitchContainer.show()
        } else {
            binding.containerSent1.hide()
            binding.containerSent2.show()
            binding.rgSwitchContainer.hide()

        }
        // An avatar URL wins; otherwise sex "2" picks the female default and any other value,
        // empty included, the male one.
        if (avatarUrl.isNotEmpty()) {
            binding.headView.setHeadUrl(avatarUrl)
        } else if (sex == "2") {
            binding.headView.setHeadUrl(R.drawable.avatar_female)
        } else {
            binding.headView.setHeadUrl(R.drawable.avatar_male)
        }
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4, RecyclerView.VERTICAL, false)
        mAdapter = GiftWallAdapter(recyclerView.context, giftItems)
        recyclerView.adapter = mAdapter
        val itemMargin = ScreenUtils.dp2px(8)
        recyclerView.addItemDecoration(RecyclerGridDivider(recyclerView.context, itemMargin, R.color.transparent))

        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(false)
        // Starts the first load with the refresh indicator showing. Load-more stays off because
        // the whole list comes in one request.
        binding.refreshLayout.autoRefresh()
    }


    override fun observeViewModel() {

        // A saved visibility change reloads the wall, so the grid reflects the new status.
        viewModel.userSwitchStatus.observe(this, androidx.lifecycle.Observer {
            loadGifts()
        })

        viewModel.switchError.observe(this, androidx.lifecycle.Observer {
            // Unchecks both buttons after a failed change. The listener ignores the View.NO_ID
            // event that clearCheck produces.
            binding.rgSwitchContainer.clearCheck()
        })

        viewModel.giftWall.observe(this, androidx.lifecycle.Observer {
            // Cleared on every result. The adapter is notified only when a new list is added,
            // because the grid is hidden otherwise.
            giftItems.clear()
            binding.refreshLayout.finishRefresh()
            val list = it.list
            // Status "1" means the wall is visible. Both count views are set because only one of
            // their containers is on screen.
            if (it.sendGiftSwitchStatus == "1") {
                binding.tvSendGiftNum1.text = it.giftNum
                binding.tvSendGiftNum2.text = it.giftNum
                // This check fires the group's listener, but switchClicked is false here, so it
                // does not send the status back.
                binding.rgSwitchContainer.check(binding.rbShow.id)
                if (list.isEmpty()) {
                    binding.recyclerView.hide()
                    binding.llError.show()
                    binding.tvEmptyDesc.text = "暂无礼物数据呦~"
                } else {
                    binding.recyclerView.show()
                    binding.llError.hide()
                    giftItems.addAll(list)
                    mAdapter.notifyDataSetChanged()
                }
            } else {
                binding.tvSendGiftNum1.text = "0"
                binding.tvSendGiftNum2.text = "0"
                binding.rgSwitchContainer.check(binding.rbHide.id)
                // A hidden wall shows its owner a note about hiding it. Other users see the same
                // text as an empty list.
                if (userId == UserSession.userId()) {
                    binding.tvEmptyDesc.text = "您隐藏了点亮的礼物\n其他用户将看不到送出礼物数据呦~"
                } else {
                    binding.tvEmptyDesc.text = "暂无礼物数据呦~"
                }
                binding.recyclerView.hide()
                binding.llError.show()
            }

        })

        viewModel.refreshFinished.observe(this, androidx.lifecycle.Observer {
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
        })
    }

    override fun initListeners() {

        binding.refreshLayout.setOnRefreshListener {
            loadGifts()
        }
        binding.rgSwitchContainer.setOnCheckedChangeListener { radioGroup, viewId ->
            if (switchClicked && viewId != View.NO_ID) {
                switchClicked = false
                when(viewId) {
                    R.id.rbHide -> {
                        viewModel.setUserSwitchStatus("0")
                    }
                    R.id.rbShow -> {
                        viewModel.setUserSwitchStatus("1")
                    }
                }
            }
        }
    }

    private fun loadGifts() {
        // Always asks for the "SEND" list of the user whose wall this is.
        viewModel.sendAndReceiveGiftList("SEND", userId)
    }

    /**
     * Receives the tapped view and marks the next check change as user-driven. clearCheck fires an
     * event with View.NO_ID that the listener ignores. Setting isChecked then fires the event that
     * sends the status.
     */
    fun onRadioButtonClicked(view: View) {
        switchClicked = true
        val radioButton = view as RadioButton
        binding.rgSwitchContainer.clearCheck()
        radioButton.isChecked = true
    }

    fun isStatusBarImmersive(): Boolean = true

    override fun createViewModel(): ViewModelUser =ViewModelProvider(this).get(ViewModelUser::class.java)
    private var switchClicked = false;
    companion object Launcher {

        /**
         * Writes the four values under the keys that initData reads back. An empty uid makes the
         * opened screen close itself.
         */
        fun start(activity: Activity, uid:String, nickName:String, avatarUrl:String, sex:String) {
            val extras = Bundle()
            extras.putString("key_user_id", uid)
            extras.putString("key_user_nickname", nickName)
            extras.putString("key_user_avatar_url", avatarUrl)
            extras.putString("SEX_DEFAULT", sex)
            ActivityNavigator.navigate(activity, GiftWallActivity::class.java, extras)
        }

    }
}

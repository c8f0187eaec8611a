package com.pelviza.live.blinddate.page

import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mengda.meihao.R
import com.pelviza.live.blinddate.base.activity.BaseViewBindingActivity
import com.pelviza.live.blinddate.databinding.ActivityMainBinding
import com.pelviza.live.blinddate.entity.live.FriendLiveRoomCountBean
import com.pelviza.live.blinddate.page.imkit.MessageFragment
import com.pelviza.live.blinddate.page.live.BlindFragment
import com.pelviza.live.blinddate.page.login.ViewModelLogin
import com.pelviza.live.blinddate.page.mine.MineFragment
import com.pelviza.live.blinddate.page.near.NearFragment
import com.pelviza.live.blinddate.page.rec.LiveRoomForFriendActivity
import com.pelviza.live.blinddate.page.wallet.WalletFragment
import io.rong.imkit.manager.IUnReadMessageObserver
import io.rong.imlib.model.Conversation
import unnamed.ActivityChecker
import unnamed.ActivityNavigator
import unnamed.CacheSp
import unnamed.IMManager
import unnamed.UserSession

/**
 * The home page: the five tabs (blind-date rooms, near, messages, wallet, mine) under the bottom
 * navigation, the floating "friends are live" view and the unread count on the message tab. It fetches the
 * server's settings once and keeps them where RemoteConfigUtils reads them (H5 host, host fee) and UserSession the
 * customer-service WeChat.
 */
class MainActivity : BaseViewBindingActivity<ActivityMainBinding>(ActivityMainBinding::inflate) {

    private val tabs = mapOf<Int, () -> Fragment>(
        R.id.nav_blind to ::BlindFragment,
        R.id.nav_near to ::NearFragment,
        R.id.nav_message to ::MessageFragment,
        R.id.nav_wallet to ::WalletFragment,
        R.id.nav_mine to ::MineFragment
    )
    private var current: Fragment? = null
    private val loginModel by viewModels<ViewModelLogin>()

    private val unReadObserver = IUnReadMessageObserver { count ->
        val badge = mBinding.bottomNavView.getOrCreateBadge(R.id.nav_message)
        badge.number = count
        badge.isVisible = count > 0
    }

    override fun shouldShowToolbar(): Boolean = false

    override fun initViews() {
        mBinding.bottomNavView.setOnItemSelectedListener { item ->
            showTab(item.itemId)
            true
        }
        showTab(R.id.nav_blind)
        mBinding.floatingRecView.root.setOnClickListener {
            ActivityNavigator.start(this, LiveRoomForFriendActivity::class.java)
        }
        IMManager.getInstance().addUnReadObserver(
            arrayOf(Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP),
            unReadObserver
        )
        loginModel.getAppConfigData()
    }

    override fun observeViewModel() {
        LiveEventBus.get<String>("key_select_blind_list").observe(this) {
            mBinding.bottomNavView.selectedItemId = R.id.nav_blind
        }
        loginModel.appConfigLiveData.observe(this) {
            CacheSp.put("mkv_app_h5_host", it.appH5Host)
            CacheSp.put("mkv_app_live_owner_fee", it.liveOwnerFee)
            CacheSp.put(UserSession.KEY_CUSTOMER_NO, it.customerServiceId)
        }
    }

    private fun showTab(id: Int) {
        val tag = id.toString()
        val transaction = supportFragmentManager.beginTransaction()
        current?.let { transaction.hide(it) }
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            current = tabs.getValue(id)().also { transaction.add(R.id.content_container, it, tag) }
        } else {
            current = fragment
            transaction.show(fragment)
        }
        transaction.commitNowAllowingStateLoss()
    }

    /**
     * Shows how many friends are live, where the current page allows the floating view.
     */
    fun updateFloatingRoom(bean: FriendLiveRoomCountBean) {
        val floating = mBinding.floatingRecView
        if (bean.count > 0 && ActivityChecker.isFloatAllowed()) {
            floating.floatTvTitle.text = getString(R.string.text_friends_living, bean.count)
            floating.root.visibility = View.VISIBLE
        } else {
            floating.root.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        IMManager.getInstance().removeUnReadObserver(unReadObserver)
        super.onDestroy()
    }
}

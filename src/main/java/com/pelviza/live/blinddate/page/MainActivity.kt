package com.pelviza.live.blinddate.page

import android.view.View
import androidx.fragment.app.Fragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mengda.meihao.R
import com.pelviza.live.blinddate.base.activity.BaseViewBindingActivity
import com.pelviza.live.blinddate.databinding.ActivityMainBinding
import com.pelviza.live.blinddate.entity.live.FriendLiveRoomCountBean
import io.rong.imkit.manager.IUnReadMessageObserver
import io.rong.imlib.model.Conversation
import unnamed.ActivityNavigator
import unnamed.IMManager

/**
 * The home page: the five tabs (blind-date rooms, near, messages, wallet, mine) under the bottom
 * navigation, the floating "friends are live" view and the unread count on the message tab.
 */
class MainActivity : BaseViewBindingActivity<ActivityMainBinding>(ActivityMainBinding::inflate) {

    // The tab fragments by class name until all of them are in the build.
    private val tabs = mapOf(
        R.id.nav_blind to "com.pelviza.live.blinddate.page.live.BlindFragment",
        R.id.nav_near to "com.pelviza.live.blinddate.page.near.NearFragment",
        R.id.nav_message to "com.pelviza.live.blinddate.page.imkit.MessageFragment",
        R.id.nav_wallet to "com.pelviza.live.blinddate.page.wallet.WalletFragment",
        R.id.nav_mine to "com.pelviza.live.blinddate.page.mine.MineFragment"
    )
    private var current: Fragment? = null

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
            // LiveRoomForFriendActivity by class name until it is in the build.
            ActivityNavigator.start(this, Class.forName("com.pelviza.live.blinddate.page.rec.LiveRoomForFriendActivity"))
        }
        IMManager.getInstance().addUnReadObserver(
            arrayOf(Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP),
            unReadObserver
        )
    }

    override fun observeViewModel() {
        LiveEventBus.get<String>("key_select_blind_list").observe(this) {
            mBinding.bottomNavView.selectedItemId = R.id.nav_blind
        }
    }

    private fun showTab(id: Int) {
        val tag = id.toString()
        val transaction = supportFragmentManager.beginTransaction()
        current?.let { transaction.hide(it) }
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            current = newTab(tabs.getValue(id)).also { transaction.add(R.id.content_container, it, tag) }
        } else {
            current = fragment
            transaction.show(fragment)
        }
        transaction.commitNowAllowingStateLoss()
    }

    // A tab whose fragment is not in the build yet stays empty.
    private fun newTab(className: String): Fragment = try {
        supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
    } catch (e: Fragment.InstantiationException) {
        Fragment()
    }

    /**
     * Shows how many friends are live, where the current page allows the floating view.
     */
    fun updateFloatingRoom(bean: FriendLiveRoomCountBean) {
        val floating = mBinding.floatingRecView
        // unnamed.ActivityChecker.isFloatAllowed() joins this condition once ActivityChecker is in the build.
        if (bean.count > 0) {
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

/*
 * Shows a paged list of nearby people and sends a tap either to that person's live room or to
 * their home page. initData reads the gender filter and the cached IP location and starts an auto
 * refresh. The refresh listener calls loadPage, which asks ViewModelBlindList for one page;
 * results come back on nearbyPersonLiveData and replace or extend datas, the list the adapter also
 * reads. Tapping a live person requests room details, and the roomDetailLiveData observer opens
 * the audience activity that matches the room type. Exclusive rooms go through an access check, a
 * fee dialog and, for users whose gender is not "2", a rose balance check before
 * guestApplyJoinRoomRequest. The cached city is posted once on LiveEventBus under "key_near_city".
 */
package com.pelviza.live.blinddate.page.near

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.fragment.CommonFragment
import com.pelviza.live.blinddate.databinding.FragmentNearbyPersonBinding
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.entity.near.NearbyPersonBean
import com.pelviza.live.blinddate.page.live.LiveAngelForAudienceActivity
import com.pelviza.live.blinddate.page.live.LiveSevenForAudienceActivity
import com.pelviza.live.blinddate.page.live.LiveSingForAudienceActivity
import com.pelviza.live.blinddate.page.live.LiveThreeForAudienceActivity
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelBlindList
import com.pelviza.live.blinddate.page.mine.UserHomeActivity
import com.pelviza.live.blinddate.page.near.adapter.NearbyPersonAdapter
import com.pelviza.live.blinddate.page.wallet.RechargeActivity
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import unnamed.CacheSp
import unnamed.RoomEntryManager as RoomAccessChecker
import unnamed.TaskHandle
import unnamed.ToastUtils
import unnamed.UserSession
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.launchActivity
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.gyf.immersionbar.ImmersionBar

class NearbyPersonFragment : CommonFragment<FragmentNearbyPersonBinding, ViewModelBlindList>(FragmentNearbyPersonBinding::inflate) {

    /**
     * page is the page being requested. loadedPage is the page of the last result that arrived, so
     * a load more with no answer asks for the same page again.
     */
    private var page = 1
    private var loadedPage = 1

    /**
     * This is the same list object given to NearbyPersonAdapter; it is changed in place and then
     * followed by notifyDataSetChanged.
     */
    private val datas = ArrayList<NearbyPersonBean>()
    private lateinit var mAdapter: NearbyPersonAdapter

    private var genderFilter = ""
    private var ipLocation = "" // 当前ip地址信息
    private var cityName = ""

    /**
     * Holds the room from the most recent room detail result; enterRoom and the fee dialog's
     * balance request read it.
     */
    private var roomInfo: LiveRoomInfoBean? = null

    /**
     * Turns true only after a non-empty city has been posted, so every loadPage reads the cache
     * again until a city is found.
     */
    private var cityCached = false

    override fun createViewModel(): ViewModelBlindList {
        return ViewModelProvider(this)[ViewModelBlindList::class.java]
    }

    override fun initData() {
        genderFilter = UserSession.genderFilter()
        ipLocation = getIpLocation()

        // Reads the same cache key as ipLocation.
        cityName = getIpLocation()

        // Fires the onRefresh listener set in initListeners, so the first page 1 load runs through
        // that path.
        mBinding.refreshLayout.autoRefresh()//自动刷新
    }

    private fun getIpLocation(): String {
        // The default is "", so a missing key gives an empty location and not null.
        return CacheSp.get("KEY_USER_IP_LOCATION", "") as String
    }

    override fun initView() {
        // 设置沉浸式状态栏
        ImmersionBar.with(this)
            .statusBarColor(R.color.white) //设置状态栏颜色为白色
            .statusBarDarkFont(true, 0.2f)
            .navigationBarColor(R.color.white)
            .init()

        // 设置列表适配器
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = NearbyPersonAdapter(mActivity, datas).also {
                this@NearbyPersonFragment.mAdapter = it
            }
        }

        // 配置刷新控件
        mBinding.refreshLayout.apply {
            setEnableLoadMore(true)
            setEnableRefresh(true)
            // With auto load more off, a new page is fetched only when the user pulls up.
            setEnableAutoLoadMore(false)
        }
    }

    override fun initListeners() {
        // 设置刷新与加载更多监听器
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                loadPage(page)
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: pages 1 and 2 have arrived, so loadedPage is 2 and this requests page
                // 3.
                page = loadedPage + 1
                loadPage(page)
            }
        })

        // 设置列表项点击
        mAdapter.setOnItemClickListener {pos: Int ->
            if (datas.isNotEmpty() && datas.size > pos) {
                val personData = datas[pos]
                // Only a live person with a non-empty room type and room id leads to a room;
                // everyone else opens the user home page.
                if (personData.livingStatus == "LIVING" && personData.roomType.length > 0 && personData.roomId.length > 0) {
                    // Each listed type passes its own name to roomDetail, and TRAIN only shows a
                    // toast. A type not in this list does nothing.
                    when(personData.roomType) {
                        "SING" -> {
                            viewModel.roomDetail(personData.roomId, "SING")
                        }

                        "NINEANGEL" -> {
                            viewModel.roomDetail(personData.roomId, "NINEANGEL")
                        }

                        "HALL" -> {
                            viewModel.roomDetail(personData.roomId, "HALL")
                        }

                        "SEVENFRIEND" -> {
                            viewModel.roomDetail(personData.roomId, "SEVENFRIEND")
                        }

                        "SEVENANGEL" -> {
                            viewModel.roomDetail(personData.roomId, "SEVENANGEL")
                        }

                        "EXCLUSIVE" -> {
                            viewModel.roomDetail(personData.roomId, "EXCLUSIVE")
                        }

                        "NINESING" -> {
                            viewModel.roomDetail(personData.roomId, "NINESING")
                        }

                        "GLODSEVENANGEL" -> {
                            viewModel.roomDetail(personData.roomId, "GLODSEVENANGEL")
                        }

                        "TRAIN" -> {
                            ToastUtils.show("该房间为培训房间,不支持直接进入!")
                        }
                    }
                } else {
                    // 跳转用户主页
                    UserHomeActivity.start(personData.userId, mActivity)
                }
            }

        }

    }

    override fun observeData() {
        // 监听刷新结束
        viewModel.refreshFinished.observe(this) {
            // Both indicators are closed, because the observer does not know whether a refresh or
            // a load more was running.
            mBinding.refreshLayout.finishRefresh()
            mBinding.refreshLayout.finishLoadMore()
        }

        // 监听加载到数据
        viewModel.nearbyPersonLiveData.observe(this) { newDatas ->
            loadedPage = page
            if (newDatas.isNullOrEmpty()) {
                // An empty page 1 clears the list. An empty later page marks the footer as having
                // no more data, which stops further load more.
                if (page == 1) {
                    datas.clear()
                    mAdapter.notifyDataSetChanged()
                    mBinding.refreshLayout.finishRefresh()
                } else {
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            } else {
                // A non-empty page 1 replaces the list and later pages are appended to it.
                if (page == 1) {
                    // 第一页加载完成
                    mBinding.refreshLayout.finishRefresh()
                    datas.clear()
                } else {
                    // 更多页加载完成
                    mBinding.refreshLayout.finishLoadMore()
                }
                datas.addAll(newDatas)
                mAdapter.notifyDataSetChanged()
            }
        }


        // 监听到房间详情
        viewModel.roomDetailLiveData.observe(this) { liveR ->
            val cacheRoomType = liveR.currentRoomType // 当前房间的房间类型

            // The non-null assertion throws if the result has no room info.
            val roomI = liveR.liveRoomInfoBean!!
            roomI.customSource = "附近的人"
            roomInfo = liveR.liveRoomInfoBean

            val roomType = roomI.roomType
            // Both the room's own type and currentRoomType must be non-empty before any routing
            // happens.
            if (roomType.isNullOrEmpty() || cacheRoomType.isNullOrEmpty()) {
                ToastUtils.show("该房间不存在!")
                return@observe
            }

            // When currentRoomType differs from the room's type, the room's type decides the
            // screen. When they match, the when below routes on currentRoomType.
            if(cacheRoomType != roomI.roomType) {
                if (roomI.roomType == "EXCLUSIVE") {
                    // A true result means enterExclusiveRoom handled the entry. A false result
                    // shows the fee dialog.
                    if (RoomAccessChecker.getInstance().enterExclusiveRoom(roomI)) {
                        return@observe
                    } else {
                        // 显示相亲房提示收费的弹窗
                        showExclusiveRoomTip()
                    }
                    return@observe
                }

                if (roomI.roomType == "HALL") {
                    LiveThreeForAudienceActivity.start(mActivity, roomI)
                    return@observe
                }

                if (roomI.roomType == "SING") {
                    LiveSingForAudienceActivity.start(mActivity, roomI)
                    return@observe
                }

                // The three seven/nine seat types share one audience activity.
                if (roomI.roomType == "SEVENFRIEND" || roomI.roomType == "SEVENANGEL" || roomI.roomType == "NINEANGEL") {
                    LiveSevenForAudienceActivity.start(mActivity, roomI)
                    return@observe
                }

                if (roomI.roomType == "GLODSEVENANGEL") {
                    LiveAngelForAudienceActivity.start(mActivity, roomI)
                    return@observe
                }

                if (roomI.roomType == "TRAIN") {
                    ToastUtils.show("该房间为培训房间,不支持直接进入!")
                    return@observe
                }
            } else {
                when(cacheRoomType) {
                    "SING" -> {
                        LiveSingForAudienceActivity.start(mActivity, roomI)
                    }

                    "NINEANGEL", "SEVENFRIEND", "SEVENANGEL" -> {
                        LiveSevenForAudienceActivity.start(mActivity, roomI)
                    }

                    "EXCLUSIVE" -> {
                        // This is the same exclusive room handling as the mismatched type branch
                        // above.
                        if (RoomAccessChecker.getInstance().enterExclusiveRoom(roomI)) {
                            return@observe
                        } else {
                            // 显示相亲房提示收费的弹窗
                            showExclusiveRoomTip()
                        }
                    }

                    "GLODSEVENANGEL" -> {
                        LiveAngelForAudienceActivity.start(mActivity, roomI)
                    }

                    "HALL" -> {
                        LiveThreeForAudienceActivity.start(mActivity, roomI)
                    }

                    "TRAIN" -> {
                        ToastUtils.show("该房间为培训房间,不支持直接进入!")
                    }

                    else -> {
                        ToastUtils.show("该房间不存在!")
                    }
                }
            }
        }


        // 监听余额
        viewModel.roseBalanceLiveData.observe(this) { balance ->
            if (balance.balance.isNotEmpty() && balance.balance.toInt() >= 20) {
                enterRoom()
            } else {
                ToastUtils.show("余额不足")
                TaskHandle.showConfirmDialog(
                    mActivity,
                    "专属相亲上麦后将消耗 20玫瑰/分钟，您的余额不足，是否前去充值？",
                    "玫瑰不足提醒",
                    "取消",
                    "去充值"
                ) {
                    // Confirming the dialog opens the recharge screen. Cancelling does nothing
                    // more.
                    mActivity.launchActivity(RechargeActivity::class.java)
                }
            }
        }

    }



    //进入相亲聊天
    private fun enterRoom () {
        // If no room detail has arrived yet, no join request is sent.
        if (roomInfo != null) {
            val currentUserId = UserSession.userId()
            val currentUserGender = UserSession.gender()
            // The join request identifies the room by its roomName.
            viewModel.guestApplyJoinRoomRequest(currentUserId, currentUserGender, roomInfo!!.roomName)
        }
    }

    /**
     * 加载数据
     * @param loadPage Int 加载第几页的数据
     */
    private fun loadPage(loadPage: Int) {


        // Uses the ipLocation read once in initData, even if the cache has changed since then.
        viewModel.getNearbyPersonList(loadPage, genderFilter, ipLocation)

        // The city is read again on each load until a non-empty value has been posted.
        if (!cityCached) {
            cityName = getIpLocation()
            cacheCity()
        }

    }

    //发送当前城市
    private fun cacheCity() {
        // An empty city is not posted and cityCached stays false, so the next loadPage tries
        // again.
        if (cityName.isNotEmpty()) {
            cityCached = true
            LiveEventBus.get<String>("key_near_city").post(cityName)
        }
    }

    private fun showExclusiveRoomTip () {
        AlertDialog.Builder(mActivity)
            .setContentView(R.layout.dialog_exclusive_room_enter_tip)
            .setOnClickListener(R.id.tvOk) { _, dialog ->
                dialog.dismiss()
                // Gender "2" enters free and directly. Other users first fetch the rose balance
                // for the room, and the roseBalanceLiveData observer then enters only when the
                // balance is at least 20.
                if (UserSession.gender() == "2") {
                    enterRoom()
                } else {
                    // roomInfo was set by the room detail observer before this dialog could be
                    // shown.
                    viewModel.getRoseBalance(roomInfo!!.roomId)
                }
            }.create().apply {
                // The label follows the same gender "2" test as the OK button, so the text matches
                // what pressing OK will do.
                getView<TextView>(R.id.tvPayContent).run {
                    if (UserSession.gender() == "2") {
                        text = "免费相亲"
                        setTextColor(this@NearbyPersonFragment.resources.getColor(R.color.color_333333))
                    } else {
                        text = "上麦后消耗20玫瑰/分钟"
                        setTextColor(this@NearbyPersonFragment.resources.getColor(R.color.color_999999))
                    }
                }
            }.show()
    }

}

/*
 * Shows one user's dynamic list in a paged, pull-to-refresh RecyclerView, driven by a user id read
 * from the launching intent. The swipe listener asks the view model for a page, and its LiveData
 * results flow back into listData, which the adapter renders. Page 1 replaces the list, and later
 * pages append to it. Item clicks fan out to detail, live room, upvote and moderation actions.
 * Upvotes, removals and refresh requests made on other screens arrive through LiveEventBus and
 * patch the list in place.
 */
package com.pelviza.live.blinddate.page.dynamic

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityUserDynamicListBinding
import com.pelviza.live.blinddate.entity.dynamic.CheckDynamicContent
import com.pelviza.live.blinddate.entity.dynamic.DynamicItem
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.pelviza.live.blinddate.page.near.DynamicDetailActivity
import com.pelviza.live.blinddate.page.near.DynamicPublishActivity
import com.pelviza.live.blinddate.page.near.adapter.DynamicListAdapter
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import unnamed.ActivityNavigator
import unnamed.UserSession as AppConfig
import unnamed.PhotoPageHelper as AdapterHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.UpvoteHelper as DynamicHelper
import unnamed.LiveRoomEnterHelper as LiveHelper
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ScreenUtils
import unnamed.ToastUtils

/** 用户的动态列表 */
class UserDynamicListActivity : CommonActivity<ActivityUserDynamicListBinding, ViewModelUser>(
    ActivityUserDynamicListBinding::inflate) {

    /**
     * Set in initViews, so it must not be touched before that runs.
     */
    private lateinit var adapter: DynamicListAdapter
    /**
     * Stays null until initViews, so an upvote click before then does nothing.
     */
    private var dynamicHelper: DynamicHelper? = null
    /**
     * The page most recently requested; onListLoaded compares it with 1 to choose between
     * replacing and appending.
     */
    private var page = 1
    /**
     * The page whose result last arrived; onLoadMore counts forward from here rather than from
     * page.
     */
    private var loadedPage = 1
    /**
     * Handed to the adapter at construction; every mutation below is followed by a matching notify
     * call.
     */
    private val listData = ArrayList<DynamicItem>()
    private val adapterHelper: AdapterHelper by lazy {
        AdapterHelper(this)
    }
    private val liveHelper: LiveHelper by lazy {
        LiveHelper(this)
    }

    /** 用户id */
    private var userId: String = ""

    override fun createViewModel(): ViewModelUser =
            ViewModelProvider(this).get(ViewModelUser::class.java)

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        userId.let {
            // Only the owner's own list gets the publish button in the toolbar.
            if (it == AppConfig.currentUserId()) {
                builder.setTitle2("我的动态")
                builder.setRightImageRes(R.drawable.btn_dynamic_create_tab)
                builder.setRightClickListener { view: View -> onPublishClick(view) }
            } else {
                builder.setTitle2("动态")
            }
        }
        builder.setDividerVisible(true)
        return builder
    }

    private fun onPublishClick(view: View) {
        DynamicPublishActivity.start(this)
    }

    /** 布局控件点击事件 */
    private fun onItemChildClick(baseQuickAdapter: RecyclerViewCommonAdapter<*>, view: View, i: Int) {
        // The click index is used directly as a listData index, so the adapter must have no header
        // offset.
        val dynamicItem: DynamicItem = listData[i]
        when (view.id) {
            R.id.dynamicRoot -> {
                DynamicDetailActivity.start(this, dynamicItem.timelineId, i)
            }
            R.id.headView -> {   //直播间
                // A live room is entered only when the author is live and both the room type and
                // room id are present; otherwise the click does nothing.
                if (dynamicItem.livingStatus == "LIVING" &&
                    !dynamicItem.liveRoomType.isNullOrEmpty() &&
                    !dynamicItem.roomId.isNullOrEmpty()
                ) {
                    liveHelper.enterRoom(dynamicItem.roomId, dynamicItem.liveRoomType, "用户动态列表")

                }
            }
            R.id.tvUpvote -> { //点赞
                dynamicHelper?.upvote(dynamicItem)
            }
            R.id.tvAdminDel -> {
                // The trailing index travels with the request and comes back as
                // CheckDynamicContent.position for onCheckResult.
                viewModel.checkTimeline(dynamicItem.timelineId, 0, i)
            }
            R.id.tvAdminPass -> {
                viewModel.checkTimeline(dynamicItem.timelineId, 1, i)
            }
        }
    }

    /** 观察刷新结束 */
    private fun onRefreshFinished(result: Boolean?) {
        // Both spinners are stopped regardless of result, whichever gesture started the request.
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }

    /** 观察更新列表 */
    private fun onListLoaded(list: List<DynamicItem>?) {
        loadedPage = page
        // An empty first page clears the list to an empty state. An empty later page marks the
        // end, so load-more stops offering itself.
        if (list.isNullOrEmpty()) {
            if (page == 1) {
                listData.clear()
                adapter.notifyDataSetChanged()
                binding.refreshLayout.finishRefresh()
            } else {
                binding.refreshLayout.finishLoadMoreWithNoMoreData() //暂无更多
            }
        } else {
            if (page == 1) {
                listData.clear()
                binding.refreshLayout.finishRefresh()

                // This is called only on a non-empty first page, before the new items are added.
                adapter.loadAdministratorPatrol()

                //滚动到顶部
                binding.recyclerView.scrollToPosition(0)
            } else {
                binding.refreshLayout.finishLoadMore()
            }
            listData.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }

    /** 更新点赞 */
    private fun onPraiseUpdated(update: DynamicItem) {
        // The loop runs to the end, so if a timeline id appears twice, the last match is the one
        // updated.
        var item: DynamicItem? = null
        var index = -1
        for (i in listData.indices) {
            if (listData[i].timelineId == update.timelineId) {  //与监听到得相同
                item = listData[i]
                index = i
            }
        }
        if (index != -1 && item != null) {
            // The count is taken from the event's own praiseNum. For example, praiseNum 5 with
            // isPraise 1 becomes 6, and with isPraise 0 becomes 4.
            item.praiseNum = if (update.isPraise == 0) update.praiseNum - 1 else update.praiseNum + 1
            item.isPraise = update.isPraise
            adapter?.notifyItemChanged(index)
        }
    }

    private fun onItemRemoved(update: Int) {
        // Indices at or past the end are ignored, so a stale position from another screen cannot
        // remove beyond the list.
        if (update < listData.size) {
            listData.removeAt(update)
            adapter?.notifyItemRemoved(update)
        }
    }

    /** 刷新列表 */
    private fun onRefreshEvent(tag: String?) {
        // The event's payload is expected to be its own key string; any other value is ignored.
        if ("key_refresh_list_after_publish_dynamic" == tag) {
            page = 1
            loadData(page)
        }
    }

    /** 审核状态更新 0删除 1通过 */
    private fun onCheckResult(result: CheckDynamicContent) {
        when (result.statusResult) {
            0 -> {
                // The position is the index captured when the moderation click was made, so the
                // list must not have shifted meanwhile.
                listData.removeAt(result.position)
                adapter?.notifyItemRemoved(result.position)
                ToastUtils.show("删除成功")
            }
            1 -> {
                ToastUtils.show("审核通过")
                listData[result.position].status = 1
                adapter?.notifyItemChanged(result.position)
            }
        }
    }

    private fun loadData(page: Int) {
        // The result arrives asynchronously through myDynamicListData and refreshFinished, not as
        // a return value.
        viewModel.myDynamicList(page, userId)
    }

    override fun initListener() {
        with(binding) {
            refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // The page after the last one loaded, so a failed page is asked for again.
                    // The loaded list is then appended because page is no longer 1.
                    page = loadedPage + 1
                    loadData(page)
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    page = 1
                    loadData(page)
                }
            })
            adapter.setOnItemChildClickListener { baseQuickAdapter: RecyclerViewCommonAdapter<*>, view: View, i: Int ->
                onItemChildClick(
                    baseQuickAdapter,
                    view,
                    i)
            }
        }
    }

    override fun observeViewModel() {
        with(viewModel) {
            //监听刷新结束
            refreshFinished.observe(this@UserDynamicListActivity) { onRefreshFinished(it) }
            //观察更新列表
            myDynamicListData.observe(this@UserDynamicListActivity) { onListLoaded(it) }
            //监听更新点赞状态
            LiveEventBus.get<Any>("key_dynamic_item_upvote").observe(this@UserDynamicListActivity) {
                // The cast throws ClassCastException if a poster sends anything other than a
                // DynamicItem on this key. The same holds for the Int and String casts below.
                onPraiseUpdated(it as DynamicItem)
            }
            //监听外部传入的删除位置
            LiveEventBus.get<Any>("key_dynamic_list_position").observe(this@UserDynamicListActivity) {
                onItemRemoved(it as Int)
            }

            //监听发表完重新刷新列表
            LiveEventBus.get<Any>("key_refresh_list_after_publish_dynamic").observe(this@UserDynamicListActivity) {
                onRefreshEvent(it as String)
            }

            //审核状态更新
            checkContentResult.observe(this@UserDynamicListActivity) {  onCheckResult(it) }
        }
    }

    /** 页面参数处理 */
    override fun initParams(): Boolean {
        // The key matches the one written by start; a missing extra becomes an empty string, which
        // is treated as invalid just below.
        userId = intent.getStringExtra("key_user_id") ?: ""

        if (userId.isEmpty()){
            ToastUtils.show("参数异常!")
            finish()
        }
        // Only finish is called on a missing id, and the base result is still returned.
        return super.initParams()
    }

    override fun initViews() {
        with(binding) {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                // The adapter is assigned to both the activity field and the RecyclerView in one
                // step, so both refer to the same instance.
                this@UserDynamicListActivity.adapter = DynamicListAdapter(context, listData).also {
                    with(recyclerView) {
                        this.adapter = it
                        // A hairline divider inset 90dp on the left and 15dp on the right.
                        addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                                .size(ScreenUtils.dp(0.5f).toInt())
                                .color(resources.getColor(R.color.color_EEEEEE))
                                .margin((ScreenUtils.dp(90f).toInt()), (ScreenUtils.dp(15f).toInt()))
                                .build());
                    }
                }
            }
            adapter.setPhotoPageHelper(adapterHelper)
            refreshLayout.setEnableLoadMore(true)
            refreshLayout.setEnableRefresh(true)
            // With auto load-more off, later pages load only when the user pulls up.
            refreshLayout.setEnableAutoLoadMore(false)
            dynamicHelper = DynamicHelper(this@UserDynamicListActivity)

            //开始刷新
            refreshLayout.autoRefresh()
        }
    }

    companion object {

        fun start(activity: Activity, userId: String) {
            val bundle = Bundle()
            bundle.putString("key_user_id", userId)
            // Launches the activity with the user id under the key that initParams reads back.
            ActivityNavigator.start(activity, UserDynamicListActivity::class.java, bundle)
        }
    }
}

/*
 * Shows quick reply phrases grouped into category tabs. initViews builds the list adapter over
 * mListData, asks the view model for categories and builds the tab navigator. The categories
 * observer fills mTypeList, refreshes the tabs and loads the first category's phrases. The
 * contents observer refills the list. A tab tap loads that category. "Use" posts the phrase on the
 * event bus and closes the screen, and "download" asks for storage permissions before saving the
 * image to the album.
 */
package com.pelviza.live.blinddate.page.imkit

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityQuickPhraseBinding
import com.pelviza.live.blinddate.entity.message.AnswerContentItem
import com.pelviza.live.blinddate.entity.message.ServiceAnswerTypeItem
import com.pelviza.live.blinddate.page.imkit.adapter.QuickPhraseAdapter
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelLiveBase
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import com.mengda.meihao.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import unnamed.FileUtils
import unnamed.ImagePreviewHelper
import unnamed.BitmapUtils as ImageSaver
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator as PagerIndicator
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as PagerIndicatorAdapter
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView as PagerTitleView
import com.permissionx.guolindev.PermissionX
import unnamed.ThreadManager
import unnamed.ToastUtils
import unnamed.dpToPx
import unnamed.dpToPxF
import unnamed.encode
import unnamed.gone
import unnamed.visible
import java.nio.charset.StandardCharsets

/**
 * 快捷语回复
 */
class QuickPhraseActivity : CommonActivity<ActivityQuickPhraseBinding, ViewModelLiveBase>(
    ActivityQuickPhraseBinding::inflate
) {

    //adapter
    private lateinit var mAdapter: QuickPhraseAdapter

    /**
     * Created in initIndicator. The observers reach it only through safe calls, so type data that
     * arrives before it exists skips the tab refresh.
     */
    private var mNavigator: CommonNavigator? = null
    /**
     * Index of the last tapped tab. It is used only to tell a category switch, which clears the
     * old rows, from a reload of the same tab.
     */
    private var mSelected: Int = 0

    /**
     * Shared by reference with QuickPhraseAdapter and refilled in place, so the adapter sees each
     * change after a notify.
     */
    private val mListData = ArrayList<AnswerContentItem>()
    /**
     * Backs the navigator's count and titles and maps a tab index to a category id.
     */
    private val mTypeList = ArrayList<ServiceAnswerTypeItem>()

    //当前选择的快捷语分类id
    private var mSelectId = ""

    /**
     * Lazy, so the preview helper is built only on the first image tap.
     */
    private val helper by lazy { ImagePreviewHelper(this) }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle2("快捷语回复")
        builder.setDividerVisible(false)
        return builder
    }

    override fun createViewModel(): ViewModelLiveBase =
        ViewModelProvider(this)[ViewModelLiveBase::class.java]

    /**
     * mAdapter is lateinit and only assigned in initViews, so this throws if it runs before
     * initViews.
     */
    override fun initListeners() {
        //列表item子项点击
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (position >= mListData.size) return@setOnItemChildClickListener
            // The position check above protects against taps on rows whose data was cleared after
            // a category switch.
            val item = mListData[position]
            when (view.id) {
                R.id.ivPic -> {
                    if (item.imageUrl.isNotEmpty()) {
                        // Previews a one-image list that starts at index 0.
                        helper.show(arrayListOf(item.imageUrl), 0)
                    } else {
                        ToastUtils.show("图片异常")
                    }
                }
                R.id.tvDownload -> {
                    if (item.imageUrl.isNotEmpty()) {
                        downloadImage(item.imageUrl)
                    } else {
                        ToastUtils.show("图片下载失败")
                    }
                }
                R.id.tvUse -> {
                    if (item.content.isNotEmpty()) {
                        //主动关闭页面
                        LiveEventBus.get<String>("key_bus_select_quick_phrase").post(item.content)
                        // Subscribers to "key_bus_select_quick_phrase" receive the text before the
                        // screen closes. Empty content does nothing, and the screen stays open.
                        finish()
                    }
                }
            }
        }

        //下拉刷新
        mBinding.swipeRefresh.setOnRefreshListener {
            // Refresh reloads only the current category. With no category yet, the spinner is
            // stopped at once, since no reply would stop it.
            if (mSelectId.isNotEmpty())
                loadPhrases(mSelectId)
            else {
                //状态复原
                if (mBinding.swipeRefresh.isRefreshing) {
                    mBinding.swipeRefresh.isRefreshing = false
                }
            }
        }
    }

    override fun observeViewModel() {
        //下拉刷新状态
        mViewModel.refreshFinished.observe(this) {
            // Stops the spinner even when a load ends without new contents.
            if (mBinding.swipeRefresh.isRefreshing) {
                mBinding.swipeRefresh.isRefreshing = false
            }
        }
        //type list
        mViewModel.serviceAnswerTypes.observe(this) {
            // Replaces the categories. The tabs read mTypeList on the notify below.
            mTypeList.clear()
            mTypeList.addAll(it)
            //扁平化处理
            mNavigator?.setAdjustMode(mTypeList.size <= 3)
            //刷新tab显示
            mNavigator?.notifyDataSetChanged()
            // Selects the first category by id, so types [A, B] set mSelectId to A's id and load
            // A's phrases.
            if (mTypeList.isNotEmpty()) {
                mSelectId = mTypeList[0].id
                loadPhrases(mSelectId)
            }
        }
        //data list
        mViewModel.answerContents.observe(this) {
            if (mBinding.swipeRefresh.isRefreshing) {
                mBinding.swipeRefresh.isRefreshing = false
            }
            // An empty result shows tvEmpty in place of the list. This is also what makes the list
            // visible again after a tab switch hid it.
            if (it.isEmpty()) {
                mBinding.tvEmpty.visible()
                mBinding.recyclerView.gone()
            } else {
                mBinding.tvEmpty.gone()
                mBinding.recyclerView.visible()
            }
            mListData.clear()
            mListData.addAll(it)
            // A full notify is used because the whole list is swapped.
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun initViews() {
        // The adapter must exist before initListeners attaches its click handler.
        mAdapter = QuickPhraseAdapter(this, mListData)
        //设置recyclerView
        mBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@QuickPhraseActivity)
            // The transparent 8dp divider below only adds spacing between rows.
            adapter = mAdapter
            //设置分割线
            this.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this@QuickPhraseActivity)
                    .size(8f.dpToPx().toInt())
                    .color(resources.getColor(R.color.transparent))
                    .build()
            )
        }
        //获取分类数据
        mViewModel.getServiceAnswerType()
        //创建分类指示器
        initIndicator()
    }

    /**
     * Builds the category tabs over mTypeList. Taps drive the selection directly instead of
     * following a pager.
     */
    private fun initIndicator() {
        mBinding.indicatorView.setBackgroundResource(R.drawable.shape_solid_f2f2f2_round_22)
        mNavigator = CommonNavigator(this)
        // Adjust mode is on for three or fewer categories. At this point the list is usually
        // empty, so the types observer recomputes it.
        mNavigator!!.setAdjustMode(mTypeList.size <= 3)
        mNavigator!!.setAdapter(object : PagerIndicatorAdapter() {

            override fun getCount(): Int = mTypeList.size

            override fun getIndicator(context: Context): PagerIndicator {
                val indicator = LinePagerIndicator(context)
                // 32dp minus 2dp gives a 30dp pill with a 15dp radius. The 1dp yOffset leaves 1dp
                // on each side of the 32dp span.
                val height = 32.dpToPxF() - 1.dpToPxF() * 2
                indicator.lineHeight = height.toFloat()
                indicator.roundRadius = height / 2f
                indicator.yOffset = 1.dpToPxF().toFloat()
                indicator.setColors(Color.parseColor("#3190FF"))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): PagerTitleView {
                val title = ClipPagerTitleView(context)
                title.setText(mTypeList[index].type)
                // The size is passed in pixels converted from 14dp.
                title.setTextSize(14.dpToPxF().toFloat())
                title.setTextColor(Color.parseColor("#666666"))
                // The white clip color is drawn where the indicator pill covers the text.
                title.setClipColor(Color.parseColor("#FFFFFF"))
                title.setOnClickListener {
                    // Moves the indicator to the tapped tab, then redraws the titles.
                    mNavigator?.onPageSelected(index)
                    mNavigator?.notifyDataSetChanged()
                    if (mSelected != index) {
                        //切换分类时清空旧数据
                        mListData.clear()
                        // Old rows are cleared and the list is hidden until answerContents shows
                        // it again. Tapping the same tab reloads without clearing.
                        mBinding.recyclerView.gone()
                    }
                    mSelected = index
                    // Guards against a stale index if the categories were replaced after the title
                    // view was built.
                    if (index < mTypeList.size) {
                        val itemId = mTypeList[index].id
                        mSelectId = itemId
                        //加载数据
                        loadPhrases(itemId)
                    }
                }
                return title
            }
        })
        mBinding.indicatorView.setNavigator(mNavigator!!)
    }

    /**
     * The result comes back through answerContents, and the refresh end comes back through
     * refreshFinished.
     */
    private fun loadPhrases(typeId: String) {
        mViewModel.getServiceAnswerList(typeId)
    }

    private fun downloadImage(imageUrl: String) {
        if (TextUtils.isEmpty(imageUrl)) {
            return
        }
        // Both storage permissions are requested together. The save runs only if all of them are
        // granted.
        val request = PermissionX.init(this@QuickPhraseActivity)
            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Shows the reason dialog before the system prompt and on later denials.
        request.explainReasonBeforeRequest()
        request.onExplainRequestReason { scope, deniedList, isAlwaysDenied ->
            if (isAlwaysDenied) {
                scope.showRequestReasonDialog(
                    deniedList,
                    "为了能让能保存图片到本地相册,我们需要获取文件存储权限",
                    "确定",
                    "取消"
                )
            } else {
                scope.showRequestReasonDialog(deniedList, "请在设置中开启以下权限", "确定", "取消")
            }
        }
        // Runs for permissions denied permanently, which only the settings screen can grant.
        request.onForwardToSettings { scope, deniedList ->
            //提示去设置中开启权限
            scope.showForwardToSettingsDialog(deniedList, "你需要去设置中开启权限", "确定", "取消")
        }
        request.request { allGranted, grantedList, _ ->
            if (allGranted) {
                // Loads the bitmap first. A null bitmap or an error callback both end in a failure
                // toast.
                ImageSaver.loadBitmap(imageUrl, { resource ->
                    if (resource != null) {
                        // Saving runs on a ThreadManager worker instead of the calling thread.
                        ThreadManager.getInstance().execute {
                            val fileName = FileUtils.getFileName(imageUrl)
                            // The file is named by UTF-8 encoding the URL's file name and adding
                            // ".png", at quality 100.
                            val path = ImageSaver.saveToAlbum(
                                resource, this@QuickPhraseActivity,
                                fileName.toByteArray(StandardCharsets.UTF_8).encode() + ".png",
                                null, 100
                            )
                            // A null path from saveToAlbum means the save failed.
                            if (path != null) {
                                ToastUtils.show("保存成功")
                            } else {
                                ToastUtils.show("保存失败")
                            }
                        }
                    } else {
                        ToastUtils.show("保存失败")
                    }
                }, { e ->
                    println(e.message)
                    ToastUtils.show("保存失败!")
                })
            } else {
                // The denial toast is posted to the UI thread.
                runOnUiThread {
                    ToastUtils.show("缺少必要权限!")
                }
            }
        }
    }
}

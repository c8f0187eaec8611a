/*
 * Shows a room's rank list, driven by the extras that start writes. initParams reads the room name
 * and page type, and initViews passes the crown status to the adapter, attaches the list and
 * requests the rank for the room. observeViewModel refills the list each time angelRankList posts.
 * The page type picks the title and the rule page: PAGE_TYPE_ANGEL gives the angel variant, and
 * any other value gives the sing variant.
 */
package com.pelviza.live.blinddate.page.live.list

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityAngelRankBinding
import com.pelviza.live.blinddate.entity.live.AngelRankItem
import com.pelviza.live.blinddate.page.live.adapter.AngelRankAdapter
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelLiveBase
import com.pelviza.live.blinddate.page.webview.WebViewActivity
import unnamed.ActivityNavigator
import unnamed.H5Urls
import unnamed.onClick

/**
 * The room's crown rank (angel rooms, or the sing room's king): rose senders of this session,
 * highest first, and the rules page. A crowned session ("1") shows every row as ended.
 */
class AngelRankActivity :
    CommonActivity<ActivityAngelRankBinding, ViewModelLiveBase>(ActivityAngelRankBinding::inflate) {

    private var roomName = ""
    private var pageType = ""
    /**
     * This is the list handed to the adapter; observeViewModel clears and refills this same
     * instance rather than replacing it.
     */
    private val rankItems = arrayListOf<AngelRankItem>()
    private lateinit var adapter: AngelRankAdapter

    override fun createViewModel(): ViewModelLiveBase =
        ViewModelProvider(this).get(ViewModelLiveBase::class.java)

    override fun initParams(): Boolean {
        // A missing extra becomes an empty string, and an empty page type falls into the sing
        // variant.
        roomName = intent.getStringExtra(KEY_ROOM_NAME) ?: ""
        pageType = intent.getStringExtra(KEY_PAGE_TYPE) ?: ""
        return true
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder =
        builder.setTitle(if (pageType == PAGE_TYPE_ANGEL) "天使榜" else "歌王榜")

    override fun initViews() {
        adapter = AngelRankAdapter(this, rankItems, pageType = pageType)
        // Only the exact string "1" marks the session as ended; any other or missing status passes
        // false.
        adapter.setEnded(intent.getStringExtra(KEY_CROWN_STATUS) == "1")
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // The result arrives through angelRankList, which observeViewModel handles.
        viewModel.sevenAngelRank(roomName)
    }

    override fun initListeners() {
        binding.tvRule.onClick {
            val url = if (pageType == PAGE_TYPE_ANGEL) H5Urls.getAngelRuleUrl() else H5Urls.getSingRuleUrl()
            // The rule button's own text is used as the web page's title.
            WebViewActivity.startWithUrl(this, url, binding.tvRule.text.toString())
        }
    }

    override fun observeViewModel() {
        viewModel.angelRankList.observe(this) {
            rankItems.clear()
            rankItems.addAll(it)
            // The whole list is swapped in one go, so every row is redrawn.
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        private const val KEY_ROOM_NAME = "key_room_name"
        private const val KEY_CROWN_STATUS = "key_crown_status"
        private const val KEY_PAGE_TYPE = "key_page_type"
        /**
         * This constant is private, so callers of start must pass this exact literal to get the
         * angel title and rule page.
         */
        private const val PAGE_TYPE_ANGEL = "KEY_PAGE_TYPE_ANGLE"

        fun start(activity: Activity, roomName: String, crownStatus: String, pageType: String) {
            ActivityNavigator.startActivity(activity, AngelRankActivity::class.java, Bundle().apply {
                putString(KEY_ROOM_NAME, roomName)
                putString(KEY_CROWN_STATUS, crownStatus)
                putString(KEY_PAGE_TYPE, pageType)
            })
        }
    }
}

/*
 * Shows a paged song list inside a dialog and lets the user choose one song for a target user in a
 * room. Refresh and load-more gestures call requestSongPage, the view model publishes results on
 * songListLiveData, and onSongsLoaded either replaces or appends rows depending on page. Tapping
 * the order icon stores the song in pendingSong and sends a choose-song operation. When
 * songOperate reports the same song code, the song is handed to an open SongPlayListDialog and the
 * dialog closes. initListeners uses the adapter that initData creates, so it needs initData to
 * have run first.
 */
package com.pelviza.live.blinddate.page.live.ktv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.dialog.CommonDialogFragment
import com.pelviza.live.blinddate.databinding.FragmentSongsBinding
import com.pelviza.live.blinddate.entity.ktv.LiveMemberMusicEntity
import com.pelviza.live.blinddate.entity.ktv.SongOperateWrapper
import com.pelviza.live.blinddate.helper.gift.ViewModelGift
import com.pelviza.live.blinddate.page.live.ktv.dialog.SongPlayListDialog
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.agora.musiccontentcenter.IAgoraMusicContentCenter
import unnamed.AgoraMusicContentCenterImpl
import unnamed.SongOperateType
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.dp2px
import unnamed.hide
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.printLog
import unnamed.show
import unnamed.showToast
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class SongsFragment : CommonDialogFragment<FragmentSongsBinding, ViewModelGift>() {
    /**
     * The value is what gets stored in the arguments and later sent to the view model as a string.
     * A stored 0 means no type was given, and initData rejects that.
     */
    enum class SongPageType(val value: Int) {
        POP(1),
        SUNG(2) // 已唱
    }

    companion object {
        /**
         * The key strings here must match the ones initData reads back. A fragment built without
         * these arguments closes itself as soon as it loads its data.
         */
        fun newInstance(
            roomName: String,
            pageType: SongPageType,
            targetUid: String,
            chooseId: String,
            guestChooseFreeSongDirect: Boolean = false
        ) =
            SongsFragment().apply {
                arguments = Bundle().apply {
                    putInt(
                        "key_song_page_type", pageType.value
                    )
                    putString(
                        "key_choose_id",
                        chooseId
                    )
                    putString("key_target_user_id", targetUid)
                    putString("key_room_name", roomName)
                    putBoolean(
                        "key_guest_choose_free_song_direct",
                        guestChooseFreeSongDirect
                    )
                }
            }
    }

    private lateinit var adapter: SongsAdapter
    private val songList = ArrayList<LiveMemberMusicEntity>()
    private var musicCenter: IAgoraMusicContentCenter? = null
    /**
     * The page most recently requested. onSongsLoaded reads it to decide whether to replace or
     * append rows.
     */
    private var page = 1
    /**
     * The last page whose result actually arrived. Load-more counts on from this value.
     */
    private var loadedPage = 1
    private var pageType = 0
    private var roomName = ""
    private var targetUid = ""
    private var chooseId = ""
    /**
     * The song whose choose request is still in flight. onSongOperated matches replies against it.
     */
    private var pendingSong: LiveMemberMusicEntity? = null
    override fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?) =
        FragmentSongsBinding.inflate(inflater)

    override fun createViewModel() = ViewModelProvider(this).get(ViewModelGift::class.java)
    override fun initView() {

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun initData() {
        arguments?.let {
            val freeSong = it.getBoolean("key_guest_choose_free_song_direct")
            pageType = it.getInt("key_song_page_type", 0)
            chooseId = it.getString("key_choose_id", "")
            targetUid = it.getString("key_target_user_id", "")

            roomName = it.getString("key_room_name", "")
            // A missing type or an empty room name leaves nothing to query, so the dialog shows an
            // error toast and closes instead of loading.
            if (pageType == 0 || roomName.isEmpty()) {
                "数据异常".showToast()
                closeDialog()
                return
            }
        } ?: run {
            "数据异常".showToast()
            closeDialog()
            return
        }

        binding.rvPopSongList.let {
            it.layoutManager = LinearLayoutManager(mContext)
            adapter = SongsAdapter(mContext, songList)
            it.adapter = adapter
            val divider = HorizontalDividerItemDecoration.Builder(mContext)
            // Six dp converted to pixels. With a transparent color, this only adds spacing between
            // rows.
            val w = dp2px(6f).toInt()
            val flexibleDivider = divider
                .size(w)
                .colorResId(R.color.transparent)
                .build()
            it.addItemDecoration(flexibleDivider)
        }

        musicCenter =
            AgoraMusicContentCenterImpl.getInstance(mContext).musicContentCenter

        printLog(tag, "--->> initData() ${musicCenter == null}")
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(true)
        // Starts the refresh animation, which fires onRefresh and so loads page 1 without the user
        // pulling.
        binding.refreshLayout.autoRefresh()
    }


    override fun initListeners() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                requestSongPage(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The field is advanced before the request because onSongsLoaded reads it to
                // decide between appending and replacing. It follows the last page loaded, so a
                // failed page is asked for again.
                page = loadedPage + 1
                requestSongPage(page)
            }
        })

        adapter.setOnItemChildClickListener { adapter, view, position ->
            onOrderClick(adapter, view, position)
        }
    }

    override fun observeData() {
        viewModel?.let { viewModel ->
            if (binding == null) return
            viewModel.songListLiveData.observe(this) {
                onSongsLoaded(it)
            }

            viewModel.songOperate.observe(this) {
                onSongOperated(it)
            }
        }
    }

    /**
     * The type is sent as text, so SUNG is sent as "2".
     */
    private fun requestSongPage(page: Int) {
        viewModel?.getPlaceHolderSongList(pageType.toString(), page)
    }

    private fun onOrderClick(
        adapter: RecyclerViewCommonAdapter<*>,
        view: View,
        position: Int
    ): kotlin.Unit {
        if (songList.isNullOrEmpty()) return
        if (songList.size < position) return

        val item = songList[position]
        if (view.id == R.id.ivOrder) {
            // The list item itself is mutated, so the same object carries the singer and choose
            // ids when it is later passed to SongPlayListDialog.
            item.customSingerUserId = targetUid
            item.chooseId = chooseId
            pendingSong = item
            // The song code is sent in its string form. onSongOperated compares the reply against
            // that same string form.
            viewModel?.singOperate(
                roomName,
                item.songCode.toString(),
                SongOperateType.CHOOSESONG,
                chooseId,
                targetUid
            )
        }
        return kotlin.Unit
    }

    private fun onSongsLoaded(list: List<LiveMemberMusicEntity>?) {
        // Every result counts as loaded, including an empty one, so the next load-more asks for
        // the following page.
        loadedPage = page
        // An empty first page shows the placeholder in place of the list. An empty later page
        // tells the refresh layout that nothing more exists.
        if (list.isNullOrEmpty()) {
            if (page == 1) {
                songList.clear()
                binding.refreshLayout.finishRefresh()
                binding.placeholderView.show()
                binding.rvPopSongList.hide()
            } else {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }

        } else {
            // Page 1 clears the list before adding, so a refresh replaces all rows. Later pages
            // append, so 20 rows plus a 20-row page 2 gives 40.
            if (page == 1) {
                songList.clear()
                binding.refreshLayout.finishRefresh()
                binding.placeholderView.hide()
                binding.rvPopSongList.show()
            } else {
                binding.refreshLayout.finishLoadMore()
            }
            songList.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }

    private fun onSongOperated(wrapper: SongOperateWrapper) {
        if (pendingSong != null) {
            // Replies for other songs are ignored, and pendingSong stays set until a matching
            // reply arrives.
            if (wrapper.songCode == pendingSong?.songCode.toString()) {
                try {
                    // The play-list dialog is found by its simple class name used as a tag. If it
                    // isn't shown, the choice is not forwarded, but this dialog still closes.
                    val fragment = requireActivity().supportFragmentManager
                        .findFragmentByTag(SongPlayListDialog::class.java.simpleName)

                    if (fragment != null && fragment is SongPlayListDialog) {
                        fragment.onSongChosen(pendingSong!!)
                    }
                    closeDialog()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    private fun closeDialog() {
        // Closing goes through LiveEventBus with this key rather than dismissing this fragment directly.
        LiveEventBus.get<String>("key_bus_close_choose_song_dialog")
            .post("key_bus_close_choose_song_dialog")
    }
}

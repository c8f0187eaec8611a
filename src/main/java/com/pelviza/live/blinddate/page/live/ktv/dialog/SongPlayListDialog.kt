/*
 * Shows the KTV queue of chosen songs for one live room in a dialog and lets the user start, skip,
 * stop or add songs. initData reads roomName and liveRoomType from the arguments set by
 * newInstance, builds the list and starts the first load. ViewModelGift's loadChosenSongList
 * result comes back through observeData to bindChosenSongList, which refreshes listData,
 * ownerUserId and singingSong; the click handlers later read these fields. Every song action goes
 * through viewModel.singOperate, and a SING result closes the dialog. Room IM events reach the
 * KtvSongCallback methods through a RoomListenerAdapter registered in onResume and removed in
 * onStop, and several of them just reload the list.
 */
package com.pelviza.live.blinddate.page.live.ktv.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.live.blinddate.base.dialog.CommonDialogFragment
import com.pelviza.live.blinddate.databinding.KtvDialogPlaySongsListBinding
import com.pelviza.live.blinddate.entity.im.PayloadKtvSongBean
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.entity.ktv.ChosenSongItem
import com.pelviza.live.blinddate.entity.ktv.ChosenSongListBean
import com.pelviza.live.blinddate.entity.ktv.LiveMemberMusicEntity
import com.pelviza.live.blinddate.entity.ktv.SingerGuestItem
import com.pelviza.live.blinddate.entity.ktv.SongOperateWrapper
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.helper.gift.ViewModelGift
import com.pelviza.live.blinddate.page.live.BaseLiveSingActivity
import com.pelviza.live.blinddate.page.live.ktv.adapter.ChosenSongListAdapter
import com.pelviza.live.blinddate.page.webview.WebViewActivity
import com.pelviza.live.blinddate.widget.dialog.ConfirmCancelDialog
import com.pelviza.live.blinddate.widget.dialog.ConfirmDialog
import com.pelviza.live.blinddate.widget.view.SeatSongHeadView
import com.pelviza.live.lib.common.widget.dialog.BaseDialogFragment
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import com.mengda.meihao.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import unnamed.GiftMusicManager
import unnamed.H5Urls
import unnamed.IMManager
import com.bumptech.glide.Glide
import unnamed.KtvSongCallback
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.LogUtils
import unnamed.RoomListener
import unnamed.RoomListenerAdapter
import unnamed.ScreenUtils
import unnamed.SongOperateType
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.click
import unnamed.gone
import unnamed.visible

/**
 * 点歌列表
 */
class SongPlayListDialog : CommonDialogFragment<KtvDialogPlaySongsListBinding, ViewModelGift>(), KtvSongCallback,
    SeatSongHeadView.OnSelectGuestChangeListener {

    /**
     * 房间名称
     */
    private var roomName: String = ""

    /**
     * 直播间类型
     */
    private var liveRoomType: String = ""

    /**
     * 嘉宾数据源
     */
    private var guestList: ArrayList<ShortUserInfo> = arrayListOf()

    /**
     * 想要唱这首歌的用户
     */
    private var selectedGuest: ShortUserInfo? = null

    /**
     * 歌单列表
     */
    private var listData: ArrayList<ChosenSongItem> = arrayListOf()

    /**
     * Set in onResume and unregistered in onStop; the isInitialized checks guard both places
     * against the first resume, when nothing has been registered yet.
     */
    private lateinit var roomListener: RoomListener

    /**
     * Built in initData, so the item click listener set in initListeners only attaches if the
     * adapter already exists by then.
     */
    private var adapter: ChosenSongListAdapter? = null

    /**
     * 待演唱数量
     */
    private var songCount = 0

    /**
     * Owner of the queue as reported by the last loaded list; empty until the first load. Together
     * with the current user id it decides who may stop or start songs and whether the guest seats
     * are shown.
     */
    private var ownerUserId = ""

    /**
     * The song the last loaded list reports as being sung, or null. The early-stop button,
     * requestPlaySong and StopSingListener all read it.
     */
    private var singingSong: ChosenSongItem? = null

    companion object {
        /**
         * Only way the dialog receives its room; initData dismisses the dialog if either value is
         * missing or empty.
         */
        fun newInstance(roomName: String, liveRoomType: String) = SongPlayListDialog().apply {
            arguments = Bundle().also {
                it.putString("key_room_name", roomName)
                it.putString("key_live_room_type", liveRoomType)
            }
        }
    }

    override fun applyStyle() {
        useDisabledBackgroundStyle()
    }

    override fun initListeners() {
        binding?.run {
            srlContent.setOnRefreshListener { onRefreshSwipe() }
            // Asks another screen, through the event bus, to open the song gift dialog, then
            // closes this one. The posted value is the same string as the key.
            ivSendSongGiftPage.click { LiveEventBus.get<String>("key_bus_show_song_gift_send_dialog").post("key_bus_show_song_gift_send_dialog");dismiss() }
            ivAddEmptySongForSelf.click { if (GiftMusicManager.getInstance().hasSongPermission()) {
                // Adds a slot to the queue for the current user with an empty song code and
                // chooseId "0", which is how a song with no title is requested. Users without song
                // permission only get a toast.
                viewModel?.singOperate(roomName, "", SongOperateType.CHOOSESONG,
                    "0", UserSession.getUserId())
            } else ToastUtils.showToast("无加歌单权限") }
            ivAddEmptySongForGuest.click {
                // Requests the same untitled slot for the guest picked on the seat bar. The !!
                // throws if that guest's userId is null.
                if (selectedGuest != null && selectedGuest?.userId!!.isNotEmpty()) {
                    viewModel?.singOperate(roomName, "",
                        SongOperateType.CHOOSESONG, "0",
                        selectedGuest?.userId!!)
                }
            }
            ivEarlyStop.click {
                // Only the singer of the current song or the room owner may end it. With no
                // current song this shows the no-permission toast as well.
                if (singingSong != null) {
                    if (singingSong?.singerUserId != UserSession.getUserId()
                        && ownerUserId != UserSession.getUserId()) {
                        ToastUtils.showToast("无权限")
                    } else {
                        ConfirmCancelDialog
                            .newInstance("这首歌正在演唱，确定结束演唱吗？").run {
                                this.show(this@SongPlayListDialog.childFragmentManager)
                                setOnQuickDialogClickListener(StopSingListener(this@SongPlayListDialog))
                            }



                    }

                } else {
                    ToastUtils.showToast("无操作权限")
                }
            }
        }
        // Routes the play-now and skip buttons inside each row to onSongItemChildClick.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            onSongItemChildClick(adapter, view, position)
        }
    }

    /**
     * item子view 点击
     */
    private fun onSongItemChildClick(adapter: RecyclerViewCommonAdapter<*>, view: View, position: Int) {
        // Ignores taps whose position no longer exists, for example after a reload has shrunk
        // listData.
        if (listData.isNullOrEmpty() || listData.size <= position) return
        val item = listData[position]
        when (view.id) {
            R.id.ivSingNow -> {
                requestPlaySong(item)
            }
            R.id.ivSkipSong -> {
                // Skipping asks for confirmation first. The closed callback sends PASS for this
                // row's songCode and chooseId; the opened callback only dismisses.
                ConfirmCancelDialog
                    .newInstance(getString(R.string.sure_del_song_item)).run {
                        this.show(this@SongPlayListDialog.childFragmentManager,
                            ConfirmCancelDialog::class.java.simpleName)
                        setOnQuickDialogClickListener(object :
                            BaseDialogFragment.QuickDialogClickListener<ConfirmCancelDialog> {
                            override fun onQuickDialogOpened(dialog: ConfirmCancelDialog) {
                                dialog.dismiss()
                            }

                            override fun onQuickDialogClosed(dialog: ConfirmCancelDialog) {
                                viewModel?.singOperate(
                                    roomName, item.songCode,
                                    SongOperateType.PASS,
                                    item.chooseId,
                                )
                                dialog.dismiss()
                            }

                        })
                    }


            }
        }
    }

    /**
     * 下拉刷新
     */
    private fun onRefreshSwipe() {
        requestSongList()

    }

    override fun observeData() {
        // All three observers are bound to this fragment, so results stop arriving once it is
        // gone.
        viewModel?.run {
            // 歌单列表数据
            chosenSongList.observe(this@SongPlayListDialog, ::onSongListLoaded)
            // 加载完成
            refreshFinished.observe(this@SongPlayListDialog, ::onLoadingFinished)
            // 加|切歌结果返回
            songOperate.observe(this@SongPlayListDialog, ::onSingOperate)
        }
    }

    private fun onSongListLoaded(data: ChosenSongListBean) {

        // Ends the pull-to-refresh spinner before rebinding. onLoadingFinished does the same when
        // a load completes without data.
        binding?.srlContent?.isRefreshing = false
        bindChosenSongList(data)
    }

    /**
     * 加载完成
     */
    private fun onLoadingFinished(result: Boolean?) {
        binding?.srlContent?.isRefreshing = false
    }

    /**
     * 加|切歌结果返回
     */
    private fun onSingOperate(result: SongOperateWrapper) {
        // Only SING results are handled here. The toast differs when the current user is the
        // singer, and the dialog then closes so the performance can start.
        if (SongOperateType.SING.value == result.singOperate) {
            if (result.liveMemberMusicEntity?.customSingerUserId == UserSession.getUserId()) {
                ToastUtils.showToast("马上开始，做好准备哦")
            } else ToastUtils.showToast("嘉宾已收到歌曲,马上开始哦")
            dismiss()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        KtvDialogPlaySongsListBinding.inflate(inflater)

    override fun initView() {
    }

    override fun initData() {
        // The height is three quarters of the screen width, e.g. 1080 px wide gives (1080 * 3 / 4)
        // = 810 px.
        setDialogHeight((ScreenUtils.getScreenWidth() * 3.0f / 4).toInt())
        val arguments = arguments
        if (arguments == null) {
            ToastUtils.showToast("参数异常")
            dismiss()
            return
        }
        roomName = arguments.getString("key_room_name", "")
        liveRoomType = arguments.getString("key_live_room_type", "")
        // Both values are needed: roomName keys every request, and liveRoomType configures the
        // guest seat view.
        if (roomName.isEmpty() || liveRoomType.isEmpty()) {
            ToastUtils.showToast("参数异常")
            dismiss()
            return
        }
        // Cleared so that, until the first load returns, the stop button and requestPlaySong
        // behave as if nothing is being sung.
        singingSong = null //重置正在演唱的歌曲
        binding?.run {
            flGuests.setLiveRoomType(liveRoomType)
            this.barView.leftBackImage.click { dismiss() }
            this.barView.rightImage.click {

                val singerUserId = GiftMusicManager.getInstance().getSingerUserId()
                val hasSongPermission = GiftMusicManager.getInstance().hasSongPermission()
                val isSinger = singerUserId == UserSession.getUserId()
                // The role sent to the help page: 2 when the current user is the manager's current
                // singer, otherwise 1 with song permission, otherwise 3. For example, a user with
                // permission who is not singing gets role=1.
                val wt = if (isSinger) 2 else if (hasSongPermission) 1 else 3
                val url = H5Urls.getSingExplainUrl() +
                    "?role=$wt&userToken=${UserSession.getUserToken()}"
                // The logged URL is cut before the userToken parameter, so the token is not
                // written to the log.
                LogUtils.log(tag, "url==${url.substringBefore("&userToken=")}")
                WebViewActivity.startWithUrl(activity, url, "说明")
            }
            //显示数据
            srlContent.post { beginInitialRefresh() }
            // The adapter is given the same listData instance that bindChosenSongList later clears
            // and refills, so notifyDataSetChanged alone updates the rows.
            adapter = ChosenSongListAdapter(mContext, listData)
            rvSongsList.layoutManager = LinearLayoutManager(mContext)
            rvSongsList.adapter = adapter
            val decoration = HorizontalDividerItemDecoration.Builder(mContext)
                .size(ScreenUtils.dp2px(10f).toInt())
                .colorResId(R.color.transparent).build()
            rvSongsList.addItemDecoration(decoration)
            //无点歌权限时候显示点歌按钮
            if (!GiftMusicManager.getInstance().hasSongPermission()) {
                ivSendSongGiftPage.visible()
                ivAddEmptySongForSelf.gone()
            } else {
                ivSendSongGiftPage.gone()
                ivAddEmptySongForSelf.visible()
            }
            flGuests.setOnSelectGuestChangeListener(this@SongPlayListDialog)
        } ?: dismiss()

    }

    /**
     * 初始化后开始刷新列表
     */
    private fun beginInitialRefresh() {
        binding?.srlContent?.isRefreshing = true
        requestSongList()
    }

    /**
     * Invoked by the seat bar. A guest marked customKtvSelect becomes the target: the add-for-self
     * button shows if that guest is the owner, otherwise the add-for-guest button shows. Selecting
     * an unmarked guest hides both buttons, and a null guest changes nothing.
     */
    override fun onSelectGuestChanged(r: ShortUserInfo?) {
        if (r != null) {
            if (r.customKtvSelect) {
                selectedGuest = r
                binding?.run {
                    if (r.userId == ownerUserId) {
                        ivAddEmptySongForSelf.visible()
                        ivAddEmptySongForGuest.gone()
                    } else {
                        ivAddEmptySongForSelf.gone()
                        ivAddEmptySongForGuest.visible()
                    }
                }
                // The other seats are deselected after 150 ms on the main thread, not at once.
                handler.postDelayed({
                    updateGuestSelection(r)
                }, 150L)
            } else binding?.run {
                ivAddEmptySongForSelf.gone()
                ivAddEmptySongForGuest.gone()
            }
        }
    }

    private var handler: Handler = Handler(Looper.getMainLooper())

    private fun updateGuestSelection(r: ShortUserInfo) {
        // Clears the mark on every guest whose position and userId both differ from the chosen
        // one. For example, picking position 2 in a list of positions -1, 0, 1 and 2 unmarks the
        // first three, then the seat bar redraws.
        guestList.filter { t: ShortUserInfo -> t.position != r.position && t.userId != r.userId }
            .forEach { t: ShortUserInfo -> t.customKtvSelect = false }
        binding?.flGuests?.updateSelect(guestList)
    }

    /**
     * 绑定取得的点歌列表
     */
    private fun bindChosenSongList(data: ChosenSongListBean) {
        // Both fields are saved before the UI updates because the later checks and the click
        // handlers compare against them.
        this.ownerUserId = data.ownerUserId
        this.singingSong = data.singingSong
        //主播点歌队列处理
        if (data.ownerUserId == UserSession.getUserId()) {
            //嘉宾列表处理
            bindSingerSeats(totalnum = data.totalNum, list = data.singerList)
            binding?.llSongs?.visible()
        } else {
            binding?.llSongs?.gone()
        }

        // songCount comes from the server's totalNum string; a non-numeric value would make toInt
        // throw. An empty string leaves the previous count and title untouched.
        if (data.totalNum.isNotEmpty()) {
            songCount = data.totalNum.toInt()
            updateWaitingTitle()
        }

        binding?.run {
            listData.clear()
            listData.addAll(data.songList)
            adapter?.setOwnerUserId(data.ownerUserId)
            adapter?.notifyDataSetChanged()
            // Runs after updateWaitingTitle, so the empty hint finally follows the actual row
            // count, not totalNum.
            if (listData.isNullOrEmpty()) tvReadyEmpty.visible() else tvReadyEmpty.gone()
            (data.singingSong ?: ChosenSongItem()).run {
                if (!this.chooseId.isNullOrEmpty() && !singerUserId.isNullOrEmpty()) {
                    containerSinging.visible()
                    tvSingingEmpty.gone()
                    // The singer and chooser avatar URLs get a resize query appended so the server
                    // returns a small image, at most 200 by 200.
                    ivNowSingHead.setHeadUrl("$singerAvatarUr?x-oss-process=image/resize," +
                        "m_lfit,h_200,w_200")
                    tvNowSingNickname.text = singerName
                    tvNowSingName.text = "歌曲：${this.songName.ifEmpty { "随便唱" }}"
                    ivChooseSongHead.setHeadUrl("$chooserAvatarUrl?x-oss-process=image/resize," +
                        "m_lfit,h_200,w_200")
                    tvChooseSongName.text = chooserNickName
                    // The early-stop button is shown to the same two people that ivEarlyStop's
                    // click handler allows: the singer and the owner.
                    if (singerUserId == UserSession.getUserId()
                        || data.ownerUserId == UserSession.getUserId()) ivEarlyStop.visible() else ivEarlyStop.gone()

                    // 加载唱歌动画
                    if (isVisible) {
                        Glide.with(mContext)
                            .load(R.drawable.anim_white_indicator).into(ivAudioMusic)
                    }
                } else {
                    ivAudioMusic.setImageResource(0)
                    containerSinging.gone()
                    tvSingingEmpty.visible()
                }
            }
        }
    }

    /**
     * 绑定嘉宾列表的数据
     */
    @SuppressLint("SetTextI18n")
    private fun bindSingerSeats(totalnum: String, list: List<SingerGuestItem>) {
        // Rebuilt from scratch on each load. When seat "0" has a singer, an extra entry with
        // position "-1" carrying the room total is inserted before it. For example, seats 0 and 1
        // give three entries: -1, 0 and 1.
        guestList.clear()
        list.forEach {
            if (it.singerUserId.isNotEmpty() && it.position == "0") guestList.add(ShortUserInfo(
                position = "-1",
                giftNum = totalnum))
            guestList.add(ShortUserInfo(
                position = it.position,
                userId = it.singerUserId,
                avatarUrl = it.singerAvatarUrl,
                giftNum = it.num)
                .apply {
                    // The owner's seat starts out selected, which drives the add-button choice in
                    // onSelectGuestChanged.
                    if (it.singerUserId == ownerUserId)
                        customKtvSelect = true
                })
        }
        // The seats are drawn in PLAY mode from the rebuilt guestList.
        binding?.flGuests?.updateSeats(guestList, SeatSongHeadView.SeatMode.PLAY, "-100")
    }


    /**
     * 更新待演唱标题数量
     */
    @SuppressLint("SetTextI18n")
    private fun updateWaitingTitle() {
        binding?.apply {
            tvSongListTitle.text = "等待演唱（$songCount）"
            // Also toggles the empty hint from the count, though bindChosenSongList sets it again
            // from the rows right afterwards.
            if (songCount == 0) tvReadyEmpty.visible() else tvReadyEmpty.gone()
        }
    }

    override fun createViewModel() =
        ViewModelProvider(this).get(ViewModelGift::class.java)

    override fun onSongRoomApply(payloadBean: PayloadRoomApplyBlind) {
    }

    override fun onSongSkipped(songBean: PayloadKtvSongBean) {

    }

    override fun onSongReset(songBean: PayloadKtvSongBean) {
    }

    /**
     * Played, started, finished and removed events all reload the whole queue rather than patching
     * listData.
     */
    override fun onSongPlayed(songBean: PayloadKtvSongBean) {
        requestSongList()
    }

    override fun onSongStarted(songBean: PayloadKtvSongBean) {
        requestSongList()
    }

    override fun onSongPayloadReceived(songBean: PayloadKtvSongBean) {
        handleSongPayload(songBean)
    }

    override fun onSongPayloadUpdated(songBean: PayloadKtvSongBean) {
        handleSongPayload(songBean)
    }

    private fun handleSongPayload(songBean: PayloadKtvSongBean) {
    }

    override fun onSongFinished(songBean: PayloadKtvSongBean) {
        requestSongList()
    }

    override fun onResume() {
        super.onResume()
        // Any earlier listener is unregistered before a new one is made, so repeated resumes never
        // leave two listeners delivering the same event.
        if (this::roomListener.isInitialized) IMManager.getInstance().unRegisterOnRoomListener(roomListener)
        roomListener = RoomListenerAdapter(mContext, this)
        IMManager.getInstance().registerOnRoomListener(roomListener)
    }

    /**
     * Unregistering in onStop means events are not received while the dialog is in the background;
     * onResume registers again.
     */
    override fun onStop() {
        super.onStop()
        if (this::roomListener.isInitialized) {
            IMManager.getInstance().unRegisterOnRoomListener(roomListener)
        }
    }

    override fun onSongRemoved(songBean: PayloadKtvSongBean) {
        requestSongList()
    }

    override fun onSongUpdated(songBean: PayloadKtvSongBean) {
    }

    /**
     * A song picked in SongsFragment was added to the queue: the list is loaded again.
     */
    fun onSongChosen(song: LiveMemberMusicEntity) {
        requestSongList()
    }

    /**
     * 请求歌单数据
     */
    private fun requestSongList() {
        viewModel?.loadChosenSongList(roomName)
    }

    /**
     * 发起唱歌的请求
     */
    private fun sendSingRequest(item: ChosenSongItem) {

        // Only the row's singer or the owner can start it; for anyone else the call does nothing.
        if (item.singerUserId == UserSession.getUserId()
            || ownerUserId == UserSession.getUserId()) {
            // 发送歌单操作请求
            val songId = if (item.songCode.isNotEmpty()) item.songCode.toLong() else -1
            val customName = item.songName.ifEmpty { "随便唱" }
            val customType = item.songType
            val customSingerUserId = item.singerUserId

            // The avatar and nickname come from the current user's session, not from the row's
            // singer.
            val customAvatar = UserSession.getAvatar()
            val customNickName = UserSession.getNickname()

            // This entity travels with the SING request, and onSingOperate later reads its
            // customSingerUserId to choose the toast.
            val liveMem = LiveMemberMusicEntity(customName = customName,
                customMusicId = songId,
                customSongType = customType,
                customSingerUserId = customSingerUserId,
                customSingerAvatarUrl = customAvatar,
                customSingerNickName = customNickName,
                customChosenId = item.chooseId)

            viewModel?.singOperate(roomName,
                item.songCode,
                SongOperateType.SING,
                item.chooseId,
                item.singerUserId,
                liveMem)
        }
    }

    /**
     * 让嘉宾唱这首歌
     */
    private fun requestPlaySong(b: ChosenSongItem) {
        // With no current music and no current song, the request goes out at once. Otherwise the
        // busy singer is taken from singingSong first, then from the manager's current music.
        val liveMem = GiftMusicManager.getInstance().getLiveMemberMusic()
        if (liveMem == null && singingSong == null) sendSingRequest(b)
        else {
            var chosenSinger = ""
            if (singingSong != null) {
                if (singingSong?.singerUserId.isNullOrEmpty().not()) chosenSinger = singingSong?.singerUserId!!
            }
            if (chosenSinger.isEmpty() && liveMem != null) chosenSinger = liveMem.customSingerUserId ?: ""
            // If neither source names a singer, nothing is treated as busy and the request is sent
            // directly.
            if (chosenSinger.isEmpty()) sendSingRequest(b)
            else {
                // A user who is neither the manager's singer nor the busy singer only gets an
                // information dialog. The singer is instead asked to confirm replacing the current
                // song.
                if (GiftMusicManager.getInstance().getSingerUserId()
                    != UserSession.getUserId()
                    && chosenSinger != UserSession.getUserId()) {
                    ConfirmDialog.newInstance("当前有歌曲正在演唱，请稍后再演唱哦",
                        "知道啦")
                        .show(childFragmentManager)
                } else {
                    ConfirmCancelDialog.newInstance("当前有歌曲正在演唱，确定开始播放新的歌曲吗?")
                        .run {
                            setOnQuickDialogClickListener(object :
                                BaseDialogFragment.QuickDialogClickListener<ConfirmCancelDialog> {
                                override fun onQuickDialogOpened(dialog: ConfirmCancelDialog) {
                                    dialog.dismiss()
                                }

                                // Before sending, the confirm path checks that the host activity
                                // is a BaseLiveSingActivity that is still alive; any other host
                                // only gets a failure toast.
                                override fun onQuickDialogClosed(dialog: ConfirmCancelDialog) {
                                    val ac = activity
                                    if (ac != null
                                        && ac is BaseLiveSingActivity) {
                                        if (ac.isFinishing || ac.isDestroyed) return
                                        sendSingRequest(b)
                                    } else {
                                        ToastUtils.showToast("演唱插队失败，请稍后再唱(-2)")
                                    }
                                    dialog.dismiss()
                                }

                            })
                            show(this@SongPlayListDialog.childFragmentManager)
                        }
                }
            }

        }
    }

    /**
     * A nested class, so it reaches the dialog's private fields through the songDialog reference
     * it is given.
     */
    class StopSingListener(val songDialog: SongPlayListDialog) : BaseDialogFragment.QuickDialogClickListener<ConfirmCancelDialog> {
        override fun onQuickDialogOpened(dialog: ConfirmCancelDialog) {
            dialog.dismiss()
        }

        override fun onQuickDialogClosed(dialog: ConfirmCancelDialog) {
            // Reads singingSong at confirmation time and sends SINGED for it. If the song was
            // cleared by a reload in the meantime, nothing is sent and the confirm dialog just
            // closes.
            songDialog.singingSong?.let { song ->
                songDialog.viewModel?.singOperate(songDialog.roomName,
                    song.songCode,
                    SongOperateType.SINGED,
                    song.chooseId,
                    song.singerUserId)
            }
            dialog.dismiss()

        }

    }
}

package com.pelviza.live.blinddate.page.live.ktv.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mengda.meihao.R
import com.pelviza.live.blinddate.base.dialog.CommonDialogFragment
import com.pelviza.live.blinddate.databinding.DialogChooseSongBinding
import com.pelviza.live.blinddate.entity.gift.GiftItemBean
import com.pelviza.live.blinddate.entity.ktv.LiveMemberMusicEntity
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.helper.gift.ViewModelGift
import com.pelviza.live.blinddate.page.live.ktv.SongsAdapter
import com.pelviza.live.blinddate.page.live.ktv.SongsFragment
import unnamed.ScreenUtils
import unnamed.SingOperateType
import unnamed.UserSession
import unnamed.gone
import unnamed.visible

/**
 * Ordering a song in a KTV room for a seat user (the seat at selectPosition, else the owner's seat "0"): the catalogue's
 * popular and sung pages (SongsFragment) and a search of the catalogue by song or singer. A searched song for someone
 * else is ordered after the room's song-order gift is sent to him (its result goes to the room as
 * "KEY_SONG_GIFT_SEND_RESULT"). A "key_bus_close_choose_song_dialog" event closes it.
 */
class SongGiftSendDialog : CommonDialogFragment<DialogChooseSongBinding, ViewModelGift>() {

    companion object {
        fun newInstance(roomName: String, roomType: String, seatUsers: ArrayList<ShortUserInfo>, selectPosition: String) =
            SongGiftSendDialog().apply {
                arguments = Bundle().also {
                    it.putString("key_room_name", roomName)
                    it.putString("key_live_room_type", roomType)
                    it.putParcelableArrayList("key_seat_users", seatUsers)
                    it.putString("key_select_position", selectPosition)
                }
            }
    }

    private var roomName = ""
    private var singer = ShortUserInfo()
    private var songCode = ""
    private val searchResult = ArrayList<LiveMemberMusicEntity>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = DialogChooseSongBinding.inflate(inflater)

    override fun createViewModel() = ViewModelProvider(this).get(ViewModelGift::class.java)

    override fun initData() {
        setDialogHeight((ScreenUtils.getScreenHeight() * 2 / 3))
        val args = arguments ?: return dismiss()
        roomName = args.getString("key_room_name", "")
        val seats = args.getParcelableArrayList<ShortUserInfo>("key_seat_users").orEmpty()
        val position = args.getString("key_select_position", "")
        singer = seats.firstOrNull { it.position == position } ?: seats.firstOrNull { it.position == "0" } ?: ShortUserInfo()
    }

    override fun initView() {
        val binding = binding ?: return
        val pages = listOf(SongsFragment.SongPageType.POP, SongsFragment.SongPageType.SUNG).map {
            SongsFragment.newInstance(roomName, it, singer.userId, "0")
        }
        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size
            override fun getItem(position: Int): Fragment = pages[position]
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerView.adapter = SongsAdapter(mContext, searchResult).also { adapter ->
            adapter.setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.ivOrder) {
                    songCode = searchResult[position].songCode.toString()
                    if (singer.userId == UserSession.getUserId()) viewModel?.singOperate(roomName, songCode, SingOperateType.CHOOSESONG, "0", singer.userId)
                    else viewModel?.loadChooseSongGift(roomName)
                }
            }
        }
        binding.containerSearchResult.gone()
    }

    override fun initListeners() {
        val binding = binding ?: return
        binding.ivFinish.setOnClickListener { dismiss() }
        binding.ivSearch.setOnClickListener {
            val keyword = binding.etSearch.text.toString().trim()
            if (keyword.isEmpty()) {
                binding.containerSearchResult.gone()
                binding.containerPop.visible()
            } else {
                viewModel?.getPlaceHolderSongList("1", 1, keyword)
            }
        }
    }

    override fun observeData() {
        viewModel?.songListLiveData?.observe(this) { list ->
            val binding = binding ?: return@observe
            searchResult.clear()
            searchResult.addAll(list)
            binding.recyclerView.adapter?.notifyDataSetChanged()
            binding.containerPop.gone()
            binding.containerSearchResult.visible()
            if (list.isEmpty()) binding.flEmpty.visible() else binding.flEmpty.gone()
        }
        viewModel?.chooseSongItem?.observe(this) {
            // The song-order gifts are the panel's plain (NORMAL) gifts.
            val gift = GiftItemBean(giftId = it.giftId.toInt(), giftName = it.giftName, giftNum = 1, giftPic = it.giftIcon, giftPlayType = "NORMAL", giftPrice = it.giftPrice.toInt())
            viewModel?.sendGift(gift, singer, roomName)
        }
        viewModel?.sendGiftResult?.observe(this) {
            LiveEventBus.get<Any>("KEY_SONG_GIFT_SEND_RESULT").post(it)
            viewModel?.singOperate(roomName, songCode, SingOperateType.CHOOSESONG, "0", singer.userId)
        }
        viewModel?.songOperate?.observe(this) { dismiss() }
        LiveEventBus.get<String>("key_bus_close_choose_song_dialog").observe(this) { dismiss() }
    }
}

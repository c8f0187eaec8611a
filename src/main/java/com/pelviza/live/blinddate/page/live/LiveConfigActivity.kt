/*
 * Lets the user pick a live room type before a room is created. The pre-create check result
 * arrives as a parcelable extra; initData checks it, and bindRoomTypes inflates one option row per
 * room type into containerRoom. Depending on needCard and the type, a row opens the live preview,
 * the time configuration screen or a chat. When a card purchase result is posted on the event bus,
 * the view model runs checkPreCreateRoom(1) again, and a reply with customType 1 rebuilds the rows
 * from the fresh data.
 */
package com.pelviza.live.blinddate.page.live

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.databinding.ActivityLiveConfigBinding
import com.pelviza.live.blinddate.databinding.ItemRoomTypeConfigOptionsBinding
import com.pelviza.live.blinddate.entity.live.CheckPreCreateRoom
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelBlindList
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent
import unnamed.ActivityNavigator
import unnamed.FriendActions
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.click
import unnamed.removeStateView
import unnamed.show
import com.gyf.immersionbar.ImmersionBar

class LiveConfigActivity : CommonActivity<ActivityLiveConfigBinding, ViewModelBlindList>(ActivityLiveConfigBinding::inflate) {

    /**
     * Puts the check result under a private key, so a screen started any other way finds no data
     * in initData and closes.
     */
    companion object Launcher {
        private const val KEY_CONFIG_DATA = "KEY_CONFIG_DATA"
        fun launch(activity: Activity, configBean: CheckPreCreateRoom) {
            Bundle().apply {
                putParcelable(KEY_CONFIG_DATA, configBean)
                ActivityNavigator.start(activity, LiveConfigActivity::class.java, this)
            }
        }
    }

    private var roomConfig: CheckPreCreateRoom? = null

    private var roomTypeEnum = ""

    private var roomTypeId = 0

    private var dialog: AlertDialog? = null


    override fun initData() {
        // A missing extra ends the screen at once; the early return keeps the null from reaching
        // the !! passed to bindRoomTypes.
        roomConfig = intent.getParcelableExtra(KEY_CONFIG_DATA)
        if (roomConfig == null) {
            ToastUtils.show(getString(R.string.text_data_error))
            finish()
            return
        }
        // Sends a page view analytics event that carries fjTime.
        MobclickAgent.onEventObject(this@LiveConfigActivity, "event_pageLiveConfig", HashMap<String, Any>().apply {
            put("fjTime", TimeUtils.getFjStaticTime())
        })
        bindRoomTypes(roomConfig!!)
    }

    override fun createViewModel() = ViewModelProvider(this).get(ViewModelBlindList::class.java)

    /**
     * Rebuilds the option list from scratch: giftList and containerRoom are cleared first, so a
     * second call after a re-check replaces the rows instead of adding duplicates.
     */
    private fun bindRoomTypes(c: CheckPreCreateRoom) {
        c.freeLiving
        c.isNormalClosed
        c.liveRoomType
        c.hasCoupon
        giftList.clear()
        giftList.addAll(c.giftDataList)
        mBinding.containerRoom.removeAllViews()
        if (c.roomTypeList.isNotEmpty()) {
            c.roomTypeList.forEach { item ->
                if (item.roomTypeEnum == "TRAIN" && item.needCard == 1) {
                    return@forEach
                }
                // Passing true attaches the inflated row to containerRoom straight away, so it is
                // not added by hand.
                val bindingItem = ItemRoomTypeConfigOptionsBinding.inflate(
                    LayoutInflater.from(this),
                    mBinding.containerRoom,
                    true
                )
                bindingItem.roomTypeText.text = item.roomType
                bindingItem.imageView.setImageResource(getRoomTypeIcon(item))

                // Three button states: EXCLUSIVE with a card shows only ivApply, other card types
                // show only ivBuy, and types without a card show only ivBeauty. For example, SING
                // with needCard 1 shows ivBuy and the remaining-time text from
                // getExclusiveRoomDesc.
                if (item.needCard == 1) {
                    bindingItem.ivBeauty.removeStateView()
                    bindingItem.roomDescText.text = getExclusiveRoomDesc(item)
                    if (item.roomTypeEnum == "EXCLUSIVE") {
                        bindingItem.ivBuy.removeStateView()
                        bindingItem.ivApply.show()
                        bindingItem.ivApply.click {
                            FriendActions.startChat(
                                context = this,
                                toUid = "10000",
                                title = "客服"
                            )
                        }
                    } else {
                        bindingItem.ivBuy.show()
                        bindingItem.ivApply.removeStateView()
                    }
                } else {
                    bindingItem.ivApply.removeStateView()
                    bindingItem.ivBuy.removeStateView()
                    bindingItem.ivBeauty.show()
                    bindingItem.roomDescText.text = getRoomTypeDesc(item)
                }

                // Stores the chosen type and opens the time configuration screen without
                // finishing, so this screen can still receive the purchase result from the event
                // bus.
                bindingItem.ivBuy.click {
                    roomTypeEnum = item.roomTypeEnum
                    roomTypeId = item.roomTypeId
                    LiveTimeConfigActivity.LiveTimeConfigLauncher.launch(this, roomTypeEnum, c)
                }

                bindingItem.ivBeauty.click {
                    roomTypeEnum = item.roomTypeEnum
                    roomTypeId = item.roomTypeId
                    // Types without a card go straight to the preview, and this screen finishes,
                    // so Back does not return to it.
                    LivePreviewActivity.launch(this, c, item)
                    finish()
                }
            }
            // Skips the error toast below, which is reached only when roomTypeList is empty.
            return
        }
        ToastUtils.show(getString(R.string.text_room_type_error))
    }

    /**
     * Any unknown enum value falls back to the hall icon.
     */
    private fun getRoomTypeIcon(type: CheckPreCreateRoom.RoomType): Int {
        return when (type.roomTypeEnum) {
            "HALL" -> R.drawable.ic_tab_hall
            "SING" -> R.drawable.ic_tab_sing
            "TRAIN" -> R.drawable.ic_tab_train
            "SEVENFRIEND" -> R.drawable.ic_tab_seven_friend
            "SEVENANGEL" -> R.drawable.ic_tab_seven_angel
            "EXCLUSIVE" -> R.drawable.ic_tab_exclusive
            "NINESING" -> R.drawable.ic_tab_nine_sing
            "NINEANGEL" -> R.drawable.ic_tab_nine_angel
            else -> R.drawable.ic_tab_hall
        }
    }

    /**
     * Unknown values give an empty description; EXCLUSIVE is passed on to getExclusiveRoomDesc.
     */
    private fun getRoomTypeDesc(type: CheckPreCreateRoom.RoomType): String {
        return when (type.roomTypeEnum) {
            "HALL" -> getString(R.string.text_room_three_hall_create_desc)
            "SING" -> getString(R.string.text_room_sing_create_desc)
            "TRAIN" -> getString(R.string.text_room_seven_train_create_desc)
            "SEVENFRIEND" -> getString(R.string.text_room_seven_friend_create_desc)
            "SEVENANGEL" -> getString(R.string.text_room_seven_angle_create_desc)
            "NINESING" -> getString(R.string.text_room_nine_sing_create_desc)
            "NINEANGEL" -> getString(R.string.text_room_nine_angle_create_desc)
            "EXCLUSIVE" -> getExclusiveRoomDesc(type)
            else -> ""
        }
    }

    /**
     * Only EXCLUSIVE with needCard 1 gets the contact-service text. Every other case fills the %s
     * of the prefix with leftTime formatted by TimeUtils.formatDuration.
     */
    private fun getExclusiveRoomDesc(type: CheckPreCreateRoom.RoomType): String {
        return if (type.roomTypeEnum == "EXCLUSIVE" && type.needCard == 1) {
            getString(R.string.contact_service_open_exclusive_room_card)
        } else {
            "剩余 %s".format(TimeUtils.formatDuration(type.leftTime))
        }
    }

    private var giftList = arrayListOf<CheckPreCreateRoom.GiftDataItem>()
    override fun onContentViewCreated() {
        super.onContentViewCreated()
        // If getRootLayout returns null, no background is set.
        getRootLayout()?.background = resources.getDrawable(R.drawable.bg_live_config)
    }

    override fun configImmersionBar(immersionBar: ImmersionBar): ImmersionBar {
        return immersionBar.apply {
            // Fully transparent status bar with light status icons over the screen background.
            statusBarColor("#00000000")
            statusBarDarkFont(false, 0.2f)
            navigationBarColor(R.color.black)
        }
    }

    override fun initListeners() {
        mBinding.ivClose.click {
            finish()
        }
    }

    override fun observeViewModel() {
        // Only replies with customType 1 rebuild the list, the same value this screen passes to
        // checkPreCreateRoom below; any other reply is ignored.
        mViewModel.preCreateRoomLiveData.observe(this) {
            if (it.customType == 1) {
                bindRoomTypes(it)
            }
        }
        // The re-check runs only when the payload equals the channel key itself.
        LiveEventBus.get<String>("key_buy_live_card_result").observe(this) { key ->
            if (key == "key_buy_live_card_result") {
                mViewModel.checkPreCreateRoom(1)
            }
        }
    }

    override fun onDestroy() {
        dialog?.dismiss()
        super.onDestroy()
    }
}

/*
 * Wraps gift and sing-room API calls for a screen and exposes each result as LiveData. Every
 * public method builds a parameter map and passes the API call and a success handler to the
 * inherited launchRequest. The handler then posts the response, or a true flag, to one of the
 * fields below. Six gift-list loaders all write to the same giftDisplay field, so its observers
 * see whichever list arrived last. No other state is shared, and the methods may be called in any
 * order.
 */
package com.pelviza.live.blinddate.helper.gift

import androidx.lifecycle.MutableLiveData

import com.pelviza.live.blinddate.base.viewmodel.BaseViewModel
import com.pelviza.live.blinddate.entity.OverTakePriceBean
import com.pelviza.live.blinddate.entity.SendGiftPacket
import com.pelviza.live.blinddate.entity.gift.GiftDisplayBean
import com.pelviza.live.blinddate.entity.gift.GiftItemBean
import com.pelviza.live.blinddate.entity.ktv.ChooseSongGiftBean
import com.pelviza.live.blinddate.entity.ktv.ChooseSongItemGift
import com.pelviza.live.blinddate.entity.ktv.ChosenSongListBean
import com.pelviza.live.blinddate.entity.ktv.LiveMemberMusicEntity
import com.pelviza.live.blinddate.entity.ktv.SongOperateWrapper
import com.pelviza.live.blinddate.entity.live.ShortUserInfo

import unnamed.GiftApi
import unnamed.SingOperateType
import unnamed.RoseApi
import unnamed.ServiceLocator

class ViewModelGift : BaseViewModel() {

    /**
     * Both API clients are created once per view model through the service locator and reused by
     * every request below.
     */
    private val giftApi: GiftApi = ServiceLocator.Companion.getInstance().create(GiftApi::class.java)
    private val roseApi: RoseApi = ServiceLocator.Companion.getInstance().create(RoseApi::class.java)

    /**
     * Filled by six loaders (prop, normal, package, stroke, by-type and bubble), so a posted value
     * does not tell which request produced it.
     */
    val giftDisplay = MutableLiveData<GiftDisplayBean>()
    val chooseSongGift = MutableLiveData<ChooseSongGiftBean>()
    /**
     * Each of the Done flags here is only ever posted true, after a successful call; nothing in
     * this class resets one to false.
     */
    val changeGiftDone = MutableLiveData<Boolean>()
    val chooseSongItem = MutableLiveData<ChooseSongItemGift>()
    val sendGiftResult = MutableLiveData<SendGiftPacket>()
    val chosenSongList = MutableLiveData<ChosenSongListBean>()
    val songOperate = MutableLiveData<SongOperateWrapper>()
    val overTakePrice = MutableLiveData<OverTakePriceBean>()
    val overTakeDone = MutableLiveData<Boolean>()
    val singQueue = MutableLiveData<HashMap<String, String>>()
    val setSingQueueDone = MutableLiveData<Boolean>()

    fun fetchSingQueue(roomName: String) {
        launchRequest({
            giftApi.getSingQueue(mutableMapOf("roomName" to roomName))
        }, {
            // postValue lets the handler run off the main thread; if two values are posted before
            // the main thread picks them up, observers receive only the later one.
            singQueue.postValue(it)
        }, false)
    }

    fun loadPropGiftList() {
        launchRequest({
            giftApi.getPropGiftList()
        }, {
            giftDisplay.postValue(it)
        }, false)
    }

    fun requestNormalGifts() {
        launchRequest({
            giftApi.getNormalGiftList(mapOf())
        }, {
            giftDisplay.postValue(it)
        }, false)
    }

    fun requestGiftPackage()  {
        launchRequest({
            giftApi.getGiftPackage()
        }, {
            giftDisplay.postValue(it)
        }, false)
    }

    fun sendGift(
        giftBean: GiftItemBean,
        receiverInfo: ShortUserInfo,
        liveRoomName: String
    ) {
        // Sends a paid gift in the choose-song scene to exactly one receiver: toUserId is an array
        // holding only receiverInfo.userId, and addFriend is fixed at "0".
        val params = mutableMapOf(
            "giftId" to giftBean.giftId,
            "giftNum" to giftBean.giftNum,
            "roomName" to liveRoomName,
            "giftType" to "NOTFREE",
            "toUserId" to arrayOf(receiverInfo.userId),
            "addFriend" to "0",
            "sendGiftScene" to "SINGROOMCHOOSESONG",
        )
        launchRequest({
            roseApi.sendGift(params)
        }, {
            // The packet echoes the caller's gift and receiver with the same scene and type
            // strings sent in the request, adding only the wish-gift and PK flags read from the
            // response.
            sendGiftResult.postValue(SendGiftPacket(
                giftBean, receiverInfo, "", "SINGROOMCHOOSESONG", "NOTFREE", it.isWishGift, it.isPking
            ))
        })
    }

    fun setOverTakePrice(price: Int, roomName: String) {
        launchRequest({
            giftApi.setOverTakePrice(mutableMapOf("price" to price, "roomName" to roomName))
        }, {
            // The new price is not posted here; overTakePrice changes only when loadOvertakePrice
            // runs again.
            overTakeDone.postValue(true)
        })
    }

    fun setSingQueueData(roomName: String, position: String) {
        launchRequest({
            giftApi.setSingQueue(mutableMapOf("roomName" to roomName, "position" to position))
        }, {
            setSingQueueDone.postValue(true)
        })
    }

    fun singOperate(
        roomName: String,
        songCode: String,
        singOperate: SingOperateType,
        chooseId: String = "",
        singerUserId: String = "",
        entity: LiveMemberMusicEntity? = null
    ) {
        // The enum's value is sent, not the enum itself, and the same value goes into the wrapper
        // posted on success.
        val params = mutableMapOf(
            "songCode" to songCode,
            "singOperate" to singOperate.value,
            "roomName" to roomName
        )
        // An empty chooseId reaches the server as "0", but the posted SongOperateWrapper keeps the
        // caller's original value: a call with chooseId "" sends "0" while the wrapper still holds
        // "".
        if (chooseId.isNotEmpty()) {
            params["chooseId"] = chooseId
        } else {
            params["chooseId"] = "0"
        }
        // Unlike chooseId, which always has a key, singerUserId is left out of the map entirely
        // when it is empty.
        if (singerUserId.isNotEmpty()) {
            params["singerUserId"] = singerUserId
        }
        launchRequest({
            giftApi.singOperate(params)
        }, {
            songOperate.postValue(SongOperateWrapper(songCode, singOperate.value, chooseId, singerUserId, entity))
        })
    }

    fun loadStrokeGiftList() {
        launchRequest({
            giftApi.getStrokeGiftList()
        }, {
            giftDisplay.postValue(it)
        }, false)
    }

    fun loadVehicleGifts(type: String) {
        launchRequest({
            giftApi.getGiftsByType(mapOf("giftType" to type))
        }, {
            giftDisplay.postValue(it)
        }, false)
    }

    fun changeChooseSongGift(roomName: String, giftId: String) {
        launchRequest({
            giftApi.changeChooseSongGift(mutableMapOf("roomName" to roomName, "giftId" to giftId))
        }, {
            changeGiftDone.postValue(true)
        })
    }

    fun loadChooseSongGiftList(roomName: String) {
        launchRequest({
            giftApi.getChooseSongGiftList(mutableMapOf("roomName" to roomName))
        }, {
            chooseSongGift.postValue(it)
        }, false)
    }

    fun loadChosenSongList(roomName: String) {
        launchRequest({
            giftApi.getChosenSongList(mutableMapOf("roomName" to roomName))
        }, {
            chosenSongList.postValue(it)
        }, false)
    }

    /** A page of the song catalogue (the KTV song picker). */
    val songListLiveData = MutableLiveData<List<LiveMemberMusicEntity>>()

    fun getPlaceHolderSongList(songPageType: String, page: Int, keyword: String = "") {
        launchRequest({
            // page is sent as a string, so page 2 goes as "2", and keyword is always included, as
            // an empty string when not given.
            giftApi.getPlaceHolderSongList(mutableMapOf("songPageType" to songPageType, "page" to page.toString(), "keyword" to keyword))
        }, {
            songListLiveData.postValue(it)
        }, false)
    }

    fun decorateBubble() {
        launchRequest({
            // Same request as loadVehicleGifts with the type fixed to "BUBBLE", and it posts to
            // the same giftDisplay field.
            giftApi.getGiftsByType(mapOf("giftType" to "BUBBLE"))
        }, {
            giftDisplay.postValue(it)
        }, false)
    }

    fun loadChooseSongGift(roomName: String) {
        launchRequest({
            giftApi.getChooseSongGift(mutableMapOf("roomName" to roomName))
        }, {
            chooseSongItem.postValue(it)
        }, false)
    }

    fun loadOvertakePrice(roomName: String) {
        launchRequest({
            giftApi.getOverTakePrice(mutableMapOf("roomName" to roomName))
        }, {
            overTakePrice.postValue(it)
        }, false)
    }
}

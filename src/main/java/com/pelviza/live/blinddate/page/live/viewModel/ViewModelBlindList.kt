/*
 * Fetches room, user, nearby, red-packet and verification data from server API interfaces and
 * publishes each result into its own LiveData for the screen to observe. Each public method builds
 * a parameter map and hands a request lambda and a success callback to the inherited
 * launchRequest. The callback posts the response, sometimes stamped with values the caller
 * supplied, to the matching LiveData. Only blindList chains calls: on its first BLINDDATE page it
 * also requests banners and the friend room count.
 */
package com.pelviza.live.blinddate.page.live.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.pelviza.live.blinddate.base.viewmodel.BaseViewModel
import com.pelviza.live.blinddate.entity.AppBannerItem
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean
import com.pelviza.live.blinddate.entity.RoomCardCouponItem
import com.pelviza.live.blinddate.entity.RoomDetailPacket
import com.pelviza.live.blinddate.entity.RoomListDataBean
import com.pelviza.live.blinddate.entity.RoseBalance
import com.pelviza.live.blinddate.entity.SearchRedPackBean
import com.pelviza.live.blinddate.entity.live.ApplyStatusBean
import com.pelviza.live.blinddate.entity.live.CheckPreCreateRoom
import com.pelviza.live.blinddate.entity.live.FriendLiveRoomCountBean
import com.pelviza.live.blinddate.entity.live.FriendRoomBean
import com.pelviza.live.blinddate.entity.near.NearbyPersonBean
import com.pelviza.live.blinddate.entity.verify.RPVerifyTokenBean
import com.pelviza.live.blinddate.entity.verify.VerifyRPResultBean

import unnamed.ApiService
import unnamed.LiveRoomApi
import unnamed.LogUtils
import unnamed.NearbyApi
import unnamed.RedPackApi
import unnamed.RoomApi
import unnamed.ServiceLocator
import unnamed.ToastUtils
import unnamed.UserSession

class ViewModelBlindList : BaseViewModel() {
    private val tag = "ViewModelBlindList"
    /**
     * Each API client is created once when the ViewModel is constructed, and every request method
     * reuses it; all five come from the same ServiceLocator instance.
     */
    private val roomApi = ServiceLocator.Companion.getInstance().create(RoomApi::class.java)
    private val userApi = ServiceLocator.Companion.getInstance().create(ApiService::class.java)
    private val liveRoomApi = ServiceLocator.Companion.getInstance().create(LiveRoomApi::class.java)
    private val nearbyApi = ServiceLocator.Companion.getInstance().create(NearbyApi::class.java)
    private val redPackApi = ServiceLocator.Companion.getInstance().create(RedPackApi::class.java)
    val roomListLiveData: MutableLiveData<List<RoomListDataBean>> = MutableLiveData()
    val roomInfoLiveData: MutableLiveData<LiveRoomInfoBean> = MutableLiveData()
    val preCreateRoomLiveData: MutableLiveData<CheckPreCreateRoom> = MutableLiveData()
    val roomDetailLiveData: MutableLiveData<RoomDetailPacket> = MutableLiveData()
    val roseBalanceLiveData: MutableLiveData<RoseBalance> = MutableLiveData()
    val rpVerifyTokenLiveData: MutableLiveData<RPVerifyTokenBean> = MutableLiveData()
    /**
     * Only rpVerifyToken writes here, posting the failure's message; every other request leaves
     * error handling to launchRequest.
     */
    val errorLiveData: MutableLiveData<String> = MutableLiveData()
    val volcRpVerifyTokenLiveData = MutableLiveData<RPVerifyTokenBean>()
    val verifyRPResultLiveData: MutableLiveData<VerifyRPResultBean> = MutableLiveData()
    val searchUserLiveData: MutableLiveData<RoomListDataBean> = MutableLiveData()
    val nearbyPersonLiveData: MutableLiveData<List<NearbyPersonBean>> = MutableLiveData()
    val bannerLiveData: MutableLiveData<List<AppBannerItem>> = MutableLiveData()
    val friendRoomLiveData: MutableLiveData<FriendRoomBean> = MutableLiveData()
    val friendLiveRoomCountLiveData : MutableLiveData<FriendLiveRoomCountBean> = MutableLiveData()
    val roomCardCouponLiveData: MutableLiveData<List<RoomCardCouponItem>> = MutableLiveData()
    val searchRedPackLiveData :MutableLiveData<SearchRedPackBean> = MutableLiveData()
    val redPackOpenLiveData :MutableLiveData<String> = MutableLiveData()
    /**
     * These two are private and exposed as read-only LiveData through the getters below, so
     * observers cannot post into them, unlike the public mutable fields above.
     */
    private val applyStatus = MutableLiveData<ApplyStatusBean>()
    private val applyResult = MutableLiveData<Boolean>()

    fun getApplyStatus(): LiveData<ApplyStatusBean> = applyStatus

    /** true when the application to become a host was sent, false when the server refused it. */
    fun getApplyResult(): LiveData<Boolean> = applyResult

    fun requestApplyStatus() {
        // Passes false as the third launchRequest argument, as the nearby, coupon, red-pack
        // withdrawal, banner, room-list and friend-room requests also do; the other methods use
        // launchRequest's default.
        launchRequest({ roomApi.getApplyStatus(emptyMap()) }, { applyStatus.postValue(it) }, false)
    }

    fun applyLiveOwner() {
        // The success callback ignores the response body and posts true, while errorCall posts
        // false, so an observer gets one boolean per attempt.
        launchRequest({ roomApi.applyLiveOwner(emptyMap()) }, { applyResult.postValue(true) }, errorCall = { applyResult.postValue(false) })
    }

    fun getNearbyPersonList(page: Int, age: String, city: String) {
        launchRequest({
            nearbyApi.getNearbyPersonList(
                mapOf(
                    "page" to page,
                    "age" to age,
                    "city" to city,
                )
            )
        }, {
            // postValue hands the list to the main thread; if several pages arrive before it is
            // dispatched, observers see only the last one.
            nearbyPersonLiveData.postValue(it)
        }, false)
    }

    fun getRoseBalance(liveRoomId: String) {
        launchRequest({ userApi.getRoseBalance(emptyMap()) }, {
            // The request takes no parameters, so the caller's room id is written onto the
            // response before posting, which lets the observer tell which room the balance was
            // fetched for.
            it.customLiveRoomId = liveRoomId
            roseBalanceLiveData.postValue(it)
        })
    }

    fun guestApplyJoinRoomRequest(senderUid: String, seatPosition: String, roomName: String) {
        launchRequest({
            liveRoomApi.guestApplyJoinRoom(
                mapOf(
                    "userId" to senderUid,
                    "position" to seatPosition,
                    "roomName" to roomName
                )
            )
        }, {
            // No LiveData is updated here; a successful join request is only logged and announced
            // with a toast.
            LogUtils.d(tag, "嘉宾发起上麦请求 - $it")
            ToastUtils.showToast("上麦申请已发送")
        })
    }

    fun openRedPackage(redPackId: String, openRedAction:String){
        launchRequest({redPackApi.openRedPackage(mapOf("id" to redPackId))},{
            // Posts the action string the caller passed, not the server response, so the observer
            // learns which action the opened packet belongs to.
            redPackOpenLiveData.postValue(openRedAction)
        })
    }

    fun roomCardCouponList(){
        // The coupon list is always filtered by the same fixed type value.
        launchRequest({roomApi.getRoomCardCouponList(mapOf("type" to "ROOMCARDDISCOUNT"))},{
            roomCardCouponLiveData.postValue(it)
        }, false)
    }

    fun roomDetail(roomId: String, currentLiveRoomType: String) {
        launchRequest({ roomApi.getRoomDetail(mapOf("roomId" to roomId)) }, {
            // The room type from the caller is wrapped together with the fetched detail, because
            // the server response alone does not carry it.
            roomDetailLiveData.postValue(RoomDetailPacket(it, currentLiveRoomType))
        })
    }

     fun rpVerifyToken(){
        launchRequest({userApi.getRpVerifyToken(mapOf("bizType" to "RP"))},{
            rpVerifyTokenLiveData.postValue(it)
        }, errorCall = {
            errorLiveData.postValue(it.message)
        })
    }

    fun searchUser(uid: String) {
        launchRequest({ userApi.searchUser(mapOf("userId" to uid)) }, {
            searchUserLiveData.postValue(it)
        })
    }

    fun verifyRPResult(bizType: String) {
        launchRequest({ userApi.getVerifyResult(mapOf("bizType" to bizType)) }, {
            // The sex from the result is saved into UserSession before the LiveData is posted, so
            // observers reacting to the post already see the updated session value.
            UserSession.saveSex(it.sex)
            verifyRPResultLiveData.postValue(it)
        })
    }

    fun volcRpVerifyToken(name: String, idCard: String, bizType: String) {
        launchRequest({
            userApi.getVolcRpVerifyToken(
                mapOf(
                    "idCardName" to name,
                    "idCardNo" to idCard,
                    "bizType" to bizType
                )
            )
        }, {
            volcRpVerifyTokenLiveData.postValue(it)
        })
    }

    fun withdrawRedPack(){
        launchRequest({redPackApi.withdrawRedPack()},{
            searchRedPackLiveData.postValue(it)
        }, false)
    }

    fun blindList(page: Int, roomListType: String) {
        // Example: blindList(1, "BLINDDATE") starts three independent requests (banners, friend
        // room count, room list), while blindList(2, "BLINDDATE") or page 1 of any other type
        // starts only the room-list request. The requests are not chained, so their LiveData may
        // update in any order.
        if (page == 1 && roomListType == "BLINDDATE") {
            launchRequest({ roomApi.getBannerList(emptyMap()) }, {
                bannerLiveData.postValue(it)
            }, false)

            friendLiveRoomCount()
        }
        launchRequest({
            roomApi.getRoomList(
                mapOf(
                    "page" to page,
                    "roomListType" to roomListType
                )
            )
        }, {
            roomListLiveData.postValue(it)
        }, false)
    }

    fun checkPreCreateRoom(customType: Int) {
        launchRequest({ roomApi.checkPreCreateRoom() }, {
            // The caller's customType is stamped onto the pre-create check result so the observer
            // knows which creation flow asked for it.
            it.customType = customType
            preCreateRoomLiveData.postValue(it)
        })
    }

    fun createLiveRoom(
      roomTypeId: Int, roomName: String,
      roomWelcome: String,
      isContinue: String) {
        // Field names are fixed server keys; roomName is sent as roomNameCn and isContinue is
        // forwarded as a string.
        launchRequest({
            roomApi.createRoom(
                mapOf(
                    "roomTypeId" to roomTypeId,
                    "roomNameCn" to roomName,
                    "roomWelcome" to roomWelcome,
                    "isContinue" to isContinue
                )
            )
        }, {
            roomInfoLiveData.postValue(it)
        })
    }

    /**
     * Also called by blindList on the first BLINDDATE page, so it can be triggered both directly
     * and through a list refresh.
     */
    fun friendLiveRoomCount(){
        launchRequest({ roomApi.getFriendLiveRoomCount(emptyMap())},{
            friendLiveRoomCountLiveData.postValue(it)
        }, false)
    }
    fun friendRoomList(page: Int){
        launchRequest({roomApi.getFriendRoomList(mapOf("page" to page))},{
            friendRoomLiveData.postValue(it)
        }, false)
    }
}

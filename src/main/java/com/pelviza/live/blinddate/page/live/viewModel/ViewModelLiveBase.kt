/*
 * Backs the live-room screens: each public method sends one request through one of five API
 * clients from ServiceLocator, or one chat-room message through IMManager, and reports the outcome
 * by posting to a MutableLiveData that the screen observes. Most requests go through the base
 * class's launchRequest or launchRequestHandleError with a request block, a success block and, in
 * some calls, a Boolean and a failure block. Many success blocks post values built from the
 * caller's arguments, such as the chosen action, the invited ids or the seat, combined with what
 * the server returned, so observers get both. The only state kept across calls is in these
 * LiveData fields and in the gift lists that findGiftItem updates in place.
 */
package com.pelviza.live.blinddate.page.live.viewModel

import android.annotation.SuppressLint

import androidx.lifecycle.MutableLiveData

import com.pelviza.live.blinddate.base.viewmodel.BaseViewModel
import com.pelviza.live.blinddate.entity.ActionRoseBalancePacket
import com.pelviza.live.blinddate.entity.CrownSearchResultPacket
import com.pelviza.live.blinddate.entity.GoldPKData
import com.pelviza.live.blinddate.entity.LivePositionBean
import com.pelviza.live.blinddate.entity.OwnerScoreDataBean
import com.pelviza.live.blinddate.entity.PKLivePositionBean
import com.pelviza.live.blinddate.entity.SearchRedPackBean
import com.pelviza.live.blinddate.entity.SeatMoreActionWrapper
import com.pelviza.live.blinddate.entity.SendGiftPacket
import com.pelviza.live.blinddate.entity.StartPkRequestBean
import com.pelviza.live.blinddate.entity.UserRelationBean
import com.pelviza.live.blinddate.entity.gift.GiftDisplayBean
import com.pelviza.live.blinddate.entity.gift.GiftItemBean
import com.pelviza.live.blinddate.entity.im.PayloadRoomApplyBlind
import com.pelviza.live.blinddate.entity.ktv.ChosenSongListBean
import com.pelviza.live.blinddate.entity.ktv.SongCountBean
import com.pelviza.live.blinddate.entity.live.AcceptOrRejectEntity
import com.pelviza.live.blinddate.entity.live.AdmireBean
import com.pelviza.live.blinddate.entity.live.AngelRankItem
import com.pelviza.live.blinddate.entity.live.BlindBoxItem
import com.pelviza.live.blinddate.entity.live.CheckCloseLiveBean
import com.pelviza.live.blinddate.entity.live.CreateRoomResult
import com.pelviza.live.blinddate.entity.live.ExclusiveRoomRoseCheck
import com.pelviza.live.blinddate.entity.live.LiveCallDetailBean
import com.pelviza.live.blinddate.entity.live.LiveGiftSeriesBean
import com.pelviza.live.blinddate.entity.live.LiveRedPackResult
import com.pelviza.live.blinddate.entity.live.LiveRoomMemberData
import com.pelviza.live.blinddate.entity.live.LiveRoomMemberManager
import com.pelviza.live.blinddate.entity.live.LiveRoomTypeChangePacket
import com.pelviza.live.blinddate.entity.live.PKSetDataBean
import com.pelviza.live.blinddate.entity.live.SevenLiveIncomeBean
import com.pelviza.live.blinddate.entity.live.ShareRoomDataBean
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.entity.live.ShortUserInfoDispatcher
import com.pelviza.live.blinddate.entity.live.TopThreeAdoreBean
import com.pelviza.live.blinddate.entity.live.wish.WishItem
import com.pelviza.live.blinddate.entity.message.AnswerContentItem
import com.pelviza.live.blinddate.entity.message.GroupDetailBean
import com.pelviza.live.blinddate.entity.message.ServiceAnswerTypeItem
import com.pelviza.live.blinddate.entity.mine.AppConfigBean
import com.pelviza.live.blinddate.page.live.bean.LiveMessageBean

import unnamed.ApiException
import unnamed.ApiService
import io.reactivex.schedulers.Schedulers
import unnamed.EffectManager
import unnamed.IMManager
import unnamed.ImMessageFactory
import unnamed.ImSendException
import unnamed.LiveActivityApi
import unnamed.LiveRoomApi
import unnamed.LogUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.MessageApi
import unnamed.RedPackApi
import unnamed.ServiceLocator
import unnamed.SingOperateType
import unnamed.UserSession

/**
 * One ViewModel holds the requests for all room types, so a screen observes only the fields it
 * needs; a field with no observer just keeps its last value.
 */
class ViewModelLiveBase : BaseViewModel() {

    /**
     * Log tag passed to LogUtils by the chat senders and by the mic request handlers.
     */
    private val tag = ViewModelLiveBase::class.java.simpleName
    /**
     * Each API client is created once per ViewModel instance when it is constructed, and all
     * requests in this class reuse it.
     */
    private val liveApi = ServiceLocator.Companion.getInstance().create(LiveRoomApi::class.java)
    private val chatApi = ServiceLocator.Companion.getInstance().create(MessageApi::class.java)
    private val userApi = ServiceLocator.Companion.getInstance().create(ApiService::class.java)
    private val gameApi = ServiceLocator.Companion.getInstance().create(LiveActivityApi::class.java)
    private val redPackApi = ServiceLocator.Companion.getInstance().create(RedPackApi::class.java)

    /**
     * Filled only by liveRoomShortUserInfo, which wraps the response with the caller's source
     * value so observers can tell which view asked.
     */
    val shortUserInfoData = MutableLiveData<ShortUserInfoDispatcher>()
    /**
     * Overridden with public visibility so the screen can observe toast text from outside the
     * class.
     */
    public override val toastMessage = MutableLiveData<String>()

    val liveMessage = MutableLiveData<LiveMessageBean>()
    val localChatMessage = MutableLiveData<LiveMessageBean>()

    val sendGiftPacket = MutableLiveData<SendGiftPacket>()
    val enterGroupSuccess = MutableLiveData<Boolean>()
    /**
     * Each page of members is wrapped with the list type that was requested, so one observer can
     * serve several member tabs.
     */
    val roomMemberManager = MutableLiveData<LiveRoomMemberManager>()
    /**
     * Holds the ids the owner invited, echoed from the arguments once the server accepts the
     * invite.
     */
    val inviteUserIds = MutableLiveData<Array<String>>()
    val roomMemberData = MutableLiveData<LiveRoomMemberData>()
    val roomTypeChange = MutableLiveData<LiveRoomTypeChangePacket>()
    val inviteAgreeData = MutableLiveData<PayloadRoomApplyBlind>()
    val joinRoomFailed = MutableLiveData<Boolean>()

    val shareRoomData = MutableLiveData<ShareRoomDataBean>()
    val roseBalanceAction = MutableLiveData<ActionRoseBalancePacket>()
    val blackAdded = MutableLiveData<Boolean>()
    val liveGiftSeries = MutableLiveData<LiveGiftSeriesBean>()
    /**
     * Carries both outcomes: true when the guest's mic request was accepted by the server, false
     * when the request failed.
     */
    val micRequestSent = MutableLiveData<Boolean>()
    val userRelation = MutableLiveData<UserRelationBean>()
    val friendAdded = MutableLiveData<Boolean>()
    val groupDetail = MutableLiveData<GroupDetailBean>()

    /**
     * Posted by both userAcceptJoinExclusiveRoom and guestJoinRoomSucceed, so an observer cannot
     * tell from this field alone which path produced the bean.
     */
    val applyData = MutableLiveData<PayloadRoomApplyBlind>()
    val topThreeAdore = MutableLiveData<TopThreeAdoreBean>()
    /**
     * Results of the three-person room ranking; topThreeAdore holds those of the seven-person
     * room.
     */
    val topThreeAdoreThree = MutableLiveData<TopThreeAdoreBean>()

    val admireData = MutableLiveData<AdmireBean>()
    val crownSearchResult = MutableLiveData<CrownSearchResultPacket>()
    val crownDone = MutableLiveData<Boolean>()

    val angelRankList = MutableLiveData<List<AngelRankItem>>()
    /**
     * Filled by exclusiveRoomMaleRoseCheck; exclusiveRoseCheckResult below is the separate result
     * of checkRose1v1Room.
     */
    val exclusiveRoseCheck = MutableLiveData<ExclusiveRoomRoseCheck>()

    val sevenLiveIncome = MutableLiveData<SevenLiveIncomeBean>()
    val blindBoxList = MutableLiveData<List<BlindBoxItem>>()
    val ownerScoreData = MutableLiveData<OwnerScoreDataBean>()
    val roomLeaveSuccess = MutableLiveData<Boolean>()
    val redPackSearchResult = MutableLiveData<SearchRedPackBean>()
    val songCount = MutableLiveData<SongCountBean>()
    val checkCloseLive = MutableLiveData<CheckCloseLiveBean>()
    val redPackResult = MutableLiveData<LiveRedPackResult>()
    val appConfig = MutableLiveData<AppConfigBean>()
    val seatMoreAction = MutableLiveData<SeatMoreActionWrapper>()

    val wishItemList = MutableLiveData<List<WishItem>>()
    val giftDisplay = MutableLiveData<GiftDisplayBean>()
    val wishCommitted = MutableLiveData<Boolean>()
    val pkSetData = MutableLiveData<PKSetDataBean>()
    /**
     * livePositionData posts here, while liveRoomPositionDatakt posts to livePosition, even though
     * both take only a room name.
     */
    val pkLivePosition = MutableLiveData<PKLivePositionBean>()
    val livePosition = MutableLiveData<LivePositionBean>()
    val pkStarted = MutableLiveData<Boolean>()
    val goldPkData = MutableLiveData<GoldPKData>()
    val pkEnded = MutableLiveData<Boolean>()
    val auctionEnded = MutableLiveData<Boolean>()
    val serviceAnswerTypes = MutableLiveData<List<ServiceAnswerTypeItem>>()
    val answerContents = MutableLiveData<List<AnswerContentItem>>()
    val chosenSongList = MutableLiveData<ChosenSongListBean>()
    val createRoomResult = MutableLiveData<CreateRoomResult>()
    /**
     * Every failure of createOneToOneRoom lands here as an ApiException, including errors that
     * were not ApiExceptions to begin with.
     */
    val roomError = MutableLiveData<ApiException>()
    val acceptOrReject = MutableLiveData<AcceptOrRejectEntity>()
    val acceptOrRejectError = MutableLiveData<ApiException>()
    /**
     * True or false from joinV1RoomSuccess, depending on whether the request succeeded.
     */
    val inviteResult = MutableLiveData<Boolean>()
    val exclusiveRoseCheckResult = MutableLiveData<ExclusiveRoomRoseCheck>()
    val roseCheckFailed = MutableLiveData<Boolean>()
    val liveCallDetail = MutableLiveData<LiveCallDetailBean>()
    /** True when a gift could not be sent for want of roses, so the screen opens the recharge page. */
    val openRecharge = MutableLiveData<Boolean>()
    val operationSuccess = MutableLiveData<Boolean>()
    val noticeMessage = MutableLiveData<String>()
    val reportResult = MutableLiveData<Boolean>()

    /**
     * The posted packet pairs the server's checkMinutes with the action the caller passed, because
     * the response is not used to report the action.
     */
    fun changeRoomType(roomName: String, uid: String, action: String) {
        launchRequest({
            liveApi.changeRoomType(
                mutableMapOf(
                    "roomName" to roomName,
                    "userId" to uid,
                    "action" to action
                )
            )
        }, {
            roomTypeChange.postValue(LiveRoomTypeChangePacket(it.checkMinutes, action))
        })
    }

    /**
     * Posts the server's answer unchanged; the screen decides from it whether the live may be
     * closed.
     */
    fun checkCloseLiveRoom(roomName: String) {
        launchRequest({
            liveApi.checkCloseLiveRoom(
                mutableMapOf(
                    "roomName" to roomName
                )
            )
        }, {
            checkCloseLive.postValue(it)
        })
    }

    /**
     * Builds the request map from the gift and receiver, sends it with true as the third argument,
     * and on success posts a packet whose gift item is resolved through findGiftItem.
     */
    fun sendGift(
        sendFreeType: String,
        giftBean: GiftItemBean,
        receiverInfo: ShortUserInfo,
        liveRoomName: String,
        sendGiftScene: String,
        groupId: String = ""
    ) {
        // toUserId is sent as a one-element array holding the receiver's id, and addFriend is
        // fixed to "1" here (sendGiftSeries sends "0").
        val map = mutableMapOf<String, Any>(
            "giftId" to giftBean.giftId,
            "giftNum" to giftBean.giftNum,
            "roomName" to liveRoomName,
            "giftType" to sendFreeType,
            "toUserId" to arrayOf(receiverInfo.userId),
            "addFriend" to "1",
            "sendGiftScene" to sendGiftScene
        )
        // groupId is left out of the request entirely when empty, rather than sent as an empty
        // string.
        if (groupId.isNotEmpty()) {
            map["groupId"] = groupId
        }
        // giftType, isWishGift and isPking come from the response, while the receiver, scene and
        // free type are echoed from the arguments.
        launchRequest({ liveApi.sendGift(map) }, { gift ->
            sendGiftPacket.postValue(
                SendGiftPacket(
                    findGiftItem(giftBean, gift.giftId),
                    receiverInfo,
                    gift.giftType,
                    sendGiftScene,
                    sendFreeType,
                    gift.isWishGift,
                    gift.isPking
                )
            )
        }, true, {
            // Too few roses (code "2") sends the screen to the recharge page; other failures show their message.
            if (it is ApiException && it.code == "2") openRecharge.postValue(true) else it.message?.let(::showToast)
        })
    }

    // Resolves the gift returned by the server: first in the special gift list, then in the regular one.
    private fun findGiftItem(giftItem: GiftItemBean, giftId: String): GiftItemBean {
        // An empty id from the server means nothing to look up, so the gift the caller sent is
        // returned as is.
        if (giftId.isEmpty()) return giftItem
        // The special list is searched first, so an id present in both lists resolves to its
        // special entry.
        val luckyGiftList = EffectManager.Companion.getInstance().luckyGiftList()
        if (luckyGiftList.isNotEmpty()) {
            val luckyItem = luckyGiftList.firstOrNull {
                // Ids are compared as strings, so a numeric giftId on the list item matches the
                // server's string id, e.g. 5 matches "5".
                it.giftId.toString() == giftId
            }
            if (luckyItem != null) {
                // The matching item in the shared list is changed in place: if the caller sent 10
                // of gift "5", list item 5 now has giftNum 10 for anyone else reading that list.
                luckyItem.giftNum = giftItem.giftNum
                return luckyItem
            }
        }
        val giftList = EffectManager.Companion.getInstance().giftList()
        if (giftList.isNotEmpty()) {
            val nmlItem = giftList.firstOrNull {
                it.giftId.toString() == giftId
            }
            if (nmlItem != null) {
                nmlItem.giftNum = giftItem.giftNum
                return nmlItem
            }
        }
        // With no match in either list, or when both lists are empty, the caller's own gift item
        // is returned unchanged.
        return giftItem
    }

    /**
     * Passes false as the third argument; any failure is reduced to a plain true on
     * roseCheckFailed, dropping the error itself.
     */
    fun checkRose1v1Room(roomName: String) {
        launchRequestHandleError({
            liveApi.checkRose1v1Room(mutableMapOf("roomName" to roomName))
        }, {
            exclusiveRoseCheckResult.postValue(it)
        }, false, {
            roseCheckFailed.postValue(true)
        })
    }

    /**
     * The whole wish list is sent as one map value; success only sets wishCommitted and does not
     * post the server's response.
     */
    fun commitWishGiftList(list: List<WishItem>, roomName: String) {
        launchRequest({
            gameApi.commitWishGiftList(
                mutableMapOf(
                    "roomName" to roomName,
                    "wishGiftList" to list
                )
            )
        }, {
            wishCommitted.postValue(true)
        })
    }

    /**
     * The Disposable returned by subscribe is not stored, which is what the CheckResult
     * suppression covers; the send cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    fun sendChatMessage(chatRoomId: String, messageBean: LiveMessageBean) {
        // The bean is mutated in place before it is wrapped. The same bean, now carrying the room
        // id, bubble URL and goodUserId, is what liveMessage receives on success.
        messageBean.chatroomId = chatRoomId
        // Both session fields are read at send time, so a change in UserSession after this call
        // does not affect the message being sent.
        messageBean.chatBubbleUrl = UserSession.Companion.chatBubbleUrl()
        messageBean.goodUserId = UserSession.Companion.goodUserId()
        // The send runs on the io scheduler and its result is observed on the main thread;
        // postValue is still used, which also works from there.
        IMManager.getInstance().sendChatRoomMessage(
            chatRoomId,
            ImMessageFactory.Companion.create(201, 1, "CHATROOM", messageBean)
        ).subscribeOn(
            Schedulers.io()
        ).unsubscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({ result ->
            liveMessage.postValue(messageBean)
        }, { throwable ->
            if (throwable is ImSendException) {
                // Error code 23408 gets its own fixed toast; any other ImSendException shows the
                // generic failure text followed by its code.
                if (throwable.errorCode() == 23408) {
                    showToast("您当前被禁言了")
                } else {
                    showToast("消息发送失败${throwable.errorCode()}")
                }
            }
            // Every failure is logged, but only ImSendException gets a toast; other errors reach
            // the user nowhere.
            LogUtils.error(tag, throwable)
        })
    }

    /**
     * The returned Disposable is dropped here too, hence the suppression.
     */
    @SuppressLint("CheckResult")
    fun sendChatMessageWithGoodUser(chatRoomId: String, message: String, messageBean: LiveMessageBean) {
        // Unlike sendChatRoomMessage, this sets goodUserId but not chatBubbleUrl. On success the
        // bean goes to localChatMessage instead of liveMessage.
        messageBean.chatroomId = chatRoomId
        // goodUserId is read from the session at send time; the bean is wrapped by the same
        // factory call as in sendChatMessage.
        messageBean.goodUserId = UserSession.Companion.goodUserId()
        IMManager.getInstance().sendChatRoomMessage(
            chatRoomId,
            ImMessageFactory.Companion.create(201, 1, "CHATROOM", messageBean)
        ).subscribeOn(
            Schedulers.io()
        ).unsubscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({ result ->
            localChatMessage.postValue(messageBean)
        }, { throwable ->
            if (throwable is ImSendException) {
                // Same handling as sendChatMessage: code 23408 gets a fixed toast, any other
                // ImSendException shows the generic text with its code, and every error is logged.
                if (throwable.errorCode() == 23408) {
                    showToast("您当前被禁言了")
                } else {
                    showToast("消息发送失败${throwable.errorCode()}")
                }
            }
            LogUtils.error(tag, throwable)
        })
    }

    /**
     * Uses launchRequestHandleError with false and turns every failure into a value on roomError
     * for the screen to handle.
     */
    fun createOneToOneRoom(toUserId: String) {
        launchRequestHandleError({
            liveApi.createOneToOneRoom(mutableMapOf("toUserId" to toUserId))
        }, {
            createRoomResult.postValue(it)
        }, false, {
            when (it) {
                is ApiException -> {
                    roomError.postValue(it)
                }

                else -> {
                    // A non-ApiException failure is wrapped with code "-444" and its message, or
                    // an empty message when it has none, so observers always see an ApiException.
                    roomError.postValue(ApiException("-444", it.message ?: ""))
                }
            }

        })
    }

    /**
     * Reports to the server that the one-to-one room is set up; the response is ignored and
     * nothing is posted.
     */
    fun createOneToOneRoomSuccess(roomName: String, toUserId: String) {
        launchRequest({
            liveApi.createOneToOneRoomSuccess(
                mutableMapOf(
                    "roomName" to roomName,
                    "toUserId" to toUserId
                )
            )
        }, {})
    }

    /**
     * searchType is not sent to the server; it is only carried into the packet so observers know
     * which search the result answers.
     */
    fun crownSearch(searchType: Int, roomName: String) {
        launchRequest({
            liveApi.crownSearch(
                mutableMapOf("roomName" to roomName)
            )
        }, {
            crownSearchResult.postValue(CrownSearchResultPacket(searchType, it))
        })
    }

    /**
     * Sends a gift series through the same sendGift endpoint with giftType fixed to "NOTFREE" and
     * addFriend to "0", and on success posts the caller's bean back, not the response.
     */
    fun sendGiftSeries(
        giftBean: LiveGiftSeriesBean,
        liveRoomName: String,
        sendGiftScene: String
    ) {
        launchRequest({
            liveApi.sendGift(
                mutableMapOf(
                    "giftId" to giftBean.giftId,
                    "giftNum" to giftBean.giftNum,
                    "roomName" to liveRoomName,
                    "giftType" to "NOTFREE",
                    "toUserId" to arrayOf(giftBean.toUserId),
                    "addFriend" to "0",
                    "sendGiftScene" to sendGiftScene
                )
            )
        }, {
            liveGiftSeries.postValue(giftBean)
        })
    }

    /**
     * On success a fixed toast is shown before crownDone is set, and the response body is not
     * used.
     */
    fun doCrown(roomName: String) {
        launchRequest({
            liveApi.doCrown(mutableMapOf("roomName" to roomName))
        }, {
            showToast("加冕完成!")
            crownDone.postValue(true)
        })
    }

    /**
     * The returned Disposable is not stored, which the CheckResult suppression covers.
     */
    @SuppressLint("CheckResult")
    fun sendTextMessage(chatRoomId: String, message: String, messageBean: LiveMessageBean) {
        // The bubble URL is set but goodUserId is not. On success the plain message text, not the
        // bean, is posted to noticeMessage (the rooms show it as the sender's own line).
        messageBean.chatroomId = chatRoomId
        // Only the bubble URL is read from the session; the bean is wrapped by the same factory
        // call as in the other two senders.
        messageBean.chatBubbleUrl = UserSession.Companion.chatBubbleUrl()
        IMManager.getInstance().sendChatRoomMessage(
            chatRoomId,
            ImMessageFactory.Companion.create(201, 1, "CHATROOM", messageBean)
        ).subscribeOn(
            Schedulers.io()
        ).unsubscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({ result ->
            noticeMessage.postValue(message)
        }, { throwable ->
            if (throwable is ImSendException) {
                // Same error handling as the other senders: code 23408 gets a fixed toast, other
                // ImSendException codes the generic text with the code, and every error is logged.
                if (throwable.errorCode() == 23408) {
                    showToast("您当前被禁言了")
                } else {
                    showToast("消息发送失败${throwable.errorCode()}")
                }
            }
            LogUtils.error(tag, throwable)
        })
    }

    /**
     * The caller's endType is sent under the key "cancelType".
     */
    fun endAuctionPk(roomName: String, endType: String) {
        launchRequest({
            liveApi.endAuctionPk(
                mutableMapOf(
                    "roomName" to roomName,
                    "cancelType" to endType
                )
            )
        }, {
            auctionEnded.postValue(true)
        })
    }

    /**
     * loading is passed straight through as the third argument, so the caller chooses it per call.
     */
    fun endPk(roomName: String, loading: Boolean) {
        launchRequest({
            liveApi.endPk(
                mutableMapOf("roomName" to roomName)
            )
        }, {
            pkEnded.postValue(true)
        }, loading)
    }

    /**
     * Fetches the answers of one answer type, whose id is sent under the key "id", as listed by
     * getServiceAnswerType.
     */
    fun getServiceAnswerList(answerTypeId: String) {
        launchRequest({
            chatApi.serviceAnswerList(mutableMapOf("id" to answerTypeId))
        }, {
            answerContents.postValue(it)
        })
    }

    fun exclusiveRoomMaleRoseCheck(roomName: String) {
        launchRequest({
            liveApi.exclusiveRoomMaleRoseCheck(mutableMapOf("roomName" to roomName))
        }, {
            exclusiveRoseCheck.postValue(it)
        })
    }

    fun getServiceAnswerType() {
        launchRequest({
            chatApi.serviceAnswerTypes()
        }, {
            serviceAnswerTypes.postValue(it)
        })
    }

    fun sevenAngelRank(roomName: String) {
        launchRequest({
            liveApi.sevenAngelRank(mutableMapOf("roomName" to roomName))
        }, {
            angelRankList.postValue(it)
        })
    }

    fun sevenLiveIncome(roomName: String) {
        launchRequest({
            liveApi.sevenLiveIncome(mutableMapOf("roomName" to roomName))
        }, {
            sevenLiveIncome.postValue(it)
        })
    }

    /** The room's packet of redPackType for the user (join, share, watch time), without the loading view. */
    fun searchRedPack(redPackType: String, roomName: String) {
        // Passes false as the third argument, like the other calls documented as running without
        // the loading view.
        launchRequest({
            redPackApi.searchRedPack(mutableMapOf("redPackType" to redPackType, "roomName" to roomName))
        }, {
            redPackSearchResult.postValue(it)
        }, false)
    }

    /**
     * Only roomName is sent; the posted value is the server's share data.
     */
    fun shareLiveRoom(roomName: String, autoShare: String = "0") {
        launchRequest({
            liveApi.shareRoomInfo(mutableMapOf("roomName" to roomName))
        }, {
            shareRoomData.postValue(it)
        })
    }

    fun singOperate(
        roomName: String,
        songCode: String,
        singOperate: SingOperateType,
        chooseId: String,
        singerUserId: String
    ) {
        // singOperate.value, not the enum itself, goes into the request.
        val map = mutableMapOf<String, Any>(
            "songCode" to songCode,
            "singOperate" to singOperate.value,
            "roomName" to roomName
        )
        // An empty chooseId is sent as "0", so the key is always present: chooseId "" becomes "0",
        // and "17" is sent as "17".
        if (chooseId.isNotEmpty()) {
            map["chooseId"] = chooseId
        } else {
            map["chooseId"] = "0"
        }
        // singerUserId, unlike chooseId, is left out when empty.
        if (singerUserId.isNotEmpty()) {
            map["singerUserId"] = singerUserId
        }
        // The response is ignored; the result of the operation has to reach the screen some other
        // way.
        launchRequest({
            gameApi.singOperate(map)
        }, {})
    }

    fun getSingSong(roomName: String) {
        launchRequest({
            gameApi.singSong(mutableMapOf("roomName" to roomName))
        }, {
            chosenSongList.postValue(it)
        })
    }

    /**
     * The request bean is sent as the body as is; success sets pkStarted without reading the
     * response.
     */
    fun startPk(requestBean: StartPkRequestBean) {
        launchRequest({
            liveApi.startPk(requestBean)
        }, {
            pkStarted.postValue(true)
        })
    }

    fun requestAppConfig() {
        launchRequest({
            userApi.getAppConfigData()
        }, {
            appConfig.postValue(it)
        })
    }

    /**
     * The map is built from the bean's roomName before the flag is set; the flag is not sent and
     * only travels to applyData observers.
     */
    fun userAcceptJoinExclusiveRoom(applyBean: PayloadRoomApplyBlind, threeToExclusive: Boolean = false) {
        val map = mutableMapOf("roomName" to applyBean.roomName)
        // The bean is changed in place, so the caller's own instance carries this flag afterwards
        // too.
        applyBean.customRecordThree2Exclusive = threeToExclusive
        launchRequestHandleError({
            liveApi.userAcceptJoinExclusiveRoom(map)
        }, {
            applyData.postValue(applyBean)
        }, false, {
            // A failed request is reported on roomLeaveSuccess as true, not on any error field.
            roomLeaveSuccess.postValue(true)
        })
    }

    fun getSongChosenData(roomName: String) {
        launchRequest({
            gameApi.songChosenData(mutableMapOf("roomName" to roomName))
        }, {
            songCount.postValue(it)
        })
    }

    /**
     * launchRequest also takes the failure block here; success posts the invite bean the caller
     * passed in, not the response.
     */
    fun userJoinRoom(roomName: String, seatPosition: String, inviteAgreeBean: PayloadRoomApplyBlind, liveRoomType: String) {
        launchRequest({
            liveApi.userJoinRoom(mutableMapOf("roomName" to roomName, "position" to seatPosition))
        }, {
            inviteAgreeData.postValue(inviteAgreeBean)
        }, false, {
            // Any failure only sets joinRoomFailed to true, without the error.
            joinRoomFailed.postValue(true)
        })
    }

    fun getUserWishDetail(roomName: String) {
        launchRequest({
            gameApi.userWishDetail(mapOf("roomName" to roomName))
        }, {
            wishItemList.postValue(it)
        })
    }

    /**
     * Takes no arguments; the wish gift list is the same for every room.
     */
    fun getWishGiftList() {
        launchRequest({
            gameApi.wishGiftList()
        }, {
            giftDisplay.postValue(it)
        })
    }

    fun groupDetail(groupID: String) {
        launchRequest({
            chatApi.groupDetail(mapOf("groupId" to groupID))
        }, {
            groupDetail.postValue(it)
        })
    }

    /**
     * roomType is added only when non-empty, so the default "" sends no roomType key at all.
     */
    fun guestApplyJoinRoomRequest(senderUid: String, seatPosition: String, roomName: String, roomType: String = "") {
        val map = mutableMapOf<String, Any>(
            "userId" to senderUid,
            "position" to seatPosition,
            "roomName" to roomName
        )
        if (roomType.isNotEmpty()) {
            map["roomType"] = roomType
        }
        launchRequest({
            liveApi.guestApplyJoinRoomRequest(map)
        }, {
            micRequestSent.postValue(true)
            // The response is only logged, not posted.
            LogUtils.info(tag, "嘉宾发起上麦请求 - $it")
        }, false, {
            micRequestSent.postValue(false)
        })
    }

    fun getGoldUserPkData(roomName: String) {
        launchRequest({
            liveApi.getGoldUserPkData(mutableMapOf("roomName" to roomName))
        }, {
            goldPkData.postValue(it)
        })
    }

    /**
     * Reports a completed join with the bean's room and seat; success posts that same bean to
     * applyData, shared with userAcceptJoinExclusiveRoom.
     */
    fun guestJoinRoomSucceed(applyBean: PayloadRoomApplyBlind) {
        launchRequest({
            liveApi.guestJoinRoomSucceed(mutableMapOf("roomName" to applyBean.roomName, "position" to applyBean.position))
        }, {
            applyData.postValue(applyBean)
        })
    }

    fun joinGroup(groupId: String, roomName: String) {
        launchRequest({
            chatApi.joinGroup(mutableMapOf("groupId" to groupId, "roomName" to roomName))
        }, {
            enterGroupSuccess.postValue(true)
        })
    }

    /**
     * The requested type is stored with the page so observers can tell which list the page belongs
     * to.
     */
    fun joinRoomMemberList(page: Int, roomName: String, type: String, sex: String) {
        launchRequest({
            liveApi.joinRoomMemberList(
                mutableMapOf(
                    "page" to page,
                    "roomName" to roomName,
                    "type" to type,
                    "sex" to sex
                )
            )
        }, {
            roomMemberManager.postValue(LiveRoomMemberManager(it, type))
        })
    }

    /**
     * Uses launchRequestHandleError with false; inviteResult gets true on success and false on any
     * failure.
     */
    fun joinV1RoomSuccess(roomName: String) {
        launchRequestHandleError({
            liveApi.joinV1RoomSuccess(mutableMapOf("roomName" to roomName))
        }, {
            inviteResult.postValue(true)
        }, false, {
            inviteResult.postValue(false)
        })
    }

    /**
     * The response is ignored and nothing is posted.
     */
    fun leaveRoomPosition(roomName: String, position: String) {
        launchRequest({
            liveApi.leaveRoomPosition(mutableMapOf("roomName" to roomName, "position" to position))
        }, {})
    }

    fun liveOverCallDetail(roomName: String) {
        launchRequest({
            liveApi.liveOverCallDetail(mutableMapOf("roomName" to roomName))
        }, {
            liveCallDetail.postValue(it)
        })
    }

    /**
     * Posts to pkLivePosition; compare liveRoomPositionDatakt, which posts a different type to
     * livePosition.
     */
    fun livePositionData(roomName: String) {
        launchRequest({
            liveApi.livePositionData(mutableMapOf("roomName" to roomName))
        }, {
            pkLivePosition.postValue(it)
        })
    }

    fun liveRoomPositionDatakt(roomName: String) {
        launchRequest({
            liveApi.liveRoomPositionData(mutableMapOf("roomName" to roomName))
        }, {
            // Assigning value delivers at once, and LiveData throws if this runs off the main
            // thread; postValue in the other methods works from any thread and keeps only the
            // latest of values posted before delivery.
            livePosition.value = it
        })
    }

    /**
     * The action argument is not sent; it only goes into the posted entity together with the
     * accept value.
     */
    fun acceptOrRejectCall(roomName: String, accept: String, action: String) {
        launchRequestHandleError({
            liveApi.acceptOrRejectCall(mutableMapOf("roomName" to roomName, "accept" to accept))
        }, {
            acceptOrReject.postValue(AcceptOrRejectEntity(accept, action))
        }, false, {
            when (it) {
                is ApiException -> {
                    acceptOrRejectError.postValue(it)
                }

                else -> {
                    // Non-ApiException failures are wrapped with code "-444" and their message, or
                    // an empty message when there is none, as in createOneToOneRoom.
                    acceptOrRejectError.postValue(ApiException("-444", it.message ?: ""))
                }
            }

        })
    }

    fun liveRoomShortUserInfo(source: Int, uid: String, roomName: String) {
        launchRequest({
            liveApi.liveRoomShortUserInfo(mutableMapOf("userId" to uid, "roomName" to roomName))
        }, {
            // Set synchronously with value, which has to happen on the main thread, unlike the
            // postValue used almost everywhere else.
            shortUserInfoData.value = ShortUserInfoDispatcher(source, it)
        })
    }

    fun liveSevenRoomTopThreeAdore(roomName: String) {
        launchRequest({
            liveApi.liveSevenRoomTopThreeAdore(mutableMapOf("roomName" to roomName))
        }, {
            topThreeAdore.postValue(it)
        })
    }

    fun liveThreeRoomTopThreeAdore(roomName: String) {
        launchRequest({
            liveApi.liveThreeRoomTopThreeAdore(mutableMapOf("roomName" to roomName))
        }, {
            topThreeAdoreThree.postValue(it)
        })
    }

    /**
     * Sends an empty map; the balance is posted with the caller's action and seat so the screen
     * can resume what it was doing once it has the balance.
     */
    fun myRoseBalance(action: Int, seatPosition: String) {
        launchRequest({
            userApi.getRoseBalance(mapOf())
        }, {
            roseBalanceAction.postValue(ActionRoseBalancePacket(it, action, seatPosition))
        })
    }

    /**
     * Only userId, seat and room are sent, and the response is only logged.
     */
    fun ownerAcceptJoinRoomRequest(uid: String, seatPosition: String, roomName: String, accept: Boolean = true) {
        launchRequest({
            liveApi.ownerAcceptJoinRoomRequest(mutableMapOf("userId" to uid, "position" to seatPosition, "roomName" to roomName))
        }, {
            LogUtils.info(tag, "主播同意用户的上麦请求 - $it")
        })
    }

    fun ownerFunLiveRoomMemberCount(roomName: String) {
        launchRequest({
            liveApi.ownerFunLiveRoomMemberCount(mutableMapOf("roomName" to roomName))
        }, {
            roomMemberData.postValue(it)
        })
    }

    fun ownerPersonalScoreData() {
        launchRequest({
            liveApi.ownerPersonalScoreData()
        }, {
            ownerScoreData.postValue(it)
        })
    }

    /**
     * The invite type is sent under "inviteUserType"; success posts the caller's own userIds
     * array.
     */
    fun ownerSendJoinRoomInvite(roomName: String, seatPosition: String, userIds: Array<String>, invitePageType: String) {
        launchRequest({
            liveApi.ownerSendJoinRoomInvite(
                mutableMapOf(
                    "roomName" to roomName,
                    "position" to seatPosition,
                    "userIds" to userIds,
                    "inviteUserType" to invitePageType
                )
            )
        }, {
            inviteUserIds.postValue(userIds)
        })
    }

    /**
     * Success sets blackAdded to true without reading the response.
     */
    fun addToBlackList(targetUid: String) {
        launchRequest({
            userApi.addBlackFriend(mutableMapOf("friendUserId" to targetUid))
        }, {
            blackAdded.postValue(true)
        })
    }

    fun addFriend(friendUid: String) {
        launchRequest({
            userApi.makeFriend(mutableMapOf("friendUserId" to friendUid))
        }, {
            friendAdded.postValue(true)
        })
    }

    fun queryUserRelation(uid: String) {
        launchRequest({
            userApi.getUserRelation(mutableMapOf("userId" to uid))
        }, {
            userRelation.postValue(it)
        })
    }

    /**
     * page is sent as given; the posted value is one page of the ranking.
     */
    fun adoreRankList(uid: String, roomName: String, page: Int) {
        launchRequest({
            liveApi.adoreRankList(
                mutableMapOf(
                    "userId" to uid,
                    "roomName" to roomName,
                    "page" to page
                )
            )
        }, {
            admireData.postValue(it)
        })
    }

    /**
     * The room is identified by both roomId and roomName; success shows a fixed toast, then posts
     * the action and seat echoed from the arguments.
     */
    fun seatMoreAction(roomId: String, roomName: String, uid: String, action: String, seatPosition: String) {
        launchRequest({
            liveApi.seatMoreAction(
                mutableMapOf(
                    "roomId" to roomId,
                    "roomName" to roomName,
                    "userId" to uid,
                    "action" to action,
                    "position" to seatPosition
                )
            )
        }, {
            showToast("操作成功")
            seatMoreAction.postValue(SeatMoreActionWrapper(action, seatPosition))
        })
    }

    /**
     * Success only shows a fixed toast; nothing is posted, so the screen gets no value to observe.
     */
    fun acceptLoverRequest(fromUid: String, roomName: String) {
        launchRequest({
            userApi.bindLove(
                mutableMapOf("userId" to fromUid, "roomName" to roomName)
            )
        }, {
            showToast("绑定成功")
        })
    }

    fun blindBoxList(roomName: String) {
        launchRequest({
            liveApi.blindBoxList(mutableMapOf("roomName" to roomName))
        }, {
            blindBoxList.postValue(it)
        })
    }

    /**
     * Posts the room's PK settings as the server returned them.
     */
    fun getPKSetData(roomName: String) {
        launchRequest({
            liveApi.getPKSetData(mutableMapOf("roomName" to roomName))
        }, {
            pkSetData.postValue(it)
        })
    }

    /** A patrol admin joins the room without taking part; nothing is posted back. */
    fun joinAsChecker(roomName: String) {
        // Passes false as the third argument and an empty success block.
        launchRequest({
            liveApi.joinAsChecker(mutableMapOf("roomName" to roomName))
        }, {}, false)
    }

    /** A guest on a seat moves to the empty seat at seatPosition; the room learns of it through its events. */
    fun liveRoomSeatChange(roomName: String, seatPosition: String) {
        // Uses the default launchRequest form with an empty success block, so nothing is posted
        // here.
        launchRequest({
            liveApi.liveRoomSeatChange(mutableMapOf("roomName" to roomName, "position" to seatPosition))
        }, {})
    }

    /** The owner ends the live and leaves the room. */
    fun leaveRoom(roomName: String) {
        // Like quitRoom, it passes false and ignores the response.
        launchRequest({
            liveApi.leaveRoom(mutableMapOf("roomName" to roomName))
        }, {}, false)
    }

    /** The caller quits the room and its seat (a guest does so when the owner has gone offline). */
    fun quitRoom(roomName: String) {
        // Passes false as the third argument and ignores the response, so only the room's own
        // events reflect the quit.
        launchRequest({
            liveApi.quitRoom(mutableMapOf("roomName" to roomName))
        }, {}, false)
    }

}

/*
 * Sends the user-related server requests behind the personal and profile pages and hands each
 * result to the page through a MutableLiveData field. These requests cover profile data, timeline
 * posts and comments, the blacklist, guards, decorations, privacy switches, uploads, withdrawal
 * accounts and identity verification. Each public method builds a parameter map and passes a
 * request lambda to BaseViewModel's launchRequest, with a success callback that publishes to one
 * field; a few also pass errorCall or autoLoading. The only state kept between calls is the API
 * handles and the last value in each field, and some fields are fed by more than one method.
 */
package com.pelviza.live.blinddate.page.mine.viewmodel

import unnamed.ApiException
import androidx.lifecycle.MutableLiveData

import com.pelviza.live.blinddate.base.viewmodel.BaseViewModel
import com.pelviza.live.blinddate.entity.CommonSwitchBean
import com.pelviza.live.blinddate.entity.RoomListDataBean
import com.pelviza.live.blinddate.entity.dynamic.CheckDynamicContent
import com.pelviza.live.blinddate.entity.dynamic.DynamicCommentItem
import com.pelviza.live.blinddate.entity.dynamic.DynamicInteractiveItem
import com.pelviza.live.blinddate.entity.dynamic.DynamicItem
import com.pelviza.live.blinddate.entity.dynamic.InteractionMessageCountItem
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.entity.live.UserAuctionRelationBean
import com.pelviza.live.blinddate.entity.lover.GuardItem
import com.pelviza.live.blinddate.entity.lover.LoverStatus
import com.pelviza.live.blinddate.entity.mine.DecorateItem
import com.pelviza.live.blinddate.entity.mine.DecorateListBean
import com.pelviza.live.blinddate.entity.mine.GiftWallBean
import com.pelviza.live.blinddate.entity.mine.MineData
import com.pelviza.live.blinddate.entity.mine.UserBasicData
import com.pelviza.live.blinddate.entity.mine.UserHomePageData
import com.pelviza.live.blinddate.entity.other.BlackListItem
import com.pelviza.live.blinddate.entity.other.ReportCateItem
import com.pelviza.live.blinddate.entity.upload.UploadFileBean
import com.pelviza.live.blinddate.entity.upload.UploadFileResult
import com.pelviza.live.blinddate.entity.verify.AuthCenterBean
import com.pelviza.live.blinddate.entity.verify.RPVerifyTokenBean
import com.pelviza.live.blinddate.entity.verify.VerifyRPResultBean
import com.pelviza.live.blinddate.entity.verify.WxBindResultBean
import com.pelviza.live.blinddate.entity.wallet.WithdrawAccountBean

import unnamed.AuthApi
import unnamed.CommentDelPocket
import unnamed.LiveRoomApi
import unnamed.ServiceLocator as ServiceFactory
import unnamed.ApiService as UserApi
import unnamed.WalletApi

class ViewModelUser : BaseViewModel() {

    /**
     * Every API handle is created once per instance, when it is constructed, through
     * ServiceFactory; most methods below send their request through api.
     */
    private val api = ServiceFactory.Companion.getInstance().create(UserApi::class.java)
    private val authApi = ServiceFactory.Companion.getInstance().create(AuthApi::class.java)
    /**
     * Used only by setUserOneToOnePrice and shortUserInfo.
     */
    private val settingApi = ServiceFactory.Companion.getInstance().create(LiveRoomApi::class.java)
    /**
     * Used only for the withdrawal-account reads and commits, both Alipay and bank card.
     */
    private val walletApi = ServiceFactory.Companion.getInstance().create(WalletApi::class.java)

    /**
     * Fields typed Boolean that only ever receive true act as one-shot signals. With postValue,
     * two posts made before the main thread runs deliver only the last one, so a quick repeat can
     * reach observers once.
     */
    val reportSuccess = MutableLiveData<Boolean>()

    val userBasic = MutableLiveData<UserBasicData>()

    val commonSwitchData = MutableLiveData<CommonSwitchBean>()

    val avatarUpload = MutableLiveData<UploadFileResult>()

    val albumUpload = MutableLiveData<UploadFileResult>()

    val myPage = MutableLiveData<MineData>()

    val userHomePage = MutableLiveData<UserHomePageData>()

    val authCenterData = MutableLiveData<AuthCenterBean>()

    val wxBindResult = MutableLiveData<WxBindResultBean>()

    val giftWall = MutableLiveData<GiftWallBean>()

    val cancelSuccess = MutableLiveData<Boolean>()

    val reportCateData = MutableLiveData<List<ReportCateItem>>()

    val blackList = MutableLiveData<List<BlackListItem>>()

    /**
     * Carries the uid that was blocked, not a server response, so the page can tell which row the
     * change applies to.
     */
    val addBlackTarget = MutableLiveData<String>()

    val relieveBlackTarget = MutableLiveData<String>()

    val loverStatus = MutableLiveData<LoverStatus>()

    val relieveLoveSuccess = MutableLiveData<Boolean>()

    val guardList = MutableLiveData<List<GuardItem>>()

    /**
     * Fed by both getWithdrawAccount (ALIPAY) and getBankCardAccount (BANKCARD); observers cannot
     * tell which request produced the value, and the later response overwrites the earlier one.
     */
    val withdrawAccountData = MutableLiveData<WithdrawAccountBean>()

    /**
     * Shared by commitWithdrawAccount and commitBankCard, so an observer sees the same true for
     * either kind of account.
     */
    val commitSuccess = MutableLiveData<Boolean>()

    val dynamicListData = MutableLiveData<List<DynamicItem>>()

    val myDynamicListData = MutableLiveData<List<DynamicItem>>()

    val dynamicDetailData = MutableLiveData<DynamicItem>()

    val dynamicComment = MutableLiveData<DynamicCommentItem>()

    val dynamicInteractiveList = MutableLiveData<List<DynamicInteractiveItem>>()

    /**
     * Receives the exact CommentDelPocket passed to delComment, so the page can locate the deleted
     * comment.
     */
    val deleteTarget = MutableLiveData<CommentDelPocket>()

    /**
     * Typed Any because delDynamic posts the server's response unchanged.
     */
    val commentResult = MutableLiveData<Any>()

    /**
     * Built locally from checkTimeline's own arguments rather than read from the response.
     */
    val checkContentResult = MutableLiveData<CheckDynamicContent>()

    val interactionCount = MutableLiveData<InteractionMessageCountItem>()

    /**
     * Nullable, and assigned with value rather than postValue by decorateList.
     */
    val decorateDataList = MutableLiveData<DecorateListBean?>()

    val broadcastSuccess = MutableLiveData<Boolean>()

    val privateChatSwitch = MutableLiveData<CommonSwitchBean>()

    val hiddenGuardSwitch = MutableLiveData<CommonSwitchBean>()

    val liveCallDisturbSwitch = MutableLiveData<CommonSwitchBean>()

    val levelHiddenSwitch = MutableLiveData<CommonSwitchBean>()

    val onlineBroadcastSwitch = MutableLiveData<CommonSwitchBean>()

    val shortUserInfoData = MutableLiveData<ShortUserInfo>()

    val buyDecorateSuccess = MutableLiveData<Boolean>()

    /** A purchase failed for want of roses (the server's code 2): the page sends the user to recharge. */
    val rechargeRequired = MutableLiveData<Boolean>()

    /**
     * Holds the price the caller asked for, echoed once the request succeeds, not a value read
     * back from the server.
     */
    val oneToOnePrice = MutableLiveData<Int>()

    val deleteFriendSuccess = MutableLiveData<Boolean>()

    val searchUserRoom = MutableLiveData<RoomListDataBean>()

    val userAuctionRelation = MutableLiveData<UserAuctionRelationBean>()

    /**
     * Receives the requested SENDGIFT status when setUserSwitchStatus succeeds.
     */
    val userSwitchStatus = MutableLiveData<String>()

    /**
     * Receives the same requested status when the request fails, so the page knows which change
     * did not apply.
     */
    val switchError = MutableLiveData<String>()

    val publishSuccess = MutableLiveData<Boolean>()

    /**
     * Assigns with value instead of postValue, which sets the field at once and, by LiveData's
     * rules, must run on the main thread; autoLoading is false here.
     */
    fun decorateList(decorateType: String) {
        launchRequest(requestCall = {
            api.getDecorateList(mutableMapOf("decorateType" to decorateType))
        }, successCall = {
            decorateDataList.value = it
        }, autoLoading = false)
    }

    fun getUserAuctionRelationList(userId: String) {
        launchRequest(requestCall = {
            api.getUserAuctionRelationList(mutableMapOf("userId" to userId))
        }, successCall = {
            userAuctionRelation.postValue(it)
        }, autoLoading = false)
    }

    /**
     * A commentId of 0 ends the call with no request and nothing posted.
     */
    fun delComment(delPocket: CommentDelPocket) {
        if (delPocket.commentId == 0) return
        launchRequest(requestCall = {
            api.delComment(mutableMapOf("commentId" to delPocket.commentId))
        }, successCall = {
            deleteTarget.postValue(delPocket)
        })
    }

    /**
     * Posts whatever the delete request returns into commentResult.
     */
    fun delDynamic(timelineId: Int) {
        launchRequest(requestCall = {
            api.delTimeline(mutableMapOf("timelineId" to timelineId))
        }, successCall = {
            commentResult.postValue(it)
        })
    }

    /**
     * The action parameter is always the constant RELIEVEFRIEND; only the target uid varies.
     */
    fun delFriend(targetUserId: String) {
        launchRequest(requestCall = {
            api.relieveFriend(mutableMapOf("friendUserId" to targetUserId, "action" to "RELIEVEFRIEND"))
        }, successCall = {
            deleteFriendSuccess.postValue(true)
        })
    }

    /**
     * The map mixes String and List values, so the optional timelineId, an Int, can still be added
     * to it.
     */
    fun doReport(targetUid: String, cateId: String, reason: String, picUrl: List<String>, timelineId: Int) {
        val map = mutableMapOf("reportedUserId" to targetUid, "cateId" to cateId, "reason" to reason, "picUrl" to picUrl)
        // A timelineId of 0 leaves the key out. For example,
        // doReport("u1","3","spam",emptyList(),0) sends four keys, while timelineId 57 sends five.
        if (timelineId != 0) map["timelineId"] = timelineId
        launchRequest(requestCall = {
            api.doReport(map)
        }, successCall = {
            reportSuccess.postValue(true)
        })
    }

    fun dynamicCommentMessageReplyList(page: Int) {
        launchRequest(requestCall = {
            api.getInteractionMessage(mutableMapOf("page" to page))
        }, successCall = {
            dynamicInteractiveList.postValue(it)
        }, autoLoading = false)
    }

    fun dynamicDetail(timelineId: Int) {
        launchRequest(requestCall = {
            api.getTimelineDetail(mutableMapOf("timelineId" to timelineId))
        }, successCall = {
            dynamicDetailData.postValue(it)
        }, autoLoading = false)
    }

    /**
     * The pay type is fixed to ALIPAY; the bank-card variant sends the same call with BANKCARD.
     */
    fun getWithdrawAccount() {
        launchRequest(requestCall = {
            walletApi.getWithdrawAccount(
                mutableMapOf("payType" to "ALIPAY")
            )
        }, successCall = {
            withdrawAccountData.postValue(it)
        })
    }

    fun dynamicList(page: Int) {
        launchRequest(requestCall = { api.getTimelineList(mutableMapOf("page" to page)) }, successCall = {
            dynamicListData.postValue(it)
        }, autoLoading = false)
    }

    /**
     * An empty value returns before any request. On success, both switch fields are filled with
     * the same value and the other fields keep the constructor's defaults.
     */
    fun hiddenUserGuard(hidden: String) {
        if (hidden.isEmpty()) return

        launchRequest(
            requestCall = {
                api.hideUserGuard(
                    mutableMapOf("hidden" to hidden)
                )
            }, successCall = {
                hiddenGuardSwitch.postValue(CommonSwitchBean(hidden = hidden, guardStrokeDecorateIsHidden = hidden))
            }
        )
    }

    /**
     * Each argument is sent only when it is non-empty. With text alone, the map holds one key;
     * with all three empty, an empty map is still sent.
     */
    fun dynamicPublish(content: String, imageUrls: List<String>, city: String) {
        val map = HashMap<String, Any>()
        if (content.isNotEmpty()) {
            map["content"] = content
        }
        if (imageUrls.isNotEmpty()) {
            map["imageUrls"] = imageUrls
        }
        if (city.isNotEmpty()) {
            map["city"] = city
        }
        launchRequest(requestCall = {
            api.addTimeline(map)
        }, successCall = {
            publishSuccess.postValue(true)
        })
    }

    /**
     * The request carries no parameters; autoLoading is false, as with the other list and count
     * reads here.
     */
    fun interactionMessageCount() {
        launchRequest(requestCall = {
            api.getNewInteractionMessageCount(emptyMap())
        }, successCall = {
            interactionCount.postValue(it)
        }, autoLoading = false)
    }

    /**
     * Sends both the page number and the userId, unlike dynamicList, which sends only the page.
     */
    fun myDynamicList(page: Int, userId: String) {
        launchRequest(requestCall = {
            api.getMyTimelineList(
                mutableMapOf("page" to page, "userId" to userId)
            )
        }, successCall = {
            myDynamicListData.postValue(it)
        }, autoLoading = false)
    }

    /**
     * On success, posts the uid that was passed in, mirroring addBlack.
     */
    fun relieveBlackFriend(targetUid: String) {
        launchRequest(requestCall = {
            api.relieveBlackFriend(mutableMapOf("friendUserId" to targetUid))
        }, successCall = {
            relieveBlackTarget.postValue(targetUid)
        })
    }

    fun relieveLove(loveId: String) {
        launchRequest(requestCall = {
            api.relieveLove(mutableMapOf("loveId" to loveId))
        }, successCall = {
            relieveLoveSuccess.postValue(true)
        })
    }

    /**
     * This profile read leaves autoLoading at its default, unlike the timeline and guard list
     * reads.
     */
    fun requestUserHomePage(uid: String) {
        launchRequest(requestCall = {
            api.getPersonalHomePage(mutableMapOf("userId" to uid))
        }, successCall = {
            userHomePage.postValue(it)
        })
    }

    fun getBasicData() {
        launchRequest(requestCall = {
            api.getUserProfile(emptyMap())
        }, successCall = {
            userBasic.postValue(it)
        })
    }

    fun searchLoverStatus(uid: String) {
        launchRequest(requestCall = {
            api.getLover(mutableMapOf("userId" to uid))
        }, successCall = {
            loverStatus.postValue(it)
        })
    }

    fun searchUser(uid: String) {
        launchRequest(requestCall = {
            api.searchUser(mutableMapOf("userId" to uid))
        }, successCall = {
            searchUserRoom.postValue(it)
        })
    }

    /**
     * giftType is passed through unchanged; the response goes to giftWall.
     */
    fun sendAndReceiveGiftList(giftType: String, uid: String) {
        launchRequest(requestCall = {
            api.getSendAndReceiveGiftList(mutableMapOf("giftType" to giftType, "userId" to uid))
        }, successCall = {
            giftWall.postValue(it)
        }, autoLoading = false)
    }

    /**
     * The new state is worked out before the request. An isDefault of "1" sends use "0"; any other
     * value, such as "0" or an empty string, sends "1".
     */
    fun setDefaultDecorate(pageType: String, decorateItem: DecorateItem) {

        // Toggles the item: an item that is already the default gets unset
        val use = if (decorateItem.isDefault == "1") "0" else "1"

        // Only on success is decorateItem.isDefault overwritten in place, so the caller's list
        // item now shows the new state; on failure the item keeps its old value.
        launchRequest(requestCall = {
            api.setDecorateUseStatus(
                mutableMapOf(
                    "type" to pageType,
                    "decorateId" to decorateItem.id,
                    "use" to use
                )
            )
        }, successCall = {
            decorateItem.isDefault = use
            broadcastSuccess.postValue(true)
        })
    }

    /**
     * Sent through settingApi; success publishes the Int that was requested.
     */
    fun setUserOneToOnePrice(price: Int) {
        launchRequest(
            requestCall = {
                settingApi.setOneToOneRoomStatus(
                    mutableMapOf(
                        "price" to price
                    )
                )
            }, successCall = {
                oneToOnePrice.postValue(price)
            }
        )
    }

    /**
     * switchType is fixed to SENDGIFT. Success and failure both assign with value, and each writes
     * the requested status to its own field.
     */
    fun setUserSwitchStatus(status: String) {
        launchRequest(requestCall = {
            api.setUserSwitchStatus(mutableMapOf("switchType" to "SENDGIFT", "status" to status))
        }, successCall = {
            userSwitchStatus.value = status
        }, autoLoading = false, errorCall = {
            switchError.value = status
        })
    }

    /**
     * Brief user data comes through settingApi, not api.
     */
    fun shortUserInfo(uid: String) {
        launchRequest(
            requestCall = {
                settingApi.getUserBriefData(
                    mutableMapOf("userId" to uid)
                )
            }, successCall = {
                shortUserInfoData.postValue(it)
            }, autoLoading = false
        )
    }

    /**
     * An empty status returns with no request and nothing posted. On success, only
     * levelHiddenStatus is set in the bean posted.
     */
    fun switchLevelHiddenStatus(status: String) {
        if (status.isEmpty()) return

        launchRequest(
            requestCall = {
                api.setLevelHiddenStatus(
                    mutableMapOf(
                        "status" to status
                    )
                )
            }, successCall = {
                levelHiddenSwitch.postValue(CommonSwitchBean(levelHiddenStatus = status))
            }
        )
    }

    /**
     * The same status fills both liveCallDisturb and oneToOneRoomStatus in the bean posted, so
     * observers of either field see the change.
     */
    fun switchLiveCallDisturb(status: String) {
        if (status.isEmpty()) return
        launchRequest(
            requestCall = {
                api.setLiveCallDisturb(
                    mutableMapOf(
                        "status" to status
                    )
                )
            }, successCall = {
                liveCallDisturbSwitch.postValue(CommonSwitchBean(liveCallDisturb = status, oneToOneRoomStatus = status))
            }
        )
    }

    /**
     * An empty status is ignored. On success, onlineBroadcastStatus and onlineScreenStatus both
     * receive it.
     */
    fun switchOnlineBroadcastStatus(status: String) {
        if (status.isEmpty()) return
        launchRequest(
            requestCall = {
                api.setOnlineBroadcastStatus(
                    mutableMapOf(
                        "status" to status
                    )
                )
            }, successCall = {
                onlineBroadcastSwitch.postValue(CommonSwitchBean(onlineBroadcastStatus = status, onlineScreenStatus = status))
            }
        )
    }

    /**
     * allowChat is sent under the key allow, and on success it is copied into both
     * allowPrivateChat and privateChatStatus.
     */
    fun switchPrivateChatStatus(allowChat: String) {
        if (allowChat.isEmpty()) return
        launchRequest(
            requestCall = { api.setPrivateChatPermission(mutableMapOf("allow" to allowChat)) },
            successCall = {
                privateChatSwitch.postValue(CommonSwitchBean(allowPrivateChat = allowChat, privateChatStatus = allowChat))
            }
        )
    }

    /**
     * Uses the same uploadFile call and image key as uploadAvatar; only the field that receives
     * the result differs.
     */
    fun uploadAlbum(images: Array<UploadFileBean.Image>) {
        launchRequest(
            requestCall = { api.uploadFile(mutableMapOf("image" to images)) },
            successCall = { albumUpload.postValue(it) }
        )
    }

    /**
     * The single image is wrapped in a one-item array so it fits the same upload request as the
     * album.
     */
    fun uploadAvatar(bean: UploadFileBean.Image) {
        launchRequest(
            requestCall = { api.uploadFile(mutableMapOf("image" to arrayOf(bean))) },
            successCall = { avatarUpload.postValue(it) }
        )
    }

    /**
     * Sends an empty map; on success, only true is posted to cancelSuccess.
     */
    fun userCancel() {
        launchRequest(
            requestCall = { api.cancelRegister(emptyMap()) },
            successCall = { cancelSuccess.postValue(true) }
        )
    }

    /**
     * Sends userId and page together; autoLoading is false.
     */
    fun userGuardList(uid: String, page: Int) {
        launchRequest(
            requestCall = {
                api.getUserGuardList(
                    mutableMapOf("userId" to uid, "page" to page)
                )
            },
            successCall = {
                guardList.postValue(it)
            },
            autoLoading = false
        )
    }

    /**
     * On success, posts the blocked uid itself rather than the response.
     */
    fun addBlack(targetUid: String) {
        launchRequest(
            requestCall = { api.addBlackFriend(mutableMapOf("friendUserId" to targetUid)) },
            successCall = { addBlackTarget.postValue(targetUid) }
        )
    }

    /**
     * Unlike the other reads, this call passes no parameter map.
     */
    fun getMyPageData() {
        launchRequest(
            requestCall = { api.getMyPage() },
            successCall = { myPage.postValue(it) },
            autoLoading = false
        )
    }

    /**
     * content and timelineId are always sent. The other two keys are optional: a commentId of -1
     * and an empty replyUserId are each left out.
     */
    fun addComment(content: String, timelineId: Int, commentId: Int, replyUserId: String) {
        val map = mutableMapOf("content" to content, "timelineId" to timelineId)
        // Only -1 means no parent comment; 0 or any other number is sent. For example, commentId
        // 12 with replyUserId "u9" sends four keys.
        if (commentId != -1) map["commentId"] = commentId
        if (replyUserId.isNotEmpty()) map["replyUserId"] = replyUserId
        launchRequest(
            requestCall = { api.addComment(map) },
            successCall = {
                dynamicComment.postValue(it)
            }
        )
    }

    /**
     * The refresh flag is passed straight through as autoLoading and defaults to true.
     */
    fun authCenter(refresh: Boolean = true) {
        launchRequest(
            requestCall = { api.getAuthCenter(emptyMap()) },
            successCall = {
                authCenterData.postValue(it)
            },
            autoLoading = refresh
        )
    }

    /**
     * The authorization code is sent under the key wechatCode; the bind result goes to
     * wxBindResult.
     */
    fun authWeChat(authorizationCode: String) {
        launchRequest(
            requestCall = { api.wechatAuth(mutableMapOf("wechatCode" to authorizationCode)) },
            successCall = { wxBindResult.postValue(it) }
        )
    }

    fun blackUserList(page: Int) {
        launchRequest(
            requestCall = { api.getBlackUserList(mutableMapOf("page" to page)) },
            successCall = {
                blackList.postValue(it)
            },
            autoLoading = false
        )
    }

    fun getReportCateList() {
        launchRequest(
            requestCall = { api.getReportCateList(emptyMap()) },
            successCall = {
                reportCateData.postValue(it)
            }
        )
    }

    /**
     * On failure, the exception message is shown as a toast when it is non-null, and
     * rechargeRequired is posted only for an ApiException whose code equals the string "2".
     */
    fun buyDecorate(id: String, days: Int, toUid: String, renew: String) {
        launchRequest(
            requestCall = {
                api.buyDecorate(
                    mutableMapOf("id" to id, "days" to days, "toUserId" to toUid, "renew" to renew)
                )
            },
            successCall = {
                buyDecorateSuccess.postValue(true)
            },
            errorCall = {
                it.message?.let(::showToast)
                if (it is ApiException && it.code == "2") rechargeRequired.postValue(true)
            }
        )
    }

    /**
     * contentType is not sent to the server; it is only stored in the result along with the
     * timelineId and status.
     */
    fun checkTimeline(timelineId: Int, status: Int, contentType: Int) {
        launchRequest(
            requestCall = { api.checkTimeline(mutableMapOf("timelineId" to timelineId, "status" to status)) },
            successCall = { checkContentResult.postValue(CheckDynamicContent(contentType, timelineId, status)) }
        )
    }

    /**
     * Sends the ALIPAY pay type with the real name and account number; success is signalled
     * through the shared commitSuccess field.
     */
    fun commitWithdrawAccount(accountName: String, accountNumber: String) {
        launchRequest(
            requestCall = {
                walletApi.commitWithdrawAccount(
                    mutableMapOf(
                        "payType" to "ALIPAY",
                        "trueName" to accountName,
                        "account" to accountNumber
                    )
                )
            },
            successCall = { commitSuccess.postValue(true) }
        )
    }

    /**
     * The settings read passes no map; the response fills commonSwitchData, which is separate from
     * the per-switch fields that the switch methods update.
     */
    fun commonSwitch() {
        launchRequest(
            requestCall = { api.getMySettingData() },
            successCall = {
                commonSwitchData.postValue(it)
            },
            autoLoading = false
        )
    }

    //region real-person verification and bank card (AuthCenterActivity's pages)
    val rpVerifyToken = MutableLiveData<RPVerifyTokenBean>()

    /**
     * Filled by verifyRPResult with the server's verdict for the given bizType.
     */
    val rpVerifyResult = MutableLiveData<VerifyRPResultBean>()

    /** A verify token for the name and ID number given; the face check then runs with it. */
    fun volcRpVerifyToken(name: String, idCard: String, bizType: String) {
        launchRequest(
            requestCall = {
                api.getVolcRpVerifyToken(mutableMapOf("idCardName" to name, "idCardNo" to idCard, "bizType" to bizType))
            },
            successCall = { rpVerifyToken.postValue(it) }
        )
    }

    /** The server's verdict on the last face check. */
    fun verifyRPResult(bizType: String) {
        launchRequest(
            requestCall = { api.getVerifyResult(mutableMapOf("bizType" to bizType)) },
            successCall = { rpVerifyResult.postValue(it) }
        )
    }

    /** The bank-card withdrawal account (payType BANKCARD), delivered like the Alipay one. */
    fun getBankCardAccount() {
        launchRequest(requestCall = {
            walletApi.getWithdrawAccount(mutableMapOf("payType" to "BANKCARD"))
        }, successCall = {
            withdrawAccountData.postValue(it)
        })
    }

    /**
     * Uses the same commit call as the Alipay account, with the card number under the account key
     * and the extra fields idNo, bankName and phone.
     */
    fun commitBankCard(trueName: String, idNo: String, cardNo: String, bankName: String, phone: String) {
        launchRequest(
            requestCall = {
                walletApi.commitWithdrawAccount(
                    mutableMapOf(
                        "payType" to "BANKCARD",
                        "trueName" to trueName,
                        "idNo" to idNo,
                        "account" to cardNo,
                        "bankName" to bankName,
                        "phone" to phone
                    )
                )
            },
            successCall = { commitSuccess.postValue(true) }
        )
    }
    //endregion

}

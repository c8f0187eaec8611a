package com.pelviza.live.blinddate.page.live

import android.text.InputFilter
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.KeyboardUtils
import com.pelviza.live.blinddate.entity.LiveAnchorItem
import com.pelviza.live.blinddate.entity.gift.GiftItemBean
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.page.dialog.pk.AuctionPKUserListDataDialog
import com.pelviza.live.blinddate.page.dialog.pk.PKMultiUserListDataDialog
import com.pelviza.live.blinddate.page.dialog.pk.PKSingleSenderListDialog
import com.pelviza.live.blinddate.page.dialog.pk.TeamPKSettingDialog
import com.pelviza.live.blinddate.page.imkit.LiveChatListFragment
import com.pelviza.live.blinddate.page.live.bean.LiveChatBean
import com.pelviza.live.blinddate.page.live.bean.LiveMessageBean
import com.pelviza.live.blinddate.page.live.component.seriesview.GiftQuickSendView
import com.pelviza.live.blinddate.page.live.dialog.LiveRoomOnlineMemberActivity
import com.pelviza.live.blinddate.page.live.list.AngelRankActivity
import com.pelviza.live.blinddate.page.webview.WebViewActivity
import com.pelviza.live.blinddate.widget.view.LiveChatView
import com.pelviza.live.blinddate.widget.view.anim.PagHelper
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent
import java.util.ArrayList
import java.util.HashMap
import unnamed.H5Urls
import unnamed.EditTextUtils
import unnamed.LogUtils
import unnamed.LiveRoomCallback
import unnamed.RoomPayload
import unnamed.TimeUtils
import unnamed.click
import unnamed.hide
import unnamed.ToastUtils
import unnamed.StringTrimUtils
import unnamed.IMManager
import unnamed.LiveRoomListener
import unnamed.UserSession

abstract class BaseLiveAngelActivity : BaseLiveActivity(), LiveRoomCallback {
    var angelDialog: RoomPayload? = null

    var atTarget = ""

    var hostPkMembers: ArrayList<PKMemberItem> = ArrayList()
    var singlePkMembers: ArrayList<PKMemberItem> = ArrayList()
    var pkCountDownId: String? = null

    var alertDialog: AlertDialog? = null
    lateinit var liveRoomHelper: LiveRoomListener
    var badgeContainer: FrameLayout? = null
    val pagHelper: PagHelper = PagHelper(this)
    val logTag: String = javaClass.simpleName

    /**
     * Subclasses that override this must call super, or none of these listeners are attached and
     * liveRoomHelper stays uninitialized.
     */
    @CallSuper
    override fun initListeners() {
        binding.ivGoldRank.click {
            val title = "榜单"
            // The rank page gets the room type and session token as query parameters.
            val rankUrl = "${H5Urls.liveRoomRankUrl}?roomType=${roomType}&userToken=${UserSession.session.token}"
            val rank: String
            rank = rankUrl
            WebViewActivity.startWithOptions(
                    this@BaseLiveAngelActivity,
                    rank,
                    title,
                    true)
        }

        binding.containerPkTime.click {
            // Any exception while building or showing a dialog is only printed, so the tap does
            // nothing.
            try {
                // An empty selectedSeatPosition means no seat is chosen. Choosing your own seat
                // also falls through to the owner-only PK settings branch.
                if (selectedSeatPosition != "" && selectedSeatPosition != currentUserId) {
                    if (roomKey == "GROUP" || roomKey == "SINGLE") {
                        if (roomKey == "SINGLE") {
                            //1v1显示助攻
                            sendPKSingleSenderListDialog = PKSingleSenderListDialog.newInstance(ownerIdValue, roomName, guestPkMembers)
                            sendPKSingleSenderListDialog?.show(supportFragmentManager)
                        } else if (roomKey == "GROUP") {

                            // Members whose pkUserGroup is neither REDGROUP nor BLUEGROUP appear
                            // in neither list.
                            val rankPKMemberList: List<PKMemberItem> = guestPkMembers.filter {
                                it.pkUserGroup == "REDGROUP"
                            }
                            val singlePKMemberList: List<PKMemberItem> = guestPkMembers.filter {
                                it.pkUserGroup == "BLUEGROUP"
                            }
                            // These lists are reused fields handed to the dialog. Clearing them
                            // first keeps repeated taps from piling up duplicate members.
                            hostPkMembers.clear()
                            singlePkMembers.clear()
                            if (rankPKMemberList.isNotEmpty()) {
                                hostPkMembers.addAll(rankPKMemberList)
                            }
                            if (singlePKMemberList.isNotEmpty()) {
                                singlePkMembers.addAll(singlePKMemberList)
                            }
                            sendPKMultiUserListDataDialog = PKMultiUserListDataDialog.newInstance(ownerIdValue, roomName, hostPkMembers, singlePkMembers)
                            sendPKMultiUserListDataDialog?.show(supportFragmentManager)
                        }

                    } else if (roomKey == "AUCTION") {
                        cardPKUserListDataDialog = AuctionPKUserListDataDialog.newInstance(ownerIdValue,
                                roomName, pendingPKIndex, auctionPkMembers)
                        cardPKUserListDataDialog?.show(supportFragmentManager)
                    }
                } else if (ownerIdValue == UserSession.userId) {
                    //PK设置
                    TeamPKSettingDialog.newInstance(roomName, roomType).show(supportFragmentManager)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.quickSendContainer.setOnGiftQuickSendTickListener(object : GiftQuickSendView.OnGiftQuickSendTickListener {
            override fun onGiftSend(sendFreeType: String, bean: GiftItemBean?, info: ShortUserInfo?) {
                // A tick without both a gift and a recipient is dropped silently.
                if (bean != null && info != null) {
                    this@BaseLiveAngelActivity.sendGift(bean, info, sendFreeType)
                }
            }

            override fun onSendStopped() {
                binding.quickSendContainer.hide()
            }
        })

        binding.containerDayStar.click {
            // With no star URL the tap does nothing. Otherwise the session token is appended as a
            // query parameter.
            if (starLivingUrl.isNotEmpty()) {
                WebViewActivity.startWithUrl(this@BaseLiveAngelActivity, "${starLivingUrl}?userToken=${UserSession.session.token}", "")
            }
        }
        //天使规则
        binding.clAngleRule.click {
            //跳转到H5
            WebViewActivity.startWithUrl(this@BaseLiveAngelActivity, H5Urls.huangjinAngelRuleUrl, "天使规则")
        }
        //天使榜单
        binding.clAngelRank.click {
            //跳转天使排行榜
            AngelRankActivity.start(this@BaseLiveAngelActivity, roomName, crownStatus, "KEY_PAGE_TYPE_ANGLE")
        }
        binding.liveSevenSeatLayout.setOnLiveSevenSeatItemViewClickListener(this)
        //在线成员: 更多
        binding.tvOnlineMore.click {
            //查看更多
            LiveRoomOnlineMemberActivity.start(this@BaseLiveAngelActivity, roomName, roomId, ownerIdValue)
        }
        binding.liveRoomStateView.click {
            finish()
        }
        liveViewModel.stateEvent().observe(this, Observer { item ->
           onPkStateChanged(item)
        })
        liveViewModel.toastEvent().observe(this, Observer<String> { message ->
            ToastUtils.show(message)
        })
        // Soft keyboard height changes are forwarded so the layout can adjust.
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            this.onRoomVersionChanged(height)
        }
        // Tapping the empty layer reloads live data and also runs KeyboardUtils.e for this
        // activity.
        binding.emptyLayerView.click {
            refreshLiveData()
            KeyboardUtils.e(this@BaseLiveAngelActivity)
        }

        //关闭直播
        binding.bottomContainer.ivCloseLive.click { relayRoomRefresh() }
        // liveRoomHelper is lateinit and is first assigned here. Reading it before initListeners
        // runs throws.
        liveRoomHelper = LiveRoomListener(this)
        IMManager.getInstance().registerOnRoomListener(liveRoomHelper)
        binding.bottomContainer.tvChat.click { relayRoomUpdate() }
        //私信
        binding.bottomContainer.ivPrivateChat.click {
            try {
                LiveChatListFragment().show(supportFragmentManager, "ChatListFragment")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Chat input is capped at 180 characters.
        binding.etInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(180))
        binding.tvSendMessage.click {
            val messageStr = StringTrimUtils.trim(EditTextUtils.getText(binding.etInput))
            if (messageStr.isNotEmpty()) {
                // Patrol mode blocks sending only after the trimmed text proves non-empty. Empty
                // input does nothing, with no toast.
                if (isRoomChecker) {
                    ToastUtils.show(getString(R.string.text_msg_unable_patrol_mode))
                    return@click
                }
                val message = LiveMessageBean()
                message.beGuardedNickName = UserSession.nickname
                message.loverNickName = UserSession.loverNickname
                // An @ message is recognized only when the text contains both "@" and a non-empty
                // currentRoomId. The stored text drops the first currentRoomId.length characters,
                // but the full messageStr is still what gets sent. For example, with a
                // currentRoomId of length 5 and "@Ann hi", the stored text is "hi".
                if (messageStr.contains("@") && currentRoomId.isNotEmpty() && messageStr.contains(currentRoomId)) {
                    // Type -6 marks an @ message and -4 marks a plain text message; each goes to a
                    // different send call.
                    message.messageType = -6
                    message.text = messageStr.subSequence(currentRoomId.length, messageStr.length).toString()
                    message.eit = currentRoomId
                    setPendingText("")
                    //直播间的消息发送
                    liveViewModel.sendChatMessageWithGoodUser(chatRoomId, messageStr, message)
                } else {
                    message.text = messageStr
                    message.messageType = -4
                    liveViewModel.sendTextMessage(chatRoomId, messageStr, message)
                }
            }
        }

        binding.bottomContainer.ivGift.click {
            // Resetting the quick-send strip first means a new gift panel does not carry on an
            // earlier combo.
            binding.quickSendContainer.reset()
            // The !! throws if anchorItem is still null when the gift button is tapped.
            val item: LiveAnchorItem = anchorItem!!
            val info = ShortUserInfo(
                item.age,
                item.avatarUrl,
                null,
                null,
                item.city,
                null,
                null,
                item.nickName,
                item.position,
                null,
                item.userId,
                null,
                item.sex,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                false,
                true,
                null,
                true,
            )
            this@BaseLiveAngelActivity.showGiftPanel(info)
            // Analytics event for the gift button. fjTime, sex, source and roomName are recorded
            // on every tap.
            val map = HashMap<String, Any>()
            val fjTime: String = TimeUtils.getFjStaticTime()
            map["fjTime"] = fjTime
            map["sex"] = UserSession.session.sex
            map["source"] = roomType
            map["roomName"] = roomName
            MobclickAgent.onEventObject(this@BaseLiveAngelActivity, "event_sendGiftBtnClick", map)
        }
        binding.liveChatView.setOnLiveChatViewClickListener(object : LiveChatView.OnLiveChatViewClickListener {
            override fun onMessageClick(liveChatBean: LiveChatBean) {
                // Message type -8 opens a red-pack dialog, -9 and -11 refresh the angel layout,
                // and -12 joins a group. All other types ignore clicks.
                if (liveChatBean.messageType == -8) {
                    this@BaseLiveAngelActivity.showRedPackDialog(liveChatBean.redPackType, liveChatBean.redPackId, liveChatBean.redTotalAmount, liveChatBean.redStatus)
                } else if (liveChatBean.messageType == -9 || liveChatBean.messageType == -11) {
                    refreshAngelLayout()
                } else if (liveChatBean.messageType == -12) {
                    val isJoin = liveChatBean.isGroupMember
                    // "1" means already a member, so only a toast is shown and no join request is
                    // sent.
                    if (isJoin == "1") {
                        ToastUtils.show("已加群!")
                    } else this@BaseLiveAngelActivity.liveViewModel.joinGroup(liveChatBean.groupId, this@BaseLiveAngelActivity.roomName)
                }
            }

            override fun onSystemMessageClick(liveMessageInfo: LiveChatBean) {
                val url = liveMessageInfo.systemUrl
                LogUtils.d(
                    logTag,
                    "title:${liveMessageInfo.systemTitle}," +
                        "content=${liveMessageInfo.systemContent}" +
                        ",url=$url"
                )
                // System messages without a URL still log but open nothing.
                if (url.isNotEmpty()) {
                    WebViewActivity.startWithUrl(this@BaseLiveAngelActivity, url, "")
                }
            }

            override fun onUserClick(liveChatBean: LiveChatBean) {
                val userIdStr = liveChatBean.userId
                if (userIdStr.isNotEmpty()) {
                    // A profile lookup happens only if the viewer owns the room, canViewProfile is
                    // "1", or isLiveOn is true. Otherwise the tap is ignored.
                    if (this@BaseLiveAngelActivity.ownerIdValue == UserSession.userId || this@BaseLiveAngelActivity.canViewProfile == "1" || this@BaseLiveAngelActivity.isLiveOn) {
                        this@BaseLiveAngelActivity.liveViewModel.liveRoomShortUserInfo(2, liveChatBean.userId, this@BaseLiveAngelActivity.roomName)
                    }
                }
            }
        })
        //分享
        binding.bottomContainer.ivShare.click {
            refreshAngelLayout()
        }
    }
}

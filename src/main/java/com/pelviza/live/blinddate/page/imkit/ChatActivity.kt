/*
 * Hosts one IM conversation, private or group, around a ChatConversationFragment, and adds gift
 * sending, friend adding, blacklisting, reporting and a user card on top of it. initParams reads
 * the intent and sets groupType, groupId and targetUid. configureToolbar turns those into
 * isGroupChat, the flag that the views, listeners, gift path and user card all branch on. User
 * actions go to the shared ViewModelLiveBase, and observeViewModel reacts to its LiveData: a
 * gift-send result becomes an IM gift message whose effect playGiftEffect plays, and each relation
 * answer is stored in the static currentUserRelation and in CacheSp. The RongIM conversation click
 * listener is process-wide, so the companion object records which instance installed it, and
 * onDestroy removes it only for that instance.
 */
package com.pelviza.live.blinddate.page.imkit

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.activity.viewModels

import com.pelviza.live.blinddate.base.activity.BaseActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.entity.UserRelationBean
import com.pelviza.live.blinddate.entity.gift.GiftItemBean
import com.pelviza.live.blinddate.entity.live.ShortUserInfo
import com.pelviza.live.blinddate.entity.message.CustomChatGiftPocket
import com.pelviza.live.blinddate.entity.message.EditGroupBean
import com.pelviza.live.blinddate.helper.gift.GiftDialogFragment
import com.pelviza.live.blinddate.page.imkit.message.ChatConversationFragment
import com.pelviza.live.blinddate.page.live.LiveRechargeActivity
import com.pelviza.live.blinddate.page.live.UserAuctionRelationActivity
import com.pelviza.live.blinddate.page.live.relation.GuardListActivity
import com.pelviza.live.blinddate.page.live.relation.LoverInfoActivity
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelLiveBase
import com.pelviza.live.blinddate.page.other.ReportActivity
import com.pelviza.live.blinddate.tools.im.CustomImSendGiftMessage
import com.pelviza.live.blinddate.widget.dialog.ConfirmCancelDialog
import com.pelviza.live.blinddate.widget.view.CityView
import com.pelviza.live.blinddate.widget.view.GiftView
import com.pelviza.live.blinddate.widget.view.GoodUserIdView
import com.pelviza.live.blinddate.widget.view.HeadViewLayer
import com.pelviza.live.blinddate.widget.view.LevelView
import com.pelviza.live.blinddate.widget.view.SexAgeView
import com.pelviza.live.blinddate.widget.view.anim.PagHelper
import com.pelviza.live.lib.common.widget.dialog.AlertDialog
import com.pelviza.live.lib.common.widget.dialog.BaseDialogFragment
import com.mengda.meihao.R
import com.umeng.analytics.MobclickAgent

import io.rong.imkit.RongIM
import io.rong.imkit.mention.RongMentionManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo

import unnamed.ActivityNavigator
import unnamed.CacheSp
import unnamed.DefaultAvatar
import unnamed.EffectManager
import unnamed.EventBusManager
import unnamed.FriendActions
import unnamed.IMManager
import com.bumptech.glide.Glide
import unnamed.LocalEffectChecker
import unnamed.LogUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.ScreenUtils
import unnamed.StringTrimUtils
import unnamed.TaskHandle
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.ViewExtensions

class ChatActivity : BaseActivity(), GiftDialogFragment.GiftSendListener {
    /**
     * 是否是作为底部Dialog
     */
    private var useDialogStyle = false

    /**
     * Bound to this activity. initViews attaches it to pagContainer, and playGiftEffect hands it
     * effect files that LocalEffectChecker reports as local; all other paths go to giftView.
     */
    private val pagHelper = PagHelper(this)
    private var giftView: GiftView? = null
    private lateinit var mGiftContainer: View
    private lateinit var mIvQuickPhrase: View
    private lateinit var mAddFriendContainer: View
    private lateinit var contentView: View

    /**
     * Filled asynchronously by the refreshUserInfo callback in initViews, so it stays null until
     * that callback returns.
     */
    private var targetUserInfo: ShortUserInfo? = null
    /**
     * Assigned only in configureToolbar, so every branch on it reads the value that call left.
     */
    private var isGroupChat: Boolean = false

    private var title: String = ""
    private var groupId: String = ""
    /**
     * Stays -1 unless the intent or its data URI marks the chat as a group; -1 never equals
     * GROUP.value.
     */
    private var groupType: Int = -1

    /**
     * 对方用户ID
     */
    private var targetUid: String = ""

    /**
     * Filled by the groupDetail observer. Until both leader fields are non-empty, tapping the gift
     * button in a group chat does nothing, not even the analytics event.
     */
    private var groupLeaderUid: String = ""
    private var groupLeaderNickName: String = ""

    /**
     * Scoped to this activity and exposed through getLiveViewModel, so anything holding this
     * activity works on the same instance and the same LiveData.
     */
    private val viewModel: ViewModelLiveBase by viewModels()

    /**
     * Holds the confirm handle from the user card's blacklist button so onDestroy can cancel it.
     */
    private var blacklistDialog: TaskHandle? = null

    companion object {
        /**
         * 保存当前与对方的IM业务关系
         * 是否是好友关系
         */
        private var currentUserRelation: UserRelationBean? = null

        /**
         * Identity of the instance that last installed the global conversation click listener;
         * onDestroy compares against it with ===.
         */
        private var conversationListenerOwner: ChatActivity? = null

        /**
         * Exposed as a real static method, so Java callers can reach it as
         * ChatActivity.getUserRelation().
         */
        @JvmStatic
        fun getUserRelation(): UserRelationBean? {
            return currentUserRelation
        }

    }

    fun getCurrentGroupId(): String = groupId

    fun getLiveViewModel(): ViewModelLiveBase = viewModel

    override fun getLayoutRes(): Any = R.layout.activity_chat

    fun getCurrentTargetUid(): String = targetUid

    /** Set in group chat, where there is no partner whose relation the send checks could read. */
    fun getUserRole(): String = if (isGroupChat) Conversation.ConversationType.GROUP.getName() else ""

    /**
     * A chat counts as a group only when groupType equals GROUP.value and groupId is non-empty;
     * every other combination falls through to the private branch.
     */
    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        // 群聊
        if (groupType == Conversation.ConversationType.GROUP.value && groupId.isNotEmpty()) {
            isGroupChat = true
            builder.setRightText2("群资料")
            builder.setTitleSize(18)
            builder.setRightClickListener {
                val bundle = Bundle()
                bundle.putString("key_group_id", groupId)
                ActivityNavigator.launchActivity(this, GroupDetailActivity::class.java, bundle)
            }
        } else {
            // 私聊
            isGroupChat = false
            builder.setTitleSize(14)
            builder.setSubTitleSize(12)
            // Without a partner uid there is nothing to report or blacklist, so the more menu and
            // its right-side icon are left off.
            if (targetUid.isNotEmpty()) {
                builder.setRightImageRes(R.drawable.icon_chat_more)
                builder.setRightClickListener {
                    showMoreMenu()
                }
            }
        }

        if (useDialogStyle) {
            builder.setBackgroundRes(R.drawable.shape_solid_white_top_round_15)
            builder.setLeftClickListener { closePage(4) }
        } else {
            builder.setBackgroundColor2(R.color.white)
        }
        builder.setTitle2(title)
        return builder
    }

    override fun initViews() {
        // The callback arrives later, so targetUserInfo must not be assumed set by the time the
        // rest of initViews runs.
        IMManager.getInstance().refreshUserInfo(targetUid) {
            targetUserInfo = it
        }
        giftView = findViewById(R.id.giftView)
        mGiftContainer = findViewById(R.id.ivFloatGift)
        mIvQuickPhrase = findViewById(R.id.ivQuickPhrase)
        mAddFriendContainer = findViewById(R.id.clAddFriend)
        contentView = findViewById(R.id.llContent)

        val personPagContainer = findViewById<FrameLayout>(R.id.pagContainer)
        pagHelper.setupGiftViews(personPagContainer, this)

        // Queries the relation with the partner; the userRelation observer then toggles the
        // add-friend bar and the online subtitle.
        refreshTargetUser()

        val chatFragment = ChatConversationFragment()
        // replace() puts the fragment into R.id.container. commit() runs asynchronously, so the
        // fragment is not attached yet when this method returns.
        supportFragmentManager.beginTransaction().replace(R.id.container, chatFragment).commit()


        // The result reaches the groupDetail observer, which fills the leader fields the group
        // gift button needs.
        if (isGroupChat && groupId.isNotEmpty()) {
            getLiveViewModel()
                .groupDetail(groupId)
        }

        // The quick-phrase entry is shown only while isRestricted() is true. The same flag also
        // turns off long-press deletion in onMessageLongClick.
        if (StringTrimUtils.instance.isRestricted()) {
            ViewExtensions.show(mIvQuickPhrase)
        } else {
            ViewExtensions.hide(mIvQuickPhrase)
        }

        setSwipeBackEnabled(false)
    }

    override fun initListeners() {

        //跳转到快捷语界面
        ViewExtensions.setClickListener(mIvQuickPhrase) {
            ActivityNavigator.startActivity(this, QuickPhraseActivity::class.java)
        }

        /**
         * 弹出选择礼物界面
         */
        ViewExtensions.setClickListener(mGiftContainer) {
            // Analytics payload for the gift button. The "source" key is added, and the event
            // sent, only on the branch that actually opens the dialog.
            val map = HashMap<String, Any>()
            map["fjTime"] = TimeUtils.getFjStaticTime()
            map["sex"] = UserSession.session.getSex()
            if (isGroupChat) {
                // 群发送礼物
                if (groupLeaderNickName.isNotEmpty() && groupLeaderUid.isNotEmpty()) {
                    // 默认选择是群主
                    val nickName = if (groupLeaderUid == UserSession.getUserId()) {
                        groupLeaderNickName
                    } else {
                        "$groupLeaderNickName(群主)"
                    }
                    openGiftDialog(
                        nickName,
                        groupLeaderUid
                    )
                    map["source"] = "groupChat"
                    MobclickAgent.onEventObject(this, "event_sendGiftBtnClick", map)
                }
            } else {
                // In a private chat the conversation title doubles as the recipient's nickname.
                openGiftDialog(title, targetUid)
                map["source"] = "privateChat"
                MobclickAgent.onEventObject(this, "event_sendGiftBtnClick", map)
            }
        }

        /**
         * 单聊场景下[点击添加好友]按钮的事件
         */
        ViewExtensions.setClickListener(mAddFriendContainer) {
            if (targetUid.isNotEmpty()) {
                // The result comes back through the friendAdded observer, which hides this bar on
                // success.
                getLiveViewModel().addFriend(targetUid)
            }
        }

        setConversationListeners()
    }

    override fun observeViewModel() {
        // 添加黑名单
        getLiveViewModel().blackAdded.observe(this) {
            refreshTargetUser()
            if (it) {
                ToastUtils.show("操作成功!")
            }
        }

        getLiveViewModel().groupDetail.observe(this) {
            groupLeaderUid = it.groupLeaderUserId
            groupLeaderNickName = it.nickName
        }

        getLiveViewModel().shortUserInfoData.observe(this) {
            // Dispatcher 5 is the value onUserPortraitClick passes to liveRoomShortUserInfo, so
            // answers carrying any other dispatcher value are ignored here.
            if (it.dispatcher == 5) {
                val shortUserInfo = it.shortUserInfo
                showUserInfoDialog(shortUserInfo)
                IMManager.getInstance().updateUserInfoCache(shortUserInfo)
            }
        }

        getLiveViewModel().friendAdded.observe(this) {
            refreshTargetUser()
            if (it) {
                ViewExtensions.hide(mAddFriendContainer)
                ToastUtils.show("已经添加为好友!")
            }
        }

        // Each emission becomes an IM gift message. In a private chat the target is the receiver's
        // userId, falling back to targetUid when that id is empty: with receiverInfo null and
        // targetUid "42", fTargetId is "42". In a group chat it is always groupId.
        getLiveViewModel().sendGiftPacket.observe(this) {
            refreshTargetUser()
            val fGiftItemBean = it.giftBean
            val fTargetId = if (isGroupChat) {
                groupId
            } else {
                (it.receiverInfo?.userId ?: "").let { id ->
                    if (id.isEmpty() && targetUid.isNotEmpty()) targetUid else id
                }
            }
            val fTargetName = it.receiverInfo?.nickName ?: ""
            val fConversationType = if (isGroupChat) {
                Conversation.ConversationType.GROUP
            } else {
                Conversation.ConversationType.PRIVATE
            }

            // The conversation type has to match fTargetId, GROUP with groupId and PRIVATE with a
            // user id, or the message goes to the wrong kind of conversation.
            IMManager.getInstance().sendGiftMessage(fConversationType, CustomImSendGiftMessage(
                fTargetId,
                fGiftItemBean.giftName,
                fGiftItemBean.giftPrice,
                fGiftItemBean.giftPic,
                fGiftItemBean.giftEffects,
                fTargetName,
                UserSession.session.getNickName(),
                it.blindGift,
                fGiftItemBean.giftNum.toString(),
                fGiftItemBean.giftPlayType,
                fGiftItemBean.giftEffectsPag
            ), object : IMManager.GiftSendCallback {

                override fun onGiftSent(
                    message: Message?,
                    giftEffects: String?,
                    giftPlayType: String
                ) {
                    //播放礼物特效
                    if (!giftEffects.isNullOrEmpty() && giftPlayType != "STROKE") {
                        playGiftEffect(giftEffects!!)
                    }
                }

                override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
                    ToastUtils.show("礼物消息发送失败")
                }
            })
        }

        getLiveViewModel().loadingState().observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        getLiveViewModel().toastMessage.observe(this) {
            ToastUtils.show(it)
        }

        getLiveViewModel().openRecharge.observe(this) {
            ActivityNavigator.startActivity(this, LiveRechargeActivity::class.java)
        }

        // Rename events carry their group id; only the one matching this chat's non-empty groupId
        // updates the title.
        LiveEventBus.get("key_edit_group_data", EditGroupBean::class.java)
            .observe(this) {
                if (groupId.isNotEmpty() && groupId == it.groupId) {
                    getBarView()?.setTitle(it.groupName)
                }
            }

        // Each answer replaces the static relation and is persisted under "KEY_USER_RELATION", so
        // the latest value wins across chats.
        getLiveViewModel().userRelation.observe(this) {
            currentUserRelation = it
            CacheSp.put("KEY_USER_RELATION", it)
            // isFriend is compared as the string "1". Target "10001" never shows the add-friend
            // bar, whatever its relation.
            if (it.isFriend == "1" || targetUid == "10001") {
                ViewExtensions.hide(mAddFriendContainer)
            } else {
                ViewExtensions.show(mAddFriendContainer)
            }
            // No subtitle is set for target "10001". Target "10000" is always shown online.
            if (targetUid != "10001") {
                if (it.onlineStatus == "1" || targetUid == "10000") {
                    getBarView()?.let { toolbar ->
                        toolbar.setSubTitle("在线")
                        toolbar.setSubTitleColor(resources.getColor(R.color.color_3DBF2C))
                    }
                } else {
                    getBarView()?.let { toolbar ->
                        toolbar.setSubTitle("暂时不在线")
                        toolbar.setSubTitleColor(resources.getColor(R.color.color_999999))
                    }
                }
            }

        }

        // The effect file prefers giftEffectsPag and falls back to giftEffects. When both are
        // empty, playGiftEffect returns at once.
        LiveEventBus.get<Any>("key_receive_private_chat_gift")
            .observe(this) {
                val presentGift = it as CustomChatGiftPocket
                if (presentGift.key == "key_receive_private_chat_gift" && presentGift.giftPlayType != "STROKE") {
                    var giftEffectsPag = presentGift.giftEffectsPag
                    if (giftEffectsPag.isEmpty()) {
                        giftEffectsPag = presentGift.giftEffects
                    }
                    playGiftEffect(giftEffectsPag)
                }
            }

    }

    fun setConversationListeners() {
        // The click listener is global to RongIM, so the last activity to set it wins. onDestroy
        // clears it only while this activity is still the one that set it.
        conversationListenerOwner = this
        RongIM.setConversationClickListener(object : RongIM.ConversationClickListener {
            // Only in a private chat (groupId empty) does a portrait tap request the user card,
            // through dispatcher 5 to the shortUserInfoData observer. Every path returns true, so
            // the IM kit's own portrait handling never runs.
            override fun onUserPortraitClick(
                context: Context?,
                conversationType: Conversation.ConversationType?,
                userInfo: UserInfo?,
                targetId: String?
            ): Boolean {
                try {
                    if (groupId.isEmpty() && userInfo != null) {
                        val userId = userInfo.userId
                        if (userId.isNullOrEmpty() || userInfo.userId == "10001") {
                            return true
                        }
                        LogUtils.info(logTag, "===> 请求用户信息 $targetId")
                        getLiveViewModel().liveRoomShortUserInfo(5, userInfo.userId, "")
                    }
                } catch (e: Exception) {

                }

                return true
            }

            override fun onUserPortraitLongClick(
                context: Context?,
                conversationType: Conversation.ConversationType?,
                userInfo: UserInfo?,
                targetId: String?
            ): Boolean {
                // Returning false leaves these gestures to the IM kit's default handling.
                return false
            }

            override fun onMessageClick(
                context: Context?,
                view: View?,
                message: Message?
            ): Boolean {
                return false
            }

            override fun onMessageLinkClick(
                context: Context?,
                link: String?,
                message: Message?
            ): Boolean {
                return false
            }

            override fun onMessageLongClick(
                context: Context?,
                view: View?,
                message: Message?
            ): Boolean {
                // Returns false, leaving the kit's default behaviour, for a null message or while
                // restricted. Otherwise it shows the delete confirmation and consumes the press.
                if (message == null) return false

                val targetId = message.targetId
                if (StringTrimUtils.instance.isRestricted()) {
                    return false
                }
                val deleteDialog =
                    ConfirmCancelDialog.create("要永久删除该条聊天记录吗？\n该操作不可撤销哦", "取消", "删除")
                deleteDialog.setOnQuickDialogClickListener(object :
                    BaseDialogFragment.QuickDialogClickListener<ConfirmCancelDialog> {
                    // Only onQuickDialogClosed deletes; this callback just closes the dialog.
                    override fun onQuickDialogOpened(dialog: ConfirmCancelDialog) {
                        dialog.dismiss()
                    }

                    override fun onQuickDialogClosed(dialog: ConfirmCancelDialog) {
                        // deleteRemoteMessages removes the message on the IM server side for this
                        // conversation type and target, not only from the local list.
                        RongIM.getInstance().deleteRemoteMessages(
                            message.conversationType,
                            targetId,
                            arrayOf(message),
                            object : RongIMClient.OperationCallback() {
                                override fun onSuccess() {
                                    ToastUtils.show("删除成功")
                                    dialog.dismiss()
                                }

                                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                                    // Builds the error text. A non-empty SDK message becomes
                                    // "message(value)", an empty one falls back to
                                    // "会话删除失败(value)", and a null code shows the bare fallback.
                                    val errorMessage = if (errorCode != null) {
                                        val message = errorCode.message
                                        if (message.isNotEmpty()) {
                                            "$message(${errorCode.value})"
                                        } else {
                                            "会话删除失败(${errorCode.value})"
                                        }
                                    } else {
                                        "会话删除失败"
                                    }
                                    ToastUtils.show(errorMessage)
                                    dialog.dismiss()
                                }
                            })
                    }
                })
                deleteDialog.show(supportFragmentManager)
                return true

            }

        })
    }

    /**
     * 播放礼物
     */
    fun playGiftEffect(effectId: String) {
        // Effects resolve asynchronously through EffectManager. The GiftView end listener is set
        // again on every call, and it stops playback when each animation finishes.
        if (effectId.isEmpty()) return
        EffectManager.getInstance().loadEffect(effectId, object : EffectManager.EffectCallback {
            override fun onEffectReady(localPath: String, metadata: Any?) {
                if (LocalEffectChecker.isLocal(localPath)) {
                    pagHelper.playLocalPag(localPath)
                } else {
                    giftView?.apply {
                        setOnEndListener(object : GiftView.OnEndListener {
                            override fun onEnd() {
                                LogUtils.debug(logTag, "动画播放完成")
                                stopPlayback()
                            }
                        })
                        this.addGift(localPath)
                    }
                }
            }
        })
    }

    /**
     * 开始聊天
     * 要求的intent
     *      1.字段 title
     *          .会话的title
     *      2.字段 key_user_id
     *          .会话对方的 userId
     *
     */
    override fun initParams(): Boolean {
        // The title comes from a query parameter of the intent's data URI, not from the extras. The
        // extras name the partner or the group; without them (the IM kit's conversation list opens
        // the chat) the URI's type and targetId do. Otherwise a missing key_group_type leaves -1,
        // which never matches GROUP, so the chat is treated as private.
        val data = intent.data
        // For a data URI such as …/group?targetId=g1&title=T with no extras, this gives title "T",
        // groupType GROUP.value, groupId "g1" and targetUid "".
        title = data?.getQueryParameter("title") ?: ""
        val uriTarget = data?.getQueryParameter("targetId") ?: ""
        groupType = intent.getIntExtra("key_group_type", if (data?.lastPathSegment == Conversation.ConversationType.GROUP.getName()) Conversation.ConversationType.GROUP.value else -1)
        groupId = intent.getStringExtra("key_group_id") ?: if (groupType == Conversation.ConversationType.GROUP.value) uriTarget else ""
        useDialogStyle = intent.getBooleanExtra("useDialogStyle", false)
        targetUid = intent.getStringExtra("key_user_id") ?: if (groupType == Conversation.ConversationType.GROUP.value) "" else uriTarget

        LogUtils.debug(
            logTag,
            "-------------->>> mTargetUid=${targetUid},mGroupId=${groupId}," +
                    "mUseDialogStyle=$useDialogStyle"
        )

        // Dialog style sizes the window to full width, 540dp high and pinned to the bottom, and
        // turns immersive status bar off. The normal style applies BaseAppTheme and immersive
        // status bar instead.
        if (useDialogStyle) {
            EventBusManager.getInstance().register(this)
            val attributes = window.attributes
            window.setBackgroundDrawable(
                resources.getDrawable(R.drawable.shape_solid_white_top_round_15)
            )
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ScreenUtils.dp(540).toInt()
            attributes.gravity = Gravity.BOTTOM
            window.attributes = attributes
            setStatusBarImmersive(false)
        } else {
            setTheme(R.style.BaseAppTheme)
            setStatusBarImmersive(true)
        }
        return super.initParams()
    }

    /**
     * 更新当前与用户的关系
     */
    fun refreshTargetUser() {
        // A no-op when targetUid is empty, so group chats never query a relation.
        if (targetUid.isNotEmpty()) {
            getLiveViewModel()
                .queryUserRelation(targetUid)
        }
    }

    /**
     * 更多菜单
     */
    fun showMoreMenu() {
        // A new popup is inflated on every tap. A background drawable is set together with
        // isOutsideTouchable, because PopupWindow needs a background to dismiss on outside touches
        // on older Android versions.
        val contentView =
            layoutInflater.inflate(R.layout.pop_add_black_and_report, null)
        val popWindow =
            PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popWindow.isTouchable = true
        popWindow.isFocusable = true
        popWindow.isOutsideTouchable = true
        popWindow.setBackgroundDrawable(BitmapDrawable())
        val tv_report_pop = contentView.findViewById<TextView>(R.id.tvReportPop)
        val tv_black_pop = contentView.findViewById<TextView>(R.id.tvBlackPop)

        //举报
        ViewExtensions.setClickListener(tv_report_pop) {
            ReportActivity.start(this, targetUid)
            popWindow.dismiss()
        }

        //拉黑
        ViewExtensions.setClickListener(tv_black_pop) {
            // The blacklist call runs only after confirmation, and never for an empty uid or for
            // the signed-in user. The popup is dismissed straight away, before the confirm
            // returns.
            TaskHandle.instance
                .show(
                    this,
                    "确定拉黑吗?",
                    "拉黑提示"
                ) {
                    if (targetUid.isNotEmpty() && targetUid != UserSession.getUserId()) {
                        getLiveViewModel().addToBlackList(targetUid)
                    }
                }
            popWindow.dismiss()
        }
        // Anchored under the toolbar's right image. If there is no right image, the popup is never
        // shown.
        getBarView()?.let {
            if (it.getRightImage() != null) {
                popWindow.showAsDropDown(it.getRightImage())
            }
        }
    }

    override fun onDestroy() {
        // Cancels any pending user-card blacklist confirm, unregisters from the event bus only
        // when it was registered in dialog style, and clears the global click listener only if
        // this instance still owns it.
        blacklistDialog?.cancel()
        if (useDialogStyle) {
            EventBusManager.getInstance().unregister(this)
        }
        if (conversationListenerOwner === this) {
            conversationListenerOwner = null
            RongIM.setConversationClickListener(null)
        }
        super.onDestroy()
    }

    /**
     * 发送礼物的入口
     */
    override fun sendGift(
        sendFreeType: String,
        bean: GiftItemBean?,
        targetUser: ShortUserInfo?,
        roseBalance: String
    ) {
        // A call with a null bean or target is dropped. Group gifts carry "GROUPCHAT" and the
        // groupId; private gifts carry "PRIVATECHAT" and an empty id. The result returns through
        // sendGiftPacket.
        if (bean != null && targetUser != null) {
            val key = if (isGroupChat) {
                "GROUPCHAT"
            } else {
                "PRIVATECHAT"
            }
            val id = if (isGroupChat) {
                groupId
            } else {
                ""
            }
            getLiveViewModel().sendGift(
                sendFreeType,
                bean,
                targetUser,
                "",
                key,
                id
            )
        }
    }

    /**
     * 显示礼物dialog
     */
    fun showGiftDialog(userBean: ShortUserInfo) {
        // Each call creates and shows a new GiftDialogFragment under the tag "liveGiftDialog"; its
        // send action calls back into sendGift on this activity.
        val giftDialog = GiftDialogFragment.newInstance(userBean, true)
        giftDialog.show(supportFragmentManager, "liveGiftDialog")
    }

    fun openGiftDialog(nickName: String, userId: String) {
        // Only the nickname and userId are set; every other ShortUserInfo field keeps its default.
        showGiftDialog(ShortUserInfo(nickName = nickName, userId = userId))
    }

    /**
     * 显示用户信息弹窗
     */
    fun showUserInfoDialog(b: ShortUserInfo) {
        // An empty auctionRelation shows the placeholder string resource instead.
        val auctionValue = if (b.auctionRelation.isEmpty()) {
            getString(R.string.text_empty_positon)
        } else {
            b.auctionRelation
        }
        val builder = AlertDialog.Builder(this)
        builder.setContentView(R.layout.dialog_live_room_user_info)

        builder.setOnClickListener(R.id.ivReport) { _, dialog ->
            dialog.dismiss()
            ReportActivity.start(this, b.userId)
        }

        builder.setOnClickListener(R.id.guardContainer) { _, dialog ->
            dialog.dismiss()
            GuardListActivity.start(this, b.userId)
        }

        builder.setOnClickListener(R.id.loverContainer) { _, dialog ->
            LoverInfoActivity.start(this, b.userId)
            dialog.dismiss()
        }

        builder.setOnClickListener(R.id.auctionContainer) { _, dialog ->
            UserAuctionRelationActivity.start(this, b.userId)
            dialog.dismiss()
        }

        // Mentions the user in the current group; the button is visible only in group chats.
        builder.setOnClickListener(R.id.tvEit) { _, dialog ->
            RongMentionManager.getInstance().mentionMember(
                Conversation.ConversationType.GROUP,
                groupId, b.userId
            )
            dialog.dismiss()
        }

        builder.setOnClickListener(R.id.tvSendGift) { _, dialog ->
            openGiftDialog(b.nickName, b.userId)
            dialog.dismiss()
        }

        // No confirm is offered for the signed-in user. The handle is kept so onDestroy can cancel
        // it.
        builder.setOnClickListener(R.id.ivDialogBlack) { _, dialog ->
            if (b.userId != UserSession.getUserId()) {
                blacklistDialog = TaskHandle.instance.apply {
                    show(
                        this@ChatActivity,
                        "确定拉黑吗?",
                        "拉黑提示"
                    ) {
                        getLiveViewModel().addToBlackList(b.userId)
                    }
                }
            }

            dialog.dismiss()
        }

        builder.setText(R.id.tvUserName, b.nickName)
        builder.setText(R.id.tvAuctionName, auctionValue)

        // Not cancelable, so the card closes only through the actions below that dismiss it.
        builder.setCancelable(false)
        builder.setFullWidth()
        val dialog = builder.create()

        val tvDeclare = dialog.getView<TextView>(R.id.tvDeclare)
        val tvSend = dialog.getView<TextView>(R.id.tvSend)
        val tvLoverName = dialog.getView<TextView>(R.id.tvLoverName)
        val tvGuardName = dialog.getView<TextView>(R.id.tvGuardName)
        val ivReport = dialog.getView<View>(R.id.ivReport)
        val ivDialogBlack = dialog.getView<View>(R.id.ivDialogBlack)
        val tvEit = dialog.getView<TextView>(R.id.tvEit)
        val line1 = dialog.getView<View>(io.rong.imkit.R.id.line1)
        val line2 = dialog.getView<View>(R.id.line2)
        val clBottom = dialog.getView<View>(R.id.clBottom)
        val ivLabel = dialog.getView<ImageView>(R.id.ivLabel)

        val headViewLayer = dialog.getView<HeadViewLayer>(R.id.headViewLayer)
        val goodUserIdView = dialog.getView<GoodUserIdView>(R.id.containerGoodUserId)
        val levelView = dialog.getView<LevelView>(R.id.levelView)
        val sexAgeView = dialog.getView<SexAgeView>(R.id.sexAgeView)
        val cityView = dialog.getView<CityView>(R.id.cityView)

        sexAgeView.setSexAndAge(b.sex, b.age)
        cityView.setCity(b.city)
        levelView.setUserLevel(b.levelUrl)

        // A null or empty signature shows a fixed placeholder.
        if (b.signature.isNullOrEmpty()) {
            tvDeclare.text = "暂无签名!"
        } else {
            tvDeclare.text = b.signature
        }

        // The label image is cleared before hiding, so an earlier image cannot show through.
        if (b.userLabelUrl.isNotEmpty()) {
            Glide
                .with(this)
                .load(b.userLabelUrl)
                .into(ivLabel)
            ViewExtensions.show(ivLabel)
        } else {
            ivLabel.setImageResource(0)
            ViewExtensions.hide(ivLabel)
        }
        // The label follows the isFriend string flag; the click handler below branches on the same
        // flag.
        if (b.isFriend == "1") {
            tvSend.text = "发消息"
        } else {
            tvSend.text = "送礼物加好友"
        }
        if (b.loverNickName.isNotEmpty()) {
            tvLoverName.text = b.loverNickName
        } else {
            tvLoverName.text = "虚位以待"
        }
        if (b.guardianNickName.isNotEmpty()) {
            tvGuardName.text = b.guardianNickName
        } else {
            tvGuardName.text = "虚位以待"
        }

        // Friends: the card is dismissed and this chat finished before the next chat or request
        // opens. Non-friends get the gift dialog.
        tvSend.setOnClickListener {
            if (b.isFriend == "1") {
                dialog.dismiss()
                finish()
                if (isGroupChat) {
                    FriendActions.startChat(this, b.userId, b.nickName)
                } else {
                    FriendActions.requestFriend(this, b.userId, b.nickName)
                }
            } else {
                openGiftDialog(b.nickName, b.userId)
                dialog.dismiss()
            }
        }


        if (b.avatarUrl.isNotEmpty()) {
            // Appends an image-processing query asking the storage service for a version resized
            // to fit 400x400. Without an avatar, the sex-based default is used.
            headViewLayer.setAvatar("${b.avatarUrl}?x-oss-process=image/resize,m_lfit,h_400,w_400", b.avatarStrokeUrl)
        } else {
            headViewLayer.setAvatarFallback(DefaultAvatar.getAvatar(b.sex), b.avatarStrokeUrl)
        }
        goodUserIdView.setupDataBigSize(b.goodUserId)
        if (b.goodUserId.isNotEmpty()) {
            ViewExtensions.show(goodUserIdView)
        } else {
            ViewExtensions.hide(goodUserIdView)
        }

        headViewLayer.setOnClickListener {
            headViewLayer.showProfile(this, b.userId)
            dialog.dismiss()
        }

        //不允许对自己进行拉黑 举报
        if (b.userId == UserSession.getUserId()) {
            ViewExtensions.hide(ivReport)
            ViewExtensions.hide(ivDialogBlack)
            ViewExtensions.hide(clBottom)
        } else {
            ViewExtensions.show(ivReport)
            ViewExtensions.show(ivDialogBlack)
            ViewExtensions.show(clBottom)
        }

        // Mention, send and their dividers exist only in group chats; private chats hide them,
        // tvSend included.
        if (isGroupChat) {
            ViewExtensions.show(tvEit)
            ViewExtensions.show(tvSend)
            ViewExtensions.show(line1)
            ViewExtensions.show(line2)
        } else {
            ViewExtensions.hide(tvEit)
            ViewExtensions.hide(tvSend)
            ViewExtensions.hide(line1)
            ViewExtensions.hide(line2)
        }

        dialog.show()
    }
}

/*
 * Wraps the Rong IM SDK as one process-wide manager: it connects, joins and leaves chat rooms,
 * sends text, gift and invite messages, and feeds user and group profiles into the SDK's caches.
 * Incoming messages arrive through the single receive listener set in the constructor. A text
 * message carries a JSON envelope whose eventId decides which of RoomManager, MessageHandler or
 * DriftManager gets it. Send and join failures pass through handleErrorCode, which reconnects with
 * the session token for certain codes. Asynchronous operations return cold Observables that do
 * nothing until subscribed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import com.pelviza.live.blinddate.entity.im.InviteJoinGroupBean;
import com.pelviza.live.blinddate.entity.live.ShortUserInfo;
import com.pelviza.live.blinddate.entity.message.GroupDetailBean;
import com.pelviza.live.blinddate.tools.im.CustomImInviteMessage;
import com.pelviza.live.blinddate.tools.im.CustomImSendGiftMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IMManager implements RongIMClient.ConnectionStatusListener {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile IMManager instance = null;

    /**
     * Passed to RongIM.connect in connectAsync as its time limit argument; connect() uses the
     * overload without it.
     */
    public int connectTimeout = 360;

    /**
     * Created once per manager from ServiceLocator; requestGroupInfo and fetchUserInfo issue their
     * calls through it.
     */
    public ApiService userApi = ServiceLocator.getInstance().create(ApiService.class);
    /**
     * Each fetchUserInfo and requestGroupInfo subscription overwrites its field, so
     * disposeRequests cancels only the latest user request and the latest group request.
     */
    public Disposable userInfoDisposable;
    public Disposable groupInfoDisposable;

    public RongIMClient rongClient;

    public static final Conversation.ConversationType[] CONVERSATION_TYPES = {Conversation.ConversationType.GROUP, Conversation.ConversationType.PRIVATE};

    /**
     * Dispatch targets for the receive listener; the register and unregister methods below also
     * delegate to roomManager and driftManager.
     */
    public final RoomManager roomManager;
    public final MessageHandler messageHandler;
    public final DriftManager driftManager;

    /**
     * Builds the three dispatch targets before installing the global receive listener and
     * registering this object for connection status, so the handlers are assigned before any
     * callback can use them.
     */
    public IMManager() {
        rongClient = RongIMClient.getInstance();
        roomManager = new RoomManager();
        messageHandler = new MessageHandler();
        driftManager = new DriftManager();
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {

            // Each received message is logged first. Offline messages are then consumed with true
            // and not dispatched. The method returns false for non-text content and for text whose
            // eventId is 0 or absent. Any other text message returns true, even when its eventId
            // matches no case.
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                String sessionType = "";
                int eventId = 0;

                logMessage(false, message, offline);

                if (offline) {
                    return true;
                }
                // 接口协议类型
                MessageContent content = message.getContent();
                // Only TextMessage carries the JSON envelope. Any other content type returns false;
                // of those only a chat gift is dispatched (to messageHandler, for the chat screen).
                if (content instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) content;
                    String imMsg = textMessage.getContent();
                    try {
                        // A body that is not valid JSON is logged and leaves eventId at 0, so it
                        // takes the false branch below; for example, a plain body of hi throws
                        // JSONException and the listener returns false.
                        JSONObject jsonObject = new JSONObject(imMsg);
                        sessionType = jsonObject.optString("conversationType", "");
                        eventId = jsonObject.optInt("eventId", 0);
                    } catch (JSONException e) {
                        LogUtils.warn("IMManager", e);
                    }
                } else {
                    if (content instanceof CustomImSendGiftMessage) {
                        messageHandler.handleMessage(message);
                    }
                    return false;
                }

                if (eventId != 0) {
                    boolean isInvite = false;
                    switch (eventId) {

                        //系统邀请消息只交给消息处理，其余同时交给房间处理
                        case 401:
                        case 102:
                        case 106:
                        case 110:
                            // sessionType comes from the envelope's conversationType field. An
                            // envelope without that field gives "", which counts as non-invite, so
                            // the message goes to both handlers.
                            isInvite = "SYSTEMINVITE".equals(sessionType);
                            if (!isInvite) {
                                roomManager.handleMessage(message);
                            }
                            messageHandler.handleMessage(message);
                            break;

                        case 402:
                        case 101:
                        case 103:
                        case 104:
                        case 105:
                        case 107:
                        case 108:
                        case 109:
                        case 111:
                        case 113:
                        case 116:
                        case 117:
                        case 119:
                        case 121:
                        case 122:
                        case 201:
                        case 202:
                        case 203:
                        case 204:
                        case 205:
                        case 206:
                        case 207:
                        case 208:
                        case 209:
                        case 210:
                        case 211:
                        case 212:
                        case 213:
                        case 501:
                        case 502:
                        case 503:
                        case 504:
                        case 505:
                        case 506:
                        case 507:
                            roomManager.handleMessage(message);
                            break;

                        case 112:
                        case 115:
                        case 118:
                        case 120:
                            // Only driftManager sees these four codes; roomManager and
                            // messageHandler never receive them.
                            driftManager.handleMessage(message);
                            break;

                        case 114:
                            messageHandler.handleMessage(message);
                            break;
                        // An eventId outside every case is dropped, yet the listener still returns
                        // true below.
                        default:
                            break;
                    }
                } else {
                    return false;
                }

                return true;
            }
        });
        // Routes SDK connection status changes to onChanged on this object.
        RongIM.setConnectionStatusListener(this);
        GlobalInviteHandler.INSTANCE.install();
    }

    /**
     * The unlocked check skips the lock once the instance exists. The second check inside the lock
     * stops two threads that both saw null from each building a manager and each installing
     * listeners.
     */
    public static IMManager getInstance() {
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }

    //连接融云
    public Observable<Integer> connectAsync(final String imToken) {

        // Nothing connects until subscription. Each subscription, including each resubscription
        // made by retryWhen, calls RongIM.connect once with the token and connectTimeout. Success
        // emits a single 0 and completes.
        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                RongIM.connect(imToken, connectTimeout, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
                        LogUtils.info("IMManager", "-------> 融云 IM 数据库打开 " + status.getValue());
                    }

                    @Override
                    public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                        LogUtils.info("IMManager", "-------> 融云IM连接失败 errorCode=" + errorCode.getValue());

                        // The isDisposed checks drop SDK callbacks that arrive after the
                        // subscriber has gone.
                        if (!emitter.isDisposed()) {
                            // Three codes map to ImConnectError with their own messages, and
                            // RC_CONNECTION_EXIST is treated as success. Any other code becomes a
                            // generic ImError. Every error carries the SDK's numeric code.
                            if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)) {
                                emitter.onError(new ImConnectError(errorCode.getValue(), "imToken 无效"));
                            } else if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONNECT_TIMEOUT)) {
                                emitter.onError(new ImConnectError(errorCode.getValue(), "im 连接超时"));
                            } else if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_USER_BLOCKED)) {
                                emitter.onError(new ImConnectError(errorCode.getValue(), "账号被封禁"));
                            } else if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST)) {
                                //重连忽略此错误
                                emitter.onNext(0);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new ImError(errorCode.getValue(), "无法连接 IM 服务器"));
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String userId) {
                        LogUtils.info("IMManager", "-------> IM连接成功 " + userId);
                        if (!emitter.isDisposed()) {
                            emitter.onNext(0);
                            emitter.onComplete();
                        }

                    }
                });
            }
        });

        // Errors go to a RetryPolicy built with 30 and 3000; it decides whether to resubscribe and
        // so reconnect, and only what it passes on reaches the caller.
        return observable.retryWhen(new RetryPolicy(30, 3000));

    }

    /**
     * Only three statuses lead to action: being signed in elsewhere, a blocked account and an
     * incorrect token. Each calls logoutAndOpenLogin with a different set of flags, and the
     * blocked case shows a toast first. Every other status is only logged.
     */
    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        LogUtils.info("IMManager", "-------> ConnectionStatus value=" + connectionStatus.getValue() + " message=" + connectionStatus.getMessage());
        if (connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) { //异地登录
            LogoutHelper.Companion.create().logoutAndOpenLogin(true, false, false);
        } else if (connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONN_USER_BLOCKED)) {  //封号
            ToastUtils.show("由于您的账号存在违规行为，已被平台封禁");
            LogoutHelper.Companion.create().logoutAndOpenLogin(false, true, true);
        } else if (connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT)) {
            LogoutHelper.Companion.create().logoutAndOpenLogin(false, false, false);
        }

    }

    //加入聊天室
    public Observable<Integer> joinChatRoom(final String roomId) {

        // Cold like connectAsync but without retry, and -1 is passed as the SDK's second argument.
        // A failure first runs handleErrorCode, which may start a background reconnect, then ends
        // the stream with ImError.
        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) {

                rongClient.joinChatRoom(roomId, -1, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtils.info("IMManager", "-------> 融云 加入聊天室成功 chatRoomId=" + roomId);
                        if (!emitter.isDisposed()) {
                            emitter.onNext(0);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode code) {
                        LogUtils.info("IMManager", "-------> 融云 加入聊天室失败 code=" + code.getValue() + " message=" + code.getMessage());
                        handleErrorCode(code);

                        if (!emitter.isDisposed()) {
                            emitter.onError(new ImError(code.getValue(), "加入聊天室失败,请尝试重启APP解决"));
                        }

                    }
                });

            }
        });

        return observable;

    }

    /**
     * Fire-and-forget: the outcome is only logged, so callers cannot tell whether leaving the room
     * succeeded.
     */
    public void quitChatRoom(String roomId) {
        rongClient.quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LogUtils.info("IMManager", "-------> 融云 退出聊天室成功 chatRoomId=" + roomId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode code) {
                LogUtils.info("IMManager", "-------> 融云 退出聊天室失败 chatRoomId=" + roomId + code.getValue());
            }
        });
    }

    /**
     * Compares by numeric value against four SDK codes and calls connect() on a match; any other
     * code does nothing. Every send and join failure path in this class passes through here.
     */
    public final void handleErrorCode(RongIMClient.ErrorCode code) {

        int errCode = code.getValue();
        if (errCode == RongIMClient.ErrorCode.BIZ_ERROR_DATABASE_ERROR.getValue()
                || errCode == RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID.getValue()
                || errCode == RongIMClient.ErrorCode.RC_MSG_RESP_TIMEOUT.getValue()
                || errCode == RongIMClient.ErrorCode.APP_NOT_CONNECT.getValue()
        ) {
            connect();
        }
    }

    public void connect() {
        // Reconnects with the token stored in UserSession, and an empty or null token makes this a
        // no-op. Unlike connectAsync it has no Observable, no retry and no time limit argument,
        // and its result is only logged.
        String imToken = UserSession.session.getImToken();
        if (!TextUtils.isEmpty(imToken)) {
            RongIM.connect(imToken, new RongIMClient.ConnectCallback() {
                @Override
                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
                    LogUtils.info("IMManager", "IM数据库打开 " + status.getValue());
                }

                @Override
                public void onSuccess(String s) {
                    LogUtils.info("IMManager", "IM连接成功 " + s);
                }

                @Override
                public void onError(RongIMClient.ConnectionErrorCode e) {
                    // An existing connection is expected during reconnects, so that code is not
                    // logged.
                    if (!e.equals(RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST)) {
                        LogUtils.info("IMManager", "IM连接失败 errorCode=" + e.getValue());
                    }
                }
            });
        }
    }

    /**
     * Logs only TextMessage content. A header JSON with the offline flag, conversation type,
     * sender, target and formatted send time is logged beside the raw body. The send flag picks
     * the direction label, and the receive listener passes false.
     */
    public final void logMessage(boolean send, Message message, boolean offlineMessage) {
        MessageContent content = message.getContent();
        if (content instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) content;
            String imMsg = textMessage.getContent();
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("offlineMessage", offlineMessage);
                jsonObject.put("conversationType", message.getConversationType());
                jsonObject.put("senderUserId", message.getSenderUserId());
                jsonObject.put("targetId", message.getTargetId());
                jsonObject.put("sendTime", TimeUtils.format(message.getSentTime(), "yyyy-MM-dd HH:mm:ss"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (send) {
                LogUtils.debug("IMManager", "----->>>sendMessage:", jsonObject.toString(), imMsg);
            } else {
                LogUtils.debug("IMManager", "<<<-----receiveMessage", jsonObject.toString(), imMsg);
            }
        }
    }

    /**
     * The provider never answers synchronously: it returns null and starts fetchUserInfo, whose
     * result reaches the SDK cache later through updateUserInfoCache. The current user's profile
     * is fetched first, before the provider is set.
     */
    public void registerUserInfoProvider() {
        fetchUserInfo(UserSession.getUserId(), null);
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                fetchUserInfo(userId, null);
                return null;
            }
        }, true);
    }

    public void registerGroupInfoProvider() {
        // Groups follow the same pattern: null is returned at once, and requestGroupInfo fills the
        // cache when the response arrives.
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupId) {
                requestGroupInfo(groupId);
                return null;
            }
        }, true);
    }

    /**
     * Fetches the requested user with the callback, then the current user without one, and both
     * results refresh the SDK cache. If userId is the current user, two requests go out and the
     * second one's disposable replaces the first's.
     */
    public void refreshUserInfo(String userId, UserInfoCallback callback) {
        fetchUserInfo(userId, callback);
        fetchUserInfo(UserSession.getUserId(), null);
    }

    /**
     * The response passes through resultTransformer. It is then mapped to a Group of id, name and
     * parsed avatar URI, which replaces the SDK's cached entry. Failures are only logged.
     */
    @SuppressLint("CheckResult")
    public final void requestGroupInfo(String groupId) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);

        userApi.getGroupDetail(params)
                .compose(ResultRxKt.resultTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        groupInfoDisposable = disposable;
                    }
                })
                .subscribe(new Consumer<GroupDetailBean>() {
                    @Override
                    public void accept(GroupDetailBean data) throws Exception {
                        Group group = new Group(data.getGroupId(), data.getGroupName(),
                                Uri.parse(data.getAvatarUrl()));
                        RongIM.getInstance().refreshGroupInfoCache(group);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.error("IMManager", "获取群组信息失败,更新群组缓存信息失败: " + throwable.getMessage());
                    }
                });
    }


    @SuppressLint("CheckResult")
    public final void fetchUserInfo(String userId, final UserInfoCallback callback) {

        // An empty id returns before any request; userId must be non-null because isEmpty is
        // called on it.
        if (userId.isEmpty()) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);

        userApi.getUserBriefData(params)
                .compose(ResultRxKt.resultTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        userInfoDisposable = disposable;
                    }
                })
                .subscribe(new Consumer<ShortUserInfo>() {
                    @Override
                    public void accept(ShortUserInfo data) throws Exception {
                        // The callback runs only on success and before the cache update; on
                        // failure it is never called.
                        if (callback != null) {
                            callback.onUserInfo(data);
                        }
                        updateUserInfoCache(data);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.error("IMManager", "获取用户信息失败,更新用户缓存信息失败: " + throwable.getMessage());
                    }
                });
    }

    /**
     * Builds the SDK UserInfo from id, nickname and avatar URL and replaces the cached entry for
     * that id.
     */
    public void updateUserInfoCache(ShortUserInfo info) {
        UserInfo myInfo = new UserInfo(info.getUserId(), info.getNickName(), Uri.parse(info.getAvatarUrl()));
        LogUtils.error("IMManager", "融云--更新用户信息 " + info.getNickName());
        RongIM.getInstance().refreshUserInfoCache(myInfo);
    }

    /**
     * Receives sendGiftMessage results; onGiftSent gets the chosen effect URL and the gift play
     * type.
     */
    public interface GiftSendCallback {
        void onGiftSent(Message message, String url, String giftEffectType);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    public void sendGiftMessage(Conversation.ConversationType conversationType,
                                CustomImSendGiftMessage customImSendGiftMessage,
                                final GiftSendCallback callback) {
        // Addressed to the gift's toUid in the given conversation type, with the same text as push
        // content and push data.
        Message message = Message.obtain(customImSendGiftMessage.getToUid(), conversationType, customImSendGiftMessage);
        RongIM.getInstance().sendMessage(message, "[收到礼物]", "[收到礼物]", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                // A null callback is allowed. The effect URL is giftEffectsPag when non-empty,
                // otherwise giftEffects; for example, a pag of "" and effects of "x" yields "x".
                if (null != callback) {
                    String giftEffects = customImSendGiftMessage.getGiftEffectsPag();
                    if (TextUtils.isEmpty(giftEffects)) {
                        giftEffects = customImSendGiftMessage.getGiftEffects();
                    }
                    callback.onGiftSent(message, giftEffects, customImSendGiftMessage.getGiftPlayType());
                }
                LogUtils.info("IMManager", "custom消息发送成功");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // handleErrorCode runs before the callback, so a reconnect may already be under
                // way when the caller hears of the failure.
                handleErrorCode(errorCode);
                if (null != callback) {
                    callback.onError(message, errorCode);
                }
                LogUtils.info("IMManager", "custom消息发送失败");
            }
        });
    }

    public void sendInviteJoinGroup(InviteJoinGroupBean bean) {
        // Always a private message to the bean's toUid. Success is only logged, and a failure is
        // logged and also triggers handleErrorCode.
        Message message = Message.obtain(bean.getToUid(), Conversation.ConversationType.PRIVATE, CustomImInviteMessage.obtain(bean));
        RongIM.getInstance().sendMessage(message, "邀请加群通知", "邀请您加群", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                LogUtils.info("IMManager", "custom消息发送成功");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.info("IMManager", "custom消息发送失败");
                handleErrorCode(errorCode);
            }
        });
    }


    //发送消息
    public Observable<Integer> sendChatRoomMessage(final String roomId, final String message) {
        // Sends text to a chat room through sendMessageAsync, with type CHATROOM and the room id
        // as target.
        return sendMessageAsync(Conversation.ConversationType.CHATROOM, roomId, message);
    }

    //发送消息
    public Observable<Integer> sendMessageAsync(final Conversation.ConversationType type, final String targetId, final String message) {

        // Each subscription wraps the string in a new TextMessage and sends it once, with null
        // push content and data. Success emits 0 and completes. Failure runs handleErrorCode, then
        // ends the stream with an ImError carrying the SDK's code and message. No retry is applied
        // here.
        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {

                IRongCallback.ISendMessageCallback callback = new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message imMessage) {

                        LogUtils.info("IMManager", "发送 IM 聊天室消息成功 " + imMessage);

                        if (!emitter.isDisposed()) {
                            emitter.onNext(0);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(Message imMessage, RongIMClient.ErrorCode errorCode) {
                        int code = errorCode.getValue();
                        String msg = errorCode.getMessage();

                        LogUtils.info("IMManager", "发送 IM 聊天室消息失败 errorCode=" + code + " errorMessage=" + msg + " message=" + imMessage);
                        handleErrorCode(errorCode);
                        if (!emitter.isDisposed()) {
                            emitter.onError(new ImError(code, msg));
                        }
                    }

                };

                rongClient.sendMessage(type, targetId, TextMessage.obtain(message), null, null, callback);
            }
        });
        return observable;
    }


    public void disconnect() {
        RongIM.getInstance().disconnect();
    }

    public void logout() {
        RongIM.getInstance().logout();
    }

    /**
     * Cancels the latest user and group requests if they have started; under RxJava, disposing an
     * already finished request has no effect.
     */
    public void disposeRequests() {
        if (userInfoDisposable != null) {
            userInfoDisposable.dispose();
        }
        if (groupInfoDisposable != null) {
            groupInfoDisposable.dispose();
        }
    }

    public void addUnReadObserver(Conversation.ConversationType[] type, IUnReadMessageObserver observer) {
        UnReadMessageManager.getInstance().addObserver(type, observer);
    }

    public void removeUnReadObserver(IUnReadMessageObserver observer) {
        UnReadMessageManager.getInstance().removeObserver(observer);
    }

    public void registerOnDriftListener(DriftListener driftListener) {
        driftManager.registerOnDriftListener(driftListener);
    }

    public void unRegisterOnDriftListener(DriftListener driftListener) {
        driftManager.unRegisterOnDriftListener(driftListener);
    }

    /**
     * Mirrors registerOnRoomListener, so a listener that is also a DriftListener is removed from
     * both managers.
     */
    public void unRegisterOnRoomListener(RoomListener roomListener) {
        roomManager.unRegisterOnRoomListener(roomListener);
        if (roomListener instanceof DriftListener) {
            driftManager.unRegisterOnDriftListener((DriftListener) roomListener);
        }
    }

    /** A room listener that is also a drift listener hears the marquee events as well. */
    public void registerOnRoomListener(RoomListener roomListener) {
        roomManager.registerOnRoomListener(roomListener);
        if (roomListener instanceof DriftListener) {
            driftManager.registerOnDriftListener((DriftListener) roomListener);
        }
    }

    /**
     * Loads the conversation list for the given types. For each conversation it clears local
     * unread state and syncs read status at the conversation's sent time, and private and group
     * conversations also get a read receipt. Receipt results and a failed list load are ignored,
     * and a null or empty list does nothing.
     */
    public void clearUnreadStatus(final Conversation.ConversationType[] types) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null && conversations.size() > 0) {
                    for (Conversation conversation : conversations) {
                        RongIM.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId(), null);
                        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE || conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                            RongIMClient.getInstance().sendReadReceiptMessage(conversation.getConversationType(),
                                    conversation.getTargetId(), conversation.getSentTime(), new IRongCallback.ISendMessageCallback() {
                                        @Override
                                        public void onAttached(Message message) {

                                        }

                                        @Override
                                        public void onSuccess(Message message) {

                                        }

                                        @Override
                                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                        }
                                    });
                        }
                        RongIMClient.getInstance().syncConversationReadStatus(conversation.getConversationType(), conversation.getTargetId(), conversation.getSentTime(),
                                null);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, types);
    }
}

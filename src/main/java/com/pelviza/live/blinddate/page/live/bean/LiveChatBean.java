/*
 * Holds one live-room chat entry as a flat set of public fields and builds the entries the client
 * inserts into a room's chat locally. The constructors copy the sender values passed to them. They
 * fill label, stroke and lover fields from the current UserSession, and the levelUrl initializer
 * reads the session on every construction. The static assemble methods check the session user or
 * the source LiveMessageBean and pick a constructor by message type or gift play type. The gift
 * and -6 paths finish with assembleCommonParams, which re-reads session decorations and copies
 * room state from the source. Getters turn null strings into empty strings, so nothing read
 * through them is null.
 */
package com.pelviza.live.blinddate.page.live.bean;

import android.text.TextUtils;

import com.pelviza.live.blinddate.entity.UserInfoBean;

import unnamed.UserSession;

/**
 * Mutable and unsynchronized; because every field is public, code can bypass the setters, and the
 * null-to-empty mapping applies only when values are read through getters.
 */
public class LiveChatBean {
    //消息类型
    public int messageType;
    //消息内容
    public String text;
    //头像
    public String avatarUrl;
    /**
     * Sender identity; age and sex are kept as strings exactly as passed to the constructors or
     * setters.
     */
    public String userId;
    public String nickName;
    public String age;
    public String sex;
    /**
     * Recipient fields; in this class only the gift constructor fills them, from the source entity
     * in the gift builder.
     */
    public String toNickName;
    public String toAvatarUrl;
    public String toSex;
    public String toAge;
    public String toUserId;
    //礼物id
    public int giftId;
    public String giftName;
    //礼物特效
    public String giftEffects;
    //礼物图片
    public String giftPic;
    //暗恋礼物
    public String blindGift;
    //礼物数量
    public int giftNum = 1;
    //主播名称
    public String beGuardedNickName;
    //心动男生名字
    public String loverNickName;
    //用户标签名字
    public String userLabel;
    //用户标签底板地址
    public String userLabelUrl;
    //头像描边地址
    public String avatarStrokeUrl;
    //头像描边对应的图标地址
    public String avatarStrokeIconUrl;
    //头像等级框贴图
    public String levelUrl = UserSession.getLevelUrl();
    //入场特效
    public String comingEffectsUrl;
    /**
     * Set only by the eleven-argument constructor and setEit; the -6 builder passes
     * entity.getEit() into that constructor.
     */
    public String eit;
    //心动男生头像地址
    public String loverAvatarUrl;
    //PK状态
    public String isPking;
    //房间背景音乐
    public String musicUrl;
    /**
     * Every static builder in this class sets this, either directly or through
     * assembleCommonParams.
     */
    public String chatroomId;
    public String addFriend;
    //心愿礼物标识
    public String isWishGift;

    //用户的靓号Code
    public String goodUserId;
    //聊天气泡
    public String chatBubbleUrl;
    //礼物价格
    public String giftPrice;
    //红包类型
    public String redPackType;
    //红包id
    public String redPackId;
    //抢红包状态
    public String redStatus;
    //红包总额
    public String redTotalAmount;
    //入场动画PAG url
    public String comingEffectsPagUrl;

    //礼物播放类型
    public String giftPlayType;
    //道具资源包地址
    public String propBundleUrl;
    public String giftEffectsPag;

    /**
     * No constructor or builder here sets the system title, content or URL; only the setters or
     * direct field writes fill them.
     */
    public String systemTitle;
    public String systemContent;
    //跳转地址
    public String systemUrl;
    //群ID
    public String groupId;
    //群用户列表
    public String groupMembers;
    //是否已在群中
    public String isGroupMember;
    //群主头像
    public String groupOwnerAvatar;

    //发送方昵称
    public String fromNickName;

    /**
     * hasLover is a String while isLove is an int, so an unset isLove reads as 0 rather than
     * empty.
     */
    public String hasLover;
    public int isLove;

    /**
     * Leaves messageType at 0, giftNum at 1, levelUrl at the session value from its initializer,
     * and everything else null or 0; the red-pack, group and income builders start here and then
     * set their own type.
     */
    public LiveChatBean() {
    }

    /**
     * Sets only type and text; apart from levelUrl through its initializer, no session or profile
     * value is read.
     */
    public LiveChatBean(int messageType, String text) {
        this.messageType = messageType;
        this.text = text;
    }

    /**
     * Sender fields come from the arguments, but label, label plate, stroke, stroke icon, entry
     * effect and lover avatar come from UserSession. These therefore describe the local session
     * user even when userId names someone else; levelUrl keeps the initializer's value.
     */
    public LiveChatBean(int messageType, String avatarUrl, String userId, String text, String nickName, String age, String sex,String beGuardedNickName,String loverNickName) {
        this.messageType = messageType;
        this.avatarUrl = avatarUrl;
        this.userId = userId;
        this.text = text;
        this.nickName = nickName;
        this.age = age;
        this.sex = sex;
        this.beGuardedNickName = beGuardedNickName;
        this.loverNickName = loverNickName;
        this.userLabel = UserSession.userProfile.getUserLabel();
        this.userLabelUrl = UserSession.userProfile.getUserLabelUrl();
        this.avatarStrokeUrl = UserSession.userProfile.getAvatarStrokeUrl();
        this.avatarStrokeIconUrl = UserSession.userProfile.getAvatarStrokeIconUrl();
        this.comingEffectsUrl = UserSession.userProfile.getComingEffectsUrl();
        this.loverAvatarUrl = UserSession.getLoverAvatarUrl();
    }

    /**
     * Like the nine-argument constructor, but also stores eit and an explicit levelUrl that
     * replaces the initializer's value. It does not read the entry-effect URL, so comingEffectsUrl
     * stays null unless set later.
     */
    public LiveChatBean(int messageType, String avatarUrl, String userId, String text, String nickName, String age, String sex, String eit, String beGuardedNickName, String loverNickName, String levelUrl) {
        this.messageType = messageType;
        this.avatarUrl = avatarUrl;
        this.userId = userId;
        this.text = text;
        this.nickName = nickName;
        this.age = age;
        this.sex = sex;
        this.eit = eit;
        this.beGuardedNickName = beGuardedNickName;
        this.loverNickName = loverNickName;
        this.userLabel = UserSession.userProfile.getUserLabel();
        this.userLabelUrl = UserSession.userProfile.getUserLabelUrl();
        this.avatarStrokeUrl = UserSession.userProfile.getAvatarStrokeUrl();
        this.avatarStrokeIconUrl = UserSession.userProfile.getAvatarStrokeIconUrl();
        this.levelUrl = levelUrl;
        this.loverAvatarUrl = UserSession.getLoverAvatarUrl();
    }

    /**
     * 送礼物消息
     */
    public LiveChatBean(int messageType, String avatarUrl, String userId, String nickName, String age, String sex, String toNickName
            , String toAvatarUrl, String toSex, String toAge, String toUserId, int giftId, String giftName, String giftEffects, String giftPic, String beGuardedNickName
            , String loverNickName, String blindGift, int giftNum) {
        // Sender and recipient come from the arguments, while label and stroke decorations and the
        // lover avatar are read from the session.
        this.messageType = messageType;
        this.avatarUrl = avatarUrl;
        this.userId = userId;
        this.nickName = nickName;
        this.age = age;
        this.sex = sex;
        this.toNickName = toNickName;
        this.toAvatarUrl = toAvatarUrl;
        this.toSex = toSex;
        this.toAge = toAge;
        this.toUserId = toUserId;
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftEffects = giftEffects;
        this.giftPic = giftPic;
        this.beGuardedNickName = beGuardedNickName;
        this.loverNickName = loverNickName;
        this.blindGift = blindGift;
        this.userLabel = UserSession.userProfile.getUserLabel();
        this.userLabelUrl = UserSession.userProfile.getUserLabelUrl();
        this.avatarStrokeUrl = UserSession.userProfile.getAvatarStrokeUrl();
        this.avatarStrokeIconUrl = UserSession.userProfile.getAvatarStrokeIconUrl();
        // Replaces the field's default of 1 with the argument, so a caller passing 0 gets 0.
        this.giftNum = giftNum;
        this.loverAvatarUrl = UserSession.getLoverAvatarUrl();
    }

    /**
     * 拼装本地插入的普通消息
     * @param messageType 只接受 -3 和 -4
     * @param content 消息内容
     * @param roomId 聊天室id
     */
    public static LiveChatBean assembleLocalInsertNormalChatMessage(int messageType, String content, String roomId){
        // Starts as null so every rejected input returns null: no session user, null or empty
        // content (TextUtils.isEmpty covers both), or a type other than -3 and -4.
        LiveChatBean chatBean = null;
        UserInfoBean userInfo = UserSession.userProfile.getUserInfo();
        if(userInfo != null && !TextUtils.isEmpty(content)){
            switch (messageType) {
                case -3:
                case -4:
                    // Sender data comes from the session's UserInfoBean rather than from any
                    // received message; the guarded and lover nicknames come from UserSession.
                    chatBean = new LiveChatBean(messageType, userInfo.getAvatarUrl(), userInfo.getUserId(), content, userInfo.getNickName(), userInfo.getAge(), userInfo.getSex(), UserSession.getBeGuardedNickName(), UserSession.getLoverNickName());
                    // The following calls add what the constructor leaves unset (PAG entry effect,
                    // room id, good user id, chat bubble) and read comingEffectsUrl, levelUrl and
                    // loverAvatarUrl from the session again.
                    chatBean.setComingEffectsUrl(UserSession.userProfile.getComingEffectsUrl());
                    chatBean.setComingEffectsPagUrl(UserSession.userProfile.getComingEffectsPagUrl());
                    chatBean.setChatroomId(roomId);
                    chatBean.setGoodUserId(UserSession.userProfile.getGoodUserId());
                    chatBean.setChatBubbleUrl(UserSession.userProfile.getChatBubbleUrl());
                    chatBean.setLevelUrl(UserSession.getLevelUrl());
                    chatBean.setLoverAvatarUrl(UserSession.getLoverAvatarUrl());
                    break;
                default:
                    break;
            }
        }
        return chatBean;
    }

    /**
     * 拼装本地插入消息的公共参数
     * @param chatBean
     * @param entity 源消息LiveMessageBean
     */
    public static void assembleCommonParams(LiveChatBean chatBean, LiveMessageBean entity){
        // Returns without changes if either argument is null, so callers need no checks of their
        // own.
        if(chatBean == null || entity == null){
            return;
        }
        // Room-specific values (room id, chat bubble, PK state, music) come from the source
        // message. Relation names and decorations are read again from UserSession, overwriting
        // what the constructor set, so the bean reflects the session at this call.
        chatBean.setChatroomId(entity.getChatroomId());
        chatBean.setLevelUrl(UserSession.getLevelUrl());
        chatBean.setChatBubbleUrl(entity.getChatBubbleUrl());
        chatBean.setGoodUserId(UserSession.userProfile.getGoodUserId());
        chatBean.setBeGuardedNickName(UserSession.getBeGuardedNickName());
        chatBean.setLoverNickName(UserSession.getLoverNickName());
        chatBean.setUserLabel(UserSession.userProfile.getUserLabel());
        chatBean.setUserLabelUrl(UserSession.userProfile.getUserLabelUrl());
        chatBean.setAvatarStrokeUrl(UserSession.userProfile.getAvatarStrokeUrl());
        chatBean.setAvatarStrokeIconUrl(UserSession.userProfile.getAvatarStrokeIconUrl());
        chatBean.setIsPking(entity.getIsPking());
        // After this step levelUrl equals UserSession.getLevelUrl(), including on the -6 path,
        // which already passed that value to its constructor.
        chatBean.setLevelUrl(UserSession.getLevelUrl());
        chatBean.setMusicUrl(entity.getMusicUrl());
    }

    /**
     * 拼装本地插入的送礼物消息
     * @param entity 源消息LiveMessageBean
     */
    public static LiveChatBean assembleLocalInsertGiftChatMessage(LiveMessageBean entity) {
        // A session user is required because the sender side of a gift entry is taken from it, not
        // from the entity.
        UserInfoBean userInfo = UserSession.userProfile.getUserInfo();
        if (userInfo == null || entity == null) {
            return null;
        }
        LiveChatBean chatBean;
        // Putting the constant first in each equals means a null play type fails every test and
        // reaches the null return instead of throwing. The match is case-sensitive, so for example
        // "normal" is rejected.
        String giftPlayType = entity.getGiftPlayType();
        //普通礼物 连击礼物 描边礼物 特效礼物 换装礼物
        if ("NORMAL".equals(giftPlayType) || "DOUBLEHIT".equals(giftPlayType) ||
                "STROKE".equals(giftPlayType) || "SPECIAL".equals(giftPlayType) ||
                "PROP".equals(giftPlayType)) {
            // The type is fixed at -5 whatever the entity's own type is. Recipient, gift id, name,
            // effects, picture, blind gift and count come from the entity.
            chatBean = new LiveChatBean(-5, userInfo.getAvatarUrl(), userInfo.getUserId(), userInfo.getNickName(),
                    userInfo.getAge(), userInfo.getSex(), entity.getToNickName(), entity.getToAvatarUrl(), entity.getToSex(), entity.getToAge(),
                    entity.getToUserId(), entity.getGiftId(), entity.getGiftName()
                    , entity.getGiftEffects(), entity.getGiftPic(), UserSession.getBeGuardedNickName(),
                    UserSession.getLoverNickName(), entity.getBlindGift(), entity.getGiftNum());
        }else{
            return null;
        }
        // These gift extras are not covered by the constructor. Their order relative to
        // assembleCommonParams does not matter, because that method touches none of these four
        // fields.
        chatBean.setGiftPrice(entity.getGiftPrice());
        chatBean.setPropBundleUrl(entity.getPropBundleUrl());
        chatBean.setIsWishGift(entity.getIsWishGift());
        chatBean.setGiftEffectsPag(entity.getGiftEffectsPag());
        assembleCommonParams(chatBean, entity);
        return chatBean;
    }

    /**
     * 拼装本地插入的交互点击的消息
     * @param entity 源消息LiveMessageBean
     */
    public static LiveChatBean assembleLocalInsertEitChatMessage(LiveMessageBean entity) {
        // Only a source message whose own type is -6 yields an entry; any other type, or a null
        // entity, gives null.
        if(entity == null){
            return null;
        }
        LiveChatBean chatBean = null;
        switch (entity.getMessageType()) {
            case -6:
                // Unlike the gift path, the sender fields come from the entity, so the entry shows
                // the message's author. Labels and strokes are still filled from the local session
                // by the constructor and by assembleCommonParams, and no session-user check is
                // made here.
                chatBean = new LiveChatBean(-6, entity.getAvatarUrl()
                        , entity.getUserId(), entity.getText(), entity.getNickName(), entity.getAge(),
                        entity.getSex(), entity.getEit(), UserSession.getBeGuardedNickName(), UserSession.getLoverNickName(),
                        UserSession.getLevelUrl());
                assembleCommonParams(chatBean, entity);
                break;
            default:
                break;
        }
        return chatBean;
    }

    /**
     * 分享免费红包
     *
     * @param redPackType
     * @param redPackId
     * @param redStatus
     * @param redTotalAmount
     * @param chatroomId
     */
    public static LiveChatBean assembleShareRedPackMessage(String redPackType, String redPackId, String redStatus, String redTotalAmount, String chatroomId) {
        // Apart from levelUrl's initializer, no session value is read. Arguments are stored as
        // given, nulls included, and the getters later show those nulls as empty strings.
        LiveChatBean chatBean = new LiveChatBean();
        chatBean.messageType = -8;
        chatBean.setRedPackType(redPackType);
        chatBean.setRedPackId(redPackId);
        chatBean.setRedStatus(redStatus);
        chatBean.setRedTotalAmount(redTotalAmount);
        chatBean.setChatroomId(chatroomId);
        return chatBean;
    }

    /**
     * 引导加群
     *
     * @param groupId
     * @param groupOwnerAvatar
     * @param isGroupMember
     * @param chatroomId
     */
    public static LiveChatBean assembleGuideJoinGroupMessage(String groupId, String groupOwnerAvatar, String isGroupMember, String chatroomId) {
        LiveChatBean chatBean = new LiveChatBean();
        // groupMembers is left null here, so getGroupMembers returns an empty string for these
        // entries.
        chatBean.messageType = -12;
        chatBean.setGroupId(groupId);
        chatBean.setGroupOwnerAvatar(groupOwnerAvatar);
        chatBean.setIsGroupMember(isGroupMember);
        chatBean.setChatroomId(chatroomId);
        return chatBean;
    }

    /**
     * 收益消息本地展示
     * @param text
     * @param chatroomId
     */
    public static LiveChatBean assembleCoinIncomeMessage(String text, String chatroomId) {
        LiveChatBean chatBean = new LiveChatBean();
        // Only text and room id are set; no sender fields are filled, so getNickName and
        // getAvatarUrl return empty strings for this entry.
        chatBean.messageType = -10;
        chatBean.setText(text);
        chatBean.setChatroomId(chatroomId);
        return chatBean;
    }

    public String getEit() {
        // Every String getter in this class follows this pattern, returning "" for null so display
        // code can bind values without checks; the public field itself can still hold null.
        return eit == null ? "" : eit;
    }

    public void setEit(String eit) {
        this.eit = eit;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAvatarUrl() {
        return avatarUrl == null ? "" : avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAge() {
        return age == null ? "" : age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex == null ? "" : sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getToNickName() {
        return toNickName == null ? "" : toNickName;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public String getToAvatarUrl() {
        return toAvatarUrl == null ? "" : toAvatarUrl;
    }

    public void setToAvatarUrl(String toAvatarUrl) {
        this.toAvatarUrl = toAvatarUrl;
    }

    public String getToSex() {
        return toSex == null ? "" : toSex;
    }

    public void setToSex(String toSex) {
        this.toSex = toSex;
    }

    public String getToAge() {
        return toAge == null ? "" : toAge;
    }

    public void setToAge(String toAge) {
        this.toAge = toAge;
    }

    public String getToUserId() {
        return toUserId == null ? "" : toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    /**
     * int fields have no null case; giftId reads 0 unless a constructor or setter assigned it.
     */
    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName == null ? "" : giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftEffects() {
        return giftEffects == null ? "" : giftEffects;
    }

    public void setGiftEffects(String giftEffects) {
        this.giftEffects = giftEffects;
    }

    public String getGiftPic() {
        return giftPic == null ? "" : giftPic;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public String getBeGuardedNickName() {
        return beGuardedNickName == null ? "" : beGuardedNickName;
    }

    public void setBeGuardedNickName(String beGuardedNickName) {
        this.beGuardedNickName = beGuardedNickName;
    }

    public String getLoverNickName() {
        return loverNickName == null ? "" : loverNickName;
    }

    public void setLoverNickName(String loverNickName) {
        this.loverNickName = loverNickName;
    }

    public String getBlindGift() {
        return blindGift == null ? "" : blindGift;
    }

    public void setBlindGift(String blindGift) {
        this.blindGift = blindGift;
    }

    /**
     * The default of 1 comes from the field initializer, so beans built without a count report one
     * gift.
     */
    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getUserLabel() {
        return userLabel == null ? "" : userLabel;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }

    public String getUserLabelUrl() {
        return userLabelUrl == null ? "" : userLabelUrl;
    }

    public void setUserLabelUrl(String userLabelUrl) {
        this.userLabelUrl = userLabelUrl;
    }

    public String getAvatarStrokeUrl() {
        return avatarStrokeUrl == null ? "" : avatarStrokeUrl;
    }

    public void setAvatarStrokeUrl(String avatarStrokeUrl) {
        this.avatarStrokeUrl = avatarStrokeUrl;
    }

    public String getAvatarStrokeIconUrl() {
        return avatarStrokeIconUrl == null ? "" : avatarStrokeIconUrl;
    }

    public void setAvatarStrokeIconUrl(String avatarStrokeIconUrl) {
        this.avatarStrokeIconUrl = avatarStrokeIconUrl;
    }

    public String getComingEffectsUrl() {
        return comingEffectsUrl == null ? "" : comingEffectsUrl;
    }

    public void setComingEffectsUrl(String comingEffectsUrl) {
        this.comingEffectsUrl = comingEffectsUrl;
    }

    /**
     * The initializer captures the session's level URL when the bean is created, so this returns
     * that captured value unless a constructor argument, setter or assembler replaced it later.
     */
    public String getLevelUrl() {
        return levelUrl == null ? "" : levelUrl;
    }

    public void setLevelUrl(String levelUrl) {
        this.levelUrl = levelUrl;
    }

    public String getLoverAvatarUrl() {
        return loverAvatarUrl == null ? "" : loverAvatarUrl;
    }

    public void setLoverAvatarUrl(String loverAvatarUrl) {
        this.loverAvatarUrl = loverAvatarUrl;
    }

    public String getIsPking() {
        return isPking == null ? "" : isPking;
    }

    public void setIsPking(String isPking) {
        this.isPking = isPking;
    }

    public String getMusicUrl() {
        return musicUrl == null ? "" : musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getChatroomId() {
        return chatroomId == null ? "" : chatroomId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public String getAddFriend() {
        return addFriend == null ? "" : addFriend;
    }

    public void setAddFriend(String addFriend) {
        this.addFriend = addFriend;
    }

    public String getIsWishGift() {
        return isWishGift == null ? "" : isWishGift;
    }

    public void setIsWishGift(String isWishGift) {
        this.isWishGift = isWishGift;
    }

    public String getComingEffectsPagUrl() {
        return comingEffectsPagUrl == null ? "" : comingEffectsPagUrl;
    }

    public void setComingEffectsPagUrl(String comingEffectsPagUrl) {
        this.comingEffectsPagUrl = comingEffectsPagUrl;
    }

    public String getGoodUserId() {
        return goodUserId == null ? "" : goodUserId;
    }

    public void setGoodUserId(String goodUserId) {
        this.goodUserId = goodUserId;
    }

    public String getChatBubbleUrl() {
        return chatBubbleUrl == null ? "" : chatBubbleUrl;
    }

    public void setChatBubbleUrl(String chatBubbleUrl) {
        this.chatBubbleUrl = chatBubbleUrl;
    }

    public String getRedPackType() {
        return redPackType == null ? "" : redPackType;
    }

    public void setRedPackType(String redPackType) {
        this.redPackType = redPackType;
    }

    public String getRedPackId() {
        return redPackId == null ? "" : redPackId;
    }

    public void setRedPackId(String redPackId) {
        this.redPackId = redPackId;
    }

    public String getRedStatus() {
        return redStatus == null ? "" : redStatus;
    }

    public void setRedStatus(String redStatus) {
        this.redStatus = redStatus;
    }

    public String getRedTotalAmount() {
        return redTotalAmount == null ? "" : redTotalAmount;
    }

    public void setRedTotalAmount(String redTotalAmount) {
        this.redTotalAmount = redTotalAmount;
    }

    public String getGiftPrice() {
        return giftPrice == null ? "" : giftPrice;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    /**
     * None of the constructors or builders in this class set the play type, even the gift builder
     * that checks it, so it is filled only through this setter or the field.
     */
    public String getGiftPlayType() {
        return giftPlayType == null ? "" : giftPlayType;
    }

    public void setGiftPlayType(String giftPlayType) {
        this.giftPlayType = giftPlayType;
    }

    public String getPropBundleUrl() {
        return propBundleUrl == null ? "" : propBundleUrl;
    }

    public void setPropBundleUrl(String propBundleUrl) {
        this.propBundleUrl = propBundleUrl;
    }

    public String getGiftEffectsPag() {
        return giftEffectsPag == null ? "" : giftEffectsPag;
    }

    public void setGiftEffectsPag(String giftEffectsPag) {
        this.giftEffectsPag = giftEffectsPag;
    }

    public String getSystemTitle() {
        return systemTitle == null ? "" : systemTitle;
    }

    public void setSystemTitle(String systemTitle) {
        this.systemTitle = systemTitle;
    }

    public String getSystemContent() {
        return systemContent == null ? "" : systemContent;
    }

    public void setSystemContent(String systemContent) {
        this.systemContent = systemContent;
    }

    public String getSystemUrl() {
        return systemUrl == null ? "" : systemUrl;
    }

    public void setSystemUrl(String systemUrl) {
        this.systemUrl = systemUrl;
    }

    public String getGroupId() {
        return groupId == null ? "" : groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupMembers() {
        return groupMembers == null ? "" : groupMembers;
    }

    public void setGroupMembers(String groupMembers) {
        this.groupMembers = groupMembers;
    }

    public String getIsGroupMember() {
        return isGroupMember == null ? "" : isGroupMember;
    }

    public void setIsGroupMember(String isGroupMember) {
        this.isGroupMember = isGroupMember;
    }

    public String getGroupOwnerAvatar() {
        return groupOwnerAvatar == null ? "" : groupOwnerAvatar;
    }

    public void setGroupOwnerAvatar(String groupOwnerAvatar) {
        this.groupOwnerAvatar = groupOwnerAvatar;
    }

    public String getHasLover() {
        return hasLover == null ? "" : hasLover;
    }

    public void setHasLover(String hasLover) {
        this.hasLover = hasLover;
    }

    public String getFromNickName() {
        return fromNickName == null ? "" : fromNickName;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    /**
     * Defaults to 0 when never set, since the field has no initializer.
     */
    public int getIsLove() {
        return isLove;
    }

    public void setIsLove(int isLove) {
        this.isLove = isLove;
    }
}

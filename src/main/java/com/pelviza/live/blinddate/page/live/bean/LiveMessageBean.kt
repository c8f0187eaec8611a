package com.pelviza.live.blinddate.page.live.bean

import com.google.gson.annotations.SerializedName

data class LiveMessageBean(
    @SerializedName("addFriend")
    var addFriend: String = "",
    @SerializedName("age")
    var age: String = "",
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("beGuardedNickName")
    var beGuardedNickName: String = "",
    @SerializedName("blindGift")
    var blindGift: String = "",
    @SerializedName("chatBubbleUrl")
    var chatBubbleUrl: String = "",
    @SerializedName("chatroomId")
    var chatroomId: String = "",
    @SerializedName("eit")
    var eit: String = "",
    @SerializedName("giftEffects")
    var giftEffects: String = "",
    @SerializedName("giftEffectsPag")
    var giftEffectsPag: String = "",
    @SerializedName("giftId")
    var giftId: Int = 0,
    @SerializedName("giftName")
    var giftName: String = "",
    @SerializedName("giftNum")
    var giftNum: Int = 0,
    @SerializedName("giftPic")
    var giftPic: String = "",
    @SerializedName("giftPlayType")
    var giftPlayType: String = "",
    @SerializedName("giftPrice")
    var giftPrice: String = "",
    @SerializedName("goodUserId")
    var goodUserId: String = "",
    @SerializedName("isLove")
    var isLove: String = "",
    @SerializedName("isPking")
    // Java reads it as getIsPking() (LiveChatBean).
    @get:JvmName("getIsPking")
    var isPking: String = "",
    @SerializedName("isWishGift")
    // Java reads it as getIsWishGift() (LiveChatBean).
    @get:JvmName("getIsWishGift")
    var isWishGift: String = "",
    @SerializedName("loverNickName")
    var loverNickName: String = "",
    @SerializedName("messageType")
    var messageType: Int = 0,
    @SerializedName("musicUrl")
    var musicUrl: String = "",
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("propBundleUrl")
    var propBundleUrl: String = "",
    @SerializedName("redPackId")
    var redPackId: String = "",
    @SerializedName("redPackType")
    var redPackType: String = "",
    @SerializedName("redStatus")
    var redStatus: String = "",
    @SerializedName("redTotalAmount")
    var redTotalAmount: String = "",
    @SerializedName("sex")
    var sex: String = "",
    @SerializedName("text")
    var text: String = "",
    @SerializedName("toAge")
    var toAge: String = "",
    @SerializedName("toAvatarUrl")
    var toAvatarUrl: String = "",
    @SerializedName("toNickName")
    var toNickName: String = "",
    @SerializedName("toSex")
    var toSex: String = "",
    @SerializedName("toUserId")
    var toUserId: String = "",
    @SerializedName("userId")
    var userId: String = ""
)

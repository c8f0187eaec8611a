package com.pelviza.live.blinddate.page.live.bean

import com.google.gson.annotations.SerializedName as aj1

data class LiveMessageBean(
    @aj1("addFriend")
    var addFriend: String = "",
    @aj1("age")
    var age: String = "",
    @aj1("avatarUrl")
    var avatarUrl: String = "",
    @aj1("beGuardedNickName")
    var beGuardedNickName: String = "",
    @aj1("blindGift")
    var blindGift: String = "",
    @aj1("chatBubbleUrl")
    var chatBubbleUrl: String = "",
    @aj1("chatroomId")
    var chatroomId: String = "",
    @aj1("eit")
    var eit: String = "",
    @aj1("giftEffects")
    var giftEffects: String = "",
    @aj1("giftEffectsPag")
    var giftEffectsPag: String = "",
    @aj1("giftId")
    var giftId: Int = 0,
    @aj1("giftName")
    var giftName: String = "",
    @aj1("giftNum")
    var giftNum: Int = 0,
    @aj1("giftPic")
    var giftPic: String = "",
    @aj1("giftPlayType")
    var giftPlayType: String = "",
    @aj1("giftPrice")
    var giftPrice: String = "",
    @aj1("goodUserId")
    var goodUserId: String = "",
    @aj1("isLove")
    var isLove: String = "",
    @aj1("isPking")
    // Java reads it as getIsPking() (LiveChatBean).
    @get:JvmName("getIsPking")
    var isPking: String = "",
    @aj1("isWishGift")
    // Java reads it as getIsWishGift() (LiveChatBean).
    @get:JvmName("getIsWishGift")
    var isWishGift: String = "",
    @aj1("loverNickName")
    var loverNickName: String = "",
    @aj1("messageType")
    var messageType: Int = 0,
    @aj1("musicUrl")
    var musicUrl: String = "",
    @aj1("nickName")
    var nickName: String = "",
    @aj1("propBundleUrl")
    var propBundleUrl: String = "",
    @aj1("redPackId")
    var redPackId: String = "",
    @aj1("redPackType")
    var redPackType: String = "",
    @aj1("redStatus")
    var redStatus: String = "",
    @aj1("redTotalAmount")
    var redTotalAmount: String = "",
    @aj1("sex")
    var sex: String = "",
    @aj1("text")
    var text: String = "",
    @aj1("toAge")
    var toAge: String = "",
    @aj1("toAvatarUrl")
    var toAvatarUrl: String = "",
    @aj1("toNickName")
    var toNickName: String = "",
    @aj1("toSex")
    var toSex: String = "",
    @aj1("toUserId")
    var toUserId: String = "",
    @aj1("userId")
    var userId: String = ""
)

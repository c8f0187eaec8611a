package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName as aj1

data class LiveGiftSeriesBean(
    @aj1("giftId")
    var giftId: Int = 0,
    @aj1("giftNum")
    var giftNum: Int = 0,
    @aj1("giftName")
    var giftName: String = "",
    @aj1("giftPic")
    var giftPic: String = "",
    @aj1("giftType")
    var giftType: String = "",
    @aj1("sex")
    var sex: String = "",
    @aj1("userId")
    var userId: String = "",
    @aj1("avatarUrl")
    var avatarUrl: String = "",
    @aj1("nickName")
    var nickName: String = "",
    @aj1("toUserId")
    var toUserId: String = "",
    @aj1("toAvatarUrl")
    var toAvatarUrl: String = "",
    @aj1("toNickName")
    var toNickName: String = "",
    @aj1("roomName")
    var roomName: String = "",
    @aj1("isPking")
    var isPking: String = "",
    @aj1("blindGift")
    var blindGift: String = ""
)

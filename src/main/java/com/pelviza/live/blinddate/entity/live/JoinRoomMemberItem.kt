package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName as aj1

data class JoinRoomMemberItem(
    @aj1("age")
    var age: String = "",
    @aj1("avatarUrl")
    var avatarUrl: String = "",
    @aj1("balance")
    var balance: String = "",
    @aj1("city")
    var city: String = "",
    var fold: Boolean = false,
    @aj1("hasInvited")
    var hasInvited: String = "",
    @aj1("heigh")
    var heigh: String = "",
    @aj1("isBlock")
    var isBlock: String = "",
    @aj1("isFriend")
    var isFriend: String = "",
    @aj1("isRequest")
    var isRequest: String = "",
    @aj1("levelUrl")
    var levelUrl: String = "",
    @aj1("nickName")
    var nickName: String = "",
    var select: Boolean = false,
    @aj1("sex")
    var sex: String = "",
    @aj1("userId")
    var userId: String = ""
)

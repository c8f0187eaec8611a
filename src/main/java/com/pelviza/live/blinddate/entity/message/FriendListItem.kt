package com.pelviza.live.blinddate.entity.message

import com.google.gson.annotations.SerializedName as aj1

data class FriendListItem(
    @aj1("age")
    var age: String = "",
    @aj1("avatarStrokeIconUrl")
    var avatarStrokeIconUrl: String = "",
    @aj1("avatarUrl")
    var avatarUrl: String = "",
    @aj1("city")
    var city: String = "",
    @aj1("livingStatus")
    var livingStatus: String = "",
    @aj1("nickName")
    var nickName: String = "",
    @aj1("roomType")
    var roomType: String = "",
    @aj1("sex")
    var sex: String = "",
    @aj1("signature")
    var signature: String = "",
    @aj1("userId")
    var userId: String = ""
)

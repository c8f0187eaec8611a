package com.pelviza.live.blinddate.entity.message

import com.google.gson.annotations.SerializedName as aj1

data class GroupMemberItem(
    @aj1("age")
    var age: String = "",
    @aj1("avatarUrl")
    var avatarUrl: String = "",
    @aj1("city")
    var city: String = "",
    var customType: Int = 0,
    @aj1("levelUrl")
    var levelUrl: String = "",
    @aj1("nickName")
    var nickName: String = "",
    @aj1("role")
    var role: String = "",
    var select: Boolean = false,
    @aj1("sex")
    var sex: String = "",
    @aj1("userId")
    var userId: String = ""
)

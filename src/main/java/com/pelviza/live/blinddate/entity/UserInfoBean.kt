package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName as aj1

data class UserInfoBean(
    @aj1("age")
    var age: String = "",
    @aj1("avatarUrl")
    var avatarUrl: String = "",
    @aj1("imToken")
    var imToken: String = "",
    @aj1("inviteActivityId")
    var inviteActivityId: String = "",
    @aj1("inviteCode")
    var inviteCode: String = "",
    @aj1("nickName")
    var nickName: String = "",
    @aj1("phone")
    var phone: String = "",
    @aj1("sex")
    var sex: String = "",
    @aj1("status")
    var status: String = "",
    @aj1("userId")
    var userId: String = "",
    @aj1("userToken")
    var userToken: String = "",
    @aj1("unionid")
    var unionid: String = ""
)

package com.pelviza.live.blinddate.entity.lover

import com.google.gson.annotations.SerializedName as aj1

data class GuardItem(
    @aj1("avatarUrl")
    var avatarUrl: String = "",
    @aj1("giftNum")
    var giftNum: String = "",
    @aj1("nickName")
    var nickName: String = "",
    @aj1("sex")
    var sex: String = "",
    @aj1("userId")
    var userId: String = ""
)

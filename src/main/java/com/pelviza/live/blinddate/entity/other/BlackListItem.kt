package com.pelviza.live.blinddate.entity.other

import com.google.gson.annotations.SerializedName as aj1

data class BlackListItem(
    @aj1("avatarUrl")
    var avatarUrl: String = "",
    @aj1("nickName")
    var nickName: String = "",
    @aj1("sex")
    var sex: String = "",
    @aj1("userId")
    var userId: String = ""
)

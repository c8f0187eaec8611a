package com.pelviza.live.blinddate.entity.ktv

import com.google.gson.annotations.SerializedName as aj1

data class SingerGuestItem(
    @aj1("num")
    var num: String = "",
    @aj1("position")
    var position: String = "",
    @aj1("singerAvatarUrl")
    var singerAvatarUrl: String = "",
    @aj1("singerUserId")
    var singerUserId: String = ""
)

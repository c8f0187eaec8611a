package com.pelviza.live.blinddate.entity.live.wish

import com.google.gson.annotations.SerializedName as aj1

data class WishItem(
    @aj1("completeNum")
    var completeNum: Int = 0,
    @aj1("giftIcon")
    var giftIcon: String = "",
    @aj1("needNum")
    var needNum: Int = 0
)

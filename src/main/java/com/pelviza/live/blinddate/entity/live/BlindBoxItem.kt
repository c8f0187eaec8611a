package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName as aj1

data class BlindBoxItem(
    @aj1("avatarUrl")
    var avatarUrl: String = "",
    @aj1("city")
    var city: String = "",
    @aj1("giftName")
    var giftName: String = "",
    @aj1("giftPrice")
    var giftPrice: String = "",
    @aj1("nickName")
    var nickName: String = ""
)

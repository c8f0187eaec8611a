package com.pelviza.live.blinddate.entity.im

import com.google.gson.annotations.SerializedName as aj1

data class LuckRoseBean(
    @aj1("buttonText")
    var buttonText: String = "",
    @aj1("buttonTextColor")
    var buttonTextColor: String = "",
    @aj1("marqueeMessage")
    var marqueeMessage: String = "",
    @aj1("windScreenBgImageUrl")
    var windScreenBgImageUrl: String = "",
    @aj1("windScreenType")
    var windScreenType: String = ""
)

package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName as aj1

data class SevenLiveIncomeBean(
    @aj1("income")
    var income: String = "",
    @aj1("shareImageUrl")
    var shareImageUrl: String = "",
    @aj1("times")
    var times: String = "",
    @aj1("watcherNumber")
    var watcherNumber: String = ""
)

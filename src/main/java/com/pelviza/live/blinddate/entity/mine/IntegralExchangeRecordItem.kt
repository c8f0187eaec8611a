package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName as aj1

data class IntegralExchangeRecordItem(
    @aj1("addTime")
    var addTime: String = "",
    @aj1("points")
    var points: String = "",
    @aj1("title")
    var title: String = ""
)

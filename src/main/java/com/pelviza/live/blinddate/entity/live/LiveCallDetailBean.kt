package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName as aj1

data class LiveCallDetailBean(
    @aj1("avatarUrl")
    var avatarUrl: String = "",
    @aj1("nickName")
    var nickName: String = "",
    @aj1("startTime")
    var startTime: String = "",
    @aj1("durationTimes")
    var durationTimes: String = "",
    @aj1("totalIncome")
    var totalIncome: String = ""
)

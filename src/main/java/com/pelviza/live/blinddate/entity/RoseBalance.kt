package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName as aj1

data class RoseBalance(
    @aj1("balance")
    var balance: String = "",
    @aj1("hasFreeTimes")
    var hasFreeTimes: String = "",
    var customLiveRoomId: String = ""
)

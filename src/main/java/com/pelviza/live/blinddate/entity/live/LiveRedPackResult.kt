package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName as aj1

data class LiveRedPackResult(
    @aj1("redPackId")
    var redPackId: String = "",
    @aj1("status")
    var status: String = ""
)

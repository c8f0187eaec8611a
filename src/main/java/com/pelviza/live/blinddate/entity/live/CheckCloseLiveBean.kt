package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName as aj1

data class CheckCloseLiveBean(
    @aj1("closeLiveRoom")
    var closeLiveRoom: String = ""
)

package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName as aj1

data class OverTakePriceBean(
    @aj1("price")
    var price: Int = 0
)

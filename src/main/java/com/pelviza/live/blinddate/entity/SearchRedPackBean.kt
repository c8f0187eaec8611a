package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName as aj1

data class SearchRedPackBean(
    @aj1("expireTime")
    var expireTime: String = "",
    @aj1("redPackId")
    var redPackId: String = "",
    @aj1("redPackType")
    var redPackType: String = "",
    @aj1("status")
    var status: String = "",
    @aj1("totalAmount")
    var totalAmount: String = ""
)

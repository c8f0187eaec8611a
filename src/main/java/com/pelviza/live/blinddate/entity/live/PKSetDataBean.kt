package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName as aj1

data class PKSetDataBean(
    @aj1("auctionTimes")
    var auctionTimes: List<Int> = emptyList(),
    @aj1("blueGroup")
    var blueGroup: List<PKMemberItem> = emptyList(),
    @aj1("redGroup")
    var redGroup: List<PKMemberItem> = emptyList(),
    @aj1("relationList")
    var relationList: List<String> = emptyList(),
    @aj1("times")
    var times: List<Int> = emptyList()
)

package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName as aj1

data class StartPkRequestBean(
    @aj1("blueUserIds")
    var blueUserIds: List<String>? = null,
    @aj1("pkTime")
    var pkTime: String = "",
    @aj1("pkType")
    var pkType: String = "",
    @aj1("redUserIds")
    var redUserIds: List<String>? = null,
    @aj1("roomName")
    var roomName: String = "",
    @aj1("auctionUserIds")
    var auctionUserIds: List<String>? = null,
    @aj1("auctionRelation")
    var auctionRelation: String = "",
    @aj1("auctionPrice")
    var auctionPrice: String = ""
)

package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName as aj1

data class UserAuctionRelationBean(
    @aj1("closingPrice")
    var closingPrice: Int = 0,
    @aj1("userAuctionRelationVoList")
    var userAuctionRelationVoList: List<UserAuctionRelationItem> = emptyList(),
    @aj1("userAuctionedRelationVoList")
    var userAuctionedRelationVoList: List<UserAuctionRelationItem> = emptyList()
)

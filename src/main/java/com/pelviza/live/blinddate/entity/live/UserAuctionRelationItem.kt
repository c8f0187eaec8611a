package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName as aj1

data class UserAuctionRelationItem(
    @aj1("avatarUrl")
    var avatarUrl: String = "",
    @aj1("closingPrice")
    var closingPrice: Int = 0,
    @aj1("expireAt")
    var expireAt: String? = null,
    @aj1("nickName")
    var nickName: String = "",
    @aj1("relation")
    var relation: String = ""
)

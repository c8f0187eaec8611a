/*
 * Auction relations of a user: an Int closingPrice and two lists of UserAuctionRelationItem, read
 * from userAuctionRelationVoList and userAuctionedRelationVoList.
 */
package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName

data class UserAuctionRelationBean(
    @SerializedName("closingPrice")
    var closingPrice: Int = 0,
    @SerializedName("userAuctionRelationVoList")
    var userAuctionRelationVoList: List<UserAuctionRelationItem> = emptyList(),
    @SerializedName("userAuctionedRelationVoList")
    var userAuctionedRelationVoList: List<UserAuctionRelationItem> = emptyList()
)

/*
 * One auction relation: avatar, nickname, relation and an Int closing price. expireAt alone is
 * nullable, and it stays null when the key is absent.
 */
package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName

data class UserAuctionRelationItem(
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("closingPrice")
    var closingPrice: Int = 0,
    @SerializedName("expireAt")
    var expireAt: String? = null,
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("relation")
    var relation: String = ""
)

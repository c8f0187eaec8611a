package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The list is mutable and starts empty. giftNum is text, not a number.
 */
data class GiftWallBean(
    @field:JsonName("sendGiftSwitchStatus")
    var sendGiftSwitchStatus: String = "",
    @field:JsonName("giftNum")
    var giftNum: String = "",
    @field:JsonName("list")
    var list: MutableList<GiftWallItem> = mutableListOf(),
)

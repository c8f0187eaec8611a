/*
 * Gson reads a gift wall into a send-gift switch status, a gift count as text, and a mutable list
 * of GiftWallItem entries.
 */
package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName

data class GiftWallBean(
    @field:SerializedName("sendGiftSwitchStatus")
    var sendGiftSwitchStatus: String = "",
    @field:SerializedName("giftNum")
    var giftNum: String = "",
    @field:SerializedName("list")
    var list: MutableList<GiftWallItem> = mutableListOf(),
)

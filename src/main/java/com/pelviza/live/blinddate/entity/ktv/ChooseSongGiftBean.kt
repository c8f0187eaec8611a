/*
 * Pairs a giftId string with a list of ChooseSongItemGift entries that defaults to empty.
 */
package com.pelviza.live.blinddate.entity.ktv

import com.google.gson.annotations.SerializedName

data class ChooseSongGiftBean(
    @SerializedName("giftId")
    var giftId: String = "",
    @SerializedName("giftList")
    var giftList: List<ChooseSongItemGift> = emptyList()
)

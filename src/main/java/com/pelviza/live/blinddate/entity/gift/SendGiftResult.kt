package com.pelviza.live.blinddate.entity.gift

import com.google.gson.annotations.SerializedName

/**
 * What the server answers to a sent gift: the gift it booked (its id as text), its type, and
 * whether it counted as a wish gift or for a running PK.
 */
data class SendGiftResult(
    @SerializedName("giftId")
    var giftId: String = "",
    @SerializedName("giftType")
    var giftType: String = "",
    @SerializedName("isWishGift")
    var isWishGift: String = "",
    @SerializedName("isPking")
    var isPking: String = ""
)

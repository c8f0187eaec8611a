package com.pelviza.live.blinddate.entity.gift

import com.google.gson.annotations.SerializedName as aj1

/**
 * What the server answers to a sent gift: the gift it booked (its id as text), its type, and
 * whether it counted as a wish gift or for a running PK.
 */
data class SendGiftResult(
    @aj1("giftId")
    var giftId: String = "",
    @aj1("giftType")
    var giftType: String = "",
    @aj1("isWishGift")
    var isWishGift: String = "",
    @aj1("isPking")
    var isPking: String = ""
)

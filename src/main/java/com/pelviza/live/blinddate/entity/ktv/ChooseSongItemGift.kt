/*
 * Holds one gift option's icon, id, name, price and isDefault value, all as strings, including the
 * price and the flag.
 */
package com.pelviza.live.blinddate.entity.ktv

import com.google.gson.annotations.SerializedName

data class ChooseSongItemGift(
    @SerializedName("giftIcon")
    var giftIcon: String = "",
    @SerializedName("giftId")
    var giftId: String = "",
    @SerializedName("giftName")
    var giftName: String = "",
    @SerializedName("giftPrice")
    var giftPrice: String = "",
    @SerializedName("isDefault")
    var isDefault: String = ""
)

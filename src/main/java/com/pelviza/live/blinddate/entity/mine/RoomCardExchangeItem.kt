/*
 * One exchangeable card: an Int cardId, a card name and a freeCardNum string.
 */
package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName

data class RoomCardExchangeItem(
    @SerializedName("cardId")
    var cardId: Int = 0,
    @SerializedName("cardName")
    var cardName: String = "",
    @SerializedName("freeCardNum")
    var freeCardNum: String = ""
)

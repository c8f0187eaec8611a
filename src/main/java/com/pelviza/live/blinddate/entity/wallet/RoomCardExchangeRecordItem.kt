/*
 * One room card exchange record: card name, card count and date time, all strings.
 */
package com.pelviza.live.blinddate.entity.wallet

import com.google.gson.annotations.SerializedName

data class RoomCardExchangeRecordItem(
    @SerializedName("cardName")
    var cardName: String = "",
    @SerializedName("cardNum")
    var cardNum: String = "",
    @SerializedName("dateTime")
    var dateTime: String = ""
)

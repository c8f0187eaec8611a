package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Amount, time and status stay as text, and nothing is parsed here.
 */
data class CoinListItem(

    @JsonName(value = "amount")
    var amount: String = "",

    @JsonName(value = "dateTime")
    var dateTime: String = "",

    @JsonName(value = "title")
    var title: String = "",

    @JsonName(value = "status")
    var status: String = ""
)

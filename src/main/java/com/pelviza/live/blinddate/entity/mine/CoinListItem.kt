/*
 * Holds one coin record parsed by Gson, with its amount, time, title and status kept as strings
 * that default to empty.
 */
package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName

data class CoinListItem(

    @SerializedName(value = "amount")
    var amount: String = "",

    @SerializedName(value = "dateTime")
    var dateTime: String = "",

    @SerializedName(value = "title")
    var title: String = "",

    @SerializedName(value = "status")
    var status: String = ""
)

/*
 * Describes one red pack record: its id, type, status, total amount and expiry time, every value
 * kept as a string.
 */
package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName

data class SearchRedPackBean(
    @SerializedName("expireTime")
    var expireTime: String = "",
    @SerializedName("redPackId")
    var redPackId: String = "",
    @SerializedName("redPackType")
    var redPackType: String = "",
    @SerializedName("status")
    var status: String = "",
    @SerializedName("totalAmount")
    var totalAmount: String = ""
)

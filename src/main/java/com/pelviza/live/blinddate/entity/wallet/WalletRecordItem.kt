package com.pelviza.live.blinddate.entity.wallet

import com.google.gson.annotations.SerializedName

/**
 * One row of the earnings or withdrawal records: what it was, the amount in yuan, when, and
 * for a withdrawal its status ("1" paid out).
 */
data class WalletRecordItem(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("amount")
    var amount: String = "",
    @SerializedName("dateTime")
    var dateTime: String = "",
    @SerializedName("status")
    var status: String = ""
)

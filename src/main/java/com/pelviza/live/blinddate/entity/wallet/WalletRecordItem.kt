package com.pelviza.live.blinddate.entity.wallet

import com.google.gson.annotations.SerializedName as aj1

/**
 * One row of the earnings or withdrawal records: what it was, the amount in yuan, when, and
 * for a withdrawal its status ("1" paid out).
 */
data class WalletRecordItem(
    @aj1("title")
    var title: String = "",
    @aj1("amount")
    var amount: String = "",
    @aj1("dateTime")
    var dateTime: String = "",
    @aj1("status")
    var status: String = ""
)

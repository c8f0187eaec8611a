package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Balances, the withdraw minimum and the WeChat flag are strings, so they must be parsed before
 * arithmetic or tests.
 */
data class CoinIncomeBean(

    @JsonName(value = "cashBalance")
    var cashBalance: String = "",

    @JsonName(value = "goldBalance")
    var goldBalance: String = "",

    @JsonName(value = "hasBindWechat")
    var hasBindWechat: String = "",

    @JsonName(value = "minWithdraw")
    var minWithdraw: String = "",

    @JsonName(value = "todayGold")
    var todayGold: String = "",

    @JsonName(value = "totalGold")
    var totalGold: String = ""
)

/*
 * Holds a user's cash and gold balances, today's and total gold, the minimum withdrawal and WeChat
 * binding state, all parsed by Gson as strings that default to empty.
 */
package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName

data class CoinIncomeBean(

    @SerializedName(value = "cashBalance")
    var cashBalance: String = "",

    @SerializedName(value = "goldBalance")
    var goldBalance: String = "",

    @SerializedName(value = "hasBindWechat")
    var hasBindWechat: String = "",

    @SerializedName(value = "minWithdraw")
    var minWithdraw: String = "",

    @SerializedName(value = "todayGold")
    var todayGold: String = "",

    @SerializedName(value = "totalGold")
    var totalGold: String = ""
)

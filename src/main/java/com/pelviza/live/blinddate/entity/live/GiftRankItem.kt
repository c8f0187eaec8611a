/*
 * One gift-ranking entry: a user's id, avatar, sex and amount. Every field is a string that
 * defaults to empty.
 */
package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName

data class GiftRankItem(
    @SerializedName("amount")
    var amount: String = "",
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("sex")
    var sex: String = "",
    @SerializedName("userId")
    var userId: String = ""
)

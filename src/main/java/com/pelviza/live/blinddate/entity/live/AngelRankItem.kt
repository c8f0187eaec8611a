/*
 * Describes one ranking row from JSON: userId, nickName, avatarUrl and amount; the crown fields
 * canCrown, canCrownAngelName, crownUrl and hasCrowned; nextAngelName and nextAngelDistance; and
 * isTop, the only Int among otherwise string values.
 */
package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName

data class AngelRankItem(
    @SerializedName("amount")
    var amount: String = "",
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("canCrown")
    var canCrown: String = "",
    @SerializedName("canCrownAngelName")
    var canCrownAngelName: String = "",
    @SerializedName("crownUrl")
    var crownUrl: String = "",
    @SerializedName("hasCrowned")
    var hasCrowned: String = "",
    @SerializedName("isTop")
    var isTop: Int = 0,
    @SerializedName("nextAngelDistance")
    var nextAngelDistance: String = "",
    @SerializedName("nextAngelName")
    var nextAngelName: String = "",
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("userId")
    var userId: String = ""
)

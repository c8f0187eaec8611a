/*
 * Member counts of a live room, kept as strings, plus sevenList of gift-rank items. Unlike the
 * other fields, sevenList is nullable and null by default.
 */
package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName

data class LiveRoomMemberData(
    @SerializedName("femaleRequestNum")
    var femaleRequestNum: String = "",
    @SerializedName("maleRequestNum")
    var maleRequestNum: String = "",
    @SerializedName("sevenList")
    var sevenList: List<GiftRankItem>? = null,
    @SerializedName("total")
    var total: String = ""
)

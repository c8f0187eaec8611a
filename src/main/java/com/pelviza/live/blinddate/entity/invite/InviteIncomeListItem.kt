/*
 * Holds one row from JSON: userId, nickName, avatarUrl, title, subTitle and applyStatus as
 * strings. hasCertification is typed Int here, unlike the String field of that name in
 * ApplyStatusBean and CheckPreCreateRoom.
 */
package com.pelviza.live.blinddate.entity.invite

import com.google.gson.annotations.SerializedName

data class InviteIncomeListItem(
    @SerializedName("applyStatus")
    var applyStatus: String = "",
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("hasCertification")
    var hasCertification: Int = 0,
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("subTitle")
    var subTitle: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("userId")
    var userId: String = ""
)

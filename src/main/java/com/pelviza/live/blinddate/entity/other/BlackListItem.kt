/*
 * One blacklisted user: id, avatar, nickname and sex, all strings that default to empty.
 */
package com.pelviza.live.blinddate.entity.other

import com.google.gson.annotations.SerializedName

data class BlackListItem(
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("sex")
    var sex: String = "",
    @SerializedName("userId")
    var userId: String = ""
)

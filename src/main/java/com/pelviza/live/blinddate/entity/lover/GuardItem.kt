/*
 * One guard entry: user id, avatar, nickname, sex and a gift count, all strings that default to
 * empty.
 */
package com.pelviza.live.blinddate.entity.lover

import com.google.gson.annotations.SerializedName

data class GuardItem(
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("giftNum")
    var giftNum: String = "",
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("sex")
    var sex: String = "",
    @SerializedName("userId")
    var userId: String = ""
)

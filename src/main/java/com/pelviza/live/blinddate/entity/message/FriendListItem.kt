/*
 * One friend row: profile fields and a stroke icon, plus livingStatus and roomType. Every field is
 * a string that defaults to empty, so a missing key reads as an empty value rather than null.
 */
package com.pelviza.live.blinddate.entity.message

import com.google.gson.annotations.SerializedName

data class FriendListItem(
    @SerializedName("age")
    var age: String = "",
    @SerializedName("avatarStrokeIconUrl")
    var avatarStrokeIconUrl: String = "",
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("city")
    var city: String = "",
    @SerializedName("livingStatus")
    var livingStatus: String = "",
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("roomType")
    var roomType: String = "",
    @SerializedName("sex")
    var sex: String = "",
    @SerializedName("signature")
    var signature: String = "",
    @SerializedName("userId")
    var userId: String = ""
)

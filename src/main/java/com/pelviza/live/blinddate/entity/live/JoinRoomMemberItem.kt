/*
 * One member of a live room: profile fields plus the flags hasInvited, isBlock, isFriend and
 * isRequest. Every server value is kept as a string that defaults to empty.
 */
package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName

data class JoinRoomMemberItem(
    @SerializedName("age")
    var age: String = "",
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("balance")
    var balance: String = "",
    @SerializedName("city")
    var city: String = "",
    var fold: Boolean = false,
    @SerializedName("hasInvited")
    var hasInvited: String = "",
    @SerializedName("heigh")
    var heigh: String = "",
    @SerializedName("isBlock")
    var isBlock: String = "",
    @SerializedName("isFriend")
    var isFriend: String = "",
    @SerializedName("isRequest")
    var isRequest: String = "",
    @SerializedName("levelUrl")
    var levelUrl: String = "",
    @SerializedName("nickName")
    var nickName: String = "",
    var select: Boolean = false,
    @SerializedName("sex")
    var sex: String = "",
    @SerializedName("userId")
    var userId: String = ""
)

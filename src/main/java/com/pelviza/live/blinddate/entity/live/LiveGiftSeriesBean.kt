/*
 * One gift event in a live room: the gift's id, count, name, picture and type, the user fields and
 * their to-prefixed counterparts, the room name, and the isPking and blindGift values.
 */
package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName

/**
 * giftId and giftNum are Ints that default to 0. Every other field is a string, so isPking and
 * blindGift arrive as text rather than as Booleans.
 */
data class LiveGiftSeriesBean(
    @SerializedName("giftId")
    var giftId: Int = 0,
    @SerializedName("giftNum")
    var giftNum: Int = 0,
    @SerializedName("giftName")
    var giftName: String = "",
    @SerializedName("giftPic")
    var giftPic: String = "",
    @SerializedName("giftType")
    var giftType: String = "",
    @SerializedName("sex")
    var sex: String = "",
    @SerializedName("userId")
    var userId: String = "",
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("toUserId")
    var toUserId: String = "",
    @SerializedName("toAvatarUrl")
    var toAvatarUrl: String = "",
    @SerializedName("toNickName")
    var toNickName: String = "",
    @SerializedName("roomName")
    var roomName: String = "",
    @SerializedName("isPking")
    var isPking: String = "",
    @SerializedName("blindGift")
    var blindGift: String = ""
)

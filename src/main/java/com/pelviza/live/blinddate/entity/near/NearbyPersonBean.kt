/*
 * Holds one nearby person's profile, online and login state, and live-room details as read from
 * JSON by Gson, with each property bound to the JSON key named in its SerializedName annotation.
 */
package com.pelviza.live.blinddate.entity.near

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * so Gson starts from these defaults, and keys absent from the JSON keep empty strings, an empty
 * album, 0 or 0L.
 */
data class NearbyPersonBean(
    @SerializedName("age")
    var age: String = "",
    @SerializedName("album")
    var album: List<String> = emptyList(),
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("city")
    var city: String = "",
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("sex")
    var sex: String = "",
    @SerializedName("signature")
    var signature: String = "",
    @SerializedName("userId")
    var userId: String = "",
    @SerializedName("userStatus")
    var userStatus: String = "",
    @SerializedName("roomId")
    var roomId: String = "",
    @SerializedName("roomName")
    var roomName: String = "",
    @SerializedName("roomType")
    var roomType: String = "",
    @SerializedName("livingStatus")
    var livingStatus: String = "",
    @SerializedName("onlineStatus")
    var onlineStatus: Int = 0,
    @SerializedName("lastLoginTime")
    var lastLoginTime: Long = 0,
    @SerializedName("avatarStrokeIconUrl")
    var avatarStrokeIconUrl: String = ""
)

package com.pelviza.live.blinddate.entity.near

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor. Unset fields
 * stay an empty string, empty list or zero, never null. Equality compares all sixteen fields.
 */
data class NearbyPersonBean(
    @JsonKey("age")
    var age: String = "",
    @JsonKey("album")
    var album: List<String> = emptyList(),
    @JsonKey("avatarUrl")
    var avatarUrl: String = "",
    @JsonKey("city")
    var city: String = "",
    @JsonKey("nickName")
    var nickName: String = "",
    @JsonKey("sex")
    var sex: String = "",
    @JsonKey("signature")
    var signature: String = "",
    @JsonKey("userId")
    var userId: String = "",
    @JsonKey("userStatus")
    var userStatus: String = "",
    @JsonKey("roomId")
    var roomId: String = "",
    @JsonKey("roomName")
    var roomName: String = "",
    @JsonKey("roomType")
    var roomType: String = "",
    @JsonKey("livingStatus")
    var livingStatus: String = "",
    @JsonKey("onlineStatus")
    var onlineStatus: Int = 0,
    @JsonKey("lastLoginTime")
    var lastLoginTime: Long = 0,
    @JsonKey("avatarStrokeIconUrl")
    var avatarStrokeIconUrl: String = ""
)

/*
 * Holds ten string fields from JSON: chooseId, oldSongName and dstSongName, operateUserId,
 * roomName, singer fields and songCode. Every @SerializedName key equals its property name,
 * including singerAvatarUr, so renaming a property while leaving its annotation keeps the JSON
 * format.
 */
package com.pelviza.live.blinddate.entity.im

import com.google.gson.annotations.SerializedName

data class PayloadKtvSongBean(
    @SerializedName("chooseId")
    var chooseId: String = "",
    @SerializedName("dstSongName")
    var dstSongName: String = "",
    @SerializedName("oldSongName")
    var oldSongName: String = "",
    @SerializedName("operateUserId")
    var operateUserId: String = "",
    @SerializedName("roomName")
    var roomName: String = "",
    @SerializedName("singerAvatarUr")
    var singerAvatarUr: String = "",
    @SerializedName("singerName")
    var singerName: String = "",
    @SerializedName("singerUserId")
    var singerUserId: String = "",
    @SerializedName("songCode")
    var songCode: String = "",
    @SerializedName("songName")
    var songName: String = ""
)

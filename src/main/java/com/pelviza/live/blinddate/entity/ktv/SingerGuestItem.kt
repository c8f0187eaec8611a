/*
 * Holds a singer's singerUserId, singerAvatarUrl, position and num, all strings;
 * ChosenSongListBean lists it in singerList.
 */
package com.pelviza.live.blinddate.entity.ktv

import com.google.gson.annotations.SerializedName

data class SingerGuestItem(
    @SerializedName("num")
    var num: String = "",
    @SerializedName("position")
    var position: String = "",
    @SerializedName("singerAvatarUrl")
    var singerAvatarUrl: String = "",
    @SerializedName("singerUserId")
    var singerUserId: String = ""
)

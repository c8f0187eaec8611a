/*
 * Holds a song from JSON with songCode as a Long, whereas ChosenSongItem and PayloadKtvSongBean
 * keep songCode as a String. It also has seven custom-prefixed fields, including a Long
 * customMusicId, none of which carries a @SerializedName key.
 */
package com.pelviza.live.blinddate.entity.ktv

import com.google.gson.annotations.SerializedName

data class LiveMemberMusicEntity(
    @SerializedName("songName")
    var songName: String = "",
    @SerializedName("songCode")
    var songCode: Long = 0L,
    @SerializedName("chooseId")
    var chooseId: String = "",
    @SerializedName("anchorHeadUrl")
    var anchorHeadUrl: String = "",
    @SerializedName("anchorNickName")
    var anchorNickName: String = "",
    @SerializedName("orderSongId")
    var orderSongId: String = "",
    var customName: String = "",
    var customMusicId: Long = 0L,
    var customSongType: String = "",
    var customSingerUserId: String = "",
    var customSingerAvatarUrl: String = "",
    var customSingerNickName: String = "",
    var customChosenId: String = ""
)

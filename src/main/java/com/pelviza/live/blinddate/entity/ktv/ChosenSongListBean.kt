/*
 * Combines ownerUserId, a SingerGuestItem list, a nullable singingSong, a ChosenSongItem songList
 * and totalNum kept as a string.
 */
package com.pelviza.live.blinddate.entity.ktv

import com.google.gson.annotations.SerializedName

data class ChosenSongListBean(
    @SerializedName("ownerUserId")
    var ownerUserId: String = "",
    @SerializedName("singerList")
    var singerList: List<SingerGuestItem> = emptyList(),
    @SerializedName("singingSong")
    var singingSong: ChosenSongItem? = null,
    @SerializedName("songList")
    var songList: List<ChosenSongItem> = emptyList(),
    @SerializedName("totalNum")
    var totalNum: String = ""
)

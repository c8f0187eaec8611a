package com.pelviza.live.blinddate.entity.ktv

import com.google.gson.annotations.SerializedName as aj1

data class ChosenSongListBean(
    @aj1("ownerUserId")
    var ownerUserId: String = "",
    @aj1("singerList")
    var singerList: List<SingerGuestItem> = emptyList(),
    @aj1("singingSong")
    var singingSong: ChosenSongItem? = null,
    @aj1("songList")
    var songList: List<ChosenSongItem> = emptyList(),
    @aj1("totalNum")
    var totalNum: String = ""
)

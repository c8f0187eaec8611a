package com.pelviza.live.blinddate.entity.ktv

import com.google.gson.annotations.SerializedName as aj1

data class LiveMemberMusicEntity(
    @aj1("songName")
    var songName: String = "",
    @aj1("songCode")
    var songCode: Long = 0L,
    @aj1("chooseId")
    var chooseId: String = "",
    @aj1("anchorHeadUrl")
    var anchorHeadUrl: String = "",
    @aj1("anchorNickName")
    var anchorNickName: String = "",
    @aj1("orderSongId")
    var orderSongId: String = "",
    var customName: String = "",
    var customMusicId: Long = 0L,
    var customSongType: String = "",
    var customSingerUserId: String = "",
    var customSingerAvatarUrl: String = "",
    var customSingerNickName: String = "",
    var customChosenId: String = ""
)

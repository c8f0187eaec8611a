package com.pelviza.live.blinddate.entity.ktv

import com.google.gson.annotations.SerializedName as aj1

data class ChosenSongItem(
    @aj1("chooseId")
    var chooseId: String = "",
    @aj1("chooserAvatarUrl")
    var chooserAvatarUrl: String = "",
    @aj1("chooserNickName")
    var chooserNickName: String = "",
    @aj1("singerAvatarUr")
    var singerAvatarUr: String = "",
    @aj1("singerName")
    var singerName: String = "",
    @aj1("singerUserId")
    var singerUserId: String = "",
    @aj1("songCode")
    var songCode: String = "",
    @aj1("songName")
    var songName: String = "",
    @aj1("songType")
    var songType: String = ""
)

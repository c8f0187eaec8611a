package com.pelviza.live.blinddate.entity.im

import com.google.gson.annotations.SerializedName as aj1

data class PayloadKtvSongBean(
    @aj1("chooseId")
    var chooseId: String = "",
    @aj1("dstSongName")
    var dstSongName: String = "",
    @aj1("oldSongName")
    var oldSongName: String = "",
    @aj1("operateUserId")
    var operateUserId: String = "",
    @aj1("roomName")
    var roomName: String = "",
    @aj1("singerAvatarUr")
    var singerAvatarUr: String = "",
    @aj1("singerName")
    var singerName: String = "",
    @aj1("singerUserId")
    var singerUserId: String = "",
    @aj1("songCode")
    var songCode: String = "",
    @aj1("songName")
    var songName: String = ""
)

package com.pelviza.live.blinddate.entity.ktv

import com.google.gson.annotations.SerializedName as aj1

data class SongCountBean(
    @aj1("hadChooseSongNum")
    var hadChooseSongNum: String = "",
    @aj1("hadChooseSongPeopleNum")
    var hadChooseSongPeopleNum: String = ""
)

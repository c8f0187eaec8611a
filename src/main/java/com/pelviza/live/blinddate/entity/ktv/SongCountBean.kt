/*
 * Holds two counts as strings, hadChooseSongNum and hadChooseSongPeopleNum, each empty by default.
 */
package com.pelviza.live.blinddate.entity.ktv

import com.google.gson.annotations.SerializedName

data class SongCountBean(
    @SerializedName("hadChooseSongNum")
    var hadChooseSongNum: String = "",
    @SerializedName("hadChooseSongPeopleNum")
    var hadChooseSongPeopleNum: String = ""
)

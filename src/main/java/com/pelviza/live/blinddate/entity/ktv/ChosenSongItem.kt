/*
 * Describes one song entry from JSON: chooseId, songCode, songName and songType; the chooser's
 * nickname and avatar; and the singer's id, name and avatar, the last under the key
 * singerAvatarUr. ChosenSongListBean nests it as singingSong and inside songList.
 */
package com.pelviza.live.blinddate.entity.ktv

import com.google.gson.annotations.SerializedName

data class ChosenSongItem(
    @SerializedName("chooseId")
    var chooseId: String = "",
    @SerializedName("chooserAvatarUrl")
    var chooserAvatarUrl: String = "",
    @SerializedName("chooserNickName")
    var chooserNickName: String = "",
    @SerializedName("singerAvatarUr")
    var singerAvatarUr: String = "",
    @SerializedName("singerName")
    var singerName: String = "",
    @SerializedName("singerUserId")
    var singerUserId: String = "",
    @SerializedName("songCode")
    var songCode: String = "",
    @SerializedName("songName")
    var songName: String = "",
    @SerializedName("songType")
    var songType: String = ""
)

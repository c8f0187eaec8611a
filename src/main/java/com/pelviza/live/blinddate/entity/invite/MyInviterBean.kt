/*
 * Holds one user's avatarUrl, nickName, sex and userId as strings, each under the same-named JSON
 * key.
 */
package com.pelviza.live.blinddate.entity.invite

import com.google.gson.annotations.SerializedName

data class MyInviterBean(
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("sex")
    var sex: String = "",
    @SerializedName("userId")
    var userId: String = ""
)

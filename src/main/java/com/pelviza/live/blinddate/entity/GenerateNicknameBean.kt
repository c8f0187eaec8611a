/*
 * Holds one nickName string, read from the JSON key nickName.
 */
package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName

data class GenerateNicknameBean(
    @SerializedName("nickName")
    var nickName: String = ""
)

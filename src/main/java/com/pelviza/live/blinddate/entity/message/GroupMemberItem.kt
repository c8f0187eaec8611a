/*
 * One group member: profile fields and role as strings, plus customType and select. Those two
 * carry no @SerializedName, default to 0 and false, and Gson matches them only by property name.
 */
package com.pelviza.live.blinddate.entity.message

import com.google.gson.annotations.SerializedName

data class GroupMemberItem(
    @SerializedName("age")
    var age: String = "",
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("city")
    var city: String = "",
    var customType: Int = 0,
    @SerializedName("levelUrl")
    var levelUrl: String = "",
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("role")
    var role: String = "",
    var select: Boolean = false,
    @SerializedName("sex")
    var sex: String = "",
    @SerializedName("userId")
    var userId: String = ""
)

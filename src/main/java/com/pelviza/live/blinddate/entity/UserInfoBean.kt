/*
 * Holds a user's profile and session values, each decoded by Gson from the key in its
 * SerializedName. All twelve fields are strings defaulting to empty, including imToken and
 * userToken, which sit alongside display values such as nickName and avatarUrl.
 */
package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName

data class UserInfoBean(
    @SerializedName("age")
    var age: String = "",
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("imToken")
    var imToken: String = "",
    @SerializedName("inviteActivityId")
    var inviteActivityId: String = "",
    @SerializedName("inviteCode")
    var inviteCode: String = "",
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("phone")
    var phone: String = "",
    @SerializedName("sex")
    var sex: String = "",
    @SerializedName("status")
    var status: String = "",
    @SerializedName("userId")
    var userId: String = "",
    @SerializedName("userToken")
    var userToken: String = "",
    @SerializedName("unionid")
    var unionid: String = ""
)

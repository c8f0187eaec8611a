/*
 * A user's basic profile: avatar, nickname, sex, birthday, city, hometown, education, job, income,
 * house, wedding and signature. It also has friend-prefixed fields for age, city, education,
 * height and month income.
 */
package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName

/**
 * height is the only non-string field, an Int that defaults to 0. friendHeight is a string, so
 * comparing the two needs parsing first.
 */
data class UserBasicData(
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("birthday")
    var birthday: String = "",
    @SerializedName("city")
    var city: String = "",
    @SerializedName("education")
    var education: String = "",
    @SerializedName("friendAge")
    var friendAge: String = "",
    @SerializedName("friendCity")
    var friendCity: String = "",
    @SerializedName("friendEducation")
    var friendEducation: String = "",
    @SerializedName("friendHeight")
    var friendHeight: String = "",
    @SerializedName("friendMonthIncome")
    var friendMonthIncome: String = "",
    @SerializedName("height")
    var height: Int = 0,
    @SerializedName("hometown")
    var hometown: String = "",
    @SerializedName("house")
    var house: String = "",
    @SerializedName("job")
    var job: String = "",
    @SerializedName("monthIncome")
    var monthIncome: String = "",
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("sex")
    var sex: String = "",
    @SerializedName("signature")
    var signature: String = "",
    @SerializedName("wedding")
    var wedding: String = ""
)

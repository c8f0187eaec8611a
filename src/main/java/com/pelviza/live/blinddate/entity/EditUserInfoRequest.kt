/*
 * Every property is mutable and nullable with a null default, so a fresh instance describes no
 * change. Most values are strings even where they look numeric, such as age. Only height is an
 * Int, and only album is a list of strings.
 */
package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName

/**
 * Body of api/user/updateUserProfile: only the fields that were set are sent (a null field is left
 * out), so the server changes just those.
 */
class EditUserInfoRequest {
    @SerializedName("nickName")
    var nickName: String? = null
    @SerializedName("sex")
    var sex: String? = null
    @SerializedName("avatarUrl")
    var avatarUrl: String? = null
    /**
     * A null album leaves the album out of the request, while an empty list is still serialized as
     * an empty array.
     */
    @SerializedName("album")
    var album: List<String>? = null
    @SerializedName("signature")
    var signature: String? = null
    @SerializedName("age")
    var age: String? = null
    @SerializedName("birthday")
    var birthday: String? = null
    /**
     * Boxed Int? rather than Int, so an unset height stays null and is omitted, instead of
     * defaulting to 0 and being sent as a real value.
     */
    @SerializedName("height")
    var height: Int? = null
    @SerializedName("education")
    var education: String? = null
    @SerializedName("job")
    var job: String? = null
    @SerializedName("hometown")
    var hometown: String? = null
    @SerializedName("monthIncome")
    var monthIncome: String? = null
    @SerializedName("wedding")
    var wedding: String? = null
    @SerializedName("house")
    var house: String? = null
    @SerializedName("friendCity")
    var friendCity: String? = null
    @SerializedName("friendAge")
    var friendAge: String? = null
    @SerializedName("friendHeight")
    var friendHeight: String? = null
    @SerializedName("friendEducation")
    var friendEducation: String? = null
    @SerializedName("friendMonthIncome")
    var friendMonthIncome: String? = null
}

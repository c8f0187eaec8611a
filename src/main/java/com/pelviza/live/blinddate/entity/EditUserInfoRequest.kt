package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName as aj1

/**
 * Body of api/user/updateUserProfile: only the fields that were set are sent (a null field is left
 * out), so the server changes just those.
 */
class EditUserInfoRequest {
    @aj1("nickName")
    var nickName: String? = null
    @aj1("sex")
    var sex: String? = null
    @aj1("avatarUrl")
    var avatarUrl: String? = null
    @aj1("album")
    var album: List<String>? = null
    @aj1("signature")
    var signature: String? = null
    @aj1("age")
    var age: String? = null
    @aj1("birthday")
    var birthday: String? = null
    @aj1("height")
    var height: Int? = null
    @aj1("education")
    var education: String? = null
    @aj1("job")
    var job: String? = null
    @aj1("hometown")
    var hometown: String? = null
    @aj1("monthIncome")
    var monthIncome: String? = null
    @aj1("wedding")
    var wedding: String? = null
    @aj1("house")
    var house: String? = null
    @aj1("friendCity")
    var friendCity: String? = null
    @aj1("friendAge")
    var friendAge: String? = null
    @aj1("friendHeight")
    var friendHeight: String? = null
    @aj1("friendEducation")
    var friendEducation: String? = null
    @aj1("friendMonthIncome")
    var friendMonthIncome: String? = null
}

package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName as aj1

data class UserBasicData(
    @aj1("avatarUrl")
    var avatarUrl: String = "",
    @aj1("birthday")
    var birthday: String = "",
    @aj1("city")
    var city: String = "",
    @aj1("education")
    var education: String = "",
    @aj1("friendAge")
    var friendAge: String = "",
    @aj1("friendCity")
    var friendCity: String = "",
    @aj1("friendEducation")
    var friendEducation: String = "",
    @aj1("friendHeight")
    var friendHeight: String = "",
    @aj1("friendMonthIncome")
    var friendMonthIncome: String = "",
    @aj1("height")
    var height: Int = 0,
    @aj1("hometown")
    var hometown: String = "",
    @aj1("house")
    var house: String = "",
    @aj1("job")
    var job: String = "",
    @aj1("monthIncome")
    var monthIncome: String = "",
    @aj1("nickName")
    var nickName: String = "",
    @aj1("sex")
    var sex: String = "",
    @aj1("signature")
    var signature: String = "",
    @aj1("wedding")
    var wedding: String = ""
)

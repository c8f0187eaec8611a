package com.pelviza.live.blinddate.entity.verify

import com.google.gson.annotations.SerializedName as aj1

data class AuthCenterBean(
    @aj1("alipay")
    var alipay: String = "",
    @aj1("bankcard")
    var bankcard: String = "",
    @aj1("certification")
    var certification: String = "",
    @aj1("idCard")
    var idCard: String = "",
    @aj1("phone")
    var phone: String = "",
    @aj1("wechat")
    var wechat: String = ""
)

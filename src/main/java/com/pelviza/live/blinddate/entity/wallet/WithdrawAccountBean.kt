package com.pelviza.live.blinddate.entity.wallet

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Every field defaults to "", so an instance built with no arguments holds empty strings and never
 * null.
 */
data class WithdrawAccountBean(
    @field:JsonField("account")
    var account: String = "",//账号
    @field:JsonField("payType")
    var payType: String = "",//支付方式
    @field:JsonField("trueName")
    var trueName: String = "",//真实姓名
    @field:JsonField("idNo")
    var idNo: String = "",//证件号
    @field:JsonField("bankName")
    var bankName: String = "",//银行名称
    @field:JsonField("phone")
    var phone: String = "" //手机号码
)

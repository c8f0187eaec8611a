/*
 * Holds the details of a withdrawal account, mapped to and from JSON by Gson using the key in each
 * field's SerializedName; every field defaults to an empty string.
 */
package com.pelviza.live.blinddate.entity.wallet

import com.google.gson.annotations.SerializedName

data class WithdrawAccountBean(
    @field:SerializedName("account")
    var account: String = "",//账号
    @field:SerializedName("payType")
    var payType: String = "",//支付方式
    @field:SerializedName("trueName")
    var trueName: String = "",//真实姓名
    @field:SerializedName("idNo")
    var idNo: String = "",//证件号
    @field:SerializedName("bankName")
    var bankName: String = "",//银行名称
    @field:SerializedName("phone")
    var phone: String = "" //手机号码
)

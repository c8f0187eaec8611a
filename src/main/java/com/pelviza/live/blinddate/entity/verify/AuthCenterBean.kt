/*
 * Verification state per channel: phone, idCard, certification, bankcard, alipay and wechat. Each
 * is a string that defaults to empty.
 */
package com.pelviza.live.blinddate.entity.verify

import com.google.gson.annotations.SerializedName

data class AuthCenterBean(
    @SerializedName("alipay")
    var alipay: String = "",
    @SerializedName("bankcard")
    var bankcard: String = "",
    @SerializedName("certification")
    var certification: String = "",
    @SerializedName("idCard")
    var idCard: String = "",
    @SerializedName("phone")
    var phone: String = "",
    @SerializedName("wechat")
    var wechat: String = ""
)

/*
 * A verification result: pass, message and sex, all strings that default to empty.
 */
package com.pelviza.live.blinddate.entity.verify

import com.google.gson.annotations.SerializedName

data class VerifyRPResultBean(
    @SerializedName("pass")
    var pass: String = "",
    @SerializedName("message")
    var message: String = "",
    @SerializedName("sex")
    var sex: String = ""
)

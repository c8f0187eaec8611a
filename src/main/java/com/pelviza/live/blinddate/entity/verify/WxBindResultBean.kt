/*
 * A bind result: a pass string and a message string.
 */
package com.pelviza.live.blinddate.entity.verify

import com.google.gson.annotations.SerializedName

data class WxBindResultBean(
    @SerializedName("message")
    var message: String = "",
    @SerializedName("pass")
    var pass: String = ""
)

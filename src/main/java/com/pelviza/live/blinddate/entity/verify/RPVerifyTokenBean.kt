/*
 * Holds a single token string, which is empty by default.
 */
package com.pelviza.live.blinddate.entity.verify

import com.google.gson.annotations.SerializedName

data class RPVerifyTokenBean(
    @SerializedName("token")
    var token: String = ""
)

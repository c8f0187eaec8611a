/*
 * One answer category: an id and a type, both strings.
 */
package com.pelviza.live.blinddate.entity.message

import com.google.gson.annotations.SerializedName

data class ServiceAnswerTypeItem(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("type")
    var type: String = ""
)

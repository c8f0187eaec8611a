/*
 * One answer block: a text content and an image URL, both empty strings by default.
 */
package com.pelviza.live.blinddate.entity.message

import com.google.gson.annotations.SerializedName

data class AnswerContentItem(
    @SerializedName("content")
    var content: String = "",
    @SerializedName("imageUrl")
    var imageUrl: String = ""
)

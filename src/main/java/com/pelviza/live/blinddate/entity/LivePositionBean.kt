/*
 * Wraps the anchorList JSON array as a list of LiveAnchorItem entries.
 */
package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName

data class LivePositionBean(
    @SerializedName("anchorList")
    var anchorList: List<LiveAnchorItem> = emptyList()
)

/*
 * Wraps the anchorList JSON array, typed here as PKMemberItem entries, not LiveAnchorItem.
 */
package com.pelviza.live.blinddate.entity

import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.google.gson.annotations.SerializedName

data class PKLivePositionBean(
    @SerializedName("anchorList")
    var anchorList: List<PKMemberItem> = emptyList()
)

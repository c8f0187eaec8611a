package com.pelviza.live.blinddate.entity

import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.google.gson.annotations.SerializedName as aj1

data class PKLivePositionBean(
    @aj1("anchorList")
    var anchorList: List<PKMemberItem> = emptyList()
)

package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName as aj1

data class LivePositionBean(
    @aj1("anchorList")
    var anchorList: List<LiveAnchorItem> = emptyList()
)

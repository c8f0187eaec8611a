package com.pelviza.live.blinddate.entity.other

import com.google.gson.annotations.SerializedName as aj1

data class ReportCateItem(
    @aj1("cateId")
    var cateId: String = "",
    @aj1("cateName")
    var cateName: String = "",
    var customSelect: Boolean = false
)

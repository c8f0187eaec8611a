/*
 * A report category with an id and a name. customSelect has no annotation and starts as false.
 */
package com.pelviza.live.blinddate.entity.other

import com.google.gson.annotations.SerializedName

data class ReportCateItem(
    @SerializedName("cateId")
    var cateId: String = "",
    @SerializedName("cateName")
    var cateName: String = "",
    var customSelect: Boolean = false
)

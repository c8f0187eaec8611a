package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both lists default to empty rather than null when unset.
 */
data class DecorateListBean(
    @field:JsonName("centerList")
    var centerList: List<DecorateItem> = emptyList(),
    @field:JsonName("myList")
    var myList: List<DecorateItem> = emptyList()
)

/*
 * Gson fills two DecorateItem lists from the centerList and myList keys, and an absent key leaves
 * its list empty.
 */
package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName

data class DecorateListBean(
    @field:SerializedName("centerList")
    var centerList: List<DecorateItem> = emptyList(),
    @field:SerializedName("myList")
    var myList: List<DecorateItem> = emptyList()
)

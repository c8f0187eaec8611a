/*
 * Setup data for a PK: red and blue groups of PKMemberItem, a list of relation strings, and the
 * Int lists times and auctionTimes. All of them are empty by default.
 */
package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName

data class PKSetDataBean(
    @SerializedName("auctionTimes")
    var auctionTimes: List<Int> = emptyList(),
    @SerializedName("blueGroup")
    var blueGroup: List<PKMemberItem> = emptyList(),
    @SerializedName("redGroup")
    var redGroup: List<PKMemberItem> = emptyList(),
    @SerializedName("relationList")
    var relationList: List<String> = emptyList(),
    @SerializedName("times")
    var times: List<Int> = emptyList()
)

/*
 * Top supporter data for a room: the first-ranked angel, canCrown and hasCrown as strings,
 * per-seat entries in list, and the online members as gift-rank items.
 */
package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName

data class TopThreeAdoreBean(
    @SerializedName("angelRankFirst")
    var angelRankFirst: AngelRankItem = AngelRankItem(),
    @SerializedName("canCrown")
    var canCrown: String = "",
    @SerializedName("hasCrown")
    var hasCrown: String = "",
    @SerializedName("list")
    var list: List<TopThreeAdoreBean.SeatUserInfo> = emptyList(),
    @SerializedName("onlineMember")
    var onlineMember: List<GiftRankItem> = emptyList(),
    /** KTV rooms: the roses an overtake (jumping the song queue) costs now, empty when none. */
    @SerializedName("jumpQueueDistancePrice")
    var jumpQueueDistancePrice: String = ""
) {
    /**
     * One seat's entry: a user id, an amount and a crown URL as strings, plus a list of avatar
     * URLs that defaults to empty.
     */
    data class SeatUserInfo(
        @SerializedName("userId")
        var userId: String = "",
        @SerializedName("amount")
        var amount: String = "",
        @SerializedName("crownUrl")
        var crownUrl: String = "",
        @SerializedName("avatarUrlList")
        var avatarUrlList: List<String> = emptyList()
    )
}

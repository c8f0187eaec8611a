package com.pelviza.live.blinddate.entity.live

import com.google.gson.annotations.SerializedName as aj1

data class TopThreeAdoreBean(
    @aj1("angelRankFirst")
    var angelRankFirst: AngelRankItem = AngelRankItem(),
    @aj1("canCrown")
    var canCrown: String = "",
    @aj1("hasCrown")
    var hasCrown: String = "",
    @aj1("list")
    var list: List<TopThreeAdoreBean.SeatUserInfo> = emptyList(),
    @aj1("onlineMember")
    var onlineMember: List<GiftRankItem> = emptyList(),
    /** KTV rooms: the roses an overtake (jumping the song queue) costs now, empty when none. */
    @aj1("jumpQueueDistancePrice")
    var jumpQueueDistancePrice: String = ""
) {
    data class SeatUserInfo(
        @aj1("userId")
        var userId: String = "",
        @aj1("amount")
        var amount: String = "",
        @aj1("crownUrl")
        var crownUrl: String = "",
        @aj1("avatarUrlList")
        var avatarUrlList: List<String> = emptyList()
    )
}

package com.pelviza.live.blinddate.entity.mine

import com.pelviza.live.blinddate.entity.dynamic.DynamicItem
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Every property has a default, so the class can be built with no arguments and absent keys read
 * as empty strings or lists. Flags such as hasLover, hasGuard and isFriend are strings, so tests
 * compare text. Only timeLineList is mutable, so the timeline can be extended in place.
 */
data class UserHomePageData(
    @JsonField("age")var age: String = "",
    @JsonField("album")var album: List<String> = emptyList(),
    @JsonField("city")var city: String = "",
    @JsonField("avatarUrl")var avatarUrl: String = "",
    @JsonField("detailInfo")var detailInfo: List<String> = emptyList(),
    @JsonField("sendGiftList")var sendGiftList: List<String> = emptyList(),
    @JsonField("receiveGiftList")var receiveGiftList: List<String> = emptyList(),
    @JsonField("giftList")var giftList: List<String> = emptyList(),
    @JsonField("makeFriendCondition")var makeFriendCondition: List<String> = emptyList(),
    @JsonField("nickName")var nickName: String = "",
    @JsonField("personalInfo")var personalInfo: List<String> = emptyList(),
    @JsonField("signatureInfo")var signatureInfo: String = "",
    @JsonField("userId")var userId: String = "",
    @JsonField("goodUserId")var goodUserId: String = "",
    @JsonField("liveRoomInfo")var liveRoomInfo: LiveRoomInfo = LiveRoomInfo(),
    @JsonField("hasLover")var hasLover: String = "",
    @JsonField("loverNickName") var loverNickName: String = "",
    @JsonField("loverAvatarUrl") var loverAvatarUrl: String = "",
    @JsonField("hasGuard")var hasGuard: String = "",
    @JsonField("guardNickName")var guardNickName: String = "",
    @JsonField("guardAvatarUrl") var guardAvatarUrl: String = "",
    @JsonField("sex")var sex: String = "",
    @JsonField("userLabel")var userLabel: String = "",
    @JsonField("userLabelUrl")var userLabelUrl: String = "",
    @JsonField("level") var level: String = "",
    @JsonField("levelUrl") var levelUrl: String = "",
    @JsonField("medalUrl") var medalUrl: String = "",
    @JsonField("timeLineList") var timeLineList: MutableList<DynamicItem> = mutableListOf(),
    @JsonField("homePageDecorateUrl") var homePageDecorateUrl: String = "",
    @JsonField("sendGiftNum") var sendGiftNum: String = "",
    @JsonField("isFriend") var isFriend: String = ""
){
    // All four fields default to empty strings, and the outer class starts from an empty instance.
    data class LiveRoomInfo(
        @JsonField("livingStatus") var livingStatus: String = "",
        @JsonField("roomId") var roomId: String = "",
        @JsonField("roomName") var roomName: String = "",
        @JsonField("roomType") var roomType: String = ""
    )
}

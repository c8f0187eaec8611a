/*
 * Models the profile shown on a user's home page as Gson parses it from JSON, with each var bound
 * to its JSON key through @SerializedName. The outer class carries identity, images, gift lists,
 * lover and guard details, level and the user's timeline items, and the nested class groups the
 * state of the user's live room.
 */
package com.pelviza.live.blinddate.entity.mine

import com.pelviza.live.blinddate.entity.dynamic.DynamicItem
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * Gson can use, letting a key absent from the JSON keep its default such as "" or an empty list.
 * Flags such as hasLover and isFriend are typed String, not Boolean.
 */
data class UserHomePageData(
    @SerializedName("age")var age: String = "",
    @SerializedName("album")var album: List<String> = emptyList(),
    @SerializedName("city")var city: String = "",
    @SerializedName("avatarUrl")var avatarUrl: String = "",
    @SerializedName("detailInfo")var detailInfo: List<String> = emptyList(),
    @SerializedName("sendGiftList")var sendGiftList: List<String> = emptyList(),
    @SerializedName("receiveGiftList")var receiveGiftList: List<String> = emptyList(),
    @SerializedName("giftList")var giftList: List<String> = emptyList(),
    @SerializedName("makeFriendCondition")var makeFriendCondition: List<String> = emptyList(),
    @SerializedName("nickName")var nickName: String = "",
    @SerializedName("personalInfo")var personalInfo: List<String> = emptyList(),
    @SerializedName("signatureInfo")var signatureInfo: String = "",
    @SerializedName("userId")var userId: String = "",
    @SerializedName("goodUserId")var goodUserId: String = "",
    @SerializedName("liveRoomInfo")var liveRoomInfo: LiveRoomInfo = LiveRoomInfo(),
    @SerializedName("hasLover")var hasLover: String = "",
    @SerializedName("loverNickName") var loverNickName: String = "",
    @SerializedName("loverAvatarUrl") var loverAvatarUrl: String = "",
    @SerializedName("hasGuard")var hasGuard: String = "",
    @SerializedName("guardNickName")var guardNickName: String = "",
    @SerializedName("guardAvatarUrl") var guardAvatarUrl: String = "",
    @SerializedName("sex")var sex: String = "",
    @SerializedName("userLabel")var userLabel: String = "",
    @SerializedName("userLabelUrl")var userLabelUrl: String = "",
    @SerializedName("level") var level: String = "",
    @SerializedName("levelUrl") var levelUrl: String = "",
    @SerializedName("medalUrl") var medalUrl: String = "",
    @SerializedName("timeLineList") var timeLineList: MutableList<DynamicItem> = mutableListOf(),
    @SerializedName("homePageDecorateUrl") var homePageDecorateUrl: String = "",
    @SerializedName("sendGiftNum") var sendGiftNum: String = "",
    @SerializedName("isFriend") var isFriend: String = ""
){
    // The parent's liveRoomInfo defaults to an instance of this class built from these defaults,
    // so it is not null when the JSON lacks that object. livingStatus is a string here too.
    data class LiveRoomInfo(
        @SerializedName("livingStatus") var livingStatus: String = "",
        @SerializedName("roomId") var roomId: String = "",
        @SerializedName("roomName") var roomName: String = "",
        @SerializedName("roomType") var roomType: String = ""
    )
}

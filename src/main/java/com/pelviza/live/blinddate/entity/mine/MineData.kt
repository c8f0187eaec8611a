/*
 * Holds the profile and account data for the "mine" screen, deserialized by Gson from JSON whose
 * keys match each @SerializedName.
 */
package com.pelviza.live.blinddate.entity.mine

import com.pelviza.live.blinddate.entity.AppBannerItem
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor;
 * Gson can use it, and any key absent from the JSON keeps its empty string or empty list. Status
 * values such as authComplete, isPatrol and applyStatus are kept as raw strings rather than
 * booleans or numbers, so code reading them must compare against the exact strings the server
 * sends.
 */
data class MineData(
    @SerializedName("age")
    var age: String = "",
    @SerializedName("album")
    var album: List<String> = emptyList(),
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("avatarStrokeUrl")
    var avatarStrokeUrl: String = "",
    @SerializedName("city")
    var city: String = "",
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("userId")
    var userId: String = "",
    @SerializedName("goodUserId")
    var goodUserId: String = "",
    @SerializedName("sex")
    var sex: String = "",
    @SerializedName("authComplete")
    var authComplete: String = "",
    @SerializedName("isPatrol")
    var isPatrol: String = "",
    @SerializedName("baseInfoComplete")
    var baseInfoComplete: String = "",
    @SerializedName("activityPicUrl")
    var activityPicUrl: String = "",
    @SerializedName("activityWebUrl")
    var activityWebUrl: String = "",
    @SerializedName("level")
    var level: String = "",
    @SerializedName("medalUrl")
    var medalUrl: String = "",
    @SerializedName("decorateImageList")
    var decorateImageList: List<DecorateItem> = emptyList(),
    @SerializedName("applyStatus")
    var applyStatus: String = "",
    @SerializedName("anchorIncomeSwitch")
    var anchorIncomeSwitch: String = "",
    @SerializedName("anchorIncomeUrl")
    var anchorIncomeUrl: String = "",
    @SerializedName("decorateHasNew")
    var decorateHasNew: String = "",
    @SerializedName("bannerList")
    var bannerList: List<AppBannerItem> = emptyList()
)

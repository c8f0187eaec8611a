/*
 * Carries a set of user setting values decoded by Gson, each from the key in its SerializedName.
 * The three one-to-one price fields are integers defaulting to 0. Every other field keeps the
 * server's value as a string, defaulting to empty, so callers compare strings rather than booleans
 * or numbers.
 */
package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName

data class CommonSwitchBean(
    @SerializedName("guardStrokeDecorateIsHidden")
    var guardStrokeDecorateIsHidden: String = "",
    @SerializedName("level")
    var level: String = "",
    @SerializedName("levelHiddenStatus")
    var levelHiddenStatus: String = "",
    @SerializedName("maxOneToOnePrice")
    var maxOneToOnePrice: Int = 0,
    @SerializedName("minOneToOnePrice")
    var minOneToOnePrice: Int = 0,
    @SerializedName("oneToOnePrice")
    var oneToOnePrice: Int = 0,
    @SerializedName("oneToOneRoomStatus")
    var oneToOneRoomStatus: String = "",
    @SerializedName("onlineScreenStatus")
    var onlineScreenStatus: String = "",
    @SerializedName("privateChatStatus")
    var privateChatStatus: String = "",
    @SerializedName("hidden")
    var hidden: String = "",
    @SerializedName("liveCallDisturb")
    var liveCallDisturb: String = "",
    @SerializedName("onlineBroadcastStatus")
    var onlineBroadcastStatus: String = "",
    @SerializedName("allowPrivateChat")
    var allowPrivateChat: String = ""
)

package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName as aj1

data class CommonSwitchBean(
    @aj1("guardStrokeDecorateIsHidden")
    var guardStrokeDecorateIsHidden: String = "",
    @aj1("level")
    var level: String = "",
    @aj1("levelHiddenStatus")
    var levelHiddenStatus: String = "",
    @aj1("maxOneToOnePrice")
    var maxOneToOnePrice: Int = 0,
    @aj1("minOneToOnePrice")
    var minOneToOnePrice: Int = 0,
    @aj1("oneToOnePrice")
    var oneToOnePrice: Int = 0,
    @aj1("oneToOneRoomStatus")
    var oneToOneRoomStatus: String = "",
    @aj1("onlineScreenStatus")
    var onlineScreenStatus: String = "",
    @aj1("privateChatStatus")
    var privateChatStatus: String = "",
    @aj1("hidden")
    var hidden: String = "",
    @aj1("liveCallDisturb")
    var liveCallDisturb: String = "",
    @aj1("onlineBroadcastStatus")
    var onlineBroadcastStatus: String = "",
    @aj1("allowPrivateChat")
    var allowPrivateChat: String = ""
)

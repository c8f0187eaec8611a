/*
 * Gson-mapped payload of basic live-room user fields plus a numeric messageType. Every property
 * defaults to an empty string or 0, so keys missing from the JSON keep those defaults.
 */
package com.pelviza.live.blinddate.page.live.bean

import com.google.gson.annotations.SerializedName

class BaseLiveBean (
    @SerializedName("userId")
    var userId:String = "",
    @SerializedName("nickName")
    var nickName:String = "",
    @SerializedName("avatarUrl")
    var avatarUrl:String = "",
    @SerializedName("roomId")
    var roomId:String = "",
    @SerializedName("messageType")
    var messageType:Int = 0,
    @SerializedName("sex")
    var sex:String = "",
    @SerializedName("age")
    var age:String = ""
)

/*
 * Describes one gift wall entry, with its name, count and picture all held as Strings parsed by
 * Gson.
 */
package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName

data class GiftWallItem(
    //礼物名字
    @field:SerializedName("giftName")
    var giftName: String = "",
    //礼物数量
    @field:SerializedName("giftNum")
    var giftNum: String = "",
    //礼物图片
    @field:SerializedName("giftPic")
    var giftPic: String = "",
)

/*
 * Payment order fields: nonceStr, packageValue, partnerId, prepayId, sign and timeStamp. It also
 * has customPayType, which carries no annotation and starts empty.
 */
package com.pelviza.live.blinddate.entity.wallet

import com.google.gson.annotations.SerializedName

data class WecChatPayOrderData(
    var customPayType: String = "",
    @SerializedName("nonceStr")
    var nonceStr: String = "",
    @SerializedName("packageValue")
    var packageValue: String = "",
    @SerializedName("partnerId")
    var partnerId: String = "",
    @SerializedName("prepayId")
    var prepayId: String = "",
    @SerializedName("sign")
    var sign: String = "",
    @SerializedName("timeStamp")
    var timeStamp: String = ""
)

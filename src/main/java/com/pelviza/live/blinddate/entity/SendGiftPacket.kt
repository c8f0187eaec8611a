/*
 * Bundles a gift to send: the GiftItemBean, an optional receiver, and six string fields for the
 * gift's type, scene and flags.
 */
package com.pelviza.live.blinddate.entity

import com.pelviza.live.blinddate.entity.gift.GiftItemBean
import com.pelviza.live.blinddate.entity.live.ShortUserInfo

data class SendGiftPacket(
    var giftBean: GiftItemBean = GiftItemBean(),
    var receiverInfo: ShortUserInfo? = null,
    var giftType: String = "",
    var sendGiftScene: String = "",
    var sendFreeType: String = "",
    var isWishGift: String = "",
    var isPking: String = "",
    var blindGift: String = ""
)

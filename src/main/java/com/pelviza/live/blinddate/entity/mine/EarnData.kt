package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field, including money amounts, counts and the permission flag, is a String defaulting to
 * empty, so callers must parse numbers themselves and handle the empty default.
 */
data class EarnData(
    @field:JsonName("balance")
    var balance: String = "",
    @field:JsonName("monthIncome")
    var monthIncome: String = "",
    @field:JsonName("totalIncome")
    var totalIncome: String = "",
    @field:JsonName("activityPicUrl")
    var activityPicUrl: String = "",
    @field:JsonName("activityWebUrl")
    var activityWebUrl: String = "",
    @field:JsonName("inviteIncome")
    var inviteIncome: String = "",
    @field:JsonName("inviteNumber")
    var inviteNumber: String = "",
    @field:JsonName("myInviteUserId")
    var myInviteUserId: String = "",
    @field:JsonName("myInviteNickName")
    var myInviteNickName: String = "",
    @field:JsonName("myInviteAvatarUrl")
    var myInviteAvatarUrl: String = "",
    @field:JsonName("hasCheckPermission")
    var hasCheckPermission: String = ""
)

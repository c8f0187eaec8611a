/*
 * Carries earnings, activity links and invite details that Gson reads from JSON, with every value
 * kept as text.
 */
package com.pelviza.live.blinddate.entity.mine

import com.google.gson.annotations.SerializedName

/**
 * Amounts such as balance, and the hasCheckPermission flag, arrive as Strings that callers must
 * parse; because every parameter has a default, Gson gets a no-arg constructor, so missing keys
 * stay empty.
 */
data class EarnData(
    @field:SerializedName("balance")
    var balance: String = "",
    @field:SerializedName("monthIncome")
    var monthIncome: String = "",
    @field:SerializedName("totalIncome")
    var totalIncome: String = "",
    @field:SerializedName("activityPicUrl")
    var activityPicUrl: String = "",
    @field:SerializedName("activityWebUrl")
    var activityWebUrl: String = "",
    @field:SerializedName("inviteIncome")
    var inviteIncome: String = "",
    @field:SerializedName("inviteNumber")
    var inviteNumber: String = "",
    @field:SerializedName("myInviteUserId")
    var myInviteUserId: String = "",
    @field:SerializedName("myInviteNickName")
    var myInviteNickName: String = "",
    @field:SerializedName("myInviteAvatarUrl")
    var myInviteAvatarUrl: String = "",
    @field:SerializedName("hasCheckPermission")
    var hasCheckPermission: String = ""
)

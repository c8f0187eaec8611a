/*
 * Wraps a nullable list of nested InviteInfo records, each holding six string profile fields, and
 * a nullable ShareMiniInfo. Both top-level fields default to null, so readers must handle a
 * missing list or share block.
 */
package com.pelviza.live.blinddate.entity.invite

import com.google.gson.annotations.SerializedName

data class MyInviteBean(
    @SerializedName("list")
    var list: List<MyInviteBean.InviteInfo>? = null,
    @SerializedName("shareInfo")
    var shareInfo: ShareMiniInfo? = null
) {
    data class InviteInfo(
        @SerializedName("userId")
        var userId: String = "",
        @SerializedName("nickName")
        var nickName: String = "",
        @SerializedName("avatarUrl")
        var avatarUrl: String = "",
        @SerializedName("sex")
        var sex: String = "",
        @SerializedName("age")
        var age: String = "",
        @SerializedName("city")
        var city: String = ""
    )
}

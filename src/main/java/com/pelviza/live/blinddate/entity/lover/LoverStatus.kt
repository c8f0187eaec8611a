/*
 * A lover relation: the initiator and acceptor users, the love id, level, status and release
 * price. The nested users default to empty LoverUser instances rather than null.
 */
package com.pelviza.live.blinddate.entity.lover

import com.google.gson.annotations.SerializedName

data class LoverStatus(
    @SerializedName("acceptor")
    var acceptor: LoverStatus.LoverUser = LoverStatus.LoverUser(),
    @SerializedName("initiator")
    var initiator: LoverStatus.LoverUser = LoverStatus.LoverUser(),
    @SerializedName("loveId")
    var loveId: String = "",
    @SerializedName("releasePrice")
    var releasePrice: String = "",
    @SerializedName("level")
    var level: String = "",
    @SerializedName("loveStatus")
    var loveStatus: String = ""
) {
    /**
     * One side of the relation. Both initiator and acceptor use this type.
     */
    data class LoverUser(
        @SerializedName("avatarUrl")
        var avatarUrl: String = "",
        @SerializedName("nickName")
        var nickName: String = "",
        @SerializedName("userId")
        var userId: String = "",
        @SerializedName("sex")
        var sex: String = "",
        @SerializedName("goodUserId")
        var goodUserId: String = ""
    )
}

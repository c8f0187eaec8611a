/*
 * Describes one dynamic post decoded by Gson from its SerializedName keys. Counters and flags such
 * as commentNum, praiseNum, isPraise, onlineStatus and status are integers, while identifiers such
 * as userId and roomId are strings.
 */
package com.pelviza.live.blinddate.entity.dynamic

import com.google.gson.annotations.SerializedName

/**
 * imageList and commentList default to null, not to empty lists, so a reader must handle null
 * before iterating either one.
 */
data class DynamicItem(
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("city")
    var city: String = "",
    @SerializedName("commentNum")
    var commentNum: Int = 0,
    @SerializedName("content")
    var content: String = "",
    @SerializedName("imageList")
    var imageList: ArrayList<String>? = null,
    @SerializedName("isPraise")
    var isPraise: Int = 0,
    @SerializedName("liveRoomType")
    var liveRoomType: String = "",
    @SerializedName("livingStatus")
    var livingStatus: String = "",
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("onlineStatus")
    var onlineStatus: Int = 0,
    @SerializedName("praiseNum")
    var praiseNum: Int = 0,
    @SerializedName("publishTime")
    var publishTime: String = "",
    @SerializedName("roomId")
    var roomId: String = "",
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("timelineId")
    var timelineId: Int = 0,
    @SerializedName("userId")
    var userId: String = "",
    /** The comments timelineDetail answers with (DynamicDetailActivity lists them). */
    @SerializedName("commentList")
    var commentList: ArrayList<DynamicCommentItem>? = null
)

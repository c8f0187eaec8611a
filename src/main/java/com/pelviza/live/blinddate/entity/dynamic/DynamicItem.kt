package com.pelviza.live.blinddate.entity.dynamic

import com.google.gson.annotations.SerializedName as aj1

data class DynamicItem(
    @aj1("avatarUrl")
    var avatarUrl: String = "",
    @aj1("city")
    var city: String = "",
    @aj1("commentNum")
    var commentNum: Int = 0,
    @aj1("content")
    var content: String = "",
    @aj1("imageList")
    var imageList: ArrayList<String>? = null,
    @aj1("isPraise")
    var isPraise: Int = 0,
    @aj1("liveRoomType")
    var liveRoomType: String = "",
    @aj1("livingStatus")
    var livingStatus: String = "",
    @aj1("nickName")
    var nickName: String = "",
    @aj1("onlineStatus")
    var onlineStatus: Int = 0,
    @aj1("praiseNum")
    var praiseNum: Int = 0,
    @aj1("publishTime")
    var publishTime: String = "",
    @aj1("roomId")
    var roomId: String = "",
    @aj1("status")
    var status: Int = 0,
    @aj1("timelineId")
    var timelineId: Int = 0,
    @aj1("userId")
    var userId: String = "",
    /** The comments timelineDetail answers with (DynamicDetailActivity lists them). */
    @aj1("commentList")
    var commentList: ArrayList<DynamicCommentItem>? = null
)

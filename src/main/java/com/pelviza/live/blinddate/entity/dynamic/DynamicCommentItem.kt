/*
 * Maps one comment on a dynamic post from JSON through Gson, with replies held in subCommentList
 * as the same type, so a comment thread parses recursively.
 */
package com.pelviza.live.blinddate.entity.dynamic

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists and keys missing from the
 * JSON keep their empty or zero values. Some id and flag fields are Int and others String, so JSON
 * values must match each declared type.
 */
data class DynamicCommentItem(
    @SerializedName("avatarUrl") var avatarUrl: String = "",
    @SerializedName("commentId") var commentId: Int = 0,
    @SerializedName("superiorCommentId") var superiorCommentId: String = "",
    @SerializedName("content") var content: String = "",
    @SerializedName("isSelf") var isSelf: Int = 0,
    @SerializedName("nickName") var nickName: String = "",
    @SerializedName("publishTime") var publishTime: Long = 0,
    @SerializedName("replyNickName") var replyNickName: String = "",
    @SerializedName("replyUserId") var replyUserId: String = "",
    @SerializedName("sex") var sex: String = "",
    @SerializedName("subCommentList") var subCommentList: List<DynamicCommentItem> = mutableListOf(),
    @SerializedName("userId") var userId: String = "",
    @SerializedName("isPraise") var isPraise: String = "",
    @SerializedName("praiseNum") var praiseNum: String = "",
    @SerializedName("customParentCommentId") var customParentCommentId: Int = 0
)

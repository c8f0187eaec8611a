package com.pelviza.live.blinddate.entity.dynamic

/**
 * One interaction of another user on my dynamics: a comment (type "COMMENT", with its content) or a
 * like (type "PRAISE"); publishTime reads "yyyy-MM-dd HH:mm:ss".
 */
class DynamicInteractiveItem(
    val type: String = "",
    val nickName: String = "",
    val content: String = "",
    val timelineId: Int = 0,
    val publishTime: String = ""
)

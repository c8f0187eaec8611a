/*
 * Pairs a list of room members with a type string. Neither field is annotated, so Gson uses the
 * property names.
 */
package com.pelviza.live.blinddate.entity.live

data class LiveRoomMemberManager(
    var data: List<JoinRoomMemberItem> = emptyList(),
    var type: String = ""
)

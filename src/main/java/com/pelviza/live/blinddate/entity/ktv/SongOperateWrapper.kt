/*
 * Bundles song identifiers and a singOperate string with an optional LiveMemberMusicEntity.
 */
package com.pelviza.live.blinddate.entity.ktv

data class SongOperateWrapper(
    var songCode: String = "",
    var singOperate: String = "",
    var chooseId: String = "",
    var singerUserId: String = "",
    var liveMemberMusicEntity: LiveMemberMusicEntity? = null
)

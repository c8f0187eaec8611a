/*
 * Two factories build a ShortUserInfo for a room seat. Each stores the given owner id in
 * customOwnerUid and sets isAnchor by comparing a user id with that owner id.
 */
package com.pelviza.live.blinddate.entity.live

import com.pelviza.live.blinddate.entity.LiveAnchorItem
import unnamed.UserSession

/**
 * Builds the seat user of a live room: from an anchor of the room info, or the signed-in user
 * taking a seat.
 */
object ShortUserInfoAssembleHelper {

    /**
     * Copies the anchor's profile fields and leaves the rest at their defaults. isAnchor is true
     * only when item.userId equals ownerId: for example, user "42" with owner "42" gives true, and
     * user "7" with owner "42" gives false.
     */
    @JvmStatic
    fun assembleLiveAnchor(item: LiveAnchorItem, ownerId: String): ShortUserInfo = ShortUserInfo(
        age = item.age,
        avatarUrl = item.avatarUrl,
        city = item.city,
        nickName = item.nickName,
        position = item.position,
        sex = item.sex,
        userId = item.userId,
        level = item.level,
        customOwnerUid = ownerId,
        isAnchor = item.userId == ownerId
    )

    /**
     * Fills the profile from UserSession for the given seat position. getUserId is read twice,
     * once for userId and once for the comparison with ownerId.
     */
    @JvmStatic
    fun assembleFromUserInfoManager(position: String, ownerId: String): ShortUserInfo = ShortUserInfo(
        age = UserSession.getAge(),
        avatarUrl = UserSession.getAvatar(),
        avatarStrokeUrl = UserSession.userProfile.getAvatarStrokeUrl(),
        nickName = UserSession.getNickname(),
        position = position,
        sex = UserSession.getSex(),
        userId = UserSession.getUserId(),
        userLabelUrl = UserSession.userProfile.getUserLabelUrl(),
        customOwnerUid = ownerId,
        isAnchor = UserSession.getUserId() == ownerId
    )
}

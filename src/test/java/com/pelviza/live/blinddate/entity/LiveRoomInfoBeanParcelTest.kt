/*
 * Round-trips one fully filled LiveRoomInfoBean through an Android Parcel under Robolectric and
 * compares the copy with the original. The anchor and gift builders derive every field from an
 * index, so the test can rebuild an expected value from the same index instead of keeping the
 * first object. The steps run in a fixed order: write, note the end position, rewind to 0, read
 * through CREATOR, then compare the read position and the fields.
 */
package com.pelviza.live.blinddate.entity

import android.os.Parcel
import com.pelviza.live.blinddate.entity.gift.GiftDoubleItem
import com.pelviza.live.blinddate.entity.gift.GiftItemBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A room picked from a list travels to the room screen as a parcelled LiveRoomInfoBean (L1): every
 * field must come back in its own place. Each value below is distinct, so a write/read order slip
 * anywhere (outer fields, anchors, gifts, activities) shows up as a mismatch.
 */
@RunWith(RobolectricTestRunner::class)
class LiveRoomInfoBeanParcelTest {

    /**
     * position takes the bare index, so it never equals one of the prefixed strings of the same
     * anchor.
     */
    private fun anchor(n: Int) = LiveAnchorItem(
        age = "age$n", avatarUrl = "avatar$n", city = "city$n", nickName = "nick$n",
        position = "$n", sex = "sex$n", userId = "user$n", level = "level$n"
    )

    /**
     * Numeric fields are offset by n (100+n, 200+n, 300+n), so gift(1) and gift(2) differ in each
     * one. selected is true only for odd n: gift(1) has true and gift(2) false, so swapped
     * booleans fail. The two doubleClick entries differ in label and count, so a reversed list
     * fails too.
     */
    private fun gift(n: Int) = GiftItemBean(
        back = "back$n", cornerMarkUrl = "corner$n", customFree = "free$n", describeImageUrl = "descImg$n",
        describeUrl = "descUrl$n",
        doubleClick = listOf(GiftDoubleItem("x10-$n", 10 + n), GiftDoubleItem("x99-$n", 99 + n)),
        doubleClickTempId = "temp$n", giftBalance = "balance$n", giftId = 100 + n, giftName = "gift$n",
        giftNum = 200 + n, giftPic = "pic$n", giftPlayType = "play$n", giftPrice = 300 + n, isPking = "pk$n",
        isWishGift = "wish$n", originGiftPrice = "origin$n", secondCornerMarkUrl = "corner2-$n", selected = n % 2 == 1,
        isLove = "love$n", giftEffects = "effects$n", giftEffectsPag = "pag$n", propBundleUrl = "prop$n",
        musicUrl = "music$n"
    )

    @Test
    fun parcelledRoomComesBackFieldForField() {
        // The ints all differ (11 to 14, 21, 22, 31, 720, 1280, 1500), so two swapped int reads
        // give wrong numbers rather than equal ones.
        val room = LiveRoomInfoBean(
            anchorList = listOf(anchor(0), anchor(1), anchor(2)),
            femaleOnlineData = LiveRoomInfoBean.FemaleOnlineData(applyNum = 11, onlineNum = 12),
            maleOnlineData = LiveRoomInfoBean.MaleOnlineData(applyNum = 13, onlineNum = 14),
            roomId = "roomId", roomType = "roomType", groupId = "groupId", chatroomId = "chatroomId",
            roomName = "roomName", roomToken = "roomToken", roomWelcome = "roomWelcome",
            watcherList = "watcherList", watcherNum = "watcherNum", isGroupMember = "isGroupMember",
            groupMemberNum = "groupMemberNum", age = "age", height = "height", city = "city",
            signature = "signature", hasFreeTimes = "hasFreeTimes", livingStatus = "livingStatus",
            pushUrl = "pushUrl", heartbeatGiftNum = 21, goodOpinionGiftNum = 22,
            heartbeatGift = gift(1), goodOpinionGift = gift(2), onlineUser = listOf("online1", "online2"),
            videoWidth = 720, videoHeight = 1280, videoBitrate = 1500,
            activityList = listOf(
                LiveRoomInfoBean.ActivityItem("img1", "jump1", "type1"),
                LiveRoomInfoBean.ActivityItem("img2", "jump2", "type2")
            ),
            checkMinutes = 31, starLivingUrl = "starLivingUrl", alertShareWindow = "alertShareWindow",
            livingRankTitle = "livingRankTitle", isFirstJoinRoom = "isFirstJoinRoom", antiFraud = "antiFraud",
            antiFraudContent = "antiFraudContent", platformNotifyContent = "platformNotifyContent",
            canViewProfile = "canViewProfile", roseRedPackSwitch = "roseRedPackSwitch",
            liveRoomPkType = "liveRoomPkType", isSinging = "isSinging", customSource = "customSource"
        )

        val parcel = Parcel.obtain()
        try {
            room.writeToParcel(parcel, 0)
            // The end of the written data; the later position check fails any read that skips or
            // overruns bytes, even when the fields happen to match.
            val written = parcel.dataPosition()
            // Without this rewind, createFromParcel would start reading at the end of the written
            // data.
            parcel.setDataPosition(0)
            val back = LiveRoomInfoBean.CREATOR.createFromParcel(parcel)

            // Everything written is read, no more and no less.
            assertEquals(written, parcel.dataPosition())
            assertEquals("roomId", back.roomId)
            assertEquals("roomName", back.roomName)
            assertEquals("roomToken", back.roomToken)
            // Each expected value is a fresh build from the same index, not the object that was
            // written.
            assertEquals(anchor(0), back.anchorList[0])
            assertEquals(gift(1), back.heartbeatGift)
            assertEquals(gift(2), back.goodOpinionGift)
            // Data-class equality covers every remaining field, nested ones included.
            assertEquals(room, back)
        } finally {
            // Runs in finally, so the parcel goes back to the pool even when an assertion throws.
            parcel.recycle()
        }
    }
}

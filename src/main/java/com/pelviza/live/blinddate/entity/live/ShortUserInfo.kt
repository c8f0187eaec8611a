package com.pelviza.live.blinddate.entity.live

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName as aj1

data class ShortUserInfo(
    @aj1("age")
    var age: String = "",
    @aj1("auctionRelation")
    var auctionRelation: String = "",
    @aj1("avatarStrokeUrl")
    var avatarStrokeUrl: String = "",
    @aj1("avatarUrl")
    var avatarUrl: String = "",
    @aj1("beGuardedNickName")
    var beGuardedNickName: String = "",
    @aj1("city")
    var city: String = "",
    @aj1("comingEffectsUrl")
    var comingEffectsUrl: String = "",
    var customAddFriend: Boolean = false,
    var customKtvSelect: Boolean = false,
    var customOwnerUid: String = "",
    @aj1("giftNum")
    var giftNum: String = "",
    @aj1("goodUserId")
    var goodUserId: String = "",
    @aj1("guardianNickName")
    var guardianNickName: String = "",
    @aj1("isFriend")
    var isFriend: String = "",
    @aj1("levelUrl")
    var levelUrl: String = "",
    @aj1("loverAvatarUrl")
    var loverAvatarUrl: String = "",
    @aj1("loverNickName")
    var loverNickName: String = "",
    @aj1("medalUrl")
    var medalUrl: String = "",
    @aj1("muteMicrophone")
    var muteMicrophone: Boolean = false,
    @aj1("nickName")
    var nickName: String = "",
    @aj1("position")
    var position: String = "",
    var selected: Boolean = false,
    @aj1("sex")
    var sex: String = "",
    @aj1("signature")
    var signature: String = "",
    @aj1("topGiftSender")
    var topGiftSender: List<String> = emptyList(),
    @aj1("userId")
    var userId: String = "",
    @aj1("userLabelUrl")
    var userLabelUrl: String = "",
    @aj1("level")
    var level: String = "",
    var customSelect: Boolean = false,
    @aj1("pkUserGroup")
    var pkUserGroup: String = "",
    var isOnline: Boolean = false,
    var isAnchor: Boolean = false
) : Parcelable {
    // Handed to the gift panel in a Bundle: the parcel carries the user as its JSON.
    companion object CREATOR : Parcelable.Creator<ShortUserInfo> {
        override fun createFromParcel(parcel: Parcel): ShortUserInfo = Gson().fromJson(parcel.readString(), ShortUserInfo::class.java)

        override fun newArray(size: Int): Array<ShortUserInfo?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(Gson().toJson(this))

    override fun describeContents(): Int = 0
}

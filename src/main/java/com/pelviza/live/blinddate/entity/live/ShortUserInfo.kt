/*
 * Carries the user shown on a live room seat or card: profile fields, relation nicknames, effect
 * and badge URLs, mute state and several local flags. Instead of writing each field, the
 * Parcelable implementation turns the whole object into one JSON string with Gson and parses it
 * back. Every field Gson sees therefore travels, including the unannotated flags.
 */
package com.pelviza.live.blinddate.entity.live

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Annotated fields map to the server keys. customAddFriend, customKtvSelect, customOwnerUid,
 * selected, customSelect, isOnline and isAnchor have no annotation, so Gson uses their property
 * names, both for server JSON and for the parcel JSON.
 */
data class ShortUserInfo(
    @SerializedName("age")
    var age: String = "",
    @SerializedName("auctionRelation")
    var auctionRelation: String = "",
    @SerializedName("avatarStrokeUrl")
    var avatarStrokeUrl: String = "",
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("beGuardedNickName")
    var beGuardedNickName: String = "",
    @SerializedName("city")
    var city: String = "",
    @SerializedName("comingEffectsUrl")
    var comingEffectsUrl: String = "",
    var customAddFriend: Boolean = false,
    var customKtvSelect: Boolean = false,
    var customOwnerUid: String = "",
    @SerializedName("giftNum")
    var giftNum: String = "",
    @SerializedName("goodUserId")
    var goodUserId: String = "",
    @SerializedName("guardianNickName")
    var guardianNickName: String = "",
    @SerializedName("isFriend")
    var isFriend: String = "",
    @SerializedName("levelUrl")
    var levelUrl: String = "",
    @SerializedName("loverAvatarUrl")
    var loverAvatarUrl: String = "",
    @SerializedName("loverNickName")
    var loverNickName: String = "",
    @SerializedName("medalUrl")
    var medalUrl: String = "",
    @SerializedName("muteMicrophone")
    var muteMicrophone: Boolean = false,
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("position")
    var position: String = "",
    var selected: Boolean = false,
    @SerializedName("sex")
    var sex: String = "",
    @SerializedName("signature")
    var signature: String = "",
    @SerializedName("topGiftSender")
    var topGiftSender: List<String> = emptyList(),
    @SerializedName("userId")
    var userId: String = "",
    @SerializedName("userLabelUrl")
    var userLabelUrl: String = "",
    @SerializedName("level")
    var level: String = "",
    var customSelect: Boolean = false,
    @SerializedName("pkUserGroup")
    var pkUserGroup: String = "",
    var isOnline: Boolean = false,
    var isAnchor: Boolean = false
) : Parcelable {
    // Handed to the gift panel in a Bundle: the parcel carries the user as its JSON.
    companion object CREATOR : Parcelable.Creator<ShortUserInfo> {
        /**
         * Reads back the one string that writeToParcel wrote and lets Gson rebuild the object. A
         * new property needs no change here or in writeToParcel, because Gson finds it by
         * reflection on both sides.
         */
        override fun createFromParcel(parcel: Parcel): ShortUserInfo = Gson().fromJson(parcel.readString(), ShortUserInfo::class.java)

        /**
         * Sizes arrays of ShortUserInfo for the framework; the slots start as null.
         */
        override fun newArray(size: Int): Array<ShortUserInfo?> = arrayOfNulls(size)
    }

    // Ignores flags and writes only the JSON string, so the reader must consume exactly one
    // string.
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(Gson().toJson(this))

    // Returns 0 because no file descriptors are written.
    override fun describeContents(): Int = 0
}

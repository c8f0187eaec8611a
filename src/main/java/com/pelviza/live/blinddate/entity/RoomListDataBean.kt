/*
 * Holds one room-list entry that Gson fills from JSON through the SerializedName keys, with each
 * field defaulting to an empty string, zero or an empty list. The same object can pass between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * CREATOR reads them back in that order into the constructor's positional arguments. Adding,
 * removing or reordering a field means changing both sides together, or every later value lands in
 * the wrong field.
 */
package com.pelviza.live.blinddate.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The parameter order here is the order createFromParcel relies on, because it calls this
 * constructor positionally.
 */
data class RoomListDataBean(
    @SerializedName(value = "avatarUrl") var avatarUrl: String = "",
    @SerializedName(value = "avatarStrokeIconUrl") var avatarStrokeIconUrl: String = "",
    @SerializedName(value = "nickName") var nickName: String = "",
    @SerializedName(value = "ownerAvatarUrl") var ownerAvatarUrl: String = "",
    @SerializedName(value = "ownerNickName") var ownerNickName: String = "",
    @SerializedName(value = "roomId") var roomId: String = "",
    @SerializedName(value = "city") var city: String = "",
    @SerializedName(value = "age") var age: String = "",
    @SerializedName(value = "roomType") var roomType: String = "",
    @SerializedName(value = "roomName") var roomName: String = "",
    @SerializedName(value = "livingStatus") var livingStatus: String = "",

    @SerializedName(value = "sex") var sex: String = "",
    @SerializedName(value = "roomTagUrl") var roomTagUrl: String = "",
    @SerializedName(value = "relationship") var relationship: String = "",
    @SerializedName(value = "userId") var userId: String = "",
    @SerializedName(value = "goodUserId") var goodUserId: String = "",
    @SerializedName(value = "signature") var signature: String = "",
    @SerializedName(value = "isFriend") var isFriend: String = "",
    @SerializedName(value = "position") var position: String = "",
    @SerializedName(value = "messageType") var messageType: Int = 0,
    @SerializedName(value = "bannerList") var bannerList: List<AppBannerItem> = emptyList(),
    @SerializedName(value = "watcherNum") var watcherNum: String = "",
    @SerializedName(value = "onlineMember") var onlineMember: List<String> = emptyList(),
    @SerializedName(value = "roomListType") var roomListType: String = ""

) : Parcelable {
    // The companion is named CREATOR so the Android Parcelable machinery finds it as the class's
    // creator.
    companion object CREATOR : Parcelable.Creator<RoomListDataBean> {
        /**
         * Reads 19 strings, then messageType, the banner list, watcherNum, onlineMember and
         * roomListType, mirroring writeToParcel. Each !! turns a null read into a
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): RoomListDataBean {
            return RoomListDataBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                arrayListOf<AppBannerItem>().apply {
                    // The count written before the banners decides how many items are read. With 2
                    // written, two AppBannerItem objects are read from the same parcel in turn,
                    // and 0 yields an empty list.
                    repeat(parcel.readInt()) {
                        add(AppBannerItem.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!
            )
        }

        /**
         * Every slot starts as null for the caller to fill.
         */
        override fun newArray(size: Int): Array<RoomListDataBean?> {
            return arrayOfNulls(size)
        }
    }

    // Zero means the written data carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(avatarUrl)
        out.writeString(avatarStrokeIconUrl)
        out.writeString(nickName)
        out.writeString(ownerAvatarUrl)
        out.writeString(ownerNickName)
        out.writeString(roomId)
        out.writeString(city)
        out.writeString(age)
        out.writeString(roomType)
        out.writeString(roomName)
        out.writeString(livingStatus)
        out.writeString(sex)
        out.writeString(roomTagUrl)
        out.writeString(relationship)
        out.writeString(userId)
        out.writeString(goodUserId)
        out.writeString(signature)
        out.writeString(isFriend)
        out.writeString(position)
        // messageType is the only int among the scalars and sits between position and the banner
        // list, matching the readInt in createFromParcel.
        out.writeInt(messageType)
        // This size prefix tells the reader where the banners end and watcherNum begins.
        out.writeInt(bannerList.size)
        bannerList.onEach { it.writeToParcel(out, flags) }
        out.writeString(watcherNum)
        // Pairs with createStringArrayList, which reads back the length-prefixed list that this
        // call writes.
        out.writeStringList(onlineMember)
        out.writeString(roomListType)
    }
}

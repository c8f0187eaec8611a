/*
 * Holds a payload of subject-user, from* sender, to* receiver, owner* and room fields, carries
 * Gson @SerializedName keys, and implements Android's Parcelable. writeToParcel emits all 27
 * fields in constructor order. CREATOR.createFromParcel reads them back in that same order and
 * passes them positionally to the constructor. customRecordThree2Exclusive is the only non-string
 * field, so the fourth slot in the parcel is the only int.
 */
package com.pelviza.live.blinddate.entity.im

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PayloadRoomApplyBlind(
    @SerializedName("action")
    var action: String = "",
    @SerializedName("age")
    var age: String = "",
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    var customRecordThree2Exclusive: Boolean = false,
    var customSelfUid: String = "",
    @SerializedName("decoratePagUrl")
    var decoratePagUrl: String = "",
    @SerializedName("fromAvatarUrl")
    var fromAvatarUrl: String = "",
    @SerializedName("fromNickName")
    var fromNickName: String = "",
    @SerializedName("fromSex")
    var fromSex: String = "",
    @SerializedName("fromUserId")
    var fromUserId: String = "",
    @SerializedName("liveRoomType")
    var liveRoomType: String = "",
    @SerializedName("message")
    var message: String = "",
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("ownerAge")
    var ownerAge: String = "",
    @SerializedName("ownerAvatarUrl")
    var ownerAvatarUrl: String = "",
    @SerializedName("ownerCity")
    var ownerCity: String = "",
    @SerializedName("ownerNickName")
    var ownerNickName: String = "",
    @SerializedName("ownerSex")
    var ownerSex: String = "",
    @SerializedName("position")
    var position: String = "",
    @SerializedName("roomId")
    var roomId: String = "",
    @SerializedName("roomName")
    var roomName: String = "",
    @SerializedName("sex")
    var sex: String = "",
    @SerializedName("toAvatarUrl")
    var toAvatarUrl: String = "",
    @SerializedName("toNickName")
    var toNickName: String = "",
    @SerializedName("toSex")
    var toSex: String = "",
    @SerializedName("toUserId")
    var toUserId: String = "",
    @SerializedName("userId")
    var userId: String = ""
) : Parcelable {
    // Field order here is the wire format: createFromParcel reads the same sequence back
    // positionally.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Strings follow alphabetical property order, which matches the constructor; adding a
        // field means editing the declaration, this sequence and the reader together.
        dest.writeString(action)
        dest.writeString(age)
        dest.writeString(avatarUrl)
        // The flag is written as 1 or 0; on read, readInt() != 0 restores it, so true survives the
        // round trip as 1.
        dest.writeInt(if (customRecordThree2Exclusive) 1 else 0)
        dest.writeString(customSelfUid)
        dest.writeString(decoratePagUrl)
        dest.writeString(fromAvatarUrl)
        dest.writeString(fromNickName)
        dest.writeString(fromSex)
        dest.writeString(fromUserId)
        dest.writeString(liveRoomType)
        dest.writeString(message)
        dest.writeString(nickName)
        dest.writeString(ownerAge)
        dest.writeString(ownerAvatarUrl)
        dest.writeString(ownerCity)
        dest.writeString(ownerNickName)
        dest.writeString(ownerSex)
        dest.writeString(position)
        dest.writeString(roomId)
        dest.writeString(roomName)
        dest.writeString(sex)
        dest.writeString(toAvatarUrl)
        dest.writeString(toNickName)
        dest.writeString(toSex)
        dest.writeString(toUserId)
        dest.writeString(userId)
    }

    // 0 means none of the contents is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // The companion's name gives the class its static CREATOR field, which Android needs to
    // rebuild instances from a Parcel.
    companion object CREATOR : Parcelable.Creator<PayloadRoomApplyBlind> {
        override fun createFromParcel(parcel: Parcel): PayloadRoomApplyBlind {
            // Arguments are consumed strictly in written order, with readInt() != 0 as the fourth.
            // Each readString()!! throws NullPointerException whenever its slot yields null
            // instead of text.
            return PayloadRoomApplyBlind(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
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
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns a null-filled array of the requested length, as the Creator contract requires.
         */
        override fun newArray(size: Int): Array<PayloadRoomApplyBlind?> {
            return arrayOfNulls(size)
        }
    }
}

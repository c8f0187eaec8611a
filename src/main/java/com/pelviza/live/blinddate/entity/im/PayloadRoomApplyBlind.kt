package com.pelviza.live.blinddate.entity.im

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as aj1

data class PayloadRoomApplyBlind(
    @aj1("action")
    var action: String = "",
    @aj1("age")
    var age: String = "",
    @aj1("avatarUrl")
    var avatarUrl: String = "",
    var customRecordThree2Exclusive: Boolean = false,
    var customSelfUid: String = "",
    @aj1("decoratePagUrl")
    var decoratePagUrl: String = "",
    @aj1("fromAvatarUrl")
    var fromAvatarUrl: String = "",
    @aj1("fromNickName")
    var fromNickName: String = "",
    @aj1("fromSex")
    var fromSex: String = "",
    @aj1("fromUserId")
    var fromUserId: String = "",
    @aj1("liveRoomType")
    var liveRoomType: String = "",
    @aj1("message")
    var message: String = "",
    @aj1("nickName")
    var nickName: String = "",
    @aj1("ownerAge")
    var ownerAge: String = "",
    @aj1("ownerAvatarUrl")
    var ownerAvatarUrl: String = "",
    @aj1("ownerCity")
    var ownerCity: String = "",
    @aj1("ownerNickName")
    var ownerNickName: String = "",
    @aj1("ownerSex")
    var ownerSex: String = "",
    @aj1("position")
    var position: String = "",
    @aj1("roomId")
    var roomId: String = "",
    @aj1("roomName")
    var roomName: String = "",
    @aj1("sex")
    var sex: String = "",
    @aj1("toAvatarUrl")
    var toAvatarUrl: String = "",
    @aj1("toNickName")
    var toNickName: String = "",
    @aj1("toSex")
    var toSex: String = "",
    @aj1("toUserId")
    var toUserId: String = "",
    @aj1("userId")
    var userId: String = ""
) : Parcelable {
    // Field order here is the wire format: createFromParcel reads the same sequence back
    // positionally.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(action)
        dest.writeString(age)
        dest.writeString(avatarUrl)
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

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PayloadRoomApplyBlind> {
        override fun createFromParcel(parcel: Parcel): PayloadRoomApplyBlind {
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

        override fun newArray(size: Int): Array<PayloadRoomApplyBlind?> {
            return arrayOfNulls(size)
        }
    }
}

package com.pelviza.live.blinddate.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as aj1

data class LiveAnchorItem(
    @aj1("age")
    var age: String = "",
    @aj1("avatarUrl")
    var avatarUrl: String = "",
    @aj1("city")
    var city: String = "",
    @aj1("nickName")
    var nickName: String = "",
    @aj1("position")
    var position: String = "",
    @aj1("sex")
    var sex: String = "",
    @aj1("userId")
    var userId: String = "",
    @aj1("level")
    var level: String = ""
) : Parcelable {
    // Field order here is the wire format: createFromParcel reads the same sequence back
    // positionally.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(age)
        dest.writeString(avatarUrl)
        dest.writeString(city)
        dest.writeString(nickName)
        dest.writeString(position)
        dest.writeString(sex)
        dest.writeString(userId)
        dest.writeString(level)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveAnchorItem> {
        override fun createFromParcel(parcel: Parcel): LiveAnchorItem {
            return LiveAnchorItem(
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

        override fun newArray(size: Int): Array<LiveAnchorItem?> {
            return arrayOfNulls(size)
        }
    }
}

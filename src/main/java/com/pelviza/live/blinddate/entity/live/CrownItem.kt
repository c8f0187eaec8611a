package com.pelviza.live.blinddate.entity.live

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as aj1

data class CrownItem(
    @aj1("angelAvatarUrl")
    var angelAvatarUrl: String = "",
    @aj1("angelNickName")
    var angelNickName: String = "",
    @aj1("angelUserId")
    var angelUserId: String = "",
    @aj1("crownUrl")
    var crownUrl: String = "",
    @aj1("guardAvatarUrl")
    var guardAvatarUrl: String = "",
    @aj1("guardEffectType")
    var guardEffectType: String = "",
    @aj1("guardNickName")
    var guardNickName: String = "",
    @aj1("guardUserId")
    var guardUserId: String = "",
    @aj1("totalAmount")
    var totalAmount: String = ""
) : Parcelable {
    // Field order here is the wire format: createFromParcel reads the same sequence back
    // positionally.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(angelAvatarUrl)
        dest.writeString(angelNickName)
        dest.writeString(angelUserId)
        dest.writeString(crownUrl)
        dest.writeString(guardAvatarUrl)
        dest.writeString(guardEffectType)
        dest.writeString(guardNickName)
        dest.writeString(guardUserId)
        dest.writeString(totalAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CrownItem> {
        override fun createFromParcel(parcel: Parcel): CrownItem {
            return CrownItem(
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

        override fun newArray(size: Int): Array<CrownItem?> {
            return arrayOfNulls(size)
        }
    }
}

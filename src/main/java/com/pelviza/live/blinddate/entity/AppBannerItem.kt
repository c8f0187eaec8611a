package com.pelviza.live.blinddate.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as aj1

data class AppBannerItem(
    @aj1("appGotoUrl")
    var appGotoUrl: String = "",
    @aj1("hrefUrl")
    var hrefUrl: String = "",
    @aj1("imageUrl")
    var imageUrl: String = "",
    @aj1("title")
    var title: String = "",
    @aj1("type")
    var type: Int = 0
) : Parcelable {
    // Field order here is the wire format: createFromParcel reads the same sequence back
    // positionally.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appGotoUrl)
        dest.writeString(hrefUrl)
        dest.writeString(imageUrl)
        dest.writeString(title)
        dest.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppBannerItem> {
        override fun createFromParcel(parcel: Parcel): AppBannerItem {
            return AppBannerItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AppBannerItem?> {
            return arrayOfNulls(size)
        }
    }
}

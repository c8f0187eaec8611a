/*
 * Holds one banner entry whose fields Gson maps from their SerializedName keys. The class also
 * implements Parcelable, so a banner can be flattened into a Parcel and rebuilt from it.
 */
package com.pelviza.live.blinddate.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppBannerItem(
    @SerializedName("appGotoUrl")
    var appGotoUrl: String = "",
    @SerializedName("hrefUrl")
    var hrefUrl: String = "",
    @SerializedName("imageUrl")
    var imageUrl: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("type")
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
        // Returns 0 because the parcel holds no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppBannerItem> {
        override fun createFromParcel(parcel: Parcel): AppBannerItem {
            // Takes the reads in constructor parameter order. Each !! throws NullPointerException
            // if the parcel holds a null string, but writeToParcel never writes one, because every
            // property is a non-null String.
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

/*
 * Holds a description string and an integer times value from JSON and implements Parcelable. The
 * string is written before the int, and createFromParcel reads them back in that same order.
 */
package com.pelviza.live.blinddate.entity.gift

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GiftDoubleItem(
    @SerializedName("description")
    var description: String = "",
    @SerializedName("times")
    var times: Int = 0
) : Parcelable {
    // Field order here is the wire format: createFromParcel reads the same sequence back
    // positionally.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeInt(times)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GiftDoubleItem> {
        override fun createFromParcel(parcel: Parcel): GiftDoubleItem {
            // readString()!! throws NullPointerException if the parcel holds null where
            // description is expected.
            return GiftDoubleItem(
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<GiftDoubleItem?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Describes one anchor entry whose eight fields are strings, each decoded by Gson from its
 * SerializedName key. The class implements Parcelable: writeToParcel writes the strings in
 * declaration order, and createFromParcel passes them back to the constructor in that same order.
 */
package com.pelviza.live.blinddate.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LiveAnchorItem(
    @SerializedName("age")
    var age: String = "",
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("city")
    var city: String = "",
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("position")
    var position: String = "",
    @SerializedName("sex")
    var sex: String = "",
    @SerializedName("userId")
    var userId: String = "",
    @SerializedName("level")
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
        // Returns 0 because the parcel holds no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveAnchorItem> {
        override fun createFromParcel(parcel: Parcel): LiveAnchorItem {
            // Every read is positional and asserted non-null. Since no property can hold null, a
            // parcel written by writeToParcel reads back whole.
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

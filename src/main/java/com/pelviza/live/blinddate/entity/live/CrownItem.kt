/*
 * Holds one crown record: an angel user, a guard user, the crown image, an effect type and a total
 * amount, all as strings that default to empty. It is Parcelable so it can travel in an Intent or
 * Bundle. writeToParcel and CREATOR.createFromParcel must stay in lockstep, because both handle
 * the nine strings in constructor order.
 */
package com.pelviza.live.blinddate.entity.live

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CrownItem(
    @SerializedName("angelAvatarUrl")
    var angelAvatarUrl: String = "",
    @SerializedName("angelNickName")
    var angelNickName: String = "",
    @SerializedName("angelUserId")
    var angelUserId: String = "",
    @SerializedName("crownUrl")
    var crownUrl: String = "",
    @SerializedName("guardAvatarUrl")
    var guardAvatarUrl: String = "",
    @SerializedName("guardEffectType")
    var guardEffectType: String = "",
    @SerializedName("guardNickName")
    var guardNickName: String = "",
    @SerializedName("guardUserId")
    var guardUserId: String = "",
    @SerializedName("totalAmount")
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

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CrownItem> {
        override fun createFromParcel(parcel: Parcel): CrownItem {
            // The arguments are positional, so each read lands in the matching constructor slot.
            // For example, the fourth readString becomes crownUrl, just as the fourth writeString
            // wrote it.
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

        /**
         * The framework calls this to size arrays of CrownItem when it reads parcelable arrays;
         * every slot starts as null.
         */
        override fun newArray(size: Int): Array<CrownItem?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one PK member, with amount, rank, group, team, position, seat and a send timestamp, and
 * makes it Parcelable. Unlike CrownItem, the fields mix types. writeToParcel and createFromParcel
 * must therefore agree on both order and kind: Int, String, Int for the Boolean, four Strings,
 * Int, Long, then three Strings.
 */
package com.pelviza.live.blinddate.entity.live

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PKMemberItem(
    @SerializedName("amount")
    var amount: Int = 0,
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    var customSelect: Boolean = false,
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("pkType")
    var pkType: String = "",
    @SerializedName("pkUserGroup")
    var pkUserGroup: String = "",
    @SerializedName("position")
    var position: String = "",
    @SerializedName("rank")
    var rank: Int = 0,
    @SerializedName("sendTimestamp")
    var sendTimestamp: Long = 0L,
    @SerializedName("userId")
    var userId: String = "",
    @SerializedName("pkTeam")
    var pkTeam: String = "",
    @SerializedName("realSeatNumber")
    var realSeatNumber: String = ""
) : Parcelable {
    // Field order here is the wire format: createFromParcel reads the same sequence back
    // positionally.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(amount)
        dest.writeString(avatarUrl)
        // customSelect is written as an Int, with true as 1 and false as 0. The reader turns any
        // non-zero value back into true.
        dest.writeInt(if (customSelect) 1 else 0)
        dest.writeString(nickName)
        dest.writeString(pkType)
        dest.writeString(pkUserGroup)
        dest.writeString(position)
        dest.writeInt(rank)
        // sendTimestamp must stay a writeLong paired with readLong. Writing or reading it as an
        // Int would misalign every field after it.
        dest.writeLong(sendTimestamp)
        dest.writeString(userId)
        dest.writeString(pkTeam)
        dest.writeString(realSeatNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PKMemberItem> {
        override fun createFromParcel(parcel: Parcel): PKMemberItem {
            // The reads mirror the writes one for one. For example, the third value, readInt() !=
            // 0, restores customSelect, so a written 1 becomes true.
            return PKMemberItem(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Sizes arrays of PKMemberItem for the framework; the slots start as null.
         */
        override fun newArray(size: Int): Array<PKMemberItem?> {
            return arrayOfNulls(size)
        }
    }
}

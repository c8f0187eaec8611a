package com.pelviza.live.blinddate.entity.live

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as aj1

data class PKMemberItem(
    @aj1("amount")
    var amount: Int = 0,
    @aj1("avatarUrl")
    var avatarUrl: String = "",
    var customSelect: Boolean = false,
    @aj1("nickName")
    var nickName: String = "",
    @aj1("pkType")
    var pkType: String = "",
    @aj1("pkUserGroup")
    var pkUserGroup: String = "",
    @aj1("position")
    var position: String = "",
    @aj1("rank")
    var rank: Int = 0,
    @aj1("sendTimestamp")
    var sendTimestamp: Long = 0L,
    @aj1("userId")
    var userId: String = "",
    @aj1("pkTeam")
    var pkTeam: String = "",
    @aj1("realSeatNumber")
    var realSeatNumber: String = ""
) : Parcelable {
    // Field order here is the wire format: createFromParcel reads the same sequence back
    // positionally.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(amount)
        dest.writeString(avatarUrl)
        dest.writeInt(if (customSelect) 1 else 0)
        dest.writeString(nickName)
        dest.writeString(pkType)
        dest.writeString(pkUserGroup)
        dest.writeString(position)
        dest.writeInt(rank)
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

        override fun newArray(size: Int): Array<PKMemberItem?> {
            return arrayOfNulls(size)
        }
    }
}

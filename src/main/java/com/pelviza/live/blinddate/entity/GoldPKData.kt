/*
 * Carries the state of a PK round, decoded by Gson from its SerializedName keys, and implements
 * Parcelable. Strings and ints are written directly, and the two top-sender lists are written as
 * string lists. Each PKMemberItem list is written as a count followed by that many items, which
 * PKMemberItem writes itself. createFromParcel replays this same sequence to rebuild the object.
 */
package com.pelviza.live.blinddate.entity

import android.os.Parcel
import android.os.Parcelable
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.google.gson.annotations.SerializedName

data class GoldPKData(
    @SerializedName("auctionDuration")
    var auctionDuration: String = "",
    @SerializedName("auctionRelation")
    var auctionRelation: String = "",
    @SerializedName("auctionStartingPrice")
    var auctionStartingPrice: Int = 0,
    @SerializedName("auctionedUserAvatarUrl")
    var auctionedUserAvatarUrl: String = "",
    @SerializedName("auctionedUserNickName")
    var auctionedUserNickName: String = "",
    @SerializedName("blueGroupTopSender")
    var blueGroupTopSender: List<String> = emptyList(),
    @SerializedName("pkEndTime")
    var pkEndTime: String = "",
    @SerializedName("pkStatus")
    var pkStatus: String = "",
    @SerializedName("pkType")
    var pkType: String = "",
    @SerializedName("redGroupTopSender")
    var redGroupTopSender: List<String> = emptyList(),
    @SerializedName("senderPkData")
    var senderPkData: List<PKMemberItem> = emptyList(),
    @SerializedName("userPkData")
    var userPkData: ArrayList<PKMemberItem> = arrayListOf()
) : Parcelable {
    // Field order here is the wire format: createFromParcel reads the same sequence back
    // positionally.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(auctionDuration)
        dest.writeString(auctionRelation)
        dest.writeInt(auctionStartingPrice)
        dest.writeString(auctionedUserAvatarUrl)
        dest.writeString(auctionedUserNickName)
        // writeStringList stores the list length and then each string, which createStringArrayList
        // reads back on the other side.
        dest.writeStringList(blueGroupTopSender)
        dest.writeString(pkEndTime)
        dest.writeString(pkStatus)
        dest.writeString(pkType)
        dest.writeStringList(redGroupTopSender)
        // Writes the count first because the items follow inline with no list header. For example,
        // 2 followed by two items tells the reader exactly how many to rebuild.
        dest.writeInt(senderPkData.size)
        // Delegates to PKMemberItem's own writeToParcel with the same flags, so this layout also
        // depends on how that class writes itself.
        senderPkData.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(userPkData.size)
        userPkData.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoldPKData> {
        override fun createFromParcel(parcel: Parcel): GoldPKData {
            // Arguments mirror the write order. One read out of step would shift every later value
            // into the wrong field or type.
            return GoldPKData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                arrayListOf<PKMemberItem>().apply {
                    // Reads the count written before senderPkData and rebuilds that many items. A
                    // count of 0 yields an empty list.
                    repeat(parcel.readInt()) {
                        add(PKMemberItem.CREATOR.createFromParcel(parcel))
                    }
                },
                arrayListOf<PKMemberItem>().apply {
                    // Uses the same count-then-items pattern for userPkData, which the constructor
                    // takes as an ArrayList.
                    repeat(parcel.readInt()) {
                        add(PKMemberItem.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<GoldPKData?> {
            return arrayOfNulls(size)
        }
    }
}

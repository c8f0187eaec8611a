/*
 * Defines a gift record with Gson @SerializedName keys that also implements Android's Parcelable.
 * writeToParcel flattens the fields into a Parcel in constructor order. CREATOR.createFromParcel
 * reads that sequence back and passes it positionally to the constructor, so the declaration,
 * write and read orders must all agree. The doubleClick list travels as a count followed by each
 * element's own parcel form, and the Boolean selected travels as an int.
 */
package com.pelviza.live.blinddate.entity.gift

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GiftItemBean(
    @SerializedName("back")
    var back: String = "",
    @SerializedName("cornerMarkUrl")
    var cornerMarkUrl: String = "",
    var customFree: String = "",
    @SerializedName("describeImageUrl")
    var describeImageUrl: String = "",
    @SerializedName("describeUrl")
    var describeUrl: String = "",
    @SerializedName("doubleClick")
    var doubleClick: List<GiftDoubleItem> = emptyList(),
    @SerializedName("doubleClickTempId")
    var doubleClickTempId: String = "",
    @SerializedName("giftBalance")
    var giftBalance: String = "",
    @SerializedName("giftId")
    var giftId: Int = 0,
    @SerializedName("giftName")
    var giftName: String = "",
    @SerializedName("giftNum")
    var giftNum: Int = 0,
    @SerializedName("giftPic")
    var giftPic: String = "",
    @SerializedName("giftPlayType")
    var giftPlayType: String = "",
    @SerializedName("giftPrice")
    var giftPrice: Int = 0,
    @SerializedName("isPking")
    var isPking: String = "",
    @SerializedName("isWishGift")
    var isWishGift: String = "",
    @SerializedName("originGiftPrice")
    var originGiftPrice: String = "",
    @SerializedName("secondCornerMarkUrl")
    var secondCornerMarkUrl: String = "",
    var selected: Boolean = false,
    @SerializedName("isLove")
    var isLove: String = "",
    @SerializedName("giftEffects")
    var giftEffects: String = "",
    @SerializedName("giftEffectsPag")
    var giftEffectsPag: String = "",
    @SerializedName("propBundleUrl")
    var propBundleUrl: String = "",
    @SerializedName("musicUrl")
    var musicUrl: String = ""
) : Parcelable {
    // Field order here is the wire format: createFromParcel reads the same sequence back
    // positionally.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(back)
        dest.writeString(cornerMarkUrl)
        dest.writeString(customFree)
        dest.writeString(describeImageUrl)
        dest.writeString(describeUrl)
        // The count comes before the elements so the reader knows how many to consume; an empty
        // list writes 0 and reads back as an empty ArrayList.
        dest.writeInt(doubleClick.size)
        // Each element appends its own fields and receives the same flags; GiftDoubleItem's
        // CREATOR must read back exactly what this writes, or every later field shifts.
        doubleClick.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(doubleClickTempId)
        dest.writeString(giftBalance)
        dest.writeInt(giftId)
        dest.writeString(giftName)
        dest.writeInt(giftNum)
        dest.writeString(giftPic)
        dest.writeString(giftPlayType)
        dest.writeInt(giftPrice)
        dest.writeString(isPking)
        dest.writeString(isWishGift)
        dest.writeString(originGiftPrice)
        dest.writeString(secondCornerMarkUrl)
        // true writes 1 and false writes 0; the reader's readInt() != 0 turns 1 back into true and
        // 0 into false.
        dest.writeInt(if (selected) 1 else 0)
        dest.writeString(isLove)
        dest.writeString(giftEffects)
        dest.writeString(giftEffectsPag)
        dest.writeString(propBundleUrl)
        dest.writeString(musicUrl)
    }

    // Returns 0 because none of the contents is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR gives GiftItemBean the static CREATOR field that Android looks
    // up when rebuilding instances from a Parcel.
    companion object CREATOR : Parcelable.Creator<GiftItemBean> {
        override fun createFromParcel(parcel: Parcel): GiftItemBean {
            // Values are read in declaration order, so the ninth value is the Int giftId and the
            // fourteenth is the Int giftPrice; each readString()!! throws NullPointerException if
            // its slot yields null instead of text.
            return GiftItemBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                arrayListOf<GiftDoubleItem>().apply {
                    // readInt here consumes the count that writeToParcel stored, and repeat then
                    // builds that many elements; a stored 2 calls createFromParcel twice, and a
                    // stored 0 adds nothing.
                    repeat(parcel.readInt()) {
                        add(GiftDoubleItem.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Supplies a null-filled array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<GiftItemBean?> {
            return arrayOfNulls(size)
        }
    }
}

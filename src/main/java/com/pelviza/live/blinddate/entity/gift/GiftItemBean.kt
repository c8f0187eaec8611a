package com.pelviza.live.blinddate.entity.gift

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as aj1

data class GiftItemBean(
    @aj1("back")
    var back: String = "",
    @aj1("cornerMarkUrl")
    var cornerMarkUrl: String = "",
    var customFree: String = "",
    @aj1("describeImageUrl")
    var describeImageUrl: String = "",
    @aj1("describeUrl")
    var describeUrl: String = "",
    @aj1("doubleClick")
    var doubleClick: List<GiftDoubleItem> = emptyList(),
    @aj1("doubleClickTempId")
    var doubleClickTempId: String = "",
    @aj1("giftBalance")
    var giftBalance: String = "",
    @aj1("giftId")
    var giftId: Int = 0,
    @aj1("giftName")
    var giftName: String = "",
    @aj1("giftNum")
    var giftNum: Int = 0,
    @aj1("giftPic")
    var giftPic: String = "",
    @aj1("giftPlayType")
    var giftPlayType: String = "",
    @aj1("giftPrice")
    var giftPrice: Int = 0,
    @aj1("isPking")
    var isPking: String = "",
    @aj1("isWishGift")
    var isWishGift: String = "",
    @aj1("originGiftPrice")
    var originGiftPrice: String = "",
    @aj1("secondCornerMarkUrl")
    var secondCornerMarkUrl: String = "",
    var selected: Boolean = false,
    @aj1("isLove")
    var isLove: String = "",
    @aj1("giftEffects")
    var giftEffects: String = "",
    @aj1("giftEffectsPag")
    var giftEffectsPag: String = "",
    @aj1("propBundleUrl")
    var propBundleUrl: String = "",
    @aj1("musicUrl")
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
        dest.writeInt(doubleClick.size)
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
        dest.writeInt(if (selected) 1 else 0)
        dest.writeString(isLove)
        dest.writeString(giftEffects)
        dest.writeString(giftEffectsPag)
        dest.writeString(propBundleUrl)
        dest.writeString(musicUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GiftItemBean> {
        override fun createFromParcel(parcel: Parcel): GiftItemBean {
            return GiftItemBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                arrayListOf<GiftDoubleItem>().apply {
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

        override fun newArray(size: Int): Array<GiftItemBean?> {
            return arrayOfNulls(size)
        }
    }
}

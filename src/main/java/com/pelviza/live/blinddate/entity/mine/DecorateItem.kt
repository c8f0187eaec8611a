/*
 * Holds one decoration item: the fields are filled from JSON by Gson using the keys in the
 * SerializedName annotations, and are passed between Android components through Parcelable. It
 * also acts as a section entry for BaseRecyclerViewAdapterHelper lists, where a non-empty
 * customTitle marks a header row rather than an item. The parcel constructor and writeToParcel
 * must handle the fields in exactly the same sequence, and CREATOR ties them together when a
 * parcel is read back.
 */
package com.pelviza.live.blinddate.entity.mine

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.SectionEntity
import com.google.gson.annotations.SerializedName

/**
 * 用户装扮信息数据结构
 */
data class DecorateItem(
    /**
     * 过期时间
     */
    @SerializedName("expireAt")
    var expireAt: String = "",

    /**
     * 用户到期在续费
     */
    @SerializedName("renewBuyExpireAt")
    var renewBuyExpireAt: String = "",

    /**
     * 全部的时间
     */
    @SerializedName("fullExpireAt")
    var fullExpireAt: String = "",

    /**
     * 图标地址
     */
    @SerializedName("iconUrl")
    var iconUrl: String = "",

    /**
     * 物品id
     */
    @SerializedName("id")
    var id: String = "",

    /**
     * 物品名称
     */
    @SerializedName("name")
    var name: String = "",

    /**
     * 描述
     */
    @SerializedName("description")
    var description: String = "",

    /**
     * 获得方式
     */
    @SerializedName("obtain")
    var obtain: String = "",

    /**
     * 已拥有
     */
    @SerializedName("own")
    var own: String = "",

    /**
     * 是否是续费
     */
    @SerializedName("renewBuy")
    var renewBuy: String = "",

    /**
     * 价格
     */
    @SerializedName("price")
    var price: Int = 0,

    /**
     * 价格2
     */
    @SerializedName("price2")
    var price2: Int = 0,

    /**
     * 价格3
     */
    @SerializedName("price3")
    var price3: Int = 0,

    /**
     * 原价
     */
    @SerializedName("originPrice")
    var originPrice: Int = 0,

    /**
     * 原价2
     */
    @SerializedName("originPrice2")
    var originPrice2: Int = 0,

    /**
     * 原价3
     */
    @SerializedName("originPrice3")
    var originPrice3: Int = 0,

    /**
     * svga 动画地址
     */
    @SerializedName("svgaUrl")
    var svgaUrl: String = "",

    /**
     * pag 动画地址
     */
    @SerializedName("pagUrl")
    var pagUrl: String = "",

    /**
     * 是否默认
     */
    @SerializedName("isDefault")
    var isDefault: String = "",

    /**
     * 类型
     */
    @SerializedName("type")
    var type: String = "",

    @SerializedName("incomeRatio")
    var incomeRatio: Float = 1f,

    /**
     * 状态
     */
    @SerializedName("status")
    var status: String = "",

    /**
     * 天数
     */
    @SerializedName("days")
    var days: String = "",

    /**
     * 分类
     */
    @SerializedName("category")
    var category: String = "",

    /**
     * 角标地址
     */
    @SerializedName("cornerMarkUrl")
    var cornerMarkUrl: String = "",

    var customTitle: String = "",
    var customToUserId: String = "",
    var customToAvatarUrl: String = "",
    var customNickName: String = "",
) : Parcelable, SectionEntity {

    // Rebuilds the item from a parcel by reading values in the same positional order that
    // writeToParcel wrote them, since Parcel stores no field names. The !! on each string relies
    // on writeToParcel having written a non-null value for every string.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readFloat(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    )

    // Writes 29 values in a fixed order: 10 strings (expireAt to renewBuy), 6 ints (the three
    // prices, then the three original prices), 4 strings (svgaUrl to type), 1 float (incomeRatio),
    // and 8 strings (status to customNickName). A new field must be added at the same position
    // here and in the parcel constructor, or every value read after it will shift.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(expireAt)
        parcel.writeString(renewBuyExpireAt)
        parcel.writeString(fullExpireAt)
        parcel.writeString(iconUrl)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(obtain)
        parcel.writeString(own)
        parcel.writeString(renewBuy)
        parcel.writeInt(price)
        parcel.writeInt(price2)
        parcel.writeInt(price3)
        parcel.writeInt(originPrice)
        parcel.writeInt(originPrice2)
        parcel.writeInt(originPrice3)
        parcel.writeString(svgaUrl)
        parcel.writeString(pagUrl)
        parcel.writeString(isDefault)
        parcel.writeString(type)
        parcel.writeFloat(incomeRatio)
        parcel.writeString(status)
        parcel.writeString(days)
        parcel.writeString(category)
        parcel.writeString(cornerMarkUrl)
        parcel.writeString(customTitle)
        parcel.writeString(customToUserId)
        parcel.writeString(customToAvatarUrl)
        parcel.writeString(customNickName)
    }

    // Returns 0 because the item writes only strings, ints and a float, with no file descriptors
    // or other special objects.
    override fun describeContents(): Int {
        return 0
    }

    // For example, customTitle "Frames" makes this entry a header row, while the default "" makes
    // it a normal item. The adapter picks the header or item layout from this value.
    override val isHeader: Boolean
        get() = customTitle.isNotEmpty()

    // Parcelable needs this static creator to rebuild items; createFromParcel hands the work to
    // the parcel constructor, and newArray returns an array of the requested size with every slot
    // null.
    companion object CREATOR : Parcelable.Creator<DecorateItem> {
        override fun createFromParcel(parcel: Parcel): DecorateItem {
            return DecorateItem(parcel)
        }

        override fun newArray(size: Int): Array<DecorateItem?> {
            return arrayOfNulls(size)
        }
    }
}

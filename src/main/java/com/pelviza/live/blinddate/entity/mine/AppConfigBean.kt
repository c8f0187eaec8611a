/*
 * Carries app configuration that Gson fills from JSON keys and that Android can pass between
 * components as a Parcelable. writeToParcel writes the top-level strings and the nested
 * ActivityItem list, and CREATOR.createFromParcel reads them back in the same sequence. Each list
 * item writes itself inline and is read back by ActivityItem.CREATOR, so both classes' parcel
 * layouts must agree. Every field defaults to an empty string or an empty list, so the bean is
 * usable when a key is absent.
 */
package com.pelviza.live.blinddate.entity.mine

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Parcel field order is customerServiceId, list, appH5Host, audioSwitch, liveOwnerFee, and writeToParcel and
 * createFromParcel must keep it identical.
 */
data class AppConfigBean(

    @SerializedName(value = "customerServiceId")
    var customerServiceId: String = "",

    @SerializedName(value = "liveRoomBottomList")
    var liveRoomBottomList: MutableList<ActivityItem> = mutableListOf(),

    @SerializedName(value = "appH5Host")
    var appH5Host: String = "",

    @SerializedName(value = "audioSwitch")
    var audioSwitch: String = "",

    /** The fee for applying to become a room owner, in yuan. */
    @SerializedName(value = "liveOwnerFee")
    var liveOwnerFee: String = ""

): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppConfigBean> =
            object : Parcelable.Creator<AppConfigBean> {
                override fun createFromParcel(parcel: Parcel): AppConfigBean {
                    // The !! throws if a null string was written, but writeToParcel only writes
                    // these non-null String fields.
                    val customerServiceId = parcel.readString()!!
                    // The list is stored as a count followed by the items, without per-item null markers
                    val count = parcel.readInt()
                    // The capacity is preset to count: for a count of 2, the loop reads two items
                    // of three strings each.
                    val list = ArrayList<ActivityItem>(count)
                    for (index in 0 until count) {
                        // Each call consumes imageUrl, jumpUrl and jumpType, which leaves the
                        // parcel positioned at appH5Host for the reads below.
                        list.add(ActivityItem.CREATOR.createFromParcel(parcel))
                    }
                    // Arguments follow constructor order, so the trailing reads fill appH5Host,
                    // audioSwitch and then liveOwnerFee.
                    return AppConfigBean(
                        customerServiceId,
                        list,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                // Supplies an all-null array of length i for the framework to fill.
                override fun newArray(i: Int): Array<AppConfigBean?> {
                    return arrayOfNulls(i)
                }
            }
    }

    /**
     * Returns 0 because the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags in i are passed unchanged to each item's writeToParcel.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.apply {
            writeString(customerServiceId)
            writeInt(liveRoomBottomList.size)
            for (item in liveRoomBottomList) {
                item.writeToParcel(this, i)
            }
            writeString(appH5Host)
            writeString(audioSwitch)
            writeString(liveOwnerFee)
        }
    }

    /**
     * A list entry that is parcelled inline by its parent, so its three-string layout is what the
     * parent's read loop depends on.
     */
    data class ActivityItem(
        /**
         * 	图片地址
         */
        @SerializedName(value = "imageUrl")
        var imageUrl: String = "",

        /**
         * 	跳转地址
         */
        @SerializedName(value = "jumpUrl")
        var jumpUrl: String = "",

        /**
         * 	跳转类型
         */
        @SerializedName(value = "jumpType")
        var jumpType: String = ""
): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order imageUrl, jumpUrl, jumpType must match the reads in createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.apply {
                writeString(imageUrl)
                writeString(jumpUrl)
                writeString(jumpType)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ActivityItem> =
                object : Parcelable.Creator<ActivityItem> {
                    override fun createFromParcel(parcel: Parcel): ActivityItem {
                        // The arguments follow constructor order, so the three reads fill
                        // imageUrl, jumpUrl and jumpType in that order.
                        return ActivityItem(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!
                        )
                    }

                    override fun newArray(i: Int): Array<ActivityItem?> {
                        return arrayOfNulls(i)
                    }
                }
        }
    }
}

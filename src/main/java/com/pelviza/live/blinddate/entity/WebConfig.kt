/*
 * Carries a web page's title, URL, two display flags and a JSON string, and flattens them into an
 * Android Parcel so the object can travel between components. writeToParcel writes the five fields
 * in a fixed order and CREATOR reads them back in that same order, so both must change together.
 */
package com.pelviza.live.blinddate.entity

import android.os.Parcel
import android.os.Parcelable

data class WebConfig(val title: String, val url: String, var showTitle: Boolean = true,
                     var halfScreen: Boolean = false, var json: String = "") : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(url)
        // Booleans are written as 1 or 0, and reading treats any nonzero int as true.
        out.writeInt(if (showTitle) {
            1
        } else {
            0
        })
        out.writeInt(if (halfScreen) {
            1
        } else {
            0
        })
        out.writeString(json)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WebConfig> {
        override fun createFromParcel(parcel: Parcel): WebConfig {
            return WebConfig(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WebConfig?> {
            return arrayOfNulls(size)
        }
    }
}

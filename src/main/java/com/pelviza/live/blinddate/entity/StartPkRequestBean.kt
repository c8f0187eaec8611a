/*
 * Holds Gson-mapped data for a PK start. The red, blue and auction user-id lists are nullable and
 * stay null unless set. Time, type, room name, auction relation and auction price are strings that
 * default to empty.
 */
package com.pelviza.live.blinddate.entity

import com.google.gson.annotations.SerializedName

data class StartPkRequestBean(
    @SerializedName("blueUserIds")
    var blueUserIds: List<String>? = null,
    @SerializedName("pkTime")
    var pkTime: String = "",
    @SerializedName("pkType")
    var pkType: String = "",
    @SerializedName("redUserIds")
    var redUserIds: List<String>? = null,
    @SerializedName("roomName")
    var roomName: String = "",
    @SerializedName("auctionUserIds")
    var auctionUserIds: List<String>? = null,
    @SerializedName("auctionRelation")
    var auctionRelation: String = "",
    @SerializedName("auctionPrice")
    var auctionPrice: String = ""
)

/*
 * Holds one live room's data as parsed from JSON by Gson, and lets it travel between Android
 * components as a Parcelable. writeToParcel writes every field in one fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order. Each list of nested items is
 * written as a count followed by each item's own parcel data. The nested FemaleOnlineData,
 * MaleOnlineData and ActivityItem follow the same write/read pairing, so a new field must go at
 * the same position in both methods, or every value after it is read wrong.
 */
package com.pelviza.live.blinddate.entity

import android.os.Parcel
import android.os.Parcelable
import com.pelviza.live.blinddate.entity.gift.GiftItemBean
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor; a
 * JSON key that is absent keeps its default here. Most defaults are empty strings or 0, but
 * groupMemberNum is "1" and both gift counts are 1. Many flags and counts are kept as strings, so
 * callers compare or parse them rather than test booleans or numbers.
 */
data class LiveRoomInfoBean(
    @SerializedName("anchorList")
    var anchorList: List<LiveAnchorItem> = emptyList(),
    @SerializedName("femaleOnlineData")
    var femaleOnlineData: FemaleOnlineData = FemaleOnlineData(),
    @SerializedName("maleOnlineData")
    var maleOnlineData: MaleOnlineData = MaleOnlineData(),
    @SerializedName("roomId")
    var roomId: String = "",
    @SerializedName("roomType")
    var roomType: String = "",
    @SerializedName("groupId")
    var groupId: String = "",
    @SerializedName("chatroomId")
    var chatroomId: String = "",
    @SerializedName("roomName")
    var roomName: String = "",
    @SerializedName("roomToken")
    var roomToken: String = "",
    @SerializedName("roomWelcome")
    var roomWelcome: String = "",
    @SerializedName("watcherList")
    var watcherList: String = "",
    @SerializedName("watcherNum")
    var watcherNum: String = "",
    @SerializedName("isGroupMember")
    var isGroupMember: String = "",
    @SerializedName("groupMemberNum")
    var groupMemberNum: String = "1",

    @SerializedName("age")
    var age: String = "",
    @SerializedName("height")
    var height: String = "",
    @SerializedName("city")
    var city: String = "",
    @SerializedName("signature")
    var signature: String = "",

    @SerializedName("hasFreeTimes")
    var hasFreeTimes: String = "",
    @SerializedName("livingStatus")
    var livingStatus: String = "",
    @SerializedName("pushUrl")
    var pushUrl: String = "",

    @SerializedName("heartbeatGiftNum")
    var heartbeatGiftNum: Int = 1,
    @SerializedName("goodOpinionGiftNum")
    var goodOpinionGiftNum: Int = 1,
    @SerializedName("heartbeatGift")
    var heartbeatGift: GiftItemBean = GiftItemBean(),
    @SerializedName("goodOpinionGift")
    var goodOpinionGift: GiftItemBean = GiftItemBean(),
    @SerializedName("onlineUser")
    var onlineUser: List<String> = emptyList(),
    @SerializedName("videoWidth")
    var videoWidth: Int = 0,
    @SerializedName("videoHeight")
    var videoHeight: Int = 0,
    @SerializedName("videoBitrate")
    var videoBitrate: Int = 0,
    @SerializedName("activityList")
    var activityList: List<ActivityItem> = emptyList(),
    @SerializedName("checkMinutes")
    var checkMinutes: Int = 0,

    @SerializedName("starLivingUrl")
    var starLivingUrl: String = "",

    @SerializedName("alertShareWindow")
    var alertShareWindow: String = "",
    @SerializedName("livingRankTitle")
    var livingRankTitle: String = "",
    @SerializedName("isFirstJoinRoom")
    var isFirstJoinRoom: String = "",
    @SerializedName("antiFraud")
    var antiFraud: String = "",
    @SerializedName("antiFraudContent")
    var antiFraudContent: String = "",
    @SerializedName("platformNotifyContent")
    var platformNotifyContent: String = "",

    @SerializedName("canViewProfile")
    var canViewProfile: String = "",
    @SerializedName("roseRedPackSwitch")
    var roseRedPackSwitch: String = "",
    @SerializedName("liveRoomPkType")
    var liveRoomPkType: String = "",

    @SerializedName("isSinging")
    var isSinging: String = "",

    @SerializedName("customSource")
    var customSource: String = ""
) : Parcelable {
    // CREATOR rebuilds an instance from a Parcel by reading in the same sequence that
    // writeToParcel writes.
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LiveRoomInfoBean> {
            // with(parcel) makes the bare readInt/readString calls read from this parcel; each
            // read moves the parcel's position forward, so the statement order is the wire format.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // The count written at 228 tells how many anchor records follow; for example, a
                // count of 2 means two LiveAnchorItem records are read before the female data.
                val anchorSize = readInt()
                val anchorList = ArrayList<LiveAnchorItem>(anchorSize)
                for (i in 0 until anchorSize) {
                    anchorList.add(LiveAnchorItem.CREATOR.createFromParcel(parcel))
                }

                // The nested objects are read directly with no null marker, which matches 232–233,
                // where they are always written.
                val femaleOnlineData = FemaleOnlineData.CREATOR.createFromParcel(parcel)
                val maleOnlineData = MaleOnlineData.CREATOR.createFromParcel(parcel)
                // readString returns a nullable String; the values are held as nullable until the
                // constructor call, where !! asserts them non-null. writeToParcel only writes
                // these non-null properties, so data it produced passes that check.
                val roomId = readString()
                val roomType = readString()
                val groupId = readString()
                val chatroomId = readString()

                val roomName = readString()
                val roomToken = readString()
                val roomWelcome = readString()
                val watcherList = readString()
                val watcherNum = readString()
                val isGroupMember = readString()
                val groupMemberNum = readString()
                val age = readString()
                val height = readString()
                val city = readString()
                val signature = readString()

                val hasFreeTimes = readString()
                val livingStatus = readString()
                val pushUrl = readString()
                // The two gift counts are ints placed between the strings and the gift objects;
                // reading one as a string would shift every later field.
                val heartbeatGiftNum = readInt()
                val goodOpinionGiftNum = readInt()
                val heartbeatGift = GiftItemBean.CREATOR.createFromParcel(parcel)
                val goodOpinionGift = GiftItemBean.CREATOR.createFromParcel(parcel)
                // Pairs with writeStringList at 258, which writes the list's size and then each
                // string; !! holds because that list is always written non-null.
                val onlineUser = createStringArrayList()!!
                val videoWidth = readInt()
                val videoHeight = readInt()
                val videoBitrate = readInt()

                // Same count-then-items layout as the anchor list, for the activity entries
                // written at 263–266.
                val activitySize = readInt()
                val activityList = ArrayList<ActivityItem>(activitySize)
                for (i in 0 until activitySize) {
                    activityList.add(ActivityItem.CREATOR.createFromParcel(parcel))
                }
                // checkMinutes and starLivingUrl follow the activity items directly, so the loop
                // above must consume exactly activitySize records.
                val checkMinutes = readInt()
                val starLivingUrl = readString()

                val alertShareWindow = readString()
                val livingRankTitle = readString()
                val isFirstJoinRoom = readString()
                val antiFraud = readString()
                val antiFraudContent = readString()
                val platformNotifyContent = readString()

                val canViewProfile = readString()
                val roseRedPackSwitch = readString()
                val liveRoomPkType = readString()
                val isSinging = readString()
                val customSource = readString()
                // Arguments are positional, so they bind in the declared parameter order, not by
                // variable name. Adding or moving a constructor parameter means changing this list
                // to match, as well as the read order above.
                LiveRoomInfoBean(
                    anchorList,
                    femaleOnlineData,
                    maleOnlineData,
                    roomId!!,
                    roomType!!,
                    groupId!!,
                    chatroomId!!,

                    roomName!!,
                    roomToken!!,
                    roomWelcome!!,
                    watcherList!!,
                    watcherNum!!,
                    isGroupMember!!,
                    groupMemberNum!!,
                    age!!,
                    height!!,
                    city!!,
                    signature!!,

                    hasFreeTimes!!,
                    livingStatus!!,
                    pushUrl!!,
                    heartbeatGiftNum,
                    goodOpinionGiftNum,
                    heartbeatGift,
                    goodOpinionGift,
                    onlineUser,
                    videoWidth,
                    videoHeight,
                    videoBitrate,
                    activityList,
                    checkMinutes,
                    starLivingUrl!!,

                    alertShareWindow!!,
                    livingRankTitle!!,
                    isFirstJoinRoom!!,
                    antiFraud!!,
                    antiFraudContent!!,
                    platformNotifyContent!!,

                    canViewProfile!!,
                    roseRedPackSwitch!!,
                    liveRoomPkType!!,
                    isSinging!!,
                    customSource!!
                )
            }

            // Gives the platform an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<LiveRoomInfoBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    // 0 means the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the contract that createFromParcel reads back; the flags are handed
    // on unchanged to every nested writeToParcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing the size first lets the reader know how many anchor records to consume, since
        // nothing in the stream marks where the list ends.
        dest.writeInt(anchorList.size)
        anchorList.forEach {
            it.writeToParcel(dest, flags)
        }
        femaleOnlineData.writeToParcel(dest, flags)
        maleOnlineData.writeToParcel(dest, flags)
        dest.writeString(roomId)
        dest.writeString(roomType)
        dest.writeString(groupId)
        dest.writeString(chatroomId)

        dest.writeString(roomName)
        dest.writeString(roomToken)
        dest.writeString(roomWelcome)
        dest.writeString(watcherList)
        dest.writeString(watcherNum)
        dest.writeString(isGroupMember)
        dest.writeString(groupMemberNum)
        dest.writeString(age)
        dest.writeString(height)
        dest.writeString(city)
        dest.writeString(signature)

        dest.writeString(hasFreeTimes)
        dest.writeString(livingStatus)
        dest.writeString(pushUrl)
        dest.writeInt(heartbeatGiftNum)
        dest.writeInt(goodOpinionGiftNum)
        heartbeatGift.writeToParcel(dest, flags)
        goodOpinionGift.writeToParcel(dest, flags)
        // The string list carries its own length, so no separate count is written for it.
        dest.writeStringList(onlineUser)
        dest.writeInt(videoWidth)
        dest.writeInt(videoHeight)
        dest.writeInt(videoBitrate)

        // The activity count is written immediately before its items, matching the read at 146.
        dest.writeInt(activityList.size)
        activityList.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(checkMinutes)
        dest.writeString(starLivingUrl)

        dest.writeString(alertShareWindow)
        dest.writeString(livingRankTitle)
        dest.writeString(isFirstJoinRoom)
        dest.writeString(antiFraud)
        dest.writeString(antiFraudContent)
        dest.writeString(platformNotifyContent)

        dest.writeString(canViewProfile)
        dest.writeString(roseRedPackSwitch)
        dest.writeString(liveRoomPkType)
        dest.writeString(isSinging)
        // customSource is the last field in the stream; any field added after it must also be read
        // after the read at 165.
        dest.writeString(customSource)
    }

    // The female counters are two ints, applyNum then onlineNum.
    data class FemaleOnlineData(
        @SerializedName("applyNum")
        var applyNum: Int = 0,
        @SerializedName("onlineNum")
        var onlineNum: Int = 0
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FemaleOnlineData> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    // Kotlin evaluates arguments left to right, so the first readInt fills
                    // applyNum and the second fills onlineNum, matching the write order at
                    // 311–312.
                    FemaleOnlineData(
                        readInt(),
                        readInt()
                    )
                }

                override fun newArray(size: Int): Array<FemaleOnlineData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(applyNum)
            dest.writeInt(onlineNum)
        }
    }

    // This has the same two-int layout as FemaleOnlineData but is a separate type with its own
    // CREATOR, and the room reads it second, at 116.
    data class MaleOnlineData(
        @SerializedName("applyNum")
        var applyNum: Int = 0,
        @SerializedName("onlineNum")
        var onlineNum: Int = 0
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MaleOnlineData> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    MaleOnlineData(
                        readInt(),
                        readInt()
                    )
                }

                override fun newArray(size: Int): Array<MaleOnlineData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(applyNum)
            dest.writeInt(onlineNum)
        }
    }

    // One activity entry, stored in a parcel as three strings in declaration order.
    data class ActivityItem(
        @SerializedName("imageUrl")
        var imageUrl: String = "",
        @SerializedName("jumpUrl")
        var jumpUrl: String = "",
        @SerializedName("jumpType")
        var jumpType: String = ""
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ActivityItem> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    // The three reads bind left to right to imageUrl, jumpUrl and jumpType. The !!
                    // holds for data from writeToParcel below, which writes only these non-null
                    // properties.
                    ActivityItem(
                        readString()!!,
                        readString()!!,
                        readString()!!
                    )
                }

                override fun newArray(size: Int): Array<ActivityItem?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order must stay imageUrl, jumpUrl, jumpType to match the reads at 361–363.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(imageUrl)
            dest.writeString(jumpUrl)
            dest.writeString(jumpType)
        }
    }
}

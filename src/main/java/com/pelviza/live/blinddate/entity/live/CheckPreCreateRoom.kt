/*
 * Holds nine lists and eight scalar fields parsed under @SerializedName keys and makes the whole
 * tree Parcelable. The outer writeToParcel writes each scalar, and for each list its size followed
 * by its elements, handing elements to the nested RoomCard, RoomType and GiftDataItem writers.
 * CREATOR.createFromParcel reads the same stream and rebuilds each list by calling the matching
 * nested CREATOR that many times. Every value is read by position, so the declaration, write and
 * read orders of the outer class and of each nested class must stay identical.
 */
package com.pelviza.live.blinddate.entity.live

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CheckPreCreateRoom(
    @SerializedName("freeLiving")
    var freeLiving: String = "",
    @SerializedName("giftDataList")
    var giftDataList: List<CheckPreCreateRoom.GiftDataItem> = emptyList(),
    @SerializedName("goldAngleRoomCardList")
    var goldAngleRoomCardList: List<CheckPreCreateRoom.RoomCard> = emptyList(),
    @SerializedName("hasCoupon")
    var hasCoupon: String = "",
    @SerializedName("isNormalClosed")
    var isNormalClosed: String = "",
    @SerializedName("liveRoomType")
    var liveRoomType: String = "",
    @SerializedName("room3CardList")
    var room3CardList: List<CheckPreCreateRoom.RoomCard> = emptyList(),
    @SerializedName("room7CardList")
    var room7CardList: List<CheckPreCreateRoom.RoomCard> = emptyList(),
    @SerializedName("room9CardList")
    var room9CardList: List<CheckPreCreateRoom.RoomCard> = emptyList(),
    @SerializedName("roomTypeList")
    var roomTypeList: List<CheckPreCreateRoom.RoomType> = emptyList(),
    @SerializedName("roomWelcome")
    var roomWelcome: String = "",
    @SerializedName("singRoom9CardList")
    var singRoom9CardList: List<CheckPreCreateRoom.RoomCard> = emptyList(),
    @SerializedName("singRoomCardList")
    var singRoomCardList: List<CheckPreCreateRoom.RoomCard> = emptyList(),
    @SerializedName("trainRoomCardList")
    var trainRoomCardList: List<CheckPreCreateRoom.RoomCard> = emptyList(),
    @SerializedName("hasCertification")
    var hasCertification: String = "",
    @SerializedName("alert")
    var alert: String = "",
    var customType: Int = 0
) : Parcelable {
    // Field order here is the wire format: createFromParcel reads the same sequence back
    // positionally.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(freeLiving)
        // Each list is written as its size and then its elements, with no marker for the element
        // type, so the reader relies on position alone to pick the right CREATOR; an empty list
        // writes just 0.
        dest.writeInt(giftDataList.size)
        // A GiftDataItem takes two string slots, so a list of 3 occupies one int followed by six
        // strings.
        giftDataList.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(goldAngleRoomCardList.size)
        // Each RoomCard adds an int and two strings, so two cards write 2 and then int, string,
        // string, int, string, string.
        goldAngleRoomCardList.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(hasCoupon)
        dest.writeString(isNormalClosed)
        dest.writeString(liveRoomType)
        dest.writeInt(room3CardList.size)
        room3CardList.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(room7CardList.size)
        room7CardList.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(room9CardList.size)
        room9CardList.forEach { it.writeToParcel(dest, flags) }
        // Each RoomType element takes five slots in the order string, int, string, int, string,
        // mirroring its constructor.
        dest.writeInt(roomTypeList.size)
        roomTypeList.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(roomWelcome)
        dest.writeInt(singRoom9CardList.size)
        singRoom9CardList.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(singRoomCardList.size)
        singRoomCardList.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(trainRoomCardList.size)
        trainRoomCardList.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(hasCertification)
        dest.writeString(alert)
        // customType closes the stream as a plain int and is matched by the final readInt() in
        // createFromParcel.
        dest.writeInt(customType)
    }

    override fun describeContents(): Int {
        return 0
    }

    // The companion's name gives CheckPreCreateRoom the static CREATOR field that Android uses
    // when rebuilding it from a Parcel.
    companion object CREATOR : Parcelable.Creator<CheckPreCreateRoom> {
        override fun createFromParcel(parcel: Parcel): CheckPreCreateRoom {
            // Arguments follow constructor order: one string, two lists, three strings, three
            // lists, the RoomType list, one string, three lists, two strings and the closing int.
            // Each readString()!! throws if its slot yields null.
            return CheckPreCreateRoom(
                parcel.readString()!!,
                arrayListOf<CheckPreCreateRoom.GiftDataItem>().apply {
                    // readInt consumes the size written before the elements; a stored 0 makes
                    // repeat run no times and leaves the list empty.
                    repeat(parcel.readInt()) {
                        add(CheckPreCreateRoom.GiftDataItem.CREATOR.createFromParcel(parcel))
                    }
                },
                arrayListOf<CheckPreCreateRoom.RoomCard>().apply {
                    // The gold card list uses RoomCard.CREATOR like the other six card lists, so
                    // only its position in the stream tells them apart.
                    repeat(parcel.readInt()) {
                        add(CheckPreCreateRoom.RoomCard.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                arrayListOf<CheckPreCreateRoom.RoomCard>().apply {
                    repeat(parcel.readInt()) {
                        add(CheckPreCreateRoom.RoomCard.CREATOR.createFromParcel(parcel))
                    }
                },
                arrayListOf<CheckPreCreateRoom.RoomCard>().apply {
                    repeat(parcel.readInt()) {
                        add(CheckPreCreateRoom.RoomCard.CREATOR.createFromParcel(parcel))
                    }
                },
                arrayListOf<CheckPreCreateRoom.RoomCard>().apply {
                    repeat(parcel.readInt()) {
                        add(CheckPreCreateRoom.RoomCard.CREATOR.createFromParcel(parcel))
                    }
                },
                arrayListOf<CheckPreCreateRoom.RoomType>().apply {
                    // The element type switches to RoomType to match the sixth list written;
                    // reading it with RoomCard.CREATOR would misalign every later value.
                    repeat(parcel.readInt()) {
                        add(CheckPreCreateRoom.RoomType.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString()!!,
                arrayListOf<CheckPreCreateRoom.RoomCard>().apply {
                    repeat(parcel.readInt()) {
                        add(CheckPreCreateRoom.RoomCard.CREATOR.createFromParcel(parcel))
                    }
                },
                arrayListOf<CheckPreCreateRoom.RoomCard>().apply {
                    repeat(parcel.readInt()) {
                        add(CheckPreCreateRoom.RoomCard.CREATOR.createFromParcel(parcel))
                    }
                },
                arrayListOf<CheckPreCreateRoom.RoomCard>().apply {
                    repeat(parcel.readInt()) {
                        add(CheckPreCreateRoom.RoomCard.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        /**
         * Returns a null-filled array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<CheckPreCreateRoom?> {
            return arrayOfNulls(size)
        }
    }

    // Carries roomTypeEnum, roomTypeId, roomType, needCard and leftTime; roomTypeId and needCard
    // are Ints and the other three are strings.
    data class RoomType(
        @SerializedName("roomTypeEnum")
        var roomTypeEnum: String = "",
        @SerializedName("roomTypeId")
        var roomTypeId: Int = 0,
        @SerializedName("roomType")
        var roomType: String = "",
        @SerializedName("needCard")
        var needCard: Int = 0,
        @SerializedName("leftTime")
        var leftTime: String = ""
    ) : Parcelable {
        // Field order here is the wire format: createFromParcel reads the same sequence back
        // positionally.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(roomTypeEnum)
            dest.writeInt(roomTypeId)
            dest.writeString(roomType)
            dest.writeInt(needCard)
            dest.writeString(leftTime)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so that RoomType has the static field Android needs; the outer reader also
         * calls it directly once per element.
         */
        companion object CREATOR : Parcelable.Creator<RoomType> {
            override fun createFromParcel(parcel: Parcel): RoomType {
                // Reads the five slots in written order: roomTypeEnum, roomTypeId, roomType,
                // needCard and leftTime. Each string read uses !! and throws if its slot holds
                // null.
                return RoomType(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<RoomType?> {
                return arrayOfNulls(size)
            }
        }
    }

    // A plain class rather than a data class, so equals and hashCode compare identity, and it has
    // neither a generated copy nor a field-listing toString.
    class RoomCard(
        @SerializedName("cardId")
        var cardId: Int = 0,
        @SerializedName("cardName")
        var cardName: String = "",
        @SerializedName("cardPrice")
        var cardPrice: String = ""
    ) : Parcelable {
        /**
         * Writes cardId first as an int, then cardName and cardPrice; the reader below must
         * consume them in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(cardId)
            dest.writeString(cardName)
            dest.writeString(cardPrice)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<RoomCard> {
            override fun createFromParcel(parcel: Parcel): RoomCard {
                // Unlike the other readers in this class, a null string here becomes "" through ?:
                // instead of throwing; cardId is read first to mirror writeToParcel.
                return RoomCard(parcel.readInt(), parcel.readString() ?: "", parcel.readString() ?: "")
            }

            override fun newArray(size: Int): Array<RoomCard?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Holds nickName and giftNum, both strings, and is parcelled as exactly two string slots.
    data class GiftDataItem(
        @SerializedName("nickName")
        var nickName: String = "",
        @SerializedName("giftNum")
        var giftNum: String = ""
    ) : Parcelable {
        // Field order here is the wire format: createFromParcel reads the same sequence back
        // positionally.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(nickName)
            dest.writeString(giftNum)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GiftDataItem> {
            override fun createFromParcel(parcel: Parcel): GiftDataItem {
                // Reads nickName and then giftNum; !! throws NullPointerException if either slot
                // is null.
                return GiftDataItem(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<GiftDataItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}

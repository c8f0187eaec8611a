/*
 * Custom IM message content for a gift sent to a user: name, price, picture, effect resources,
 * nicknames, count and play type. encode writes the base class's sender and mention info, along
 * with eleven gift fields, as a UTF-8 JSON object, and the byte-array constructor reads them back
 * key by key. The Parcel constructor, readFromParcel and writeToParcel move the same eleven fields
 * in one fixed order, with the price as an int. Getters replace null with an empty string, or with
 * "1" for the count.
 */
package com.pelviza.live.blinddate.tools.im;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtils;

/**
 * Registered under its own tag value, separate from the invite message, with the same
 * stored-and-counted flags.
 */
@MessageTag(value = "FJ:CustomPrivateGift",flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class CustomImSendGiftMessage extends MessageContent {
    public static final String TAG = "CustomImSendGiftMessage";

    public String giftName;
    public int giftPrice;
    public String giftPic;
    public String giftEffects;
    public String toNickName;
    public String toUid;
    public String fromNickName;
    /**
     * These initializers give blindGift and giftPlayType an empty string and giftNum "1"; the
     * byte-array constructor keeps them when a key is absent, but the Parcel constructor always
     * overwrites them.
     */
    public String blindGift = "";
    public String giftNum = "1";
    public String giftPlayType = "";
    public String giftEffectsPag;

    public String getGiftEffectsPag() {
        // Null becomes an empty string, so encode always writes this key.
        return giftEffectsPag == null ? "" : giftEffectsPag;
    }

    public void setGiftEffectsPag(String giftEffectsPag) {
        this.giftEffectsPag = giftEffectsPag;
    }

    /**
     * Parameters start with toUid, unlike the field order, so callers must follow this signature
     * rather than the field list.
     */
    public CustomImSendGiftMessage(String toUid, String giftName, int giftPrice, String giftPic, String giftEffects, String toNickName, String fromNickName, String blindGift, String giftNum, String giftPlayType,String giftEffectsPag) {
        this.toUid = toUid;
        this.giftName = giftName;
        this.giftPrice = giftPrice;
        this.giftPic = giftPic;
        this.giftEffects = giftEffects;
        this.toNickName = toNickName;
        this.fromNickName = fromNickName;
        this.blindGift = blindGift;
        this.giftNum = giftNum;
        this.giftPlayType = giftPlayType;
        this.giftEffectsPag = giftEffectsPag;
    }

    public CustomImSendGiftMessage() {}

    /**
     * Decodes the bytes produced by encode; null input keeps only the field defaults.
     */
    public CustomImSendGiftMessage(byte[] data) {
        if (data == null) {
            LogUtils.debug(TAG,"data is null");
            return;
        }

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.error(TAG,"UnsupportedEncodingException ",e);
        }

        if (jsonStr == null) {
            LogUtils.error(TAG,"jsonStr is null ");
            return;
        }

        // For {"giftName":"Rose","giftPrice":10}, this sets the name and price, keeps giftNum "1"
        // and leaves toUid null, which encode later writes as an empty string.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A JSONException from a malformed "user" or "mentionedInfo" object skips every gift
            // key after it.
            if (jsonObject.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
            if (jsonObject.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObject.getJSONObject("mentionedInfo")));
            }

            if (jsonObject.has("toUid")) {
                setToUid(jsonObject.optString("toUid"));
            }
            if (jsonObject.has("giftName")) {
                setGiftName(jsonObject.optString("giftName"));
            }
            if (jsonObject.has("giftPrice")) {
                // optInt turns a numeric string such as "15" into 15 and falls back to 0 for
                // anything non-numeric.
                setGiftPrice(jsonObject.optInt("giftPrice"));
            }
            if (jsonObject.has("giftPic")) {
                setGiftPic(jsonObject.optString("giftPic"));
            }
            if (jsonObject.has("giftEffects")) {
                setGiftEffects(jsonObject.optString("giftEffects"));
            }
            if (jsonObject.has("toNickName")) {
                setToNickName(jsonObject.optString("toNickName"));
            }
            if (jsonObject.has("fromNickName")) {
                setFromNickName(jsonObject.optString("fromNickName"));
            }
            if (jsonObject.has("blindGift")) {
                setBlindGift(jsonObject.optString("blindGift"));
            }
            if (jsonObject.has("giftNum")) {
                setGiftNum(jsonObject.optString("giftNum"));
            }
            if (jsonObject.has("giftPlayType")) {
                setGiftPlayType(jsonObject.optString("giftPlayType"));
            }
            if (jsonObject.has("giftEffectsPag")) {
                setGiftEffectsPag(jsonObject.optString("giftEffectsPag"));
            }
        } catch (JSONException e) {
            LogUtils.error(TAG ,"JSONException "+e.getMessage());
        }
    }


    /**
     * Creates instances through the Parcel constructor, so its read order must match
     * writeToParcel.
     */
    public static final Parcelable.Creator<CustomImSendGiftMessage> CREATOR = new Parcelable.Creator<CustomImSendGiftMessage>() {
        @Override
        public CustomImSendGiftMessage createFromParcel(Parcel source) {
            return new CustomImSendGiftMessage(source);
        }

        @Override
        public CustomImSendGiftMessage[] newArray(int size) {
            return new CustomImSendGiftMessage[size];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sender and mention info are added only when set; every gift key is always written.
            if (getJSONUserInfo() != null) {
                jsonObject.putOpt("user", getJSONUserInfo());
            }
            if (getJsonMentionInfo() != null) {
                jsonObject.putOpt("mentionedInfo", getJsonMentionInfo());
            }
            jsonObject.putOpt("toUid", getToUid());
            jsonObject.putOpt("giftName", getGiftName());
            // The price is boxed to an Integer, so it travels as a JSON number, which optInt reads
            // on the decoding side.
            jsonObject.putOpt("giftPrice", getGiftPrice());
            jsonObject.putOpt("giftPic", getGiftPic());
            jsonObject.putOpt("giftEffects", getGiftEffects());
            jsonObject.putOpt("toNickName", getToNickName());
            jsonObject.putOpt("fromNickName", getFromNickName());
            jsonObject.putOpt("blindGift", getBlindGift());
            jsonObject.putOpt("giftNum", getGiftNum());
            jsonObject.putOpt("giftPlayType", getGiftPlayType());
            jsonObject.putOpt("giftEffectsPag", getGiftEffectsPag());
        } catch (JSONException e) {
            LogUtils.error(TAG ,"JSONException "+ e.getMessage());
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.error(TAG, "UnsupportedEncodingException ",e);
        }
        // Reached only when the UTF-8 conversion throws; callers then get null instead of bytes.
        return null;
    }

    /**
     * Reads in writeToParcel order, with giftPrice as the third value and read as an int; a string
     * read in that place would shift every later field.
     */
    public CustomImSendGiftMessage(Parcel in) {
        toUid = in.readString();
        giftName = in.readString();
        giftPrice = in.readInt();
        giftPic = in.readString();
        giftEffects = in.readString();
        toNickName = in.readString();
        fromNickName = in.readString();
        blindGift = in.readString();
        giftNum = in.readString();
        giftPlayType = in.readString();
        giftEffectsPag = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the eleven gift fields are written; user and mention info are not part of the
        // Parcel.
        dest.writeString(toUid);
        dest.writeString(giftName);
        dest.writeInt(giftPrice);
        dest.writeString(giftPic);
        dest.writeString(giftEffects);
        dest.writeString(toNickName);
        dest.writeString(fromNickName);
        dest.writeString(blindGift);
        dest.writeString(giftNum);
        dest.writeString(giftPlayType);
        dest.writeString(giftEffectsPag);
    }

    /**
     * Mirrors the Parcel constructor for filling an existing instance; the order must stay
     * identical.
     */
    public void readFromParcel(Parcel in) {
        toUid = in.readString();
        giftName = in.readString();
        giftPrice = in.readInt();
        giftPic = in.readString();
        giftEffects = in.readString();
        toNickName = in.readString();
        fromNickName = in.readString();
        blindGift = in.readString();
        giftNum = in.readString();
        giftPlayType = in.readString();
        giftEffectsPag = in.readString();
    }

    public String getGiftName() {
        return giftName == null ? "" : giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftPrice() {
        // An unset price is 0, the int default, whether the key was absent or the instance is new.
        return giftPrice;
    }

    public void setGiftPrice(int giftPrice) {
        this.giftPrice = giftPrice;
    }

    public String getGiftPic() {
        return giftPic == null ? "" : giftPic;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public String getGiftEffects() {
        return giftEffects == null ? "" : giftEffects;
    }

    public void setGiftEffects(String giftEffects) {
        this.giftEffects = giftEffects;
    }

    public String getToNickName() {
        return toNickName == null ? "" : toNickName;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public String getToUid() {
        return toUid == null ? "" : toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public String getFromNickName() {
        return fromNickName == null ? "" : fromNickName;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public String getBlindGift() {
        return blindGift == null ? "" : blindGift;
    }

    public void setBlindGift(String blindGift) {
        this.blindGift = blindGift;
    }

    public String getGiftNum() {
        // Falls back to "1" rather than empty, so a missing count reads as a single gift; a Parcel
        // that carried a null count still yields "1".
        return giftNum == null ? "1" : giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftPlayType() {
        // Empty string for null, as with blindGift; the field also starts out empty.
        return giftPlayType == null ? "" : giftPlayType;
    }

    public void setGiftPlayType(String giftPlayType) {
        this.giftPlayType = giftPlayType;
    }
}

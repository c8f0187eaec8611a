/*
 * Custom IM message content for a group invitation: who invited whom, plus the group's id, name
 * and cover. encode writes the base class's sender and mention info, along with six string fields,
 * as a UTF-8 JSON object, and the byte-array constructor reads the same keys back. The Parcel
 * constructor, readFromParcel and writeToParcel move only the six strings, in one fixed order.
 * Getters turn null into an empty string, so encoded output always holds all six keys.
 */
package com.pelviza.live.blinddate.tools.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelviza.live.blinddate.entity.im.InviteJoinGroupBean;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtils;

/**
 * The tag value names this message type on the wire; the flags mark it to be stored and counted as
 * unread.
 */
@MessageTag(value = "RC:CustomMsg",flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class CustomImInviteMessage extends MessageContent {
    public static final String TAG = "CustomImInviteMessage";
    public String toUid;//被邀请人id
    public String fromUid;//邀请人id
    public String fromNickname;//邀请人名称
    public String groupId;//群id
    public String groupName;//群名称
    public String groupCoverUrl;//群头像

    public InviteJoinGroupBean mInviteBean;

    public CustomImInviteMessage() {}

    /**
     * Decodes the bytes produced by encode; a null array leaves every field null.
     */
    public CustomImInviteMessage(byte[] data) {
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

        // Keys are read in order and a JSONException stops the rest: if "user" is not an object,
        // nothing after it is set, including the invite fields.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
            if (jsonObject.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObject.getJSONObject("mentionedInfo")));
            }

            // An absent key leaves its field null, and the matching getter then returns an empty
            // string.
            if (jsonObject.has("toUid")) {
                setToUid(jsonObject.optString("toUid"));
            }
            if (jsonObject.has("fromUid")) {
                setFromUid(jsonObject.optString("fromUid"));
            }
            if (jsonObject.has("fromNickname")) {
                setFromNickname(jsonObject.optString("fromNickname"));
            }
            if (jsonObject.has("groupId")) {
                setGroupId(jsonObject.optString("groupId"));
            }
            if (jsonObject.has("groupName")) {
                setGroupName(jsonObject.optString("groupName"));
            }
            if (jsonObject.has("groupCoverUrl")) {
                setGroupCoverUrl(jsonObject.optString("groupCoverUrl"));
            }
        } catch (JSONException e) {
            LogUtils.error(TAG ,"JSONException "+e.getMessage());
        }
    }

    /**
     * Rebuilds instances through the Parcel constructor, which must read in the same order
     * writeToParcel writes.
     */
    public static final Parcelable.Creator<CustomImInviteMessage> CREATOR = new Parcelable.Creator<CustomImInviteMessage>() {
        @Override
        public CustomImInviteMessage createFromParcel(Parcel source) {
            return new CustomImInviteMessage(source);
        }

        @Override
        public CustomImInviteMessage[] newArray(int size) {
            return new CustomImInviteMessage[size];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // User and mention info are added only when present, while the six invite keys are
            // always written, as empty strings when unset.
            if (getJSONUserInfo() != null) {
                jsonObject.putOpt("user", getJSONUserInfo());
            }
            if (getJsonMentionInfo() != null) {
                jsonObject.putOpt("mentionedInfo", getJsonMentionInfo());
            }
            jsonObject.putOpt("toUid", getToUid());
            jsonObject.putOpt("fromUid", getFromUid());
            jsonObject.putOpt("fromNickname", getFromNickname());
            jsonObject.putOpt("groupId", getGroupId());
            jsonObject.putOpt("groupName", getGroupName());
            jsonObject.putOpt("groupCoverUrl", getGroupCoverUrl());
        } catch (JSONException e) {
            LogUtils.error(TAG ,"JSONException "+ e.getMessage());
        }
        try {
            // A JSONException above is only logged, and the object built so far is still encoded.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.error(TAG, "UnsupportedEncodingException ",e);
        }
        return null;
    }

    /**
     * Copies the six invite fields from the bean; user and mention info stay unset until the
     * caller adds them.
     */
    public static CustomImInviteMessage obtain(InviteJoinGroupBean inviteBean) {
        CustomImInviteMessage customImInviteMessage = new CustomImInviteMessage();
        customImInviteMessage.setToUid(inviteBean.getToUid());
        customImInviteMessage.setFromUid(inviteBean.getFromUid());
        customImInviteMessage.setFromNickname(inviteBean.getFromNickname());
        customImInviteMessage.setGroupId(inviteBean.getGroupId());
        customImInviteMessage.setGroupName(inviteBean.getGroupName());
        customImInviteMessage.setGroupCoverUrl(inviteBean.getGroupCoverUrl());
        return customImInviteMessage;
    }

    /**
     * Reads the six strings in the exact order writeToParcel writes them; reordering either side
     * shifts every field.
     */
    public CustomImInviteMessage(Parcel in) {
        toUid = in.readString();
        fromUid = in.readString();
        fromNickname = in.readString();
        groupId = in.readString();
        groupName = in.readString();
        groupCoverUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel carries no user or mention info, so a parcelled copy holds only the invite
        // fields.
        dest.writeString(toUid);
        dest.writeString(fromUid);
        dest.writeString(fromNickname);
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(groupCoverUrl);
    }

    /**
     * Same order as the Parcel constructor, for filling an existing instance.
     */
    public void readFromParcel(Parcel in) {
        toUid = in.readString();
        fromUid = in.readString();
        fromNickname = in.readString();
        groupId = in.readString();
        groupName = in.readString();
        groupCoverUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getToUid() {
        // Null maps to an empty string so encode never drops the key; the same rule holds for
        // every string getter here.
        return toUid == null ? "" : toUid;
    }

    /**
     * Setters store the value as given, null included.
     */
    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public String getFromUid() {
        return fromUid == null ? "" : fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromNickname() {
        return fromNickname == null ? "" : fromNickname;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public String getGroupId() {
        return groupId == null ? "" : groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName == null ? "" : groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupCoverUrl() {
        return groupCoverUrl == null ? "" : groupCoverUrl;
    }

    public void setGroupCoverUrl(String groupCoverUrl) {
        this.groupCoverUrl = groupCoverUrl;
    }

    public InviteJoinGroupBean getmInviteBean() {
        return mInviteBean;
    }

    public void setmInviteBean(InviteJoinGroupBean mInviteBean) {
        this.mInviteBean = mInviteBean;
    }
}

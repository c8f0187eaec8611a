// Stand-in for the RongCloud IM SDK: who a message mentions (@), carried in a MessageContent.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds mention type, user ids and text; a null id list becomes empty, and valueOf gives NONE for
 * unknown numbers.
 */
public class MentionedInfo {
    public enum MentionedType {
        NONE(0), ALL(1), PART(2);

        private final int value;

        MentionedType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static MentionedType valueOf(int value) {
            for (MentionedType t : values()) {
                if (t.value == value) return t;
            }
            return NONE;
        }
    }

    private MentionedType type;
    private List<String> mentionedUserIdList;
    private String mentionedContent;

    public MentionedInfo(MentionedType type, List<String> userIdList, String mentionedContent) {
        this.type = type;
        this.mentionedUserIdList = userIdList == null ? new ArrayList<String>() : userIdList;
        this.mentionedContent = mentionedContent;
    }

    public MentionedType getType() {
        return type;
    }

    public List<String> getMentionedUserIdList() {
        return mentionedUserIdList;
    }

    public String getMentionedContent() {
        return mentionedContent;
    }
}

// Stand-in for the RongCloud IM SDK (IMKit): @-mentions: mentionMember writes "@name " into the open
// conversation's input bar and remembers the user, so the next text sent there carries the mention.
package io.rong.imkit.mention;

import android.widget.EditText;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    private final Map<String, RongExtension> inputs = new HashMap<>();
    private final Map<String, List<String>> mentioned = new HashMap<>();

    public void mentionMember(Conversation.ConversationType type, String targetId, String userId) {
        if (type == null || targetId == null || userId == null) return;
        String key = type + ":" + targetId;
        List<String> ids = mentioned.get(key);
        if (ids == null) {
            ids = new ArrayList<>();
            mentioned.put(key, ids);
        }
        if (!ids.contains(userId)) ids.add(userId);
        RongExtension extension = inputs.get(key);
        if (extension != null) {
            UserInfo info = RongIM.getInstance().getUserInfo(userId);
            String name = info != null && info.getName() != null ? info.getName() : userId;
            EditText input = extension.getInputEditText();
            input.getText().insert(input.getSelectionStart() < 0 ? input.length() : input.getSelectionStart(), "@" + name + " ");
        }
    }

    /** Stand-in plumbing: the input bar of an open conversation (null when it closes). */
    public void setInput(Conversation.ConversationType type, String targetId, RongExtension extension) {
        String key = type + ":" + targetId;
        if (extension == null) {
            inputs.remove(key);
        } else {
            inputs.put(key, extension);
        }
    }

    /** Stand-in plumbing: the users mentioned since the last send in that conversation; forgets them. */
    public List<String> takeMentioned(Conversation.ConversationType type, String targetId) {
        List<String> ids = mentioned.remove(type + ":" + targetId);
        return ids == null ? new ArrayList<String>() : ids;
    }
}

// Stand-in for the RongCloud IM SDK (IMKit): the chat screen of one conversation, read from the activity's
// data Uri (rong://<package>/conversation/<private|group|chatroom>?targetId=<id>): the messages of the in-memory
// IM as a list (sender, and the message drawn by the template the app registered for its type, else its text or
// tag) and a RongExtension input bar (given the app's id rc_extension when the app's resources declare it). Sending
// puts the text in a TextMessage; clicks go to RongIM's ConversationClickListener, a message's tap then to its template.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Where IMKit's conversation screen shows the sender's portrait image, each row of this stub shows
 * the sender's name as text instead, or the raw sender id when no user info or name is known.
 */
public class ConversationFragment extends Fragment {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private RongExtension extension;
    private final List<Message> shown = new ArrayList<>();
    private MessageAdapter adapter;
    private final Runnable refresher = this::refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readTarget();
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        adapter = new MessageAdapter();
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        extension = new RongExtension(context);
        int id = context.getResources().getIdentifier("rc_extension", "id", context.getPackageName());
        if (id != 0) {
            extension.setId(id);
        }
        extension.setOnSendListener((button, text) -> onSendToggleClick(button, text));
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RongIMClient.getInstance().addChangeListener(refresher);
        if (conversationType != null && targetId != null) {
            RongMentionManager.getInstance().setInput(conversationType, targetId, extension);
            for (io.rong.imkit.IExtensionModule module : io.rong.imkit.RongExtensionManager.getInstance().getExtensionModules()) {
                for (io.rong.imkit.plugin.IPluginModule plugin : module.getPluginModules(conversationType)) {
                    extension.addPlugin(plugin, this);
                }
            }
        }
        refresh();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (conversationType != null && targetId != null) {
            RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        }
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeChangeListener(refresher);
        if (conversationType != null && targetId != null) {
            RongMentionManager.getInstance().setInput(conversationType, targetId, null);
        }
        super.onDestroyView();
    }

    /** Sends the text to this conversation; the input is cleared once it is sent. */
    public void onSendToggleClick(View v, String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim()) || conversationType == null || targetId == null) {
            return;
        }
        TextMessage content = TextMessage.obtain(text);
        List<String> mentioned = RongMentionManager.getInstance().takeMentioned(conversationType, targetId);
        if (!mentioned.isEmpty()) {
            content.setMentionedInfo(new MentionedInfo(MentionedInfo.MentionedType.PART, mentioned, null));
        }
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, content), null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        if (extension != null) {
                            extension.getInputEditText().setText("");
                        }
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    /** Voice input: there is no recorder in this stand-in, so holding the voice button records nothing. */
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
    }

    private void readTarget() {
        if (getActivity() == null || getActivity().getIntent() == null) return;
        Uri uri = getActivity().getIntent().getData();
        if (uri == null) return;
        String type = uri.getLastPathSegment();
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            if (t.getName().equalsIgnoreCase(type)) {
                conversationType = t;
            }
        }
        targetId = uri.getQueryParameter("targetId");
    }

    private void refresh() {
        shown.clear();
        if (conversationType != null && targetId != null) {
            Conversation conversation = RongIMClient.getInstance().findConversation(conversationType, targetId);
            if (conversation != null) {
                shown.addAll(conversation.getMessages());
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    static CharSequence summary(MessageContent content) {
        IContainerItemProvider.MessageProvider<MessageContent> template = RongIM.getMessageTemplate(content);
        if (template != null) {
            return template.getContentSummary(content);
        }
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag != null ? "[" + tag.value() + "]" : "";
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Object getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return shown.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            Message message = shown.get(position);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            UserInfo sender = message.getSenderUserId() == null ? null : RongIM.getInstance().getUserInfo(message.getSenderUserId());
            TextView portrait = new TextView(context);
            portrait.setText(sender != null && sender.getName() != null ? sender.getName() : String.valueOf(message.getSenderUserId()));
            IContainerItemProvider.MessageProvider<MessageContent> template = RongIM.getMessageTemplate(message.getContent());
            View body = template != null ? template.newView(context, row) : new TextView(context);
            if (template != null) {
                template.bindView(body, position, message.getContent(), message);
            } else {
                ((TextView) body).setText(summary(message.getContent()));
            }
            row.addView(portrait, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(body, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            portrait.setOnClickListener(v -> {
                RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
                UserInfo user = sender != null ? sender : new UserInfo(message.getSenderUserId(), null, null);
                if (l != null) l.onUserPortraitClick(context, message.getConversationType(), user, message.getTargetId());
            });
            portrait.setOnLongClickListener(v -> {
                RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
                UserInfo user = sender != null ? sender : new UserInfo(message.getSenderUserId(), null, null);
                return l != null && l.onUserPortraitLongClick(context, message.getConversationType(), user, message.getTargetId());
            });
            body.setOnClickListener(v -> {
                RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
                if ((l == null || !l.onMessageClick(context, v, message)) && template != null) {
                    template.onItemClick(v, position, message.getContent(), message);
                }
            });
            body.setOnLongClickListener(v -> {
                RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
                return l != null && l.onMessageLongClick(context, v, message);
            });
            return row;
        }
    }
}

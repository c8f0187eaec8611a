// Stand-in for the RongCloud IM SDK (IMKit): the list of the signed-in user's conversations in the in-memory IM,
// newest first, of the types named in its Uri's query (rong://<package>/conversationlist?private=false&group=false):
// each row shows the group or user name, the last message (as its template sums it up) and the unread count, and is
// drawn again when a name or group info arrives. A tap on a row opens the conversation (RongIM.startConversation,
// the fragment's arguments going along as extras).
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {

    private Uri uri;
    private ArrayAdapter<String> adapter;
    private final List<Conversation> shown = new ArrayList<>();
    private final Runnable refresher = this::refresh;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Conversation c = shown.get(position);
            RongIM.getInstance().startConversation(context, c.getConversationType(), c.getTargetId(), title(c), getArguments());
        });
        RongIMClient.getInstance().addChangeListener(refresher);
        refresh();
        return list;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeChangeListener(refresher);
        super.onDestroyView();
    }

    private Conversation.ConversationType[] types() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        if (uri != null) {
            for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                if (uri.getQueryParameter(t.getName()) != null) types.add(t);
            }
        }
        return types.toArray(new Conversation.ConversationType[0]);
    }

    private void refresh() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (adapter == null) return;
                adapter.clear();
                shown.clear();
                shown.addAll(conversations);
                for (Conversation c : conversations) {
                    adapter.add(title(c) + "  " + lastText(c) + (c.getUnreadMessageCount() > 0 ? "  (" + c.getUnreadMessageCount() + ")" : ""));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, types());
    }

    private static String title(Conversation c) {
        if (c.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongIM.getInstance().getGroupInfo(c.getTargetId());
            if (group != null && group.getName() != null) return group.getName();
        } else {
            UserInfo user = RongIM.getInstance().getUserInfo(c.getTargetId());
            if (user != null && user.getName() != null) return user.getName();
        }
        return c.getTargetId();
    }

    private static CharSequence lastText(Conversation c) {
        Message latest = c.getLatestMessage();
        return latest != null ? ConversationFragment.summary(latest.getContent()) : "";
    }
}

// Stand-in for the RongCloud IM SDK (IMKit): the type of message templates registered with RongIM.registerMessageTemplate.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {
    /**
     * Base of a template that shows one kind of message content (named by its @ProviderTag) in a conversation:
     * its view, its summary in the conversation list and what a tap on it does (the kit hands the tap on when the
     * app's ConversationClickListener leaves it).
     */
    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider<MessageContent> {
        public abstract View newView(Context context, ViewGroup group);

        public abstract void bindView(View v, int position, T content, Message message);

        public abstract CharSequence getContentSummary(T content);

        public abstract void onItemClick(View view, int position, T content, Message message);
    }
}

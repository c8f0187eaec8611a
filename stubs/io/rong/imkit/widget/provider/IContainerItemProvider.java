// Stand-in for the RongCloud IM SDK (IMKit): the type of message templates registered with RongIM.registerMessageTemplate.
package io.rong.imkit.widget.provider;

import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {
    /** Base of a template that shows one kind of message content in a conversation. */
    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider<MessageContent> {
    }
}

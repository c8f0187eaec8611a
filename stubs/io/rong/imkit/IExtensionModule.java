// Stand-in for the RongCloud IM SDK (IMKit): a module of the chat input bar (plugins, emoticons).
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.Collections;
import java.util.List;

public interface IExtensionModule {
    /** The plugins this module puts in the input bar of a conversation of that type; none by default. */
    default List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return Collections.emptyList();
    }
}

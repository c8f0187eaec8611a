package unnamed

import io.rong.imkit.DefaultExtensionModule
import io.rong.imkit.plugin.IPluginModule
import io.rong.imlib.model.Conversation

/**
 * The app's input-bar module of the IM kit, registered in place of the kit's DefaultExtensionModule.
 */
class CustomExtensionModule : DefaultExtensionModule() {

    /** Private chats get the send-my-phone-number button. */
    override fun getPluginModules(conversationType: Conversation.ConversationType): List<IPluginModule> =
        if (conversationType == Conversation.ConversationType.PRIVATE) listOf(SendPhonePlugin()) else emptyList()
}

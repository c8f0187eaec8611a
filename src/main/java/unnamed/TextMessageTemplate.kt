package unnamed

import io.rong.imkit.widget.provider.IContainerItemProvider
import io.rong.message.TextMessage

/**
 * The conversation template of plain text messages.
 */
class TextMessageTemplate : IContainerItemProvider.MessageProvider<TextMessage>() {

    /** The text shown for the message in the conversation list. */
    fun getContentSummary(content: TextMessage): CharSequence = content.content ?: ""
}

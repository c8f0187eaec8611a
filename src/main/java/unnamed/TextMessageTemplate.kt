package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.rong.imkit.model.ProviderTag
import io.rong.imkit.widget.provider.IContainerItemProvider
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

/**
 * The conversation template of plain text messages.
 */
@ProviderTag(messageContent = TextMessage::class)
class TextMessageTemplate : IContainerItemProvider.MessageProvider<TextMessage>() {

    override fun newView(context: Context, group: ViewGroup): View = TextView(context)

    override fun bindView(v: View, position: Int, content: TextMessage, message: Message) {
        (v as TextView).text = getContentSummary(content)
    }

    /** The text shown for the message in the conversation and the conversation list. */
    override fun getContentSummary(content: TextMessage): CharSequence = content.content ?: ""

    override fun onItemClick(view: View, position: Int, content: TextMessage, message: Message) {
    }
}

package unnamed

import com.pelviza.live.blinddate.tools.im.CustomImInviteMessage
import io.rong.imkit.widget.provider.IContainerItemProvider

/**
 * The conversation template of group invites (CustomImInviteMessage).
 */
class InviteMessageTemplate : IContainerItemProvider.MessageProvider<CustomImInviteMessage>() {

    /** The text shown for the invite in the conversation list. */
    fun getContentSummary(content: CustomImInviteMessage): CharSequence =
        "${content.fromNickname} 邀请您加入群 ${content.groupName}"
}

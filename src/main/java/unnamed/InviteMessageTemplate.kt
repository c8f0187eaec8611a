package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelviza.live.blinddate.page.imkit.GroupDetailActivity
import com.pelviza.live.blinddate.tools.im.CustomImInviteMessage
import io.rong.imkit.model.ProviderTag
import io.rong.imkit.widget.provider.IContainerItemProvider
import io.rong.imlib.model.Message

/**
 * The conversation template of group invites (CustomImInviteMessage): a tap opens the group's
 * page, where the invitee joins it.
 */
@ProviderTag(messageContent = CustomImInviteMessage::class)
class InviteMessageTemplate : IContainerItemProvider.MessageProvider<CustomImInviteMessage>() {

    override fun newView(context: Context, group: ViewGroup): View = TextView(context)

    override fun bindView(v: View, position: Int, content: CustomImInviteMessage, message: Message) {
        (v as TextView).text = getContentSummary(content)
    }

    /** The text shown for the invite in the conversation and the conversation list. */
    override fun getContentSummary(content: CustomImInviteMessage): CharSequence =
        "${content.fromNickname} 邀请您加入群 ${content.groupName}"

    override fun onItemClick(view: View, position: Int, content: CustomImInviteMessage, message: Message) {
        ActivityNavigator.launchActivity(view.context, GroupDetailActivity::class.java, Bundle().apply { putString("key_group_id", content.groupId) })
    }
}

package com.pelviza.live.blinddate.widget.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelviza.live.blinddate.page.live.adapter.LiveChatAdapter
import com.pelviza.live.blinddate.page.live.bean.LiveChatBean
import com.mengda.meihao.R

/**
 * The live room's chat list: each message is a row chosen by its type (LiveChatAdapter), the
 * newest at the bottom. A tap on a row, on a sender's avatar or on a system notice's link goes to
 * the [OnLiveChatViewClickListener].
 */
class LiveChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    interface OnLiveChatViewClickListener {
        fun onMessageClick(liveChatBean: LiveChatBean)
        fun onSystemMessageClick(liveMessageInfo: LiveChatBean)
        fun onUserClick(liveChatBean: LiveChatBean)
    }

    private val messages = ArrayList<LiveChatBean>()
    private val chatAdapter = LiveChatAdapter(context, messages)
    private var clickListener: OnLiveChatViewClickListener? = null

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = chatAdapter
        chatAdapter.setOnItemClickListener { position -> clickListener?.onMessageClick(messages[position]) }
        chatAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.headViewLayer) clickListener?.onUserClick(messages[position])
        }
        chatAdapter.setOnRichTextClickListener { _, position -> clickListener?.onSystemMessageClick(messages[position]) }
    }

    fun setOnLiveChatViewClickListener(listener: OnLiveChatViewClickListener) {
        clickListener = listener
    }

    fun addMessage(bean: LiveChatBean) {
        messages.add(bean)
        chatAdapter.notifyItemInserted(messages.size - 1)
        scrollToPosition(messages.size - 1)
    }

    /** The room's welcome tips, shown as a system notice (title: content). */
    fun addWelcomeMessages(title: String, content: String) {
        val bean = LiveChatBean(-2, content)
        bean.setSystemTitle(title)
        bean.setSystemContent(content)
        addMessage(bean)
    }

    /** The room's notice, shown as a platform announcement. */
    fun setSystemNotice(notice: String) {
        addMessage(LiveChatBean(-1, notice))
    }

    /** A red packet's rows take its new status (grabbed, empty...). */
    fun updateRedPackStatus(redPackId: String, status: String) {
        messages.forEachIndexed { index, bean ->
            if (bean.messageType == -8 && bean.redPackId == redPackId) {
                bean.setRedStatus(status)
                chatAdapter.notifyItemChanged(index)
            }
        }
    }

    /** The viewer joined the room's group: the invitations to join show them as a member. */
    fun notifyMyEnterGroupEvent() {
        messages.filter { it.messageType == -12 }.forEach { it.setIsGroupMember("1") }
        refresh()
    }

    fun refresh() {
        chatAdapter.notifyDataSetChanged()
    }
}

package com.pelviza.live.blinddate.page.imkit

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import io.rong.imkit.fragment.ConversationListFragment

/**
 * The private-chat conversation list opened over a live room (the room's chat button), as a
 * dialog: the IM kit's conversation list of private chats, whose chats open half-screen.
 */
class LiveChatListFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        root.id = View.generateViewId()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = ConversationListFragment()
        list.setUri(Uri.parse("rong://${requireContext().packageName}/conversationlist?private=false"))
        // A chat opened from here shows half-screen over the room.
        list.arguments = Bundle().apply { putBoolean("useDialogStyle", true) }
        childFragmentManager.beginTransaction().replace(view.id, list).commit()
    }
}

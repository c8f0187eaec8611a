package com.pelviza.live.blinddate.page.imkit.message

import io.rong.imkit.fragment.ConversationListFragment

/**
 * The message tab's conversation list: the IM kit's list of the conversations its uri names
 * (private and group chats).
 */
class CustomChatListFragmentWrapper : ConversationListFragment()

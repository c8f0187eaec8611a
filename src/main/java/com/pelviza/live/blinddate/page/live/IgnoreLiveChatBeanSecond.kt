package com.pelviza.live.blinddate.page.live

import com.pelviza.live.blinddate.page.live.bean.LiveChatBean

/**
 * second 版本的 ignoreLiveChatBean 处理器
 */
val IgnoreLiveChatBeanSecond = { bean: LiveChatBean ->
    // Do nothing
}

/*
 * Chat callback that accepts each LiveChatBean and does nothing with it.
 */
package com.pelviza.live.blinddate.page.live

import com.pelviza.live.blinddate.page.live.bean.LiveChatBean

object LiveChatHandler : Function1<LiveChatBean, Unit> {
    override fun invoke(bean: LiveChatBean) {
        // 不做任何处理
    }
}

/*
 * A no-op chat bean callback for callers that need some handler.
 */
package com.pelviza.live.blinddate.page.live

import com.pelviza.live.blinddate.page.live.bean.LiveChatBean

val IgnoreLiveChatBean: (LiveChatBean) -> Unit = { bean ->
    // Do nothing
}

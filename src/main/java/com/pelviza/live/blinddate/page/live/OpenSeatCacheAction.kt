/*
 * Stateless action that marks the shared LiveStateHolder instance active.
 */
package com.pelviza.live.blinddate.page.live

import unnamed.GiftMusicManager as LiveStateHolder

object OpenSeatCacheAction : () -> Unit {
    override fun invoke() {
        LiveStateHolder.getInstance().setActive(true)
    }
}

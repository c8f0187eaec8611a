package com.pelviza.live.blinddate.page.live

import unnamed.LiveStateHolder

/**
 * Marks LiveStateHolder active when invoked.
 */
object OpenSeatCacheAction : () -> Unit {
    override fun invoke() {
        LiveStateHolder.setActive(true)
    }
}

/*
 * When an effect is ready, records its local path on giftItem, then applies the prop passed as
 * info. That prop must be a PropDataBean, or the cast throws.
 */
package com.pelviza.live.blinddate.page.live

import unnamed.EffectManager
import unnamed.PropDataBean
import unnamed.PropManager

class GiftSelectListener(
    private val giftItem: PropDataBean
) : EffectManager.EffectCallback {

    override fun onEffectReady(giftLocalEffect: String, info: Any?) {
        giftItem.setLocalEffect(giftLocalEffect)
        val sendItem = info as PropDataBean
        val instance = PropManager.instance
        instance.applyProp(sendItem)
    }
}

/*
 * Inflates ActivityRoomCardExchangeBinding; RoomCardExchangeActivity hands this function object to
 * CommonActivity's constructor.
 */
package com.pelviza.live.blinddate.page.mine

import android.view.LayoutInflater
import com.pelviza.live.blinddate.databinding.ActivityRoomCardExchangeBinding

object RoomCardExchangeInflater : ((LayoutInflater) -> ActivityRoomCardExchangeBinding) {
    override fun invoke(inflater: LayoutInflater): ActivityRoomCardExchangeBinding {
        return ActivityRoomCardExchangeBinding.inflate(inflater)
    }
}

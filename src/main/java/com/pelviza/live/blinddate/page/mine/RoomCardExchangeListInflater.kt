/*
 * Inflates ActivityRoomCardExchangeListBinding; RoomCardExchangeListActivity passes this function
 * object to CommonActivity's constructor to build its binding.
 */
package com.pelviza.live.blinddate.page.mine

import android.view.LayoutInflater
import com.pelviza.live.blinddate.databinding.ActivityRoomCardExchangeListBinding

object RoomCardExchangeListInflater : ((LayoutInflater) -> ActivityRoomCardExchangeListBinding) {
    override fun invoke(inflater: LayoutInflater): ActivityRoomCardExchangeListBinding {
        return ActivityRoomCardExchangeListBinding.inflate(inflater)
    }
}

/*
 * Function object passed to SeatGiftRankActivity's base class; it inflates
 * ActivitySeatGiftRankBinding with the given LayoutInflater.
 */
package com.pelviza.live.blinddate.page.live

import android.view.LayoutInflater
import com.pelviza.live.blinddate.databinding.ActivitySeatGiftRankBinding

object SeatGiftRankInflater :
    (LayoutInflater) -> ActivitySeatGiftRankBinding {
    override fun invoke(p1: LayoutInflater): ActivitySeatGiftRankBinding {
        return ActivitySeatGiftRankBinding.inflate(p1)
    }
}

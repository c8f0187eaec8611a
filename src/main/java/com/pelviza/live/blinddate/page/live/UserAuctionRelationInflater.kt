/*
 * Inflate function for UserAuctionRelationActivity's base class; it returns
 * ActivityAuctionLelationBinding.inflate for the given LayoutInflater.
 */
package com.pelviza.live.blinddate.page.live

import android.view.LayoutInflater
import com.pelviza.live.blinddate.databinding.ActivityAuctionLelationBinding

object UserAuctionRelationInflater :
    (LayoutInflater) -> ActivityAuctionLelationBinding {
    override fun invoke(p1: LayoutInflater): ActivityAuctionLelationBinding {
        return ActivityAuctionLelationBinding.inflate(p1)
    }
}

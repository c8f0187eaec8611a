/*
 * Decides from the current activity reported by AppActivityManager whether a popup or a floating
 * view may be shown. Each method fetches the current activity, returns false if there is none,
 * then runs a chain of type checks that return false on the first excluded page and true if none
 * matches. Because the checks use is, subclasses of a listed page are excluded as well. Every page
 * excluded by isFloatAllowed is also excluded by isPopupAllowed, so popups are the stricter gate:
 * login, splash, recharge, auth, editing and web pages block popups but still allow the float.
 */
package unnamed

import com.pelviza.live.blinddate.base.activity.BaseActivity
import com.pelviza.live.blinddate.helper.photo.PhotoPageActivity
import com.pelviza.live.blinddate.page.SplashActivity
import com.pelviza.live.blinddate.page.imkit.ChatActivity
import com.pelviza.live.blinddate.page.imkit.LiveGroupMemberActivity
import com.pelviza.live.blinddate.page.live.BlindBoxListActivity
import com.pelviza.live.blinddate.page.live.LiveAngelForAudienceActivity
import com.pelviza.live.blinddate.page.live.LiveAngelForOwnerActivity
import com.pelviza.live.blinddate.page.live.LiveConfigActivity
import com.pelviza.live.blinddate.page.live.LivePreviewActivity
import com.pelviza.live.blinddate.page.live.LiveRechargeActivity
import com.pelviza.live.blinddate.page.live.LiveSevenForAudienceActivity
import com.pelviza.live.blinddate.page.live.LiveSevenForOwnerActivity
import com.pelviza.live.blinddate.page.live.LiveSingForAudienceActivity
import com.pelviza.live.blinddate.page.live.LiveSingForOwnerActivity
import com.pelviza.live.blinddate.page.live.LiveThreeForAudienceActivity
import com.pelviza.live.blinddate.page.live.LiveThreeForOwnerActivity
import com.pelviza.live.blinddate.page.live.LiveTimeConfigActivity
import com.pelviza.live.blinddate.page.live.PreviewBeautyActivity
import com.pelviza.live.blinddate.page.live.RoomCardBuyActivity
import com.pelviza.live.blinddate.page.live.RoomMemberManagerActivity
import com.pelviza.live.blinddate.page.live.dialog.LiveRoomOnlineMemberActivity
import com.pelviza.live.blinddate.page.live.list.AngelRankActivity
import com.pelviza.live.blinddate.page.live.oneToone.LiveCallActivity
import com.pelviza.live.blinddate.page.live.relation.GuardListActivity
import com.pelviza.live.blinddate.page.live.relation.LoverInfoActivity
import com.pelviza.live.blinddate.page.live.seven.LiveGiftRankActivity
import com.pelviza.live.blinddate.page.login.EditSexActivity
import com.pelviza.live.blinddate.page.login.InviteCodeInputActivity
import com.pelviza.live.blinddate.page.login.LoginActivity
import com.pelviza.live.blinddate.page.login.PhoneLoginInputActivity
import com.pelviza.live.blinddate.page.mine.auth.AuthCenterActivity
import com.pelviza.live.blinddate.page.mine.auth.EditAlipayAccountActivity
import com.pelviza.live.blinddate.page.near.DynamicPublishActivity
import com.pelviza.live.blinddate.page.wallet.RechargeActivity
import com.pelviza.live.blinddate.page.webview.WebViewActivity
import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.mobile.auth.gatewayauth.activity.AuthWebVeiwActivity

/**
 * Stateless object; both checks read the current activity at call time, so two calls can give
 * different answers if the top page changes in between.
 */
object ActivityChecker {
    // False when there is no current activity or it is one of the excluded pages.
    fun isPopupAllowed(): Boolean {
        // The lookup runs on every call with no caching, so the answer reflects whichever activity
        // is current right now.
        val activity: BaseActivity = AppActivityManager.getInstance().getCurrentActivity() ?: return false
        // Each check is an independent early return, so their order does not change the result;
        // adding a page means adding one more is check before the final return true.
        if (activity is LiveThreeForOwnerActivity || activity is LiveThreeForAudienceActivity ||
            activity is SplashActivity || activity is LoginActivity || activity is InviteCodeInputActivity
        ) return false
        if (activity is PhoneLoginInputActivity) return false
        if (activity is EditSexActivity) return false
        // Both the general and the live recharge pages block popups, while isFloatAllowed only
        // blocks LiveRechargeActivity.
        if (activity is RechargeActivity || activity is LiveRechargeActivity) return false
        // The SDK's auth pages are not BaseActivity subclasses
        if ((activity as Any) is AuthWebVeiwActivity) return false
        if ((activity as Any) is LoginAuthActivity) return false
        if (activity is AuthCenterActivity) return false
        if (activity is LiveRoomOnlineMemberActivity) return false
        if (activity is PreviewBeautyActivity) return false
        if (activity is RoomMemberManagerActivity) return false
        if (activity is PhotoPageActivity) return false
        if (activity is EditAlipayAccountActivity) return false
        // Live room pages come in owner and audience variants, and each pair is checked together
        // here and in isFloatAllowed.
        if (activity is LiveSevenForAudienceActivity || activity is LiveSevenForOwnerActivity) return false
        if (activity is AngelRankActivity) return false
        if (activity is ChatActivity) return false
        if (activity is LiveGiftRankActivity) return false
        if (activity is LoverInfoActivity) return false
        if (activity is GuardListActivity) return false
        if (activity is BlindBoxListActivity) return false
        if (activity is DynamicPublishActivity || activity is WebViewActivity) return false
        if (activity is LiveConfigActivity || activity is LiveGroupMemberActivity) return false
        if (activity is LiveCallActivity) return false
        if (activity is LiveSingForAudienceActivity || activity is LiveSingForOwnerActivity) return false
        if (activity is LiveAngelForAudienceActivity || activity is LiveAngelForOwnerActivity) return false
        if (activity is LivePreviewActivity || activity is LiveTimeConfigActivity) return false
        if (activity is RoomCardBuyActivity) return false
        // Reached only when the current activity matches none of the excluded pages above.
        return true
    }

    // False when there is no current activity or it is one of the excluded live pages.
    fun isFloatAllowed(): Boolean {
        // Same lookup as isPopupAllowed; with no current activity the float is not allowed either.
        val activity: BaseActivity = AppActivityManager.getInstance().getCurrentActivity() ?: return false
        // Only live room and in-room pages are listed here, and each of them is also in
        // isPopupAllowed's list, so a true popup result implies a true float result for the same
        // activity.
        if (activity is LiveThreeForOwnerActivity || activity is LiveThreeForAudienceActivity) return false
        if (activity is LiveRechargeActivity) return false
        if (activity is LiveRoomOnlineMemberActivity) return false
        if (activity is RoomMemberManagerActivity) return false
        if (activity is LiveSevenForAudienceActivity || activity is LiveSevenForOwnerActivity) return false
        if (activity is AngelRankActivity) return false
        if (activity is ChatActivity) return false
        if (activity is LiveGiftRankActivity) return false
        if (activity is LoverInfoActivity) return false
        if (activity is GuardListActivity) return false
        if (activity is BlindBoxListActivity) return false
        if (activity is LiveCallActivity) return false
        if (activity is LiveSingForOwnerActivity || activity is LiveSingForAudienceActivity) return false
        if (activity is LiveAngelForAudienceActivity || activity is LiveAngelForOwnerActivity) return false
        // For example, LoginActivity or WebViewActivity reaches this line and allows the float,
        // though isPopupAllowed returns false for them.
        return true
    }
}

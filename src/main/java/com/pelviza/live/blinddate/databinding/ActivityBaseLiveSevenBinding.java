/*
 * Holds direct, typed references to the views of one inflated activity_base_live_seven layout, so
 * callers never repeat id lookups. A caller either inflates the layout through one of the two
 * inflate overloads or passes an existing root to bind; both paths end in bind. Bind looks up each
 * id in a fixed order, casts each result to its declared type, wraps two included sub-layouts in
 * their own binding objects, and hands everything to the constructor. Every reference field is
 * final and set exactly once, so a binding never switches to a different view later. If any lookup
 * returns null, bind throws NullPointerException naming the first absent id instead of returning a
 * partly filled object.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.page.live.component.GiftSeriesView;
import com.pelviza.live.blinddate.page.live.component.seriesview.GiftQuickSendView;
import com.pelviza.live.blinddate.page.live.view.LiveRoomSevenView;
import com.pelviza.live.blinddate.widget.slideview.SlideQuickView;
import com.pelviza.live.blinddate.widget.switchbutton.SwitchButton;
import com.pelviza.live.blinddate.widget.view.AnimView;
import com.pelviza.live.blinddate.widget.view.HeadView;
import com.pelviza.live.blinddate.widget.view.LiveChatView;
import com.pelviza.live.blinddate.widget.view.PKProgressBar;
import com.pelviza.live.blinddate.widget.view.anim.EnterAnimView;
import com.mengda.meihao.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

/**
 * Implementing ViewBinding obliges the class to expose getRoot. Being final, it cannot be
 * subclassed, so the fields below are the whole contract a caller sees. Each field is typed to the
 * exact class bind casts to, so calling a custom view's own methods through a field needs no
 * further cast.
 */
public final class ActivityBaseLiveSevenBinding implements ViewBinding {

    @NonNull
    public final AnimView animView;

    /**
     * First of three HeadView fields numbered 1 to 3. Bind fills them in that order, so a layout
     * missing number 2 reports number 2 even when number 3 is also absent.
     */
    @NonNull
    public final HeadView auctionRightHead1;

    @NonNull
    public final HeadView auctionRightHead2;

    @NonNull
    public final HeadView auctionRightHead3;

    @NonNull
    public final ConstraintLayout bannerContainer;

    /**
     * This is a nested binding object rather than a view. It is built by passing the view with id
     * bottom_container to that layout's own bind. The views inside it are reached as
     * bottomContainer's fields, not through this class.
     */
    @NonNull
    public final LayoutLiveRoomBottomViewsContainerBinding bottomContainer;

    /**
     * A Barrier is a ConstraintLayout helper that draws nothing and only positions the views it
     * references. Changing its visibility or size here has no visible effect of its own.
     */
    @NonNull
    public final Barrier chatBarrier;

    @NonNull
    public final ConstraintLayout containerAuction;

    @NonNull
    public final ImageView containerAuctionPKing;

    /**
     * Declared as LinearLayout, so the view in the XML with this id must be a LinearLayout or a
     * subclass. A FrameLayout or ConstraintLayout there would make bind's cast throw
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout containerDayStar;

    @NonNull
    public final FrameLayout containerHost;

    /**
     * Left and right container groups are each numbered 1 to 3, like the HeadView groups. The
     * number in a field name is the only thing that tells the slots apart, because the three
     * fields share one type.
     */
    @NonNull
    public final FrameLayout containerLeftHead1;

    @NonNull
    public final FrameLayout containerLeftHead2;

    @NonNull
    public final FrameLayout containerLeftHead3;

    @NonNull
    public final FrameLayout containerPK;

    @NonNull
    public final ConstraintLayout containerPKMulti;

    @NonNull
    public final LinearLayout containerPKing;

    @NonNull
    public final FrameLayout containerPkTime;

    @NonNull
    public final FrameLayout containerRightAuctionHead1;

    @NonNull
    public final FrameLayout containerRightAuctionHead2;

    @NonNull
    public final FrameLayout containerRightAuctionHead3;

    @NonNull
    public final FrameLayout containerRightHead1;

    @NonNull
    public final FrameLayout containerRightHead2;

    @NonNull
    public final FrameLayout containerRightHead3;

    @NonNull
    public final FrameLayout containerStartPk;

    /**
     * Typed as plain View because bind looks it up without a cast. The XML may declare any view
     * class under this id without breaking the binding.
     */
    @NonNull
    public final View emptyLayerView;

    /**
     * Two fields of the same EnterAnimView type, looked up under different ids. Mixing them up
     * compiles without error, so the id in the name is what decides which one is which.
     */
    @NonNull
    public final EnterAnimView enterSevenAnimBigView;

    @NonNull
    public final EnterAnimView enterSevenAnimView;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final FrameLayout flApplyContainer;

    @NonNull
    public final GiftSeriesView giftSeriesView;

    @NonNull
    public final ImageView imageStar;

    @NonNull
    public final IndicatorView indicatorView;

    @NonNull
    public final ImageView ivActiveIng;

    @NonNull
    public final ImageView ivLivingEnd;

    @NonNull
    public final LiveChatView liveChatView;

    @NonNull
    public final TextView liveRoomStateView;

    @NonNull
    public final LinearLayout llGuestApplyEnter;

    @NonNull
    public final LinearLayout llOwnerApplyList;

    @NonNull
    public final LinearLayout messageInputContainer;

    @NonNull
    public final FrameLayout pagContainer;

    @NonNull
    public final FrameLayout pagRankContainer;

    /**
     * Field names match the XML ids where the id is already camel case. Renaming the id in the
     * layout changes the R constant bind uses, and this file must change with it.
     */
    @NonNull
    public final PKProgressBar pkpb;

    @NonNull
    public final GiftQuickSendView quickSendContainer;

    /**
     * Rank heads come in a left triple and a right triple, each numbered 1 to 3. All six share the
     * HeadView type, so only the name identifies the side and position.
     */
    @NonNull
    public final HeadView rankLeftHead1;

    @NonNull
    public final HeadView rankLeftHead2;

    @NonNull
    public final HeadView rankLeftHead3;

    @NonNull
    public final HeadView rankRightHead1;

    @NonNull
    public final HeadView rankRightHead2;

    @NonNull
    public final HeadView rankRightHead3;

    /**
     * Like bottomContainer, this holds the binding of an included layout. It is built from the
     * view with id redFloat, so its fields are views inside that include.
     */
    @NonNull
    public final LayoutFloatPlatformRedBinding redFloat;

    /**
     * Its type comes from the banner library this screen uses, together with indicatorView. A
     * mismatch between the XML tag and this type shows up only at runtime as a ClassCastException
     * in bind.
     */
    @NonNull
    public final BannerViewPager sevenBannerViewPager;

    @NonNull
    public final LiveRoomSevenView sevenView;

    @NonNull
    public final SlideQuickView slideQuickView;

    @NonNull
    public final SwitchButton switchAgree;

    @NonNull
    public final TextView textOwnerApplyTitle;

    @NonNull
    public final ImageView titleAuctionDuration;

    @NonNull
    public final ImageView titleAuctionPrice;

    @NonNull
    public final ImageView titleAuctionRelation;

    @NonNull
    public final TextView tvApplyDes;

    @NonNull
    public final TextView tvApplyEnter;

    @NonNull
    public final TextView tvAuctionDuration;

    @NonNull
    public final TextView tvAuctionPrice;

    @NonNull
    public final TextView tvAuctionRelation;

    @NonNull
    public final TextView tvAuctionTopRose1;

    @NonNull
    public final TextView tvAuctionTopRose2;

    @NonNull
    public final TextView tvAuctionTopRose3;

    @NonNull
    public final TextView tvOwnerApplyListDes;

    @NonNull
    public final TextView tvPkTime;

    @NonNull
    public final TextView tvRankTitle;

    @NonNull
    public final TextView tvSendMessage;

    /**
     * Holds the ViewStub itself, not the layout it will inflate. After ViewStub.inflate runs, the
     * stub is removed from the hierarchy and its inflated content takes its place, so this field
     * no longer points at anything on screen. The inflated view must then be reached through
     * inflate's return value.
     */
    @NonNull
    public final ViewStub viewStubCalcSeven;

    /**
     * The FrameLayout returned by getRoot. Every other field was found by searching this view, so
     * all of them live in its hierarchy.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * Stores each argument in the field of the same name and nothing more. The NonNull annotations
     * are checked only by tools, not at runtime, so calling this constructor directly skips the
     * null checks bind performs. Many parameters share a type, for example the long run of
     * FrameLayouts, so swapping two arguments still compiles and silently binds the wrong view.
     */
    public ActivityBaseLiveSevenBinding(@NonNull FrameLayout rootView,
            @NonNull AnimView animView,
            @NonNull HeadView auctionRightHead1,
            @NonNull HeadView auctionRightHead2,
            @NonNull HeadView auctionRightHead3,
            @NonNull ConstraintLayout bannerContainer,
            @NonNull LayoutLiveRoomBottomViewsContainerBinding bottomContainer,
            @NonNull Barrier chatBarrier,
            @NonNull ConstraintLayout containerAuction,
            @NonNull ImageView containerAuctionPKing,
            @NonNull LinearLayout containerDayStar,
            @NonNull FrameLayout containerHost,
            @NonNull FrameLayout containerLeftHead1,
            @NonNull FrameLayout containerLeftHead2,
            @NonNull FrameLayout containerLeftHead3,
            @NonNull FrameLayout containerPK,
            @NonNull ConstraintLayout containerPKMulti,
            @NonNull LinearLayout containerPKing,
            @NonNull FrameLayout containerPkTime,
            @NonNull FrameLayout containerRightAuctionHead1,
            @NonNull FrameLayout containerRightAuctionHead2,
            @NonNull FrameLayout containerRightAuctionHead3,
            @NonNull FrameLayout containerRightHead1,
            @NonNull FrameLayout containerRightHead2,
            @NonNull FrameLayout containerRightHead3,
            @NonNull FrameLayout containerStartPk,
            @NonNull View emptyLayerView,
            @NonNull EnterAnimView enterSevenAnimBigView,
            @NonNull EnterAnimView enterSevenAnimView,
            @NonNull EditText etInput,
            @NonNull FrameLayout flApplyContainer,
            @NonNull GiftSeriesView giftSeriesView,
            @NonNull ImageView imageStar,
            @NonNull IndicatorView indicatorView,
            @NonNull ImageView ivActiveIng,
            @NonNull ImageView ivLivingEnd,
            @NonNull LiveChatView liveChatView,
            @NonNull TextView liveRoomStateView,
            @NonNull LinearLayout llGuestApplyEnter,
            @NonNull LinearLayout llOwnerApplyList,
            @NonNull LinearLayout messageInputContainer,
            @NonNull FrameLayout pagContainer,
            @NonNull FrameLayout pagRankContainer,
            @NonNull PKProgressBar pkpb,
            @NonNull GiftQuickSendView quickSendContainer,
            @NonNull HeadView rankLeftHead1,
            @NonNull HeadView rankLeftHead2,
            @NonNull HeadView rankLeftHead3,
            @NonNull HeadView rankRightHead1,
            @NonNull HeadView rankRightHead2,
            @NonNull HeadView rankRightHead3,
            @NonNull LayoutFloatPlatformRedBinding redFloat,
            @NonNull BannerViewPager sevenBannerViewPager,
            @NonNull LiveRoomSevenView sevenView,
            @NonNull SlideQuickView slideQuickView,
            @NonNull SwitchButton switchAgree,
            @NonNull TextView textOwnerApplyTitle,
            @NonNull ImageView titleAuctionDuration,
            @NonNull ImageView titleAuctionPrice,
            @NonNull ImageView titleAuctionRelation,
            @NonNull TextView tvApplyDes,
            @NonNull TextView tvApplyEnter,
            @NonNull TextView tvAuctionDuration,
            @NonNull TextView tvAuctionPrice,
            @NonNull TextView tvAuctionRelation,
            @NonNull TextView tvAuctionTopRose1,
            @NonNull TextView tvAuctionTopRose2,
            @NonNull TextView tvAuctionTopRose3,
            @NonNull TextView tvOwnerApplyListDes,
            @NonNull TextView tvPkTime,
            @NonNull TextView tvRankTitle,
            @NonNull TextView tvSendMessage,
            @NonNull ViewStub viewStubCalcSeven) {
        this.rootView = rootView;
        this.animView = animView;
        this.auctionRightHead1 = auctionRightHead1;
        this.auctionRightHead2 = auctionRightHead2;
        this.auctionRightHead3 = auctionRightHead3;
        this.bannerContainer = bannerContainer;
        this.bottomContainer = bottomContainer;
        this.chatBarrier = chatBarrier;
        this.containerAuction = containerAuction;
        this.containerAuctionPKing = containerAuctionPKing;
        this.containerDayStar = containerDayStar;
        this.containerHost = containerHost;
        this.containerLeftHead1 = containerLeftHead1;
        this.containerLeftHead2 = containerLeftHead2;
        this.containerLeftHead3 = containerLeftHead3;
        this.containerPK = containerPK;
        this.containerPKMulti = containerPKMulti;
        this.containerPKing = containerPKing;
        this.containerPkTime = containerPkTime;
        this.containerRightAuctionHead1 = containerRightAuctionHead1;
        this.containerRightAuctionHead2 = containerRightAuctionHead2;
        this.containerRightAuctionHead3 = containerRightAuctionHead3;
        this.containerRightHead1 = containerRightHead1;
        this.containerRightHead2 = containerRightHead2;
        this.containerRightHead3 = containerRightHead3;
        this.containerStartPk = containerStartPk;
        this.emptyLayerView = emptyLayerView;
        this.enterSevenAnimBigView = enterSevenAnimBigView;
        this.enterSevenAnimView = enterSevenAnimView;
        this.etInput = etInput;
        this.flApplyContainer = flApplyContainer;
        this.giftSeriesView = giftSeriesView;
        this.imageStar = imageStar;
        this.indicatorView = indicatorView;
        this.ivActiveIng = ivActiveIng;
        this.ivLivingEnd = ivLivingEnd;
        this.liveChatView = liveChatView;
        this.liveRoomStateView = liveRoomStateView;
        this.llGuestApplyEnter = llGuestApplyEnter;
        this.llOwnerApplyList = llOwnerApplyList;
        this.messageInputContainer = messageInputContainer;
        this.pagContainer = pagContainer;
        this.pagRankContainer = pagRankContainer;
        this.pkpb = pkpb;
        this.quickSendContainer = quickSendContainer;
        this.rankLeftHead1 = rankLeftHead1;
        this.rankLeftHead2 = rankLeftHead2;
        this.rankLeftHead3 = rankLeftHead3;
        this.rankRightHead1 = rankRightHead1;
        this.rankRightHead2 = rankRightHead2;
        this.rankRightHead3 = rankRightHead3;
        this.redFloat = redFloat;
        this.sevenBannerViewPager = sevenBannerViewPager;
        this.sevenView = sevenView;
        this.slideQuickView = slideQuickView;
        this.switchAgree = switchAgree;
        this.textOwnerApplyTitle = textOwnerApplyTitle;
        this.titleAuctionDuration = titleAuctionDuration;
        this.titleAuctionPrice = titleAuctionPrice;
        this.titleAuctionRelation = titleAuctionRelation;
        this.tvApplyDes = tvApplyDes;
        this.tvApplyEnter = tvApplyEnter;
        this.tvAuctionDuration = tvAuctionDuration;
        this.tvAuctionPrice = tvAuctionPrice;
        this.tvAuctionRelation = tvAuctionRelation;
        this.tvAuctionTopRose1 = tvAuctionTopRose1;
        this.tvAuctionTopRose2 = tvAuctionTopRose2;
        this.tvAuctionTopRose3 = tvAuctionTopRose3;
        this.tvOwnerApplyListDes = tvOwnerApplyListDes;
        this.tvPkTime = tvPkTime;
        this.tvRankTitle = tvRankTitle;
        this.tvSendMessage = tvSendMessage;
        this.viewStubCalcSeven = viewStubCalcSeven;
    }

    /**
     * Returns the same FrameLayout on every call. This is the view to hand to setContentView or to
     * add to a container; the other fields need no separate attaching.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout_ attributes on the XML root element are not resolved
     * against any container. Shorthand for the three-argument overload with a null parent and
     * attachToParent false.
     */
    @NonNull
    public static ActivityBaseLiveSevenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Parent may be null only while attachToParent is false. With a null parent and attachToParent
     * true, the addView call below throws NullPointerException after inflation has already
     * happened.
     */
    @NonNull
    public static ActivityBaseLiveSevenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching. With true, LayoutInflater returns the
        // parent instead of the new root, and bind would then search and cast the wrong view. When
        // a parent is given, it is still used to build layout params for the new root.
        View root = inflater.inflate(R.layout.activity_base_live_seven, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflation. The root therefore joins the parent with
            // the layout params made from the parent above, and the returned root is still the
            // layout's own FrameLayout.
            parent.addView(root);
        }
        // Both inflate paths end here, so an inflated layout goes through the same required-view
        // checks as a view passed to bind directly.
        return bind(root);
    }

    /**
     * rootView must be the root of this exact layout: a FrameLayout containing every id looked up
     * below. The lookups search rootView and all its descendants, so ids from other layouts nested
     * deeper inside it would also match.
     */
    @NonNull
    public static ActivityBaseLiveSevenBinding bind(@NonNull View rootView) {
        // Every view is required; the first missing id is reported after the block.
        int id;
        // A labeled block replaces a chain of nested ifs. Any break jumps straight past the block
        // to the error report, and the only way to return normally is the return statement at its
        // end, reached after all lookups succeed.
        missingId: {
            // The id is written to the shared variable before each lookup, so at a break it still
            // names the view that failed. For example, if animView is found but auctionRightHead1
            // is not, id equals R.id.auctionRightHead1 when the break runs, and the exception
            // message names that id.
            id = R.id.animView;
            // The cast applies to a non-null result as well. If the view under this id has a
            // different class, a ClassCastException leaves this method directly and the missing-id
            // report is never reached.
            AnimView animView = (AnimView) rootView.findViewById(id);
            if (animView == null) {
                break missingId;
            }

            id = R.id.auctionRightHead1;
            HeadView auctionRightHead1 = (HeadView) rootView.findViewById(id);
            if (auctionRightHead1 == null) {
                break missingId;
            }

            id = R.id.auctionRightHead2;
            HeadView auctionRightHead2 = (HeadView) rootView.findViewById(id);
            if (auctionRightHead2 == null) {
                break missingId;
            }

            id = R.id.auctionRightHead3;
            HeadView auctionRightHead3 = (HeadView) rootView.findViewById(id);
            if (auctionRightHead3 == null) {
                break missingId;
            }

            id = R.id.bannerContainer;
            ConstraintLayout bannerContainer = (ConstraintLayout) rootView.findViewById(id);
            if (bannerContainer == null) {
                break missingId;
            }

            // The XML id is bottom_container, while the field is bottomContainer. The exception
            // message would show the underscore form taken from the resource name.
            id = R.id.bottom_container;
            // Looked up as a plain View with no cast, because the nested binding's own bind takes
            // a View and does its own lookups inside it.
            View bottomContainer = rootView.findViewById(id);
            if (bottomContainer == null) {
                break missingId;
            }
            // Wrapping happens right after the null check and before any later lookup. If this
            // nested bind throws, the exception leaves this method directly, not through the
            // missing-id report below.
            LayoutLiveRoomBottomViewsContainerBinding bottomContainerBinding = LayoutLiveRoomBottomViewsContainerBinding.bind(bottomContainer);

            id = R.id.chatBarrier;
            Barrier chatBarrier = (Barrier) rootView.findViewById(id);
            if (chatBarrier == null) {
                break missingId;
            }

            id = R.id.containerAuction;
            ConstraintLayout containerAuction = (ConstraintLayout) rootView.findViewById(id);
            if (containerAuction == null) {
                break missingId;
            }

            id = R.id.containerAuctionPKing;
            ImageView containerAuctionPKing = (ImageView) rootView.findViewById(id);
            if (containerAuctionPKing == null) {
                break missingId;
            }

            id = R.id.containerDayStar;
            LinearLayout containerDayStar = (LinearLayout) rootView.findViewById(id);
            if (containerDayStar == null) {
                break missingId;
            }

            id = R.id.containerHost;
            FrameLayout containerHost = (FrameLayout) rootView.findViewById(id);
            if (containerHost == null) {
                break missingId;
            }

            id = R.id.containerLeftHead1;
            FrameLayout containerLeftHead1 = (FrameLayout) rootView.findViewById(id);
            if (containerLeftHead1 == null) {
                break missingId;
            }

            id = R.id.containerLeftHead2;
            FrameLayout containerLeftHead2 = (FrameLayout) rootView.findViewById(id);
            if (containerLeftHead2 == null) {
                break missingId;
            }

            id = R.id.containerLeftHead3;
            FrameLayout containerLeftHead3 = (FrameLayout) rootView.findViewById(id);
            if (containerLeftHead3 == null) {
                break missingId;
            }

            id = R.id.containerPK;
            FrameLayout containerPK = (FrameLayout) rootView.findViewById(id);
            if (containerPK == null) {
                break missingId;
            }

            id = R.id.containerPKMulti;
            ConstraintLayout containerPKMulti = (ConstraintLayout) rootView.findViewById(id);
            if (containerPKMulti == null) {
                break missingId;
            }

            id = R.id.containerPKing;
            LinearLayout containerPKing = (LinearLayout) rootView.findViewById(id);
            if (containerPKing == null) {
                break missingId;
            }

            id = R.id.containerPkTime;
            FrameLayout containerPkTime = (FrameLayout) rootView.findViewById(id);
            if (containerPkTime == null) {
                break missingId;
            }

            id = R.id.containerRightAuctionHead1;
            FrameLayout containerRightAuctionHead1 = (FrameLayout) rootView.findViewById(id);
            if (containerRightAuctionHead1 == null) {
                break missingId;
            }

            id = R.id.containerRightAuctionHead2;
            FrameLayout containerRightAuctionHead2 = (FrameLayout) rootView.findViewById(id);
            if (containerRightAuctionHead2 == null) {
                break missingId;
            }

            id = R.id.containerRightAuctionHead3;
            FrameLayout containerRightAuctionHead3 = (FrameLayout) rootView.findViewById(id);
            if (containerRightAuctionHead3 == null) {
                break missingId;
            }

            id = R.id.containerRightHead1;
            FrameLayout containerRightHead1 = (FrameLayout) rootView.findViewById(id);
            if (containerRightHead1 == null) {
                break missingId;
            }

            id = R.id.containerRightHead2;
            FrameLayout containerRightHead2 = (FrameLayout) rootView.findViewById(id);
            if (containerRightHead2 == null) {
                break missingId;
            }

            id = R.id.containerRightHead3;
            FrameLayout containerRightHead3 = (FrameLayout) rootView.findViewById(id);
            if (containerRightHead3 == null) {
                break missingId;
            }

            id = R.id.containerStartPk;
            FrameLayout containerStartPk = (FrameLayout) rootView.findViewById(id);
            if (containerStartPk == null) {
                break missingId;
            }

            // No cast on this lookup, so only a missing id can fail here, never a type mismatch.
            id = R.id.emptyLayerView;
            View emptyLayerView = rootView.findViewById(id);
            if (emptyLayerView == null) {
                break missingId;
            }

            id = R.id.enterSevenAnimBigView;
            EnterAnimView enterSevenAnimBigView = (EnterAnimView) rootView.findViewById(id);
            if (enterSevenAnimBigView == null) {
                break missingId;
            }

            id = R.id.enterSevenAnimView;
            EnterAnimView enterSevenAnimView = (EnterAnimView) rootView.findViewById(id);
            if (enterSevenAnimView == null) {
                break missingId;
            }

            id = R.id.etInput;
            EditText etInput = (EditText) rootView.findViewById(id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.flApplyContainer;
            FrameLayout flApplyContainer = (FrameLayout) rootView.findViewById(id);
            if (flApplyContainer == null) {
                break missingId;
            }

            id = R.id.giftSeriesView;
            GiftSeriesView giftSeriesView = (GiftSeriesView) rootView.findViewById(id);
            if (giftSeriesView == null) {
                break missingId;
            }

            id = R.id.imageStar;
            ImageView imageStar = (ImageView) rootView.findViewById(id);
            if (imageStar == null) {
                break missingId;
            }

            id = R.id.indicatorView;
            IndicatorView indicatorView = (IndicatorView) rootView.findViewById(id);
            if (indicatorView == null) {
                break missingId;
            }

            id = R.id.ivActiveIng;
            ImageView ivActiveIng = (ImageView) rootView.findViewById(id);
            if (ivActiveIng == null) {
                break missingId;
            }

            id = R.id.ivLivingEnd;
            ImageView ivLivingEnd = (ImageView) rootView.findViewById(id);
            if (ivLivingEnd == null) {
                break missingId;
            }

            id = R.id.liveChatView;
            LiveChatView liveChatView = (LiveChatView) rootView.findViewById(id);
            if (liveChatView == null) {
                break missingId;
            }

            id = R.id.liveRoomStateView;
            TextView liveRoomStateView = (TextView) rootView.findViewById(id);
            if (liveRoomStateView == null) {
                break missingId;
            }

            id = R.id.llGuestApplyEnter;
            LinearLayout llGuestApplyEnter = (LinearLayout) rootView.findViewById(id);
            if (llGuestApplyEnter == null) {
                break missingId;
            }

            id = R.id.llOwnerApplyList;
            LinearLayout llOwnerApplyList = (LinearLayout) rootView.findViewById(id);
            if (llOwnerApplyList == null) {
                break missingId;
            }

            id = R.id.messageInputContainer;
            LinearLayout messageInputContainer = (LinearLayout) rootView.findViewById(id);
            if (messageInputContainer == null) {
                break missingId;
            }

            id = R.id.pagContainer;
            FrameLayout pagContainer = (FrameLayout) rootView.findViewById(id);
            if (pagContainer == null) {
                break missingId;
            }

            id = R.id.pagRankContainer;
            FrameLayout pagRankContainer = (FrameLayout) rootView.findViewById(id);
            if (pagRankContainer == null) {
                break missingId;
            }

            id = R.id.pkpb;
            PKProgressBar pkpb = (PKProgressBar) rootView.findViewById(id);
            if (pkpb == null) {
                break missingId;
            }

            id = R.id.quickSendContainer;
            GiftQuickSendView quickSendContainer = (GiftQuickSendView) rootView.findViewById(id);
            if (quickSendContainer == null) {
                break missingId;
            }

            id = R.id.rankLeftHead1;
            HeadView rankLeftHead1 = (HeadView) rootView.findViewById(id);
            if (rankLeftHead1 == null) {
                break missingId;
            }

            id = R.id.rankLeftHead2;
            HeadView rankLeftHead2 = (HeadView) rootView.findViewById(id);
            if (rankLeftHead2 == null) {
                break missingId;
            }

            id = R.id.rankLeftHead3;
            HeadView rankLeftHead3 = (HeadView) rootView.findViewById(id);
            if (rankLeftHead3 == null) {
                break missingId;
            }

            id = R.id.rankRightHead1;
            HeadView rankRightHead1 = (HeadView) rootView.findViewById(id);
            if (rankRightHead1 == null) {
                break missingId;
            }

            id = R.id.rankRightHead2;
            HeadView rankRightHead2 = (HeadView) rootView.findViewById(id);
            if (rankRightHead2 == null) {
                break missingId;
            }

            id = R.id.rankRightHead3;
            HeadView rankRightHead3 = (HeadView) rootView.findViewById(id);
            if (rankRightHead3 == null) {
                break missingId;
            }

            // As with bottom_container, the included layout's root is fetched as a plain View so
            // it can be wrapped on the next step.
            id = R.id.redFloat;
            View redFloat = rootView.findViewById(id);
            if (redFloat == null) {
                break missingId;
            }
            // The nested binding reads only views inside redFloat. An id present elsewhere in
            // rootView but not under redFloat is not found by it.
            LayoutFloatPlatformRedBinding redFloatBinding = LayoutFloatPlatformRedBinding.bind(redFloat);

            id = R.id.sevenBannerViewPager;
            BannerViewPager sevenBannerViewPager = (BannerViewPager) rootView.findViewById(id);
            if (sevenBannerViewPager == null) {
                break missingId;
            }

            id = R.id.sevenView;
            LiveRoomSevenView sevenView = (LiveRoomSevenView) rootView.findViewById(id);
            if (sevenView == null) {
                break missingId;
            }

            id = R.id.slideQuickView;
            SlideQuickView slideQuickView = (SlideQuickView) rootView.findViewById(id);
            if (slideQuickView == null) {
                break missingId;
            }

            id = R.id.switchAgree;
            SwitchButton switchAgree = (SwitchButton) rootView.findViewById(id);
            if (switchAgree == null) {
                break missingId;
            }

            id = R.id.textOwnerApplyTitle;
            TextView textOwnerApplyTitle = (TextView) rootView.findViewById(id);
            if (textOwnerApplyTitle == null) {
                break missingId;
            }

            id = R.id.titleAuctionDuration;
            ImageView titleAuctionDuration = (ImageView) rootView.findViewById(id);
            if (titleAuctionDuration == null) {
                break missingId;
            }

            id = R.id.titleAuctionPrice;
            ImageView titleAuctionPrice = (ImageView) rootView.findViewById(id);
            if (titleAuctionPrice == null) {
                break missingId;
            }

            id = R.id.titleAuctionRelation;
            ImageView titleAuctionRelation = (ImageView) rootView.findViewById(id);
            if (titleAuctionRelation == null) {
                break missingId;
            }

            id = R.id.tvApplyDes;
            TextView tvApplyDes = (TextView) rootView.findViewById(id);
            if (tvApplyDes == null) {
                break missingId;
            }

            id = R.id.tvApplyEnter;
            TextView tvApplyEnter = (TextView) rootView.findViewById(id);
            if (tvApplyEnter == null) {
                break missingId;
            }

            id = R.id.tvAuctionDuration;
            TextView tvAuctionDuration = (TextView) rootView.findViewById(id);
            if (tvAuctionDuration == null) {
                break missingId;
            }

            id = R.id.tvAuctionPrice;
            TextView tvAuctionPrice = (TextView) rootView.findViewById(id);
            if (tvAuctionPrice == null) {
                break missingId;
            }

            id = R.id.tvAuctionRelation;
            TextView tvAuctionRelation = (TextView) rootView.findViewById(id);
            if (tvAuctionRelation == null) {
                break missingId;
            }

            id = R.id.tvAuctionTopRose1;
            TextView tvAuctionTopRose1 = (TextView) rootView.findViewById(id);
            if (tvAuctionTopRose1 == null) {
                break missingId;
            }

            id = R.id.tvAuctionTopRose2;
            TextView tvAuctionTopRose2 = (TextView) rootView.findViewById(id);
            if (tvAuctionTopRose2 == null) {
                break missingId;
            }

            id = R.id.tvAuctionTopRose3;
            TextView tvAuctionTopRose3 = (TextView) rootView.findViewById(id);
            if (tvAuctionTopRose3 == null) {
                break missingId;
            }

            id = R.id.tvOwnerApplyListDes;
            TextView tvOwnerApplyListDes = (TextView) rootView.findViewById(id);
            if (tvOwnerApplyListDes == null) {
                break missingId;
            }

            id = R.id.tvPkTime;
            TextView tvPkTime = (TextView) rootView.findViewById(id);
            if (tvPkTime == null) {
                break missingId;
            }

            id = R.id.tvRankTitle;
            TextView tvRankTitle = (TextView) rootView.findViewById(id);
            if (tvRankTitle == null) {
                break missingId;
            }

            id = R.id.tvSendMessage;
            TextView tvSendMessage = (TextView) rootView.findViewById(id);
            if (tvSendMessage == null) {
                break missingId;
            }

            // The stub is found only while it is still in the hierarchy. If it was inflated before
            // bind runs, it has already been removed from its parent, the lookup returns null, and
            // bind throws for this id.
            id = R.id.viewStubCalcSeven;
            ViewStub viewStubCalcSeven = (ViewStub) rootView.findViewById(id);
            if (viewStubCalcSeven == null) {
                break missingId;
            }

            // Reached only when every lookup above returned non-null. The root is cast to
            // FrameLayout here, so a root of another class fails with ClassCastException after all
            // the child lookups have succeeded. The two nested bindings are passed in place of
            // their raw views, and the argument order must match the constructor's parameter order
            // exactly.
            return new ActivityBaseLiveSevenBinding((FrameLayout) rootView, animView,
                    auctionRightHead1, auctionRightHead2, auctionRightHead3, bannerContainer,
                    bottomContainerBinding, chatBarrier, containerAuction, containerAuctionPKing,
                    containerDayStar, containerHost, containerLeftHead1, containerLeftHead2,
                    containerLeftHead3, containerPK, containerPKMulti, containerPKing,
                    containerPkTime, containerRightAuctionHead1, containerRightAuctionHead2,
                    containerRightAuctionHead3, containerRightHead1, containerRightHead2,
                    containerRightHead3, containerStartPk, emptyLayerView, enterSevenAnimBigView,
                    enterSevenAnimView, etInput, flApplyContainer, giftSeriesView, imageStar,
                    indicatorView, ivActiveIng, ivLivingEnd, liveChatView, liveRoomStateView,
                    llGuestApplyEnter, llOwnerApplyList, messageInputContainer, pagContainer,
                    pagRankContainer, pkpb, quickSendContainer, rankLeftHead1, rankLeftHead2,
                    rankLeftHead3, rankRightHead1, rankRightHead2, rankRightHead3, redFloatBinding,
                    sevenBannerViewPager, sevenView, slideQuickView, switchAgree,
                    textOwnerApplyTitle, titleAuctionDuration, titleAuctionPrice,
                    titleAuctionRelation, tvApplyDes, tvApplyEnter, tvAuctionDuration,
                    tvAuctionPrice, tvAuctionRelation, tvAuctionTopRose1, tvAuctionTopRose2,
                    tvAuctionTopRose3, tvOwnerApplyListDes, tvPkTime, tvRankTitle, tvSendMessage,
                    viewStubCalcSeven);
        }
        // Reached only through a break, so id holds the first id whose lookup returned null.
        // getResourceName returns the full package:type/entry form, so a missing animView reads as
        // the package name followed by :id/animView.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is thrown rather than returning null, so a caller never gets a
        // binding with an unset field. Nothing is undone: views already found stay in place, and a
        // root attached by inflate stays attached to its parent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

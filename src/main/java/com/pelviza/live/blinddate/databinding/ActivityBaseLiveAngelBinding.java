/*
 * Holds typed references to the views of the activity_base_live_angel layout, so callers reach
 * each view as a field instead of looking it up by id. The inflate methods build the view
 * hierarchy from that layout and pass its root to bind. bind searches that hierarchy once per id
 * and stops at the first id it cannot find, throwing an exception that names that id; when every
 * id is found it builds the binding through the constructor. Two of the ids are not stored as
 * plain views but wrapped in their own nested binding objects. All fields are final, so an
 * instance always refers to the hierarchy it was built from, and a new hierarchy needs a new bind
 * call.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.page.live.component.GiftSeriesView;
import com.pelviza.live.blinddate.page.live.component.seriesview.GiftQuickSendView;
import com.pelviza.live.blinddate.page.live.view.LiveRoomAngelView;
import com.pelviza.live.blinddate.widget.slideview.SlideQuickView;
import com.pelviza.live.blinddate.widget.view.AnimView;
import com.pelviza.live.blinddate.widget.view.HeadView;
import com.pelviza.live.blinddate.widget.view.LiveChatView;
import com.pelviza.live.blinddate.widget.view.PKProgressBar;
import com.pelviza.live.blinddate.widget.view.anim.EnterAnimView;
import com.mengda.meihao.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

/**
 * Every field is public, final and set once by the constructor, and the class keeps no other state
 * and has no setters. Any later change to the screen therefore goes through the referenced views
 * themselves, never through this object.
 */
public final class ActivityBaseLiveAngelBinding implements ViewBinding {
  /**
   * Outermost view of the layout, the same object bind received. bind casts it to FrameLayout, so
   * a layout whose top element has another type fails with ClassCastException rather than with the
   * missing-view exception.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final HeadView angelHeadView;

  @NonNull
  public final AnimView animView;

  /**
   * The three numbered auction heads are separate lookups with separate ids. Nothing here groups
   * or orders them, so a caller that treats them as a list must index them by name itself.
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
   * Not a view but a nested binding, built in bind from the view whose id is bottom_container. The
   * id uses underscores while the field uses camel case, so searching the layout for the field
   * name will not find it. Views inside that included layout are reached through this object.
   */
  @NonNull
  public final LayoutLiveRoomBottomViewsContainerBinding bottomContainer;

  /**
   * A ConstraintLayout Barrier draws nothing and takes its position from the views it references.
   * Moving, resizing or hiding those views therefore moves whatever is constrained to the barrier.
   */
  @NonNull
  public final Barrier chatBarrier;

  @NonNull
  public final ConstraintLayout clAngelRank;

  @NonNull
  public final LinearLayout clAngleRule;

  @NonNull
  public final ConstraintLayout containerAuction;

  @NonNull
  public final LinearLayout containerDayStar;

  @NonNull
  public final FrameLayout containerHost;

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

  /**
   * Each container and the HeadView with the matching number are stored as unrelated fields. The
   * binding records no parent-child link between them, so code that pairs a container with its
   * head has to keep the numbers matched itself.
   */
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
  public final LinearLayout containerStartPk;

  /**
   * Typed only as View, so the layout may declare any view class for this id without bind failing
   * its cast. Callers get no subclass methods through this field.
   */
  @NonNull
  public final View emptyLayerView;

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

  /**
   * A ConstraintLayout Group applies its own visibility and elevation to each view it references.
   * Code that sets visibility directly on one of those views can have it replaced by the group's
   * value at the next layout pass.
   */
  @NonNull
  public final Group groupAngel;

  @NonNull
  public final ImageView imageAngle;

  @NonNull
  public final ImageView imageAngleRuleArrow;

  @NonNull
  public final ImageView imageStar;

  @NonNull
  public final ImageView imageViewRank;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final ImageView ivActiveIng;

  @NonNull
  public final ImageView ivAngleView;

  @NonNull
  public final ImageView ivGoldRank;

  @NonNull
  public final ImageView ivUpgrade;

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

  /**
   * Only the reference is held. This class sets no adapter and no layout manager, so the caller
   * has to attach both before the list can show items.
   */
  @NonNull
  public final RecyclerView onlineRecycler;

  @NonNull
  public final FrameLayout pagContainer;

  @NonNull
  public final FrameLayout pagRankContainer;

  /**
   * A Guideline is never drawn. It only gives other views in the same ConstraintLayout a line to
   * constrain to, so changing its position moves those views.
   */
  @NonNull
  public final Guideline percentGuideLine;

  @NonNull
  public final PKProgressBar pkpb;

  @NonNull
  public final GiftQuickSendView quickSendContainer;

  /**
   * The left and right rank heads are six independent lookups. bind requires all six, so even a
   * layout that shows fewer still has to declare every one of these ids.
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
   * Nested binding built from the view with id redFloat. The field name differs from the id, and
   * the views inside that layout are reached through this object.
   */
  @NonNull
  public final LayoutFloatPlatformRedBinding redFloatBinding;

  @NonNull
  public final BannerViewPager sevenBannerViewPager;

  @NonNull
  public final LiveRoomAngelView sevenView;

  @NonNull
  public final SlideQuickView slideQuickView;

  @NonNull
  public final TextView textAngleRuleTitle;

  @NonNull
  public final TextView textAuctionDesc;

  @NonNull
  public final TextView textOwnerApplyTitle;

  @NonNull
  public final TextView titleAuctionDuration;

  @NonNull
  public final TextView titleAuctionPrice;

  @NonNull
  public final TextView titleAuctionRelation;

  @NonNull
  public final TextView tvAngelName;

  @NonNull
  public final TextView tvAngelRank;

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
  public final TextView tvNoAngelRank;

  @NonNull
  public final TextView tvOnlineMore;

  @NonNull
  public final TextView tvOwnerApplyListDes;

  @NonNull
  public final TextView tvPkTime;

  @NonNull
  public final TextView tvRankTitle;

  @NonNull
  public final TextView tvSendMessage;

  /**
   * Holds the stub as it was at bind time. Once the stub is inflated it removes itself from its
   * parent, so this field then points at a detached view, and inflating it a second time throws
   * IllegalStateException because it has no parent.
   */
  @NonNull
  public final ViewStub viewStubCalcSeven;

  public ActivityBaseLiveAngelBinding(@NonNull FrameLayout root,
      @NonNull HeadView angelHeadView, @NonNull AnimView animView,
      @NonNull HeadView auctionRightHead1, @NonNull HeadView auctionRightHead2,
      @NonNull HeadView auctionRightHead3, @NonNull ConstraintLayout bannerContainer,
      @NonNull LayoutLiveRoomBottomViewsContainerBinding bottomContainer,
      @NonNull Barrier chatBarrier, @NonNull ConstraintLayout clAngelRank,
      @NonNull LinearLayout clAngleRule, @NonNull ConstraintLayout containerAuction,
      @NonNull LinearLayout containerDayStar, @NonNull FrameLayout containerHost,
      @NonNull FrameLayout containerLeftHead1, @NonNull FrameLayout containerLeftHead2,
      @NonNull FrameLayout containerLeftHead3, @NonNull FrameLayout containerPK,
      @NonNull ConstraintLayout containerPKMulti, @NonNull LinearLayout containerPKing,
      @NonNull FrameLayout containerPkTime, @NonNull FrameLayout containerRightAuctionHead1,
      @NonNull FrameLayout containerRightAuctionHead2,
      @NonNull FrameLayout containerRightAuctionHead3,
      @NonNull FrameLayout containerRightHead1, @NonNull FrameLayout containerRightHead2,
      @NonNull FrameLayout containerRightHead3, @NonNull LinearLayout containerStartPk,
      @NonNull View emptyLayerView, @NonNull EnterAnimView enterSevenAnimBigView,
      @NonNull EnterAnimView enterSevenAnimView, @NonNull EditText etInput,
      @NonNull FrameLayout flApplyContainer, @NonNull GiftSeriesView giftSeriesView,
      @NonNull Group groupAngel, @NonNull ImageView imageAngle,
      @NonNull ImageView imageAngleRuleArrow, @NonNull ImageView imageStar,
      @NonNull ImageView imageViewRank, @NonNull IndicatorView indicatorView,
      @NonNull ImageView ivActiveIng, @NonNull ImageView ivAngleView,
      @NonNull ImageView ivGoldRank, @NonNull ImageView ivUpgrade,
      @NonNull LiveChatView liveChatView, @NonNull TextView liveRoomStateView,
      @NonNull LinearLayout llGuestApplyEnter, @NonNull LinearLayout llOwnerApplyList,
      @NonNull LinearLayout messageInputContainer, @NonNull RecyclerView onlineRecycler,
      @NonNull FrameLayout pagContainer, @NonNull FrameLayout pagRankContainer,
      @NonNull Guideline percentGuideLine, @NonNull PKProgressBar pkpb,
      @NonNull GiftQuickSendView quickSendContainer, @NonNull HeadView rankLeftHead1,
      @NonNull HeadView rankLeftHead2, @NonNull HeadView rankLeftHead3,
      @NonNull HeadView rankRightHead1, @NonNull HeadView rankRightHead2,
      @NonNull HeadView rankRightHead3, @NonNull LayoutFloatPlatformRedBinding redFloatBinding,
      @NonNull BannerViewPager sevenBannerViewPager, @NonNull LiveRoomAngelView sevenView,
      @NonNull SlideQuickView slideQuickView, @NonNull TextView textAngleRuleTitle,
      @NonNull TextView textAuctionDesc, @NonNull TextView textOwnerApplyTitle,
      @NonNull TextView titleAuctionDuration, @NonNull TextView titleAuctionPrice,
      @NonNull TextView titleAuctionRelation, @NonNull TextView tvAngelName,
      @NonNull TextView tvAngelRank, @NonNull TextView tvApplyDes, @NonNull TextView tvApplyEnter,
      @NonNull TextView tvAuctionDuration, @NonNull TextView tvAuctionPrice,
      @NonNull TextView tvAuctionRelation, @NonNull TextView tvAuctionTopRose1,
      @NonNull TextView tvAuctionTopRose2, @NonNull TextView tvAuctionTopRose3,
      @NonNull TextView tvNoAngelRank, @NonNull TextView tvOnlineMore,
      @NonNull TextView tvOwnerApplyListDes, @NonNull TextView tvPkTime,
      @NonNull TextView tvRankTitle, @NonNull TextView tvSendMessage,
      @NonNull ViewStub viewStubCalcSeven) {
    // The order of these assignments has no effect. Each field is written exactly once here, which
    // is what allows every field to be final.
    this.root = root;
    this.angelHeadView = angelHeadView;
    this.animView = animView;
    this.auctionRightHead1 = auctionRightHead1;
    this.auctionRightHead2 = auctionRightHead2;
    this.auctionRightHead3 = auctionRightHead3;
    this.bannerContainer = bannerContainer;
    this.bottomContainer = bottomContainer;
    this.chatBarrier = chatBarrier;
    this.clAngelRank = clAngelRank;
    this.clAngleRule = clAngleRule;
    this.containerAuction = containerAuction;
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
    this.groupAngel = groupAngel;
    this.imageAngle = imageAngle;
    this.imageAngleRuleArrow = imageAngleRuleArrow;
    this.imageStar = imageStar;
    this.imageViewRank = imageViewRank;
    this.indicatorView = indicatorView;
    this.ivActiveIng = ivActiveIng;
    this.ivAngleView = ivAngleView;
    this.ivGoldRank = ivGoldRank;
    this.ivUpgrade = ivUpgrade;
    this.liveChatView = liveChatView;
    this.liveRoomStateView = liveRoomStateView;
    this.llGuestApplyEnter = llGuestApplyEnter;
    this.llOwnerApplyList = llOwnerApplyList;
    this.messageInputContainer = messageInputContainer;
    this.onlineRecycler = onlineRecycler;
    this.pagContainer = pagContainer;
    this.pagRankContainer = pagRankContainer;
    this.percentGuideLine = percentGuideLine;
    this.pkpb = pkpb;
    this.quickSendContainer = quickSendContainer;
    this.rankLeftHead1 = rankLeftHead1;
    this.rankLeftHead2 = rankLeftHead2;
    this.rankLeftHead3 = rankLeftHead3;
    this.rankRightHead1 = rankRightHead1;
    this.rankRightHead2 = rankRightHead2;
    this.rankRightHead3 = rankRightHead3;
    this.redFloatBinding = redFloatBinding;
    this.sevenBannerViewPager = sevenBannerViewPager;
    this.sevenView = sevenView;
    this.slideQuickView = slideQuickView;
    this.textAngleRuleTitle = textAngleRuleTitle;
    this.textAuctionDesc = textAuctionDesc;
    this.textOwnerApplyTitle = textOwnerApplyTitle;
    this.titleAuctionDuration = titleAuctionDuration;
    this.titleAuctionPrice = titleAuctionPrice;
    this.titleAuctionRelation = titleAuctionRelation;
    this.tvAngelName = tvAngelName;
    this.tvAngelRank = tvAngelRank;
    this.tvApplyDes = tvApplyDes;
    this.tvApplyEnter = tvApplyEnter;
    this.tvAuctionDuration = tvAuctionDuration;
    this.tvAuctionPrice = tvAuctionPrice;
    this.tvAuctionRelation = tvAuctionRelation;
    this.tvAuctionTopRose1 = tvAuctionTopRose1;
    this.tvAuctionTopRose2 = tvAuctionTopRose2;
    this.tvAuctionTopRose3 = tvAuctionTopRose3;
    this.tvNoAngelRank = tvNoAngelRank;
    this.tvOnlineMore = tvOnlineMore;
    this.tvOwnerApplyListDes = tvOwnerApplyListDes;
    this.tvPkTime = tvPkTime;
    this.tvRankTitle = tvRankTitle;
    this.tvSendMessage = tvSendMessage;
    this.viewStubCalcSeven = viewStubCalcSeven;
  }

  /**
   * Narrows ViewBinding.getRoot from View to FrameLayout, so callers can use FrameLayout methods
   * without a cast. It returns the same object that bind received and cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and does not attach. Without a parent, LayoutInflater drops the root
   * element's layout_width and layout_height parameters, so the view gets default parameters from
   * whatever container it is later added to. The caller must still place getRoot() into a window
   * or container.
   */
  @NonNull
  public static ActivityBaseLiveAngelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it directly
   * with no null check. When attachToParent is false, parent is used only to create layout
   * parameters for the inflated root.
   */
  @NonNull
  public static ActivityBaseLiveAngelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. With true, LayoutInflater.inflate
    // would return parent rather than the layout's own top view, and bind would then search and
    // cast the wrong view. Passing parent still lets the root's layout parameters be built for
    // that parent's type.
    View root = inflater.inflate(R.layout.activity_base_live_angel, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the layout's top view. addView
      // uses the layout parameters set by the inflate call above.
      parent.addView(root);
    }
    // bind runs after the optional attach. A missing view therefore throws only after the
    // hierarchy has already been added to parent, and nothing here removes it again.
    return bind(root);
  }

  /**
   * Builds a binding over an existing hierarchy without inflating anything. Each lookup uses
   * rootView.findViewById, which checks rootView itself and then its descendants and returns the
   * first match. If two views share an id, the first one found in that search is bound and the
   * other is never reached through this class.
   */
  @NonNull
  public static ActivityBaseLiveAngelBinding bind(@NonNull View rootView) {
    // These locals are declared without values. Java accepts the constructor call below only
    // because that call sits at the end of the labeled block, where every variable has been
    // assigned, and each early exit jumps past it.
    HeadView angelHeadView;
    AnimView animView;
    HeadView auctionRightHead1;
    HeadView auctionRightHead2;
    HeadView auctionRightHead3;
    ConstraintLayout bannerContainer;
    // Typed as plain View because this value is only handed to the nested binding's bind. It is
    // never stored in a field of this class.
    View bottomContainer;
    Barrier chatBarrier;
    ConstraintLayout clAngelRank;
    LinearLayout clAngleRule;
    ConstraintLayout containerAuction;
    LinearLayout containerDayStar;
    FrameLayout containerHost;
    FrameLayout containerLeftHead1;
    FrameLayout containerLeftHead2;
    FrameLayout containerLeftHead3;
    FrameLayout containerPK;
    ConstraintLayout containerPKMulti;
    LinearLayout containerPKing;
    FrameLayout containerPkTime;
    FrameLayout containerRightAuctionHead1;
    FrameLayout containerRightAuctionHead2;
    FrameLayout containerRightAuctionHead3;
    FrameLayout containerRightHead1;
    FrameLayout containerRightHead2;
    FrameLayout containerRightHead3;
    LinearLayout containerStartPk;
    View emptyLayerView;
    EnterAnimView enterSevenAnimBigView;
    EnterAnimView enterSevenAnimView;
    EditText etInput;
    FrameLayout flApplyContainer;
    GiftSeriesView giftSeriesView;
    Group groupAngel;
    ImageView imageAngle;
    ImageView imageAngleRuleArrow;
    ImageView imageStar;
    ImageView imageViewRank;
    IndicatorView indicatorView;
    ImageView ivActiveIng;
    ImageView ivAngleView;
    ImageView ivGoldRank;
    ImageView ivUpgrade;
    LiveChatView liveChatView;
    TextView liveRoomStateView;
    LinearLayout llGuestApplyEnter;
    LinearLayout llOwnerApplyList;
    LinearLayout messageInputContainer;
    RecyclerView onlineRecycler;
    FrameLayout pagContainer;
    FrameLayout pagRankContainer;
    Guideline percentGuideLine;
    PKProgressBar pkpb;
    GiftQuickSendView quickSendContainer;
    HeadView rankLeftHead1;
    HeadView rankLeftHead2;
    HeadView rankLeftHead3;
    HeadView rankRightHead1;
    HeadView rankRightHead2;
    HeadView rankRightHead3;
    // Typed as plain View for the same reason as bottomContainer: only the nested binding made
    // from it is kept.
    View redFloat;
    BannerViewPager sevenBannerViewPager;
    LiveRoomAngelView sevenView;
    SlideQuickView slideQuickView;
    TextView textAngleRuleTitle;
    TextView textAuctionDesc;
    TextView textOwnerApplyTitle;
    TextView titleAuctionDuration;
    TextView titleAuctionPrice;
    TextView titleAuctionRelation;
    TextView tvAngelName;
    TextView tvAngelRank;
    TextView tvApplyDes;
    TextView tvApplyEnter;
    TextView tvAuctionDuration;
    TextView tvAuctionPrice;
    TextView tvAuctionRelation;
    TextView tvAuctionTopRose1;
    TextView tvAuctionTopRose2;
    TextView tvAuctionTopRose3;
    TextView tvNoAngelRank;
    TextView tvOnlineMore;
    TextView tvOwnerApplyListDes;
    TextView tvPkTime;
    TextView tvRankTitle;
    TextView tvSendMessage;
    ViewStub viewStubCalcSeven;
    // Holds the id of the lookup in progress. It is set before each findViewById, so after a break
    // it names exactly the view that was missing, and the error code after the block can report
    // it.
    int id;
    // The labeled block works like a jump. A failed lookup breaks out to the error code after the
    // block, and full success returns from inside it, so that error code runs only when a view is
    // missing. Lookups run in sorted order of the id names, not in layout order, and stop at the
    // first miss; later ids are not searched.
    missingId: {
      id = R.id.angelHeadView;
      // findViewById is generic, so its result is cast to the variable's type. A view that has
      // this id but a different class throws ClassCastException here, not the missing-view error.
      angelHeadView = rootView.findViewById(id);
      if (angelHeadView == null) {
        break missingId;
      }

      id = R.id.animView;
      animView = rootView.findViewById(id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.auctionRightHead1;
      auctionRightHead1 = rootView.findViewById(id);
      if (auctionRightHead1 == null) {
        break missingId;
      }

      id = R.id.auctionRightHead2;
      auctionRightHead2 = rootView.findViewById(id);
      if (auctionRightHead2 == null) {
        break missingId;
      }

      id = R.id.auctionRightHead3;
      auctionRightHead3 = rootView.findViewById(id);
      if (auctionRightHead3 == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      // Looked up by the underscored id bottom_container. The result is checked for null before
      // the nested bind below ever sees it.
      bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }
      // Built inside the block, so a missing bottom_container stops bind before this nested bind
      // is tried. Any failure raised by the nested bind itself is not caught here and passes
      // straight to the caller.
      LayoutLiveRoomBottomViewsContainerBinding bindingBottomContainer = LayoutLiveRoomBottomViewsContainerBinding.bind(bottomContainer);

      id = R.id.chatBarrier;
      chatBarrier = rootView.findViewById(id);
      if (chatBarrier == null) {
        break missingId;
      }

      id = R.id.clAngelRank;
      clAngelRank = rootView.findViewById(id);
      if (clAngelRank == null) {
        break missingId;
      }

      id = R.id.clAngleRule;
      clAngleRule = rootView.findViewById(id);
      if (clAngleRule == null) {
        break missingId;
      }

      // Worked case: the layout has every view up to clAngleRule but no containerAuction. Then id
      // becomes R.id.containerAuction, findViewById returns null, and the break jumps past the
      // return. The message ends in id/containerAuction, and containerDayStar and every later id
      // are never searched.
      id = R.id.containerAuction;
      containerAuction = rootView.findViewById(id);
      if (containerAuction == null) {
        break missingId;
      }

      id = R.id.containerDayStar;
      containerDayStar = rootView.findViewById(id);
      if (containerDayStar == null) {
        break missingId;
      }

      id = R.id.containerHost;
      containerHost = rootView.findViewById(id);
      if (containerHost == null) {
        break missingId;
      }

      id = R.id.containerLeftHead1;
      containerLeftHead1 = rootView.findViewById(id);
      if (containerLeftHead1 == null) {
        break missingId;
      }

      id = R.id.containerLeftHead2;
      containerLeftHead2 = rootView.findViewById(id);
      if (containerLeftHead2 == null) {
        break missingId;
      }

      id = R.id.containerLeftHead3;
      containerLeftHead3 = rootView.findViewById(id);
      if (containerLeftHead3 == null) {
        break missingId;
      }

      id = R.id.containerPK;
      containerPK = rootView.findViewById(id);
      if (containerPK == null) {
        break missingId;
      }

      id = R.id.containerPKMulti;
      containerPKMulti = rootView.findViewById(id);
      if (containerPKMulti == null) {
        break missingId;
      }

      id = R.id.containerPKing;
      containerPKing = rootView.findViewById(id);
      if (containerPKing == null) {
        break missingId;
      }

      id = R.id.containerPkTime;
      containerPkTime = rootView.findViewById(id);
      if (containerPkTime == null) {
        break missingId;
      }

      id = R.id.containerRightAuctionHead1;
      containerRightAuctionHead1 = rootView.findViewById(id);
      if (containerRightAuctionHead1 == null) {
        break missingId;
      }

      id = R.id.containerRightAuctionHead2;
      containerRightAuctionHead2 = rootView.findViewById(id);
      if (containerRightAuctionHead2 == null) {
        break missingId;
      }

      id = R.id.containerRightAuctionHead3;
      containerRightAuctionHead3 = rootView.findViewById(id);
      if (containerRightAuctionHead3 == null) {
        break missingId;
      }

      id = R.id.containerRightHead1;
      containerRightHead1 = rootView.findViewById(id);
      if (containerRightHead1 == null) {
        break missingId;
      }

      id = R.id.containerRightHead2;
      containerRightHead2 = rootView.findViewById(id);
      if (containerRightHead2 == null) {
        break missingId;
      }

      id = R.id.containerRightHead3;
      containerRightHead3 = rootView.findViewById(id);
      if (containerRightHead3 == null) {
        break missingId;
      }

      id = R.id.containerStartPk;
      containerStartPk = rootView.findViewById(id);
      if (containerStartPk == null) {
        break missingId;
      }

      // The assignment to a View variable needs no narrowing, so any view class with this id
      // passes. Only a missing id fails here.
      id = R.id.emptyLayerView;
      emptyLayerView = rootView.findViewById(id);
      if (emptyLayerView == null) {
        break missingId;
      }

      id = R.id.enterSevenAnimBigView;
      enterSevenAnimBigView = rootView.findViewById(id);
      if (enterSevenAnimBigView == null) {
        break missingId;
      }

      id = R.id.enterSevenAnimView;
      enterSevenAnimView = rootView.findViewById(id);
      if (enterSevenAnimView == null) {
        break missingId;
      }

      id = R.id.etInput;
      etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.flApplyContainer;
      flApplyContainer = rootView.findViewById(id);
      if (flApplyContainer == null) {
        break missingId;
      }

      id = R.id.giftSeriesView;
      giftSeriesView = rootView.findViewById(id);
      if (giftSeriesView == null) {
        break missingId;
      }

      // Found like any other view even though a Group draws nothing. A layout that drops the Group
      // element fails bind here, just as a missing visible view would.
      id = R.id.groupAngel;
      groupAngel = rootView.findViewById(id);
      if (groupAngel == null) {
        break missingId;
      }

      id = R.id.imageAngle;
      imageAngle = rootView.findViewById(id);
      if (imageAngle == null) {
        break missingId;
      }

      id = R.id.imageAngleRuleArrow;
      imageAngleRuleArrow = rootView.findViewById(id);
      if (imageAngleRuleArrow == null) {
        break missingId;
      }

      id = R.id.imageStar;
      imageStar = rootView.findViewById(id);
      if (imageStar == null) {
        break missingId;
      }

      id = R.id.imageViewRank;
      imageViewRank = rootView.findViewById(id);
      if (imageViewRank == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.ivActiveIng;
      ivActiveIng = rootView.findViewById(id);
      if (ivActiveIng == null) {
        break missingId;
      }

      id = R.id.ivAngleView;
      ivAngleView = rootView.findViewById(id);
      if (ivAngleView == null) {
        break missingId;
      }

      id = R.id.ivGoldRank;
      ivGoldRank = rootView.findViewById(id);
      if (ivGoldRank == null) {
        break missingId;
      }

      id = R.id.ivUpgrade;
      ivUpgrade = rootView.findViewById(id);
      if (ivUpgrade == null) {
        break missingId;
      }

      id = R.id.liveChatView;
      liveChatView = rootView.findViewById(id);
      if (liveChatView == null) {
        break missingId;
      }

      id = R.id.liveRoomStateView;
      liveRoomStateView = rootView.findViewById(id);
      if (liveRoomStateView == null) {
        break missingId;
      }

      id = R.id.llGuestApplyEnter;
      llGuestApplyEnter = rootView.findViewById(id);
      if (llGuestApplyEnter == null) {
        break missingId;
      }

      id = R.id.llOwnerApplyList;
      llOwnerApplyList = rootView.findViewById(id);
      if (llOwnerApplyList == null) {
        break missingId;
      }

      id = R.id.messageInputContainer;
      messageInputContainer = rootView.findViewById(id);
      if (messageInputContainer == null) {
        break missingId;
      }

      id = R.id.onlineRecycler;
      onlineRecycler = rootView.findViewById(id);
      if (onlineRecycler == null) {
        break missingId;
      }

      id = R.id.pagContainer;
      pagContainer = rootView.findViewById(id);
      if (pagContainer == null) {
        break missingId;
      }

      id = R.id.pagRankContainer;
      pagRankContainer = rootView.findViewById(id);
      if (pagRankContainer == null) {
        break missingId;
      }

      // A Guideline is a real child view of the ConstraintLayout, so it is found by id like the
      // others. Removing it from the layout makes bind throw.
      id = R.id.percentGuideLine;
      percentGuideLine = rootView.findViewById(id);
      if (percentGuideLine == null) {
        break missingId;
      }

      id = R.id.pkpb;
      pkpb = rootView.findViewById(id);
      if (pkpb == null) {
        break missingId;
      }

      id = R.id.quickSendContainer;
      quickSendContainer = rootView.findViewById(id);
      if (quickSendContainer == null) {
        break missingId;
      }

      id = R.id.rankLeftHead1;
      rankLeftHead1 = rootView.findViewById(id);
      if (rankLeftHead1 == null) {
        break missingId;
      }

      id = R.id.rankLeftHead2;
      rankLeftHead2 = rootView.findViewById(id);
      if (rankLeftHead2 == null) {
        break missingId;
      }

      id = R.id.rankLeftHead3;
      rankLeftHead3 = rootView.findViewById(id);
      if (rankLeftHead3 == null) {
        break missingId;
      }

      id = R.id.rankRightHead1;
      rankRightHead1 = rootView.findViewById(id);
      if (rankRightHead1 == null) {
        break missingId;
      }

      id = R.id.rankRightHead2;
      rankRightHead2 = rootView.findViewById(id);
      if (rankRightHead2 == null) {
        break missingId;
      }

      id = R.id.rankRightHead3;
      rankRightHead3 = rootView.findViewById(id);
      if (rankRightHead3 == null) {
        break missingId;
      }

      // Same pattern as bottom_container: the raw view is checked for null first, then wrapped in
      // a nested binding.
      id = R.id.redFloat;
      redFloat = rootView.findViewById(id);
      if (redFloat == null) {
        break missingId;
      }
      // The nested binding is made only after the null check above, so its bind always receives a
      // non-null view. Any failure inside it propagates to the caller unchanged.
      LayoutFloatPlatformRedBinding bindingRedFloat = LayoutFloatPlatformRedBinding.bind(redFloat);

      id = R.id.sevenBannerViewPager;
      sevenBannerViewPager = rootView.findViewById(id);
      if (sevenBannerViewPager == null) {
        break missingId;
      }

      id = R.id.sevenView;
      sevenView = rootView.findViewById(id);
      if (sevenView == null) {
        break missingId;
      }

      id = R.id.slideQuickView;
      slideQuickView = rootView.findViewById(id);
      if (slideQuickView == null) {
        break missingId;
      }

      id = R.id.textAngleRuleTitle;
      textAngleRuleTitle = rootView.findViewById(id);
      if (textAngleRuleTitle == null) {
        break missingId;
      }

      id = R.id.textAuctionDesc;
      textAuctionDesc = rootView.findViewById(id);
      if (textAuctionDesc == null) {
        break missingId;
      }

      id = R.id.textOwnerApplyTitle;
      textOwnerApplyTitle = rootView.findViewById(id);
      if (textOwnerApplyTitle == null) {
        break missingId;
      }

      id = R.id.titleAuctionDuration;
      titleAuctionDuration = rootView.findViewById(id);
      if (titleAuctionDuration == null) {
        break missingId;
      }

      id = R.id.titleAuctionPrice;
      titleAuctionPrice = rootView.findViewById(id);
      if (titleAuctionPrice == null) {
        break missingId;
      }

      id = R.id.titleAuctionRelation;
      titleAuctionRelation = rootView.findViewById(id);
      if (titleAuctionRelation == null) {
        break missingId;
      }

      id = R.id.tvAngelName;
      tvAngelName = rootView.findViewById(id);
      if (tvAngelName == null) {
        break missingId;
      }

      id = R.id.tvAngelRank;
      tvAngelRank = rootView.findViewById(id);
      if (tvAngelRank == null) {
        break missingId;
      }

      id = R.id.tvApplyDes;
      tvApplyDes = rootView.findViewById(id);
      if (tvApplyDes == null) {
        break missingId;
      }

      id = R.id.tvApplyEnter;
      tvApplyEnter = rootView.findViewById(id);
      if (tvApplyEnter == null) {
        break missingId;
      }

      id = R.id.tvAuctionDuration;
      tvAuctionDuration = rootView.findViewById(id);
      if (tvAuctionDuration == null) {
        break missingId;
      }

      id = R.id.tvAuctionPrice;
      tvAuctionPrice = rootView.findViewById(id);
      if (tvAuctionPrice == null) {
        break missingId;
      }

      id = R.id.tvAuctionRelation;
      tvAuctionRelation = rootView.findViewById(id);
      if (tvAuctionRelation == null) {
        break missingId;
      }

      id = R.id.tvAuctionTopRose1;
      tvAuctionTopRose1 = rootView.findViewById(id);
      if (tvAuctionTopRose1 == null) {
        break missingId;
      }

      id = R.id.tvAuctionTopRose2;
      tvAuctionTopRose2 = rootView.findViewById(id);
      if (tvAuctionTopRose2 == null) {
        break missingId;
      }

      id = R.id.tvAuctionTopRose3;
      tvAuctionTopRose3 = rootView.findViewById(id);
      if (tvAuctionTopRose3 == null) {
        break missingId;
      }

      id = R.id.tvNoAngelRank;
      tvNoAngelRank = rootView.findViewById(id);
      if (tvNoAngelRank == null) {
        break missingId;
      }

      id = R.id.tvOnlineMore;
      tvOnlineMore = rootView.findViewById(id);
      if (tvOnlineMore == null) {
        break missingId;
      }

      id = R.id.tvOwnerApplyListDes;
      tvOwnerApplyListDes = rootView.findViewById(id);
      if (tvOwnerApplyListDes == null) {
        break missingId;
      }

      id = R.id.tvPkTime;
      tvPkTime = rootView.findViewById(id);
      if (tvPkTime == null) {
        break missingId;
      }

      id = R.id.tvRankTitle;
      tvRankTitle = rootView.findViewById(id);
      if (tvRankTitle == null) {
        break missingId;
      }

      id = R.id.tvSendMessage;
      tvSendMessage = rootView.findViewById(id);
      if (tvSendMessage == null) {
        break missingId;
      }

      // The stub is found only while it is still in the tree. Once it has been inflated it is no
      // longer a child of any view, so bind on a hierarchy whose stub was already inflated stops
      // here. An id given to the inflated content is not looked up under this id.
      id = R.id.viewStubCalcSeven;
      viewStubCalcSeven = rootView.findViewById(id);
      if (viewStubCalcSeven == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast to FrameLayout here, after all
      // lookups, so a wrong root type is reported only once every child was found. The two nested
      // bindings are passed in place of their raw views.
      return new ActivityBaseLiveAngelBinding((FrameLayout) rootView, angelHeadView, animView,
          auctionRightHead1, auctionRightHead2, auctionRightHead3, bannerContainer,
          bindingBottomContainer, chatBarrier, clAngelRank, clAngleRule, containerAuction,
          containerDayStar, containerHost, containerLeftHead1, containerLeftHead2,
          containerLeftHead3, containerPK, containerPKMulti, containerPKing, containerPkTime,
          containerRightAuctionHead1, containerRightAuctionHead2, containerRightAuctionHead3,
          containerRightHead1, containerRightHead2, containerRightHead3, containerStartPk,
          emptyLayerView, enterSevenAnimBigView, enterSevenAnimView, etInput, flApplyContainer,
          giftSeriesView, groupAngel, imageAngle, imageAngleRuleArrow, imageStar, imageViewRank,
          indicatorView, ivActiveIng, ivAngleView, ivGoldRank, ivUpgrade, liveChatView,
          liveRoomStateView, llGuestApplyEnter, llOwnerApplyList, messageInputContainer,
          onlineRecycler, pagContainer, pagRankContainer, percentGuideLine, pkpb, quickSendContainer,
          rankLeftHead1, rankLeftHead2, rankLeftHead3, rankRightHead1, rankRightHead2,
          rankRightHead3, bindingRedFloat, sevenBannerViewPager, sevenView, slideQuickView,
          textAngleRuleTitle, textAuctionDesc, textOwnerApplyTitle, titleAuctionDuration,
          titleAuctionPrice, titleAuctionRelation, tvAngelName, tvAngelRank, tvApplyDes,
          tvApplyEnter, tvAuctionDuration, tvAuctionPrice, tvAuctionRelation, tvAuctionTopRose1,
          tvAuctionTopRose2, tvAuctionTopRose3, tvNoAngelRank, tvOnlineMore, tvOwnerApplyListDes,
          tvPkTime, tvRankTitle, tvSendMessage, viewStubCalcSeven);
    }
    // getResourceName turns the numeric id into the form package:type/entry. A missing tvPkTime,
    // for example, gives a message whose name ends in id/tvPkTime after the package prefix, so the
    // log points straight at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a binding with an unset field.
    // The exception is unchecked, needs no throws clause, and also passes out of both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

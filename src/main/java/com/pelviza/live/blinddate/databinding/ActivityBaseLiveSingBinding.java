/*
 * Holds typed references to the views of the activity_base_live_sing layout, so callers never
 * repeat ID lookups. Callers get an instance from one of the inflate overloads, which inflate the
 * layout and pass its root to bind, or they call bind directly on a root that is already inflated.
 * bind looks up every required view by ID and wraps the two included sub-layouts in their own
 * binding classes. It builds the instance only when all lookups succeed, and otherwise throws a
 * NullPointerException naming the first missing ID. All fields are final, so an instance never
 * changes after construction.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.page.live.component.GiftSeriesView;
import com.pelviza.live.blinddate.page.live.component.seriesview.GiftQuickSendView;
import com.pelviza.live.blinddate.page.live.view.LiveRoomSingView;
import com.pelviza.live.blinddate.widget.LrcControlView;
import com.pelviza.live.blinddate.widget.slideview.SlideQuickView;
import com.pelviza.live.blinddate.widget.view.AnimView;
import com.pelviza.live.blinddate.widget.view.LiveChatView;
import com.pelviza.live.blinddate.widget.view.anim.EnterAnimView;
import com.mengda.meihao.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

/**
 * Each field is assigned once in the constructor, so an instance reflects the view tree as it
 * stood when bind ran; views added or replaced later are not picked up.
 */
public final class ActivityBaseLiveSingBinding implements ViewBinding {
  /**
   * Top-level FrameLayout of the layout and the same reference that getRoot returns. bind fills it
   * by casting the view it was given, not by an ID lookup.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AnimView animView;

  @NonNull
  public final ConstraintLayout bannerContainer;

  /**
   * A binding for an included sub-layout rather than a raw view. bind found the include's root
   * under R.id.bottom_container and wrapped it, so its children are reached through this object's
   * own fields.
   */
  @NonNull
  public final LayoutLiveRoomBottomViewsContainerBinding bottomContainer;

  /**
   * A ConstraintLayout helper that other views are positioned against; it is stored like the other
   * views but is not visible content.
   */
  @NonNull
  public final Barrier chatBarrier;

  @NonNull
  public final FrameLayout containerHost;

  /**
   * Typed only as View, so callers get no widget-specific methods through this field.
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
  public final FrameLayout flChooseContainer;

  @NonNull
  public final GiftSeriesView giftSeriesView;

  @NonNull
  public final Barrier guideChatTop;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final LiveChatView liveChatView;

  @NonNull
  public final TextView liveRoomStateView;

  @NonNull
  public final LinearLayout llGuestApplyEnter;

  @NonNull
  public final LinearLayout llGuestChoose;

  @NonNull
  public final LinearLayout llOwnerApplyList;

  @NonNull
  public final LrcControlView lrcControlView;

  @NonNull
  public final LinearLayout messageInputContainer;

  @NonNull
  public final FrameLayout pagContainer;

  @NonNull
  public final GiftQuickSendView quickSendContainer;

  /**
   * Another nested binding, which bind builds from the view with ID redFloat.
   */
  @NonNull
  public final LayoutFloatPlatformRedBinding redFloat;

  @NonNull
  public final BannerViewPager sevenBannerViewPager;

  @NonNull
  public final LiveRoomSingView singView;

  @NonNull
  public final SlideQuickView slideQuickView;

  @NonNull
  public final TextView textOwnerApplyTitle;

  @NonNull
  public final TextView tvApplyDes;

  @NonNull
  public final TextView tvApplyEnter;

  @NonNull
  public final TextView tvGuestChoose;

  @NonNull
  public final TextView tvOwnerApplyListDes;

  @NonNull
  public final TextView tvSendMessage;

  /**
   * Holds the ViewStub itself. Once the stub is inflated it is removed from the hierarchy, so this
   * field keeps pointing at the detached stub, and the inflated content has to be taken from the
   * stub's inflate result.
   */
  @NonNull
  public final ViewStub viewStubCalcSeven;

  public ActivityBaseLiveSingBinding(@NonNull FrameLayout rootView, @NonNull AnimView animView,
      @NonNull ConstraintLayout bannerContainer,
      @NonNull LayoutLiveRoomBottomViewsContainerBinding bottomContainer,
      @NonNull Barrier chatBarrier, @NonNull FrameLayout containerHost,
      @NonNull View emptyLayerView, @NonNull EnterAnimView enterSevenAnimBigView,
      @NonNull EnterAnimView enterSevenAnimView, @NonNull EditText etInput,
      @NonNull FrameLayout flApplyContainer, @NonNull FrameLayout flChooseContainer,
      @NonNull GiftSeriesView giftSeriesView, @NonNull Barrier guideChatTop,
      @NonNull IndicatorView indicatorView, @NonNull LiveChatView liveChatView,
      @NonNull TextView liveRoomStateView, @NonNull LinearLayout llGuestApplyEnter,
      @NonNull LinearLayout llGuestChoose, @NonNull LinearLayout llOwnerApplyList,
      @NonNull LrcControlView lrcControlView, @NonNull LinearLayout messageInputContainer,
      @NonNull FrameLayout pagContainer, @NonNull GiftQuickSendView quickSendContainer,
      @NonNull LayoutFloatPlatformRedBinding redFloat, @NonNull BannerViewPager sevenBannerViewPager,
      @NonNull LiveRoomSingView singView, @NonNull SlideQuickView slideQuickView,
      @NonNull TextView textOwnerApplyTitle, @NonNull TextView tvApplyDes,
      @NonNull TextView tvApplyEnter, @NonNull TextView tvGuestChoose,
      @NonNull TextView tvOwnerApplyListDes, @NonNull TextView tvSendMessage,
      @NonNull ViewStub viewStubCalcSeven) {
    this.rootView = rootView;
    this.animView = animView;
    this.bannerContainer = bannerContainer;
    this.bottomContainer = bottomContainer;
    this.chatBarrier = chatBarrier;
    this.containerHost = containerHost;
    this.emptyLayerView = emptyLayerView;
    this.enterSevenAnimBigView = enterSevenAnimBigView;
    this.enterSevenAnimView = enterSevenAnimView;
    this.etInput = etInput;
    this.flApplyContainer = flApplyContainer;
    this.flChooseContainer = flChooseContainer;
    this.giftSeriesView = giftSeriesView;
    this.guideChatTop = guideChatTop;
    this.indicatorView = indicatorView;
    this.liveChatView = liveChatView;
    this.liveRoomStateView = liveRoomStateView;
    this.llGuestApplyEnter = llGuestApplyEnter;
    this.llGuestChoose = llGuestChoose;
    this.llOwnerApplyList = llOwnerApplyList;
    this.lrcControlView = lrcControlView;
    this.messageInputContainer = messageInputContainer;
    this.pagContainer = pagContainer;
    this.quickSendContainer = quickSendContainer;
    this.redFloat = redFloat;
    this.sevenBannerViewPager = sevenBannerViewPager;
    this.singView = singView;
    this.slideQuickView = slideQuickView;
    this.textOwnerApplyTitle = textOwnerApplyTitle;
    this.tvApplyDes = tvApplyDes;
    this.tvApplyEnter = tvApplyEnter;
    this.tvGuestChoose = tvGuestChoose;
    this.tvOwnerApplyListDes = tvOwnerApplyListDes;
    this.tvSendMessage = tvSendMessage;
    this.viewStubCalcSeven = viewStubCalcSeven;
  }

  /**
   * Satisfies ViewBinding with the narrower FrameLayout return type, so callers get the root
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent the inflater has no layout
   * params to build for the root, so the root's layout_* attributes take effect only once it is
   * added to a container.
   */
  @NonNull
  public static ActivityBaseLiveSingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater with attachToRoot false, so the root gets layout params from the
   * parent while inflate still returns the layout root, which is the view bind needs. With
   * attachToRoot true, inflate would return the parent instead. parent.addView runs only when
   * attachToParent is true, so a null parent works only with false.
   */
  @NonNull
  public static ActivityBaseLiveSingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_base_live_sing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required views in a fixed order inside the labeled block missingId. id is set
   * before each lookup, so when a lookup returns null the break leaves id holding exactly that
   * view's ID. For example, if etInput is absent, every earlier lookup has succeeded, id equals
   * R.id.etInput, and the thrown message names that resource. findViewById searches rootView and
   * all its descendants, so the views may sit at any depth.
   */
  @NonNull
  public static ActivityBaseLiveSingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animView;
      AnimView animView = rootView.findViewById(id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      ConstraintLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      View bottom_container = rootView.findViewById(id);
      if (bottom_container == null) {
        break missingId;
      }
      // The include's root is wrapped in its own binding at this point. That nested bind runs
      // before the remaining lookups, so if it throws, its error surfaces before any later missing
      // ID could be reported.
      LayoutLiveRoomBottomViewsContainerBinding bottomContainer = LayoutLiveRoomBottomViewsContainerBinding.bind(bottom_container);

      id = R.id.chatBarrier;
      Barrier chatBarrier = rootView.findViewById(id);
      if (chatBarrier == null) {
        break missingId;
      }

      id = R.id.containerHost;
      FrameLayout containerHost = rootView.findViewById(id);
      if (containerHost == null) {
        break missingId;
      }

      id = R.id.emptyLayerView;
      View emptyLayerView = rootView.findViewById(id);
      if (emptyLayerView == null) {
        break missingId;
      }

      id = R.id.enterSevenAnimBigView;
      EnterAnimView enterSevenAnimBigView = rootView.findViewById(id);
      if (enterSevenAnimBigView == null) {
        break missingId;
      }

      id = R.id.enterSevenAnimView;
      EnterAnimView enterSevenAnimView = rootView.findViewById(id);
      if (enterSevenAnimView == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.flApplyContainer;
      FrameLayout flApplyContainer = rootView.findViewById(id);
      if (flApplyContainer == null) {
        break missingId;
      }

      id = R.id.flChooseContainer;
      FrameLayout flChooseContainer = rootView.findViewById(id);
      if (flChooseContainer == null) {
        break missingId;
      }

      id = R.id.giftSeriesView;
      GiftSeriesView giftSeriesView = rootView.findViewById(id);
      if (giftSeriesView == null) {
        break missingId;
      }

      id = R.id.guideChatTop;
      Barrier guideChatTop = rootView.findViewById(id);
      if (guideChatTop == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      IndicatorView indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.liveChatView;
      LiveChatView liveChatView = rootView.findViewById(id);
      if (liveChatView == null) {
        break missingId;
      }

      id = R.id.liveRoomStateView;
      TextView liveRoomStateView = rootView.findViewById(id);
      if (liveRoomStateView == null) {
        break missingId;
      }

      id = R.id.llGuestApplyEnter;
      LinearLayout llGuestApplyEnter = rootView.findViewById(id);
      if (llGuestApplyEnter == null) {
        break missingId;
      }

      id = R.id.llGuestChoose;
      LinearLayout llGuestChoose = rootView.findViewById(id);
      if (llGuestChoose == null) {
        break missingId;
      }

      id = R.id.llOwnerApplyList;
      LinearLayout llOwnerApplyList = rootView.findViewById(id);
      if (llOwnerApplyList == null) {
        break missingId;
      }

      id = R.id.lrcControlView;
      LrcControlView lrcControlView = rootView.findViewById(id);
      if (lrcControlView == null) {
        break missingId;
      }

      id = R.id.messageInputContainer;
      LinearLayout messageInputContainer = rootView.findViewById(id);
      if (messageInputContainer == null) {
        break missingId;
      }

      id = R.id.pagContainer;
      FrameLayout pagContainer = rootView.findViewById(id);
      if (pagContainer == null) {
        break missingId;
      }

      id = R.id.quickSendContainer;
      GiftQuickSendView quickSendContainer = rootView.findViewById(id);
      if (quickSendContainer == null) {
        break missingId;
      }

      id = R.id.redFloat;
      View redFloat = rootView.findViewById(id);
      if (redFloat == null) {
        break missingId;
      }
      // Same pattern as bottomContainer: the local redFloat holds the raw view, and
      // redFloatBinding is the wrapper passed to the constructor.
      LayoutFloatPlatformRedBinding redFloatBinding = LayoutFloatPlatformRedBinding.bind(redFloat);

      id = R.id.sevenBannerViewPager;
      BannerViewPager sevenBannerViewPager = rootView.findViewById(id);
      if (sevenBannerViewPager == null) {
        break missingId;
      }

      id = R.id.singView;
      LiveRoomSingView singView = rootView.findViewById(id);
      if (singView == null) {
        break missingId;
      }

      id = R.id.slideQuickView;
      SlideQuickView slideQuickView = rootView.findViewById(id);
      if (slideQuickView == null) {
        break missingId;
      }

      id = R.id.textOwnerApplyTitle;
      TextView textOwnerApplyTitle = rootView.findViewById(id);
      if (textOwnerApplyTitle == null) {
        break missingId;
      }

      id = R.id.tvApplyDes;
      TextView tvApplyDes = rootView.findViewById(id);
      if (tvApplyDes == null) {
        break missingId;
      }

      id = R.id.tvApplyEnter;
      TextView tvApplyEnter = rootView.findViewById(id);
      if (tvApplyEnter == null) {
        break missingId;
      }

      id = R.id.tvGuestChoose;
      TextView tvGuestChoose = rootView.findViewById(id);
      if (tvGuestChoose == null) {
        break missingId;
      }

      id = R.id.tvOwnerApplyListDes;
      TextView tvOwnerApplyListDes = rootView.findViewById(id);
      if (tvOwnerApplyListDes == null) {
        break missingId;
      }

      id = R.id.tvSendMessage;
      TextView tvSendMessage = rootView.findViewById(id);
      if (tvSendMessage == null) {
        break missingId;
      }

      id = R.id.viewStubCalcSeven;
      ViewStub viewStubCalcSeven = rootView.findViewById(id);
      if (viewStubCalcSeven == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast needs the layout root to be a
      // FrameLayout; a root of any other type fails here with ClassCastException rather than the
      // missing-ID error.
      return new ActivityBaseLiveSingBinding((FrameLayout) rootView, animView, bannerContainer,
          bottomContainer, chatBarrier, containerHost, emptyLayerView, enterSevenAnimBigView,
          enterSevenAnimView, etInput, flApplyContainer, flChooseContainer, giftSeriesView,
          guideChatTop, indicatorView, liveChatView, liveRoomStateView, llGuestApplyEnter,
          llGuestChoose, llOwnerApplyList, lrcControlView, messageInputContainer, pagContainer,
          quickSendContainer, redFloatBinding, sevenBannerViewPager, singView, slideQuickView,
          textOwnerApplyTitle, tvApplyDes, tvApplyEnter, tvGuestChoose, tvOwnerApplyListDes,
          tvSendMessage, viewStubCalcSeven);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message is
    // readable; it throws Resources.NotFoundException itself if these resources do not know the
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break out of the block, because the successful path always returns
    // inside it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

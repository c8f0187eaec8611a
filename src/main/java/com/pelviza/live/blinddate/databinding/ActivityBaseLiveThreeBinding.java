/*
 * Holds typed references to the views of activity_base_live_three: a FrameLayout root, custom
 * views, plain inputs and texts, and two nested bindings for included layouts. Both inflate
 * overloads end in bind, which looks up nineteen ids in a fixed order. For the two included
 * layouts, bind hands the found view to that layout's own bind. Any id not found makes bind throw
 * a NullPointerException naming it.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;
import com.pelviza.live.blinddate.entity.LiveRoomInfoBean;
import com.pelviza.live.blinddate.page.live.view.LiveRoomThreeView;
import com.pelviza.live.blinddate.widget.view.AnimView;
import com.pelviza.live.blinddate.widget.view.LiveChatView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

/**
 * Binding of activity_base_live_three (the three-seat room). redFloat and bottomContainer wrap
 * included layouts.
 */
public final class ActivityBaseLiveThreeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AnimView playerView;

  @NonNull
  public final LiveRoomThreeView seatView;

  @NonNull
  public final LiveChatView liveChatView;

  /**
   * Not a view but the binding of an included layout, built in bind from the view found under
   * R.id.redFloat. Its own views are reached through it.
   */
  @NonNull
  public final LayoutFloatPlatformRedBinding redFloat;

  /**
   * Built from the view under R.id.bottom_container. The id uses an underscore while the field is
   * camel case, so both names must be known when editing the layout.
   */
  @NonNull
  public final LayoutLiveRoomBottomViewsContainerBinding bottomContainer;

  /**
   * The element type LiveRoomInfoBean.ActivityItem is only declared here. Type arguments are
   * erased, so the cast in bind cannot check it.
   */
  @NonNull
  public final BannerViewPager<LiveRoomInfoBean.ActivityItem> bannerViewPager;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final LinearLayout llExclusiveTimeContainer;

  @NonNull
  public final LinearLayout llApplyEnter;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvApplyDes;

  @NonNull
  public final TextView tvGroupMemberCount;

  @NonNull
  public final TextView tvSwitch;

  @NonNull
  public final TextView tvOnlineMore;

  @NonNull
  public final LinearLayout llOwnerLiveScore;

  @NonNull
  public final CheckBox cbAutoAgree;

  @NonNull
  public final LinearLayout messageInputContainer;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvSendMessage;

  public ActivityBaseLiveThreeBinding(@NonNull FrameLayout rootView,
      @NonNull AnimView playerView,
      @NonNull LiveRoomThreeView seatView,
      @NonNull LiveChatView liveChatView,
      @NonNull LayoutFloatPlatformRedBinding redFloat,
      @NonNull LayoutLiveRoomBottomViewsContainerBinding bottomContainer,
      @NonNull BannerViewPager<LiveRoomInfoBean.ActivityItem> bannerViewPager,
      @NonNull IndicatorView indicatorView,
      @NonNull LinearLayout llExclusiveTimeContainer,
      @NonNull LinearLayout llApplyEnter,
      @NonNull TextView tvApply,
      @NonNull TextView tvApplyDes,
      @NonNull TextView tvGroupMemberCount,
      @NonNull TextView tvSwitch,
      @NonNull TextView tvOnlineMore,
      @NonNull LinearLayout llOwnerLiveScore,
      @NonNull CheckBox cbAutoAgree,
      @NonNull LinearLayout messageInputContainer,
      @NonNull EditText etInput,
      @NonNull TextView tvSendMessage) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.seatView = seatView;
    this.liveChatView = liveChatView;
    this.redFloat = redFloat;
    this.bottomContainer = bottomContainer;
    this.bannerViewPager = bannerViewPager;
    this.indicatorView = indicatorView;
    this.llExclusiveTimeContainer = llExclusiveTimeContainer;
    this.llApplyEnter = llApplyEnter;
    this.tvApply = tvApply;
    this.tvApplyDes = tvApplyDes;
    this.tvGroupMemberCount = tvGroupMemberCount;
    this.tvSwitch = tvSwitch;
    this.tvOnlineMore = tvOnlineMore;
    this.llOwnerLiveScore = llOwnerLiveScore;
    this.cbAutoAgree = cbAutoAgree;
    this.messageInputContainer = messageInputContainer;
    this.etInput = etInput;
    this.tvSendMessage = tvSendMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseLiveThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no source for the root's layout params, so the caller
    // must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseLiveThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params. A true attachToParent with a
    // null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_base_live_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when it throws, the root has already been added to parent.
    return bind(root);
  }

  /**
   * The unchecked suppression covers the raw BannerViewPager cast, which is assigned to a
   * parameterised field type.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static ActivityBaseLiveThreeBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so the message after the block names the first view
    // found missing.
    int id;
    missingId: {
      id = R.id.playerView;
      // The explicit casts only restate the generic findViewById. A view of another class under
      // this id throws ClassCastException here rather than reaching the missing-view path.
      AnimView playerView = (AnimView) rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.seatView;
      LiveRoomThreeView seatView = (LiveRoomThreeView) rootView.findViewById(id);
      if (seatView == null) {
        break missingId;
      }

      id = R.id.liveChatView;
      LiveChatView liveChatView = (LiveChatView) rootView.findViewById(id);
      if (liveChatView == null) {
        break missingId;
      }

      id = R.id.redFloat;
      // The included layout's root is fetched as a plain View and checked for null before its
      // binding is built, so an absent include is reported under redFloat.
      View redFloatView = rootView.findViewById(id);
      if (redFloatView == null) {
        break missingId;
      }
      // Failures inside the nested bind are not routed through missingId; whatever it throws
      // leaves this method as is.
      LayoutFloatPlatformRedBinding redFloat = LayoutFloatPlatformRedBinding.bind(redFloatView);

      id = R.id.bottom_container;
      View bottomContainerView = rootView.findViewById(id);
      if (bottomContainerView == null) {
        break missingId;
      }
      // Built only after redFloat succeeded; a failure in this bind is likewise passed through
      // unchanged.
      LayoutLiveRoomBottomViewsContainerBinding bottomContainer = LayoutLiveRoomBottomViewsContainerBinding.bind(bottomContainerView);

      id = R.id.bannerViewPager;
      // Raw cast, then assigned to the parameterised type: this is the unchecked conversion the
      // annotation suppresses.
      BannerViewPager<LiveRoomInfoBean.ActivityItem> bannerViewPager = (BannerViewPager) rootView.findViewById(id);
      if (bannerViewPager == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      IndicatorView indicatorView = (IndicatorView) rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.llExclusiveTimeContainer;
      LinearLayout llExclusiveTimeContainer = (LinearLayout) rootView.findViewById(id);
      if (llExclusiveTimeContainer == null) {
        break missingId;
      }

      id = R.id.llApplyEnter;
      LinearLayout llApplyEnter = (LinearLayout) rootView.findViewById(id);
      if (llApplyEnter == null) {
        break missingId;
      }

      id = R.id.tvApply;
      TextView tvApply = (TextView) rootView.findViewById(id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tvApplyDes;
      TextView tvApplyDes = (TextView) rootView.findViewById(id);
      if (tvApplyDes == null) {
        break missingId;
      }

      id = R.id.tvGroupMemberCount;
      TextView tvGroupMemberCount = (TextView) rootView.findViewById(id);
      if (tvGroupMemberCount == null) {
        break missingId;
      }

      id = R.id.tvSwitch;
      TextView tvSwitch = (TextView) rootView.findViewById(id);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.tvOnlineMore;
      TextView tvOnlineMore = (TextView) rootView.findViewById(id);
      if (tvOnlineMore == null) {
        break missingId;
      }

      id = R.id.llOwnerLiveScore;
      LinearLayout llOwnerLiveScore = (LinearLayout) rootView.findViewById(id);
      if (llOwnerLiveScore == null) {
        break missingId;
      }

      id = R.id.cbAutoAgree;
      CheckBox cbAutoAgree = (CheckBox) rootView.findViewById(id);
      if (cbAutoAgree == null) {
        break missingId;
      }

      id = R.id.messageInputContainer;
      LinearLayout messageInputContainer = (LinearLayout) rootView.findViewById(id);
      if (messageInputContainer == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = (EditText) rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tvSendMessage;
      TextView tvSendMessage = (TextView) rootView.findViewById(id);
      if (tvSendMessage == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout throws ClassCastException when the inflated root is of
      // another class.
      return new ActivityBaseLiveThreeBinding((FrameLayout) rootView, playerView, seatView, liveChatView, redFloat, bottomContainer, bannerViewPager, indicatorView, llExclusiveTimeContainer, llApplyEnter, tvApply, tvApplyDes, tvGroupMemberCount, tvSwitch, tvOnlineMore, llOwnerLiveScore, cbAutoAgree, messageInputContainer, etInput, tvSendMessage);
    }
    // Example: with playerView present but seatView absent, id is R.id.seatView and
    // getResourceName gives text of the form package:id/seatView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A deliberate NullPointerException instead of a null return keeps bind's @NonNull contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

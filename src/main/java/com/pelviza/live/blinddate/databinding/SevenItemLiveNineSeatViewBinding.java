/*
 * Collects the FrameLayout root of the single seat layout and thirty of its child views into one
 * object, so callers can reach them through fields instead of repeated lookups. A caller either
 * goes through inflate, which builds the layout and hands it to bind, or passes an already
 * inflated view straight to bind. bind resolves each child by resource id in a fixed order and
 * builds the object only when every lookup succeeds; otherwise it throws, naming the first id that
 * failed. All fields are final, so the references stay the same for the object's whole life.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.view.HeadView;
import com.mengda.meihao.R;

/**
 * Read-only holder of view references for one seat layout; it keeps no other state and does not
 * change any view on its own.
 */
public final class SevenItemLiveNineSeatViewBinding implements ViewBinding {
  /**
   * The outer FrameLayout of the layout. bind fills it by casting the view it was given, and
   * getRoot returns it unchanged.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final ConstraintLayout containerPkInfo;

  @NonNull
  public final LinearLayout containerSingleRank;

  @NonNull
  public final ConstraintLayout earnInfo;

  @NonNull
  public final FrameLayout flVideoContainer;

  @NonNull
  public final ImageView imageRose;

  @NonNull
  public final ConstraintLayout infoContainer;

  @NonNull
  public final ImageView ivAngle;

  @NonNull
  public final ImageView ivBottomShadow;

  @NonNull
  public final ImageView ivSeatMicrophone;

  @NonNull
  public final ImageView ivSeatRose;

  @NonNull
  public final ImageView ivSevenBackground;

  @NonNull
  public final ImageView ivSinglePkResult;

  @NonNull
  public final ImageView ivStopLive;

  @NonNull
  public final ImageView ivUserLabel;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final ImageView ivVideoDisable;

  @NonNull
  public final FrameLayout seatContainer;

  /**
   * This is one of three HeadView fields, with sevenSecondHead and sevenThirdHead. Like every
   * other field, each is required, and bind fails if its id is absent.
   */
  @NonNull
  public final HeadView sevenFirstHead;

  @NonNull
  public final FrameLayout sevenFirstHeadContainer;

  @NonNull
  public final FrameLayout sevenGiftHeadContainer;

  @NonNull
  public final HeadView sevenSecondHead;

  @NonNull
  public final HeadView sevenThirdHead;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvPkAmount;

  @NonNull
  public final ImageView tvPkAuctionGuest;

  @NonNull
  public final ImageView tvPkMultiUserGroup;

  @NonNull
  public final TextView tvPkRankSingle;

  @NonNull
  public final TextView tvRoseCount;

  @NonNull
  public final TextView tvSeatIndex;

  public SevenItemLiveNineSeatViewBinding(@NonNull FrameLayout root,
      @NonNull ConstraintLayout clUserInfo, @NonNull ConstraintLayout containerPkInfo,
      @NonNull LinearLayout containerSingleRank, @NonNull ConstraintLayout earnInfo,
      @NonNull FrameLayout flVideoContainer, @NonNull ImageView imageRose,
      @NonNull ConstraintLayout infoContainer, @NonNull ImageView ivAngle,
      @NonNull ImageView ivBottomShadow, @NonNull ImageView ivSeatMicrophone,
      @NonNull ImageView ivSeatRose, @NonNull ImageView ivSevenBackground,
      @NonNull ImageView ivSinglePkResult, @NonNull ImageView ivStopLive,
      @NonNull ImageView ivUserLabel, @NonNull ImageView ivVideoCover,
      @NonNull ImageView ivVideoDisable, @NonNull FrameLayout seatContainer,
      @NonNull HeadView sevenFirstHead, @NonNull FrameLayout sevenFirstHeadContainer,
      @NonNull FrameLayout sevenGiftHeadContainer, @NonNull HeadView sevenSecondHead,
      @NonNull HeadView sevenThirdHead, @NonNull TextView tvNickName, @NonNull TextView tvPkAmount,
      @NonNull ImageView tvPkAuctionGuest, @NonNull ImageView tvPkMultiUserGroup,
      @NonNull TextView tvPkRankSingle, @NonNull TextView tvRoseCount,
      @NonNull TextView tvSeatIndex) {
    // Only assignments happen here; nothing touches the view tree, so building the object changes
    // no layout, visibility or listener.
    this.root = root;
    this.clUserInfo = clUserInfo;
    this.containerPkInfo = containerPkInfo;
    this.containerSingleRank = containerSingleRank;
    this.earnInfo = earnInfo;
    this.flVideoContainer = flVideoContainer;
    this.imageRose = imageRose;
    this.infoContainer = infoContainer;
    this.ivAngle = ivAngle;
    this.ivBottomShadow = ivBottomShadow;
    this.ivSeatMicrophone = ivSeatMicrophone;
    this.ivSeatRose = ivSeatRose;
    this.ivSevenBackground = ivSevenBackground;
    this.ivSinglePkResult = ivSinglePkResult;
    this.ivStopLive = ivStopLive;
    this.ivUserLabel = ivUserLabel;
    this.ivVideoCover = ivVideoCover;
    this.ivVideoDisable = ivVideoDisable;
    this.seatContainer = seatContainer;
    this.sevenFirstHead = sevenFirstHead;
    this.sevenFirstHeadContainer = sevenFirstHeadContainer;
    this.sevenGiftHeadContainer = sevenGiftHeadContainer;
    this.sevenSecondHead = sevenSecondHead;
    this.sevenThirdHead = sevenThirdHead;
    this.tvNickName = tvNickName;
    this.tvPkAmount = tvPkAmount;
    this.tvPkAuctionGuest = tvPkAuctionGuest;
    this.tvPkMultiUserGroup = tvPkMultiUserGroup;
    this.tvPkRankSingle = tvPkRankSingle;
    this.tvRoseCount = tvRoseCount;
    this.tvSeatIndex = tvSeatIndex;
  }

  /**
   * Meets the ViewBinding contract with a return type narrowed from View to FrameLayout, so
   * callers can use FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates the seat layout and binds it in one call. parent is passed while attachToRoot is
   * false, so the inflater can create layout params from parent but still returns the layout's own
   * root. bind needs that root to cast it to FrameLayout; attaching is then done by hand.
   */
  @NonNull
  public static SevenItemLiveNineSeatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.seven_item_live_nine_seat_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. When it is false, parent may be null and the view comes back detached.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child makes bind throw here, so inflate yields either a complete object or an
    // exception, never a partly filled one.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all thirty ids. findViewById searches the view itself and
   * all of its descendants, so the children may sit at any depth.
   */
  @NonNull
  public static SevenItemLiveNineSeatViewBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // The labeled block is the single exit for failures. Each null lookup breaks out of it,
    // skipping the return, and leaves id holding the resource id tried last. For example, if
    // earnInfo is absent, the first three lookups succeed, the fourth breaks with id set to
    // earnInfo's id, and the remaining twenty-six never run.
    missingId: {
      // Each step writes id before its lookup, so that on failure the message below names exactly
      // the view that was not found.
      id = R.id.clUserInfo;
      ConstraintLayout clUserInfo = rootView.findViewById(id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.containerPkInfo;
      ConstraintLayout containerPkInfo = rootView.findViewById(id);
      if (containerPkInfo == null) {
        break missingId;
      }

      id = R.id.containerSingleRank;
      LinearLayout containerSingleRank = rootView.findViewById(id);
      if (containerSingleRank == null) {
        break missingId;
      }

      id = R.id.earnInfo;
      ConstraintLayout earnInfo = rootView.findViewById(id);
      if (earnInfo == null) {
        break missingId;
      }

      id = R.id.flVideoContainer;
      FrameLayout flVideoContainer = rootView.findViewById(id);
      if (flVideoContainer == null) {
        break missingId;
      }

      id = R.id.imageRose;
      ImageView imageRose = rootView.findViewById(id);
      if (imageRose == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      ConstraintLayout infoContainer = rootView.findViewById(id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.ivAngle;
      ImageView ivAngle = rootView.findViewById(id);
      if (ivAngle == null) {
        break missingId;
      }

      id = R.id.ivBottomShadow;
      ImageView ivBottomShadow = rootView.findViewById(id);
      if (ivBottomShadow == null) {
        break missingId;
      }

      id = R.id.ivSeatMicrophone;
      ImageView ivSeatMicrophone = rootView.findViewById(id);
      if (ivSeatMicrophone == null) {
        break missingId;
      }

      id = R.id.ivSeatRose;
      ImageView ivSeatRose = rootView.findViewById(id);
      if (ivSeatRose == null) {
        break missingId;
      }

      id = R.id.ivSevenBackground;
      ImageView ivSevenBackground = rootView.findViewById(id);
      if (ivSevenBackground == null) {
        break missingId;
      }

      id = R.id.ivSinglePkResult;
      ImageView ivSinglePkResult = rootView.findViewById(id);
      if (ivSinglePkResult == null) {
        break missingId;
      }

      id = R.id.ivStopLive;
      ImageView ivStopLive = rootView.findViewById(id);
      if (ivStopLive == null) {
        break missingId;
      }

      id = R.id.ivUserLabel;
      ImageView ivUserLabel = rootView.findViewById(id);
      if (ivUserLabel == null) {
        break missingId;
      }

      id = R.id.ivVideoCover;
      ImageView ivVideoCover = rootView.findViewById(id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.ivVideoDisable;
      ImageView ivVideoDisable = rootView.findViewById(id);
      if (ivVideoDisable == null) {
        break missingId;
      }

      id = R.id.seatContainer;
      FrameLayout seatContainer = rootView.findViewById(id);
      if (seatContainer == null) {
        break missingId;
      }

      // findViewById is generic, so its result goes straight into a HeadView local. A view with
      // this id but of another type would throw ClassCastException here instead of taking the null
      // branch.
      id = R.id.sevenFirstHead;
      HeadView sevenFirstHead = rootView.findViewById(id);
      if (sevenFirstHead == null) {
        break missingId;
      }

      id = R.id.sevenFirstHeadContainer;
      FrameLayout sevenFirstHeadContainer = rootView.findViewById(id);
      if (sevenFirstHeadContainer == null) {
        break missingId;
      }

      id = R.id.sevenGiftHeadContainer;
      FrameLayout sevenGiftHeadContainer = rootView.findViewById(id);
      if (sevenGiftHeadContainer == null) {
        break missingId;
      }

      id = R.id.sevenSecondHead;
      HeadView sevenSecondHead = rootView.findViewById(id);
      if (sevenSecondHead == null) {
        break missingId;
      }

      id = R.id.sevenThirdHead;
      HeadView sevenThirdHead = rootView.findViewById(id);
      if (sevenThirdHead == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvPkAmount;
      TextView tvPkAmount = rootView.findViewById(id);
      if (tvPkAmount == null) {
        break missingId;
      }

      id = R.id.tvPkAuctionGuest;
      ImageView tvPkAuctionGuest = rootView.findViewById(id);
      if (tvPkAuctionGuest == null) {
        break missingId;
      }

      id = R.id.tvPkMultiUserGroup;
      ImageView tvPkMultiUserGroup = rootView.findViewById(id);
      if (tvPkMultiUserGroup == null) {
        break missingId;
      }

      id = R.id.tvPkRankSingle;
      TextView tvPkRankSingle = rootView.findViewById(id);
      if (tvPkRankSingle == null) {
        break missingId;
      }

      id = R.id.tvRoseCount;
      TextView tvRoseCount = rootView.findViewById(id);
      if (tvRoseCount == null) {
        break missingId;
      }

      id = R.id.tvSeatIndex;
      TextView tvSeatIndex = rootView.findViewById(id);
      if (tvSeatIndex == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null. The cast requires rootView itself
      // to be a FrameLayout; any other root type throws ClassCastException rather than the
      // missing-view error.
      return new SevenItemLiveNineSeatViewBinding((FrameLayout) rootView, clUserInfo,
          containerPkInfo, containerSingleRank, earnInfo, flVideoContainer, imageRose, infoContainer,
          ivAngle, ivBottomShadow, ivSeatMicrophone, ivSeatRose, ivSevenBackground,
          ivSinglePkResult, ivStopLive, ivUserLabel, ivVideoCover, ivVideoDisable, seatContainer,
          sevenFirstHead, sevenFirstHeadContainer, sevenGiftHeadContainer, sevenSecondHead,
          sevenThirdHead, tvNickName, tvPkAmount, tvPkAuctionGuest, tvPkMultiUserGroup,
          tvPkRankSingle, tvRoseCount, tvSeatIndex);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive an object with absent views. Only
    // the first missing id is reported, so adding that view may expose the next missing one on the
    // following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gathers the FrameLayout root of the seat layout and thirty named child views into a single
 * object, so code that fills in a seat reads plain fields. inflate creates the layout from its
 * resource and forwards the result to bind; callers holding an existing view call bind directly.
 * bind performs the lookups one after another in a set order and constructs the object only if
 * none comes back null, otherwise throwing with the name of the first absent id. Every field is
 * final, so nothing is reassigned after construction.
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
 * Immutable set of references into one inflated seat view; besides those references it holds
 * nothing and performs no view updates itself.
 */
public final class SevenItemLiveSeatViewBinding implements ViewBinding {
  /**
   * Outermost FrameLayout of the layout. It is set by casting the view given to bind and is what
   * getRoot hands back.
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
   * The three HeadView fields, this one and sevenSecondHead and sevenThirdHead, are all mandatory.
   * A layout lacking any of them cannot be bound.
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

  /**
   * Copies each argument into its field without any check of its own; bind guarantees non-null
   * values by calling it only after every lookup succeeded. Fields, parameters and the argument
   * list in bind share one order, so a new view has to be added in all three places.
   */
  public SevenItemLiveSeatViewBinding(@NonNull FrameLayout root,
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
    // Pure field assignment, with no calls into the views, so construction has no visible effect
    // on screen.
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
   * Implements the ViewBinding contract but declares FrameLayout as the return type, so callers
   * get the root already typed.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Single call that inflates this seat layout and returns it bound. Handing parent to the
   * inflater with attachToRoot false lets it generate layout params from parent while returning
   * the layout's own root, which bind must cast to FrameLayout. Attachment, if wanted, happens
   * afterwards with addView.
   */
  @NonNull
  public static SevenItemLiveSeatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.seven_item_live_seat_view, parent, false);
    // parent may be null only when attachToParent is false; with true, addView is invoked on
    // parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Either every field is set or bind throws, so a caller of inflate never sees a half-built
    // object.
    return bind(root);
  }

  /**
   * Works on any view that has the thirty ids somewhere in its subtree, because findViewById looks
   * at the view itself and at every descendant.
   */
  @NonNull
  public static SevenItemLiveSeatViewBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // Serves as a shared escape point: a null lookup breaks out, skipping construction, with id
    // still set to the id just tried. For example, if ivAngle is missing, seven lookups succeed,
    // the eighth breaks with id holding ivAngle's id, and the twenty-two after it are never
    // attempted.
    missingId: {
      // id is updated before each findViewById so that, when the block is left early, it points at
      // the failing view and not the previous one.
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

      // The generic findViewById result is assigned directly to HeadView. A view of another type
      // under this id causes a ClassCastException rather than a null.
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

      // Only reachable when no lookup returned null. rootView must itself be a FrameLayout, or
      // this cast throws ClassCastException before any object is built.
      return new SevenItemLiveSeatViewBinding((FrameLayout) rootView, clUserInfo, containerPkInfo,
          containerSingleRank, earnInfo, flVideoContainer, imageRose, infoContainer, ivAngle,
          ivBottomShadow, ivSeatMicrophone, ivSeatRose, ivSevenBackground, ivSinglePkResult,
          ivStopLive, ivUserLabel, ivVideoCover, ivVideoDisable, seatContainer, sevenFirstHead,
          sevenFirstHeadContainer, sevenGiftHeadContainer, sevenSecondHead, sevenThirdHead,
          tvNickName, tvPkAmount, tvPkAuctionGuest, tvPkMultiUserGroup, tvPkRankSingle,
          tvRoseCount, tvSeatIndex);
    }
    // Reached only through a break. getResourceName converts the stored numeric id into its full
    // package:type/entry form for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly here keeps the @NonNull promise on every field. The message carries only the
    // first id found missing, so other absent views show up one run at a time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

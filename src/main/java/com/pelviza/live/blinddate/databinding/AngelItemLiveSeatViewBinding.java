/*
 * Gathers the thirty-two named child views of the angel_item_live_seat_view layout, plus its
 * FrameLayout root, into one holder so seat code can set text, images and containers directly. The
 * only inflate overload takes a parent and an attach flag. It inflates the layout without letting
 * the inflater attach it, adds it by hand when asked, and passes the root to bind. bind looks up
 * each id under the root in the same order as the fields. It builds the holder only when every
 * lookup succeeds, and the first missing view ends binding with a NullPointerException naming its
 * id.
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

public final class AngelItemLiveSeatViewBinding implements ViewBinding {
  /**
   * The item's root view. bind casts the view it receives to FrameLayout, so a layout whose root
   * is another type fails with ClassCastException, but only after all thirty-two lookups have
   * succeeded.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Each field's declared type is also the type bind assigns from findViewById. If the element tag
   * for an id changes in the layout, this field type must change too, or the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final FrameLayout containerPag;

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
  public final ImageView ivOwnerRose;

  @NonNull
  public final ImageView ivPkRankSingle;

  @NonNull
  public final ImageView ivSeatMicrophone;

  @NonNull
  public final ImageView ivSeatRose;

  @NonNull
  public final ImageView ivSevenBackground;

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
   * sevenFirstHead, sevenSecondHead and sevenThirdHead use the app's HeadView type, so the layout
   * must declare those ids with HeadView or a subclass of it.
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
  public final TextView tvPkAuctionGuest;

  @NonNull
  public final TextView tvPkMultiUserGroup;

  @NonNull
  public final TextView tvPkRankSingle;

  @NonNull
  public final TextView tvRoseCount;

  @NonNull
  public final TextView tvSeatIndex;

  /**
   * Stores the passed views as given, with no lookup or null check of its own. The NonNull
   * contract is kept by bind, which calls this only after every one of the thirty-two lookups has
   * returned a view.
   */
  public AngelItemLiveSeatViewBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clUserInfo, @NonNull FrameLayout containerPag,
      @NonNull ConstraintLayout containerPkInfo, @NonNull LinearLayout containerSingleRank,
      @NonNull ConstraintLayout earnInfo, @NonNull FrameLayout flVideoContainer,
      @NonNull ImageView imageRose, @NonNull ConstraintLayout infoContainer,
      @NonNull ImageView ivAngle, @NonNull ImageView ivBottomShadow,
      @NonNull ImageView ivOwnerRose, @NonNull ImageView ivPkRankSingle,
      @NonNull ImageView ivSeatMicrophone, @NonNull ImageView ivSeatRose,
      @NonNull ImageView ivSevenBackground, @NonNull ImageView ivStopLive,
      @NonNull ImageView ivUserLabel, @NonNull ImageView ivVideoCover,
      @NonNull ImageView ivVideoDisable, @NonNull FrameLayout seatContainer,
      @NonNull HeadView sevenFirstHead, @NonNull FrameLayout sevenFirstHeadContainer,
      @NonNull FrameLayout sevenGiftHeadContainer, @NonNull HeadView sevenSecondHead,
      @NonNull HeadView sevenThirdHead, @NonNull TextView tvNickName, @NonNull TextView tvPkAmount,
      @NonNull TextView tvPkAuctionGuest, @NonNull TextView tvPkMultiUserGroup,
      @NonNull TextView tvPkRankSingle, @NonNull TextView tvRoseCount,
      @NonNull TextView tvSeatIndex) {
    this.rootView = rootView;
    this.clUserInfo = clUserInfo;
    this.containerPag = containerPag;
    this.containerPkInfo = containerPkInfo;
    this.containerSingleRank = containerSingleRank;
    this.earnInfo = earnInfo;
    this.flVideoContainer = flVideoContainer;
    this.imageRose = imageRose;
    this.infoContainer = infoContainer;
    this.ivAngle = ivAngle;
    this.ivBottomShadow = ivBottomShadow;
    this.ivOwnerRose = ivOwnerRose;
    this.ivPkRankSingle = ivPkRankSingle;
    this.ivSeatMicrophone = ivSeatMicrophone;
    this.ivSeatRose = ivSeatRose;
    this.ivSevenBackground = ivSevenBackground;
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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings shown, this class offers only this three-argument form; a caller
   * that wants no parent passes null and false.
   */
  @NonNull
  public static AngelItemLiveSeatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true. A non-null parent still supplies
    // layout params, and the call returns the layout root rather than the parent, which is the
    // view bind must search and cast.
    View root = inflater.inflate(R.layout.angel_item_live_seat_view, parent, false);
    // Attaching happens only after inflation, and it needs a non-null parent because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AngelItemLiveSeatViewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id before searching, and a null result breaks out of this labeled
    // block with id still holding that value. The code after the block therefore reports exactly
    // one id: the first one missing in lookup order.
    missingId: {
      // Worked case: if only ivStopLive is absent, lookups one to fifteen succeed and the
      // sixteenth breaks. id then holds R.id.ivStopLive, and the remaining sixteen lookups are
      // never made.
      id = R.id.clUserInfo;
      ConstraintLayout clUserInfo = rootView.findViewById(id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.containerPag;
      FrameLayout containerPag = rootView.findViewById(id);
      if (containerPag == null) {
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

      id = R.id.ivOwnerRose;
      ImageView ivOwnerRose = rootView.findViewById(id);
      if (ivOwnerRose == null) {
        break missingId;
      }

      id = R.id.ivPkRankSingle;
      ImageView ivPkRankSingle = rootView.findViewById(id);
      if (ivPkRankSingle == null) {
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

      // findViewById searches rootView and all its descendants for this id, returning the first
      // match or null. The result is cast to HeadView by the assignment itself.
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
      TextView tvPkAuctionGuest = rootView.findViewById(id);
      if (tvPkAuctionGuest == null) {
        break missingId;
      }

      id = R.id.tvPkMultiUserGroup;
      TextView tvPkMultiUserGroup = rootView.findViewById(id);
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

      // Reached only when all thirty-two lookups found a view. The argument order must match the
      // constructor's parameter order, because several neighbours share a type and a swap would
      // still compile.
      return new AngelItemLiveSeatViewBinding((FrameLayout) rootView, clUserInfo, containerPag,
          containerPkInfo, containerSingleRank, earnInfo, flVideoContainer, imageRose, infoContainer,
          ivAngle, ivBottomShadow, ivOwnerRose, ivPkRankSingle, ivSeatMicrophone, ivSeatRose,
          ivSevenBackground, ivStopLive, ivUserLabel, ivVideoCover, ivVideoDisable, seatContainer,
          sevenFirstHead, sevenFirstHeadContainer, sevenGiftHeadContainer, sevenSecondHead,
          sevenThirdHead, tvNickName, tvPkAmount, tvPkAuctionGuest, tvPkMultiUserGroup,
          tvPkRankSingle, tvRoseCount, tvSeatIndex);
    }
    // Runs only after a break. The resource name, such as one ending in id/tvSeatIndex, makes the
    // failure point to the layout id rather than to the field. getResourceName throws
    // Resources.NotFoundException if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

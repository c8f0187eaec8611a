/*
 * Holds typed references to the views of the item_live_seat_view layout, so callers reach each
 * view without repeated lookups. inflate builds the view tree and hands its root to bind. bind
 * finds each required child by id in a fixed order and passes them all to the constructor; it can
 * also be called directly on a view inflated elsewhere. If a required child is absent, bind stops
 * at the first missing one and throws a NullPointerException naming that id, and no binding is
 * created. Every field is final and set once, so a binding stays tied to one view tree.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.view.HeadView;
import com.pelviza.live.blinddate.widget.view.HeadViewLayer;
import com.mengda.meihao.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; every field is a
 * non-null view taken from one inflated tree.
 */
public final class ItemLiveSeatViewBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; when built by bind it is the same object as
   * clSeatContainer.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The root again, under the name of the layout's top container; bind casts the root view instead
   * of searching for it by id.
   */
  @NonNull
  public final ConstraintLayout clSeatContainer;

  @NonNull
  public final ConstraintLayout clUserDataContainer;

  @NonNull
  public final View dividerSeatAgeCity;

  @NonNull
  public final FrameLayout flVideoContainer;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivBottomShadow;

  @NonNull
  public final ImageView ivSeatApplyBlind;

  @NonNull
  public final ImageView ivSeatMicrophone;

  @NonNull
  public final ImageView ivSeatMore;

  @NonNull
  public final ImageView ivSeatRose;

  @NonNull
  public final ImageView ivStopLive;

  @NonNull
  public final ImageView ivThreeVideoDisable;

  @NonNull
  public final ImageView ivUserLabel;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final LinearLayout llAgeCity;

  @NonNull
  public final HeadView threeFirstHead;

  @NonNull
  public final FrameLayout threeFirstHeadContainer;

  @NonNull
  public final FrameLayout threeGiftHeadContainer;

  @NonNull
  public final HeadViewLayer threeHeadViewLayer;

  @NonNull
  public final HeadView threeSecondHead;

  @NonNull
  public final HeadView threeThirdHead;

  @NonNull
  public final TextView tvSeatAge;

  @NonNull
  public final TextView tvSeatCity;

  @NonNull
  public final TextView tvSeatName;

  /**
   * A ConstraintLayout Group: setting visibility on it also sets it on the views it references in
   * the layout.
   */
  @NonNull
  public final Group userGroupData;

  /**
   * Only stores the given views and does no lookups or checks, so a direct caller must pass views
   * from one tree with rootView as its root; bind is the path that checks them.
   */
  public ItemLiveSeatViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSeatContainer, @NonNull ConstraintLayout clUserDataContainer,
      @NonNull View dividerSeatAgeCity, @NonNull FrameLayout flVideoContainer,
      @NonNull ImageView ivBackground, @NonNull ImageView ivBottomShadow,
      @NonNull ImageView ivSeatApplyBlind, @NonNull ImageView ivSeatMicrophone,
      @NonNull ImageView ivSeatMore, @NonNull ImageView ivSeatRose, @NonNull ImageView ivStopLive,
      @NonNull ImageView ivThreeVideoDisable, @NonNull ImageView ivUserLabel,
      @NonNull ImageView ivVideoCover, @NonNull LinearLayout llAgeCity,
      @NonNull HeadView threeFirstHead, @NonNull FrameLayout threeFirstHeadContainer,
      @NonNull FrameLayout threeGiftHeadContainer, @NonNull HeadViewLayer threeHeadViewLayer,
      @NonNull HeadView threeSecondHead, @NonNull HeadView threeThirdHead,
      @NonNull TextView tvSeatAge, @NonNull TextView tvSeatCity, @NonNull TextView tvSeatName,
      @NonNull Group userGroupData) {
    this.rootLayout = rootView;
    this.clSeatContainer = clSeatContainer;
    this.clUserDataContainer = clUserDataContainer;
    this.dividerSeatAgeCity = dividerSeatAgeCity;
    this.flVideoContainer = flVideoContainer;
    this.ivBackground = ivBackground;
    this.ivBottomShadow = ivBottomShadow;
    this.ivSeatApplyBlind = ivSeatApplyBlind;
    this.ivSeatMicrophone = ivSeatMicrophone;
    this.ivSeatMore = ivSeatMore;
    this.ivSeatRose = ivSeatRose;
    this.ivStopLive = ivStopLive;
    this.ivThreeVideoDisable = ivThreeVideoDisable;
    this.ivUserLabel = ivUserLabel;
    this.ivVideoCover = ivVideoCover;
    this.llAgeCity = llAgeCity;
    this.threeFirstHead = threeFirstHead;
    this.threeFirstHeadContainer = threeFirstHeadContainer;
    this.threeGiftHeadContainer = threeGiftHeadContainer;
    this.threeHeadViewLayer = threeHeadViewLayer;
    this.threeSecondHead = threeSecondHead;
    this.threeThirdHead = threeThirdHead;
    this.tvSeatAge = tvSeatAge;
    this.tvSeatCity = tvSeatCity;
    this.tvSeatName = tvSeatName;
    this.userGroupData = userGroupData;
  }

  /**
   * Returns the root given at construction, which is the same object as clSeatContainer when built
   * by bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it.
   */
  @NonNull
  public static ItemLiveSeatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // parent without adding it, and makes inflate return the layout's own root; with true it would
    // return parent, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.item_live_seat_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveSeatViewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; a failed lookup breaks out with id still set to it, and the
    // code after the block turns it into the error message.
    int id;
    // Labeled block: each failed lookup breaks out of it and skips the return, so control falls
    // through to the throw below; success returns from inside.
    missingId: {
      // Cast without a lookup: a root that is not a ConstraintLayout throws ClassCastException
      // here, before any child is checked.
      ConstraintLayout clSeatContainer = (ConstraintLayout) rootView;

      // Lookups run in this order, so when several views are missing the error names the first one
      // here, for example clUserDataContainer rather than a later missing tvSeatName.
      id = R.id.clUserDataContainer;
      ConstraintLayout clUserDataContainer = rootView.findViewById(id);
      if (clUserDataContainer == null) {
        break missingId;
      }

      id = R.id.dividerSeatAgeCity;
      View dividerSeatAgeCity = rootView.findViewById(id);
      if (dividerSeatAgeCity == null) {
        break missingId;
      }

      id = R.id.flVideoContainer;
      FrameLayout flVideoContainer = rootView.findViewById(id);
      if (flVideoContainer == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivBottomShadow;
      ImageView ivBottomShadow = rootView.findViewById(id);
      if (ivBottomShadow == null) {
        break missingId;
      }

      id = R.id.ivSeatApplyBlind;
      ImageView ivSeatApplyBlind = rootView.findViewById(id);
      if (ivSeatApplyBlind == null) {
        break missingId;
      }

      id = R.id.ivSeatMicrophone;
      ImageView ivSeatMicrophone = rootView.findViewById(id);
      if (ivSeatMicrophone == null) {
        break missingId;
      }

      id = R.id.ivSeatMore;
      ImageView ivSeatMore = rootView.findViewById(id);
      if (ivSeatMore == null) {
        break missingId;
      }

      id = R.id.ivSeatRose;
      ImageView ivSeatRose = rootView.findViewById(id);
      if (ivSeatRose == null) {
        break missingId;
      }

      id = R.id.ivStopLive;
      ImageView ivStopLive = rootView.findViewById(id);
      if (ivStopLive == null) {
        break missingId;
      }

      id = R.id.ivThreeVideoDisable;
      ImageView ivThreeVideoDisable = rootView.findViewById(id);
      if (ivThreeVideoDisable == null) {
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

      id = R.id.llAgeCity;
      LinearLayout llAgeCity = rootView.findViewById(id);
      if (llAgeCity == null) {
        break missingId;
      }

      // The three HeadView children are required separately; a layout holding only threeFirstHead
      // passes this check and then fails at threeSecondHead.
      id = R.id.threeFirstHead;
      HeadView threeFirstHead = rootView.findViewById(id);
      if (threeFirstHead == null) {
        break missingId;
      }

      id = R.id.threeFirstHeadContainer;
      FrameLayout threeFirstHeadContainer = rootView.findViewById(id);
      if (threeFirstHeadContainer == null) {
        break missingId;
      }

      id = R.id.threeGiftHeadContainer;
      FrameLayout threeGiftHeadContainer = rootView.findViewById(id);
      if (threeGiftHeadContainer == null) {
        break missingId;
      }

      id = R.id.threeHeadViewLayer;
      HeadViewLayer threeHeadViewLayer = rootView.findViewById(id);
      if (threeHeadViewLayer == null) {
        break missingId;
      }

      id = R.id.threeSecondHead;
      HeadView threeSecondHead = rootView.findViewById(id);
      if (threeSecondHead == null) {
        break missingId;
      }

      id = R.id.threeThirdHead;
      HeadView threeThirdHead = rootView.findViewById(id);
      if (threeThirdHead == null) {
        break missingId;
      }

      id = R.id.tvSeatAge;
      TextView tvSeatAge = rootView.findViewById(id);
      if (tvSeatAge == null) {
        break missingId;
      }

      id = R.id.tvSeatCity;
      TextView tvSeatCity = rootView.findViewById(id);
      if (tvSeatCity == null) {
        break missingId;
      }

      id = R.id.tvSeatName;
      TextView tvSeatName = rootView.findViewById(id);
      if (tvSeatName == null) {
        break missingId;
      }

      id = R.id.userGroupData;
      Group userGroupData = rootView.findViewById(id);
      if (userGroupData == null) {
        break missingId;
      }

      // Reached only when all twenty-four child lookups succeeded. The root is cast again here, so
      // rootLayout and clSeatContainer hold one view.
      return new ItemLiveSeatViewBinding((ConstraintLayout) rootView, clSeatContainer,
          clUserDataContainer, dividerSeatAgeCity, flVideoContainer, ivBackground, ivBottomShadow,
          ivSeatApplyBlind, ivSeatMicrophone, ivSeatMore, ivSeatRose, ivStopLive,
          ivThreeVideoDisable, ivUserLabel, ivVideoCover, llAgeCity, threeFirstHead,
          threeFirstHeadContainer, threeGiftHeadContainer, threeHeadViewLayer, threeSecondHead,
          threeThirdHead, tvSeatAge, tvSeatCity, tvSeatName, userGroupData);
    }
    // getResourceName turns the failed id into its full name in package:type/entry form for the
    // message; it throws Resources.NotFoundException instead if the id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only tvSeatName were absent, the message would be this text followed by the
    // resource name of tvSeatName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

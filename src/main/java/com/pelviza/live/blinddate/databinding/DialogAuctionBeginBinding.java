/*
 * Collects the twenty-two named child views of the dialog_auction_begin layout, plus its
 * ConstraintLayout root, so dialog code can set titles, prices, heads and buttons through fields.
 * Both inflate overloads build the layout and pass its root to bind, and the one-argument form
 * delegates to the other with no parent. bind resolves each id under the root in a fixed order and
 * constructs the holder only if all of them are found. Otherwise it throws a NullPointerException
 * carrying the resource name of the first missing id.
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

import com.mengda.meihao.R;

public final class DialogAuctionBeginBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns. bind casts the view it receives to
   * ConstraintLayout, so the layout's root element must be of that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from R.id.HeadLeft, with a capital H, so the field name and the layout id differ in
   * case. A rename on either side must keep the lookup constant in step.
   */
  @NonNull
  public final ImageView headLeft;

  @NonNull
  public final ConstraintLayout containerAuctionContent;

  @NonNull
  public final FrameLayout containerCenter;

  @NonNull
  public final LinearLayout containerContent;

  @NonNull
  public final FrameLayout containerHead;

  @NonNull
  public final LinearLayout containerMultiHead;

  @NonNull
  public final FrameLayout containerRoot;

  @NonNull
  public final FrameLayout containerSingleHead;

  @NonNull
  public final ImageView headRight;

  @NonNull
  public final ImageView headView;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final TextView titleDuration;

  @NonNull
  public final TextView titlePrice;

  @NonNull
  public final TextView titleRelation;

  @NonNull
  public final TextView tvAuctionFail;

  @NonNull
  public final TextView tvCongratulation;

  @NonNull
  public final TextView tvDuration;

  /**
   * tvKnow and tvOk are declared ImageView, and bind assigns them from findViewById as ImageView.
   * The layout must therefore give those ids ImageView elements or subclasses of it, or binding
   * fails with ClassCastException.
   */
  @NonNull
  public final ImageView tvKnow;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final ImageView tvOk;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRelation;

  /**
   * Only copies references into final fields and checks nothing. bind is the path that guarantees
   * each argument is non-null before calling it.
   */
  public DialogAuctionBeginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView headLeft,
      @NonNull ConstraintLayout containerAuctionContent, @NonNull FrameLayout containerCenter,
      @NonNull LinearLayout containerContent, @NonNull FrameLayout containerHead,
      @NonNull LinearLayout containerMultiHead, @NonNull FrameLayout containerRoot,
      @NonNull FrameLayout containerSingleHead, @NonNull ImageView headRight,
      @NonNull ImageView headView, @NonNull ImageView ivTitle, @NonNull TextView titleDuration,
      @NonNull TextView titlePrice, @NonNull TextView titleRelation, @NonNull TextView tvAuctionFail,
      @NonNull TextView tvCongratulation, @NonNull TextView tvDuration, @NonNull ImageView tvKnow,
      @NonNull TextView tvNickName, @NonNull ImageView tvOk, @NonNull TextView tvPrice,
      @NonNull TextView tvRelation) {
    this.rootView = rootView;
    this.headLeft = headLeft;
    this.containerAuctionContent = containerAuctionContent;
    this.containerCenter = containerCenter;
    this.containerContent = containerContent;
    this.containerHead = containerHead;
    this.containerMultiHead = containerMultiHead;
    this.containerRoot = containerRoot;
    this.containerSingleHead = containerSingleHead;
    this.headRight = headRight;
    this.headView = headView;
    this.ivTitle = ivTitle;
    this.titleDuration = titleDuration;
    this.titlePrice = titlePrice;
    this.titleRelation = titleRelation;
    this.tvAuctionFail = tvAuctionFail;
    this.tvCongratulation = tvCongratulation;
    this.tvDuration = tvDuration;
    this.tvKnow = tvKnow;
    this.tvNickName = tvNickName;
    this.tvOk = tvOk;
    this.tvPrice = tvPrice;
    this.tvRelation = tvRelation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a parent and is not attached. The
   * caller must place the returned root itself.
   */
  @NonNull
  public static DialogAuctionBeginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuctionBeginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root, not the parent. Params still
    // come from a non-null parent, and the manual addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_auction_begin, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuctionBeginBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as a single exit for all twenty-two lookups. Each one sets id first,
    // so a break carries the failing id to the throw that follows the block.
    missingId: {
      // Worked case: if headView and tvPrice are both missing, headView is checked tenth and
      // breaks first. Only headView is reported, and the later tvPrice lookup never runs.
      id = R.id.HeadLeft;
      ImageView headLeft = rootView.findViewById(id);
      if (headLeft == null) {
        break missingId;
      }

      id = R.id.containerAuctionContent;
      ConstraintLayout containerAuctionContent = rootView.findViewById(id);
      if (containerAuctionContent == null) {
        break missingId;
      }

      id = R.id.containerCenter;
      FrameLayout containerCenter = rootView.findViewById(id);
      if (containerCenter == null) {
        break missingId;
      }

      id = R.id.containerContent;
      LinearLayout containerContent = rootView.findViewById(id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.containerHead;
      FrameLayout containerHead = rootView.findViewById(id);
      if (containerHead == null) {
        break missingId;
      }

      id = R.id.containerMultiHead;
      LinearLayout containerMultiHead = rootView.findViewById(id);
      if (containerMultiHead == null) {
        break missingId;
      }

      id = R.id.containerRoot;
      FrameLayout containerRoot = rootView.findViewById(id);
      if (containerRoot == null) {
        break missingId;
      }

      id = R.id.containerSingleHead;
      FrameLayout containerSingleHead = rootView.findViewById(id);
      if (containerSingleHead == null) {
        break missingId;
      }

      id = R.id.headRight;
      ImageView headRight = rootView.findViewById(id);
      if (headRight == null) {
        break missingId;
      }

      id = R.id.headView;
      ImageView headView = rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.titleDuration;
      TextView titleDuration = rootView.findViewById(id);
      if (titleDuration == null) {
        break missingId;
      }

      id = R.id.titlePrice;
      TextView titlePrice = rootView.findViewById(id);
      if (titlePrice == null) {
        break missingId;
      }

      id = R.id.titleRelation;
      TextView titleRelation = rootView.findViewById(id);
      if (titleRelation == null) {
        break missingId;
      }

      id = R.id.tvAuctionFail;
      TextView tvAuctionFail = rootView.findViewById(id);
      if (tvAuctionFail == null) {
        break missingId;
      }

      id = R.id.tvCongratulation;
      TextView tvCongratulation = rootView.findViewById(id);
      if (tvCongratulation == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvKnow;
      ImageView tvKnow = rootView.findViewById(id);
      if (tvKnow == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvOk;
      ImageView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvRelation;
      TextView tvRelation = rootView.findViewById(id);
      if (tvRelation == null) {
        break missingId;
      }

      // Built only when every lookup succeeded. The arguments follow the constructor's order
      // exactly, and adjacent same-typed views such as titleDuration and titlePrice would still
      // compile if swapped.
      return new DialogAuctionBeginBinding((ConstraintLayout) rootView, headLeft,
          containerAuctionContent, containerCenter, containerContent, containerHead,
          containerMultiHead, containerRoot, containerSingleHead, headRight, headView, ivTitle,
          titleDuration, titlePrice, titleRelation, tvAuctionFail, tvCongratulation, tvDuration,
          tvKnow, tvNickName, tvOk, tvPrice, tvRelation);
    }
    // The message carries the full resource name of the first missing id, so a layout edit that
    // drops or renames any of the twenty-two ids fails here at bind time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

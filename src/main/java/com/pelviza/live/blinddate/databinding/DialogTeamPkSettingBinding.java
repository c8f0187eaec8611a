/*
 * Collects twenty named child views of one inflated layout, rooted in a FrameLayout, into final
 * fields for callers that fill and read them. Control enters through either inflate overload, or
 * directly through bind with an existing root, and inflate ends by calling bind on the new root.
 * bind resolves every child in the order its fields are declared and builds the binding only once
 * all twenty are found, so no half-populated binding is returned. A layout change that drops,
 * renames or retypes any of these IDs surfaces at bind time, not when the field is later used.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.AutoNewLineLayout;
import com.pelviza.live.blinddate.widget.view.HeadView;
import com.pelviza.live.blinddate.widget.view.HorizontalAvatarPileView;
import com.pelviza.live.lib.common.widget.magicindicator.MagicIndicator;
import com.mengda.meihao.R;

public final class DialogTeamPkSettingBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. Its runtime type must be FrameLayout because bind
   * casts the view it is given.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AutoNewLineLayout containerAuctionDuration;

  @NonNull
  public final LinearLayout containerAuctionPage;

  @NonNull
  public final ConstraintLayout containerAuctionRelation;

  @NonNull
  public final ConstraintLayout containerAuctionUser;

  @NonNull
  public final LinearLayout containerMembers;

  @NonNull
  public final LinearLayout containerPKPage;

  @NonNull
  public final AutoNewLineLayout containerPkTime;

  @NonNull
  public final EditText etAuctionPrice;

  @NonNull
  public final HeadView headView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MagicIndicator indicatorView;

  @NonNull
  public final ImageView ivStartPk;

  @NonNull
  public final HorizontalAvatarPileView pileViewBlue;

  @NonNull
  public final HorizontalAvatarPileView pileViewRed;

  @NonNull
  public final TextView textPkMemberTitle;

  @NonNull
  public final TextView tvAuctionRelation;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvPkDesc;

  @NonNull
  public final ImageView tvStartAuction;

  /**
   * Assigns the views without checking them, so the non-null guarantee holds only for instances
   * built through bind. Direct callers must pass non-null views in this exact parameter order.
   */
  public DialogTeamPkSettingBinding(@NonNull FrameLayout rootView,
      @NonNull AutoNewLineLayout containerAuctionDuration,
      @NonNull LinearLayout containerAuctionPage,
      @NonNull ConstraintLayout containerAuctionRelation,
      @NonNull ConstraintLayout containerAuctionUser, @NonNull LinearLayout containerMembers,
      @NonNull LinearLayout containerPKPage, @NonNull AutoNewLineLayout containerPkTime,
      @NonNull EditText etAuctionPrice, @NonNull HeadView headView, @NonNull ImageView imageView,
      @NonNull MagicIndicator indicatorView, @NonNull ImageView ivStartPk,
      @NonNull HorizontalAvatarPileView pileViewBlue,
      @NonNull HorizontalAvatarPileView pileViewRed, @NonNull TextView textPkMemberTitle,
      @NonNull TextView tvAuctionRelation, @NonNull TextView tvNickName,
      @NonNull TextView tvPkDesc, @NonNull ImageView tvStartAuction) {
    this.rootView = rootView;
    this.containerAuctionDuration = containerAuctionDuration;
    this.containerAuctionPage = containerAuctionPage;
    this.containerAuctionRelation = containerAuctionRelation;
    this.containerAuctionUser = containerAuctionUser;
    this.containerMembers = containerMembers;
    this.containerPKPage = containerPKPage;
    this.containerPkTime = containerPkTime;
    this.etAuctionPrice = etAuctionPrice;
    this.headView = headView;
    this.imageView = imageView;
    this.indicatorView = indicatorView;
    this.ivStartPk = ivStartPk;
    this.pileViewBlue = pileViewBlue;
    this.pileViewRed = pileViewRed;
    this.textPkMemberTitle = textPkMemberTitle;
    this.tvAuctionRelation = tvAuctionRelation;
    this.tvNickName = tvNickName;
    this.tvPkDesc = tvPkDesc;
    this.tvStartAuction = tvStartAuction;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout so callers can use it as a frame without
   * casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent, so the root gets no parent-derived layout params and stays detached.
   */
  @NonNull
  public static DialogTeamPkSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeamPkSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout params; attaching is left to the addView below, so
    // the root is added at most once.
    View root = inflater.inflate(R.layout.dialog_team_pk_setting, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeamPkSettingBinding bind(@NonNull View rootView) {
    int id;
    // A miss at any lookup jumps past the constructor call to the throw. id is reassigned before
    // every lookup, so it identifies the last one attempted.
    missingId: {
      id = R.id.containerAuctionDuration;
      AutoNewLineLayout containerAuctionDuration = rootView.findViewById(id);
      if (containerAuctionDuration == null) {
        break missingId;
      }

      id = R.id.containerAuctionPage;
      LinearLayout containerAuctionPage = rootView.findViewById(id);
      if (containerAuctionPage == null) {
        break missingId;
      }

      id = R.id.containerAuctionRelation;
      ConstraintLayout containerAuctionRelation = rootView.findViewById(id);
      if (containerAuctionRelation == null) {
        break missingId;
      }

      id = R.id.containerAuctionUser;
      ConstraintLayout containerAuctionUser = rootView.findViewById(id);
      if (containerAuctionUser == null) {
        break missingId;
      }

      id = R.id.containerMembers;
      LinearLayout containerMembers = rootView.findViewById(id);
      if (containerMembers == null) {
        break missingId;
      }

      id = R.id.containerPKPage;
      LinearLayout containerPKPage = rootView.findViewById(id);
      if (containerPKPage == null) {
        break missingId;
      }

      id = R.id.containerPkTime;
      AutoNewLineLayout containerPkTime = rootView.findViewById(id);
      if (containerPkTime == null) {
        break missingId;
      }

      id = R.id.etAuctionPrice;
      EditText etAuctionPrice = rootView.findViewById(id);
      if (etAuctionPrice == null) {
        break missingId;
      }

      id = R.id.headView;
      HeadView headView = rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // findViewById is generic, so assigning its result to a typed local inserts a cast. A view
      // of another type under this ID throws ClassCastException here instead of returning null.
      id = R.id.indicatorView;
      MagicIndicator indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.ivStartPk;
      ImageView ivStartPk = rootView.findViewById(id);
      if (ivStartPk == null) {
        break missingId;
      }

      // The blue and red pile views share one type but use separate IDs, and each must be present.
      // A layout with only the red one fails at this lookup.
      id = R.id.pileViewBlue;
      HorizontalAvatarPileView pileViewBlue = rootView.findViewById(id);
      if (pileViewBlue == null) {
        break missingId;
      }

      id = R.id.pileViewRed;
      HorizontalAvatarPileView pileViewRed = rootView.findViewById(id);
      if (pileViewRed == null) {
        break missingId;
      }

      id = R.id.textPkMemberTitle;
      TextView textPkMemberTitle = rootView.findViewById(id);
      if (textPkMemberTitle == null) {
        break missingId;
      }

      id = R.id.tvAuctionRelation;
      TextView tvAuctionRelation = rootView.findViewById(id);
      if (tvAuctionRelation == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvPkDesc;
      TextView tvPkDesc = rootView.findViewById(id);
      if (tvPkDesc == null) {
        break missingId;
      }

      // Declared as an ImageView despite its prefix, so the layout must hold an ImageView or
      // subclass under this ID; a TextView would fail the cast.
      id = R.id.tvStartAuction;
      ImageView tvStartAuction = rootView.findViewById(id);
      if (tvStartAuction == null) {
        break missingId;
      }

      return new DialogTeamPkSettingBinding((FrameLayout) rootView, containerAuctionDuration,
          containerAuctionPage, containerAuctionRelation, containerAuctionUser, containerMembers,
          containerPKPage, containerPkTime, etAuctionPrice, headView, imageView, indicatorView,
          ivStartPk, pileViewBlue, pileViewRed, textPkMemberTitle, tvAuctionRelation, tvNickName,
          tvPkDesc, tvStartAuction);
    }
    // Reached only via break. getResourceName converts the failed integer ID into its
    // package:type/name form for the message, and itself throws if the resources do not know the
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of a search result item: a ConstraintLayout root with twelve
 * required children, including the custom CityView, GoodUserIdView, HeadViewLayer and SexAgeView.
 * bind is the only factory, so the caller inflates the layout and passes its root. Each child is
 * looked up by id in order, and the first missing one ends bind with a NullPointerException naming
 * that id. Several fields are named differently from their ids, so a renamed id must be changed in
 * bind as well as in the layout.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.view.CityView;
import com.pelviza.live.blinddate.widget.view.GoodUserIdView;
import com.pelviza.live.blinddate.widget.view.HeadViewLayer;
import com.pelviza.live.blinddate.widget.view.SexAgeView;
import com.mengda.meihao.R;

public final class ItemSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CityView cityView;

  @NonNull
  public final LinearLayout containerRoomType;

  /**
   * Bound from R.id.containerUid.
   */
  @NonNull
  public final FrameLayout uidContainer;

  @NonNull
  public final GoodUserIdView goodUserView;

  @NonNull
  public final HeadViewLayer headViewLayer;

  /**
   * Bound from R.id.ivLivingStatus.
   */
  @NonNull
  public final ImageView ivLiving;

  /**
   * Bound from R.id.ivOnlineDot.
   */
  @NonNull
  public final ImageView onlineDotIcon;

  /**
   * Bound from R.id.sexAgeContainer, which must therefore name a SexAgeView in the layout.
   */
  @NonNull
  public final SexAgeView sexAgeView;

  @NonNull
  public final TextView tvNickName;

  /**
   * Bound from R.id.tvOnline.
   */
  @NonNull
  public final TextView onlineText;

  @NonNull
  public final TextView tvRoomType;

  @NonNull
  public final TextView tvUid;

  /**
   * Stores the views as given, with no checks; bind is the only code here that checks them.
   */
  public ItemSearchBinding(@NonNull ConstraintLayout rootView, @NonNull CityView cityView,
      @NonNull LinearLayout containerRoomType, @NonNull FrameLayout uidContainer,
      @NonNull GoodUserIdView goodUserView, @NonNull HeadViewLayer headViewLayer,
      @NonNull ImageView ivLiving, @NonNull ImageView onlineDotIcon,
      @NonNull SexAgeView sexAgeView, @NonNull TextView tvNickName, @NonNull TextView onlineText,
      @NonNull TextView tvRoomType, @NonNull TextView tvUid) {
    this.rootLayout = rootView;
    this.cityView = cityView;
    this.containerRoomType = containerRoomType;
    this.uidContainer = uidContainer;
    this.goodUserView = goodUserView;
    this.headViewLayer = headViewLayer;
    this.ivLiving = ivLiving;
    this.onlineDotIcon = onlineDotIcon;
    this.sexAgeView = sexAgeView;
    this.tvNickName = tvNickName;
    this.onlineText = onlineText;
    this.tvRoomType = tvRoomType;
    this.tvUid = tvUid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * The root is cast to ConstraintLayout only in the final return, after all twelve lookups, so a
   * root of another type with every child present throws ClassCastException there.
   */
  @NonNull
  public static ItemSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cityView;
      CityView cityView = rootView.findViewById(id);
      if (cityView == null) {
        break missingId;
      }

      id = R.id.containerRoomType;
      LinearLayout containerRoomType = rootView.findViewById(id);
      if (containerRoomType == null) {
        break missingId;
      }

      // The id is containerUid while the field is uidContainer; if this view is missing, the
      // thrown message names containerUid.
      id = R.id.containerUid;
      FrameLayout uidContainer = rootView.findViewById(id);
      if (uidContainer == null) {
        break missingId;
      }

      id = R.id.goodUserView;
      GoodUserIdView goodUserView = rootView.findViewById(id);
      if (goodUserView == null) {
        break missingId;
      }

      id = R.id.headViewLayer;
      HeadViewLayer headViewLayer = rootView.findViewById(id);
      if (headViewLayer == null) {
        break missingId;
      }

      id = R.id.ivLivingStatus;
      ImageView ivLiving = rootView.findViewById(id);
      if (ivLiving == null) {
        break missingId;
      }

      id = R.id.ivOnlineDot;
      ImageView onlineDotIcon = rootView.findViewById(id);
      if (onlineDotIcon == null) {
        break missingId;
      }

      // findViewById is generic, so its result is cast to SexAgeView on assignment; a view of
      // another type under this id throws ClassCastException instead of breaking out.
      id = R.id.sexAgeContainer;
      SexAgeView sexAgeView = rootView.findViewById(id);
      if (sexAgeView == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvOnline;
      TextView onlineText = rootView.findViewById(id);
      if (onlineText == null) {
        break missingId;
      }

      id = R.id.tvRoomType;
      TextView tvRoomType = rootView.findViewById(id);
      if (tvRoomType == null) {
        break missingId;
      }

      id = R.id.tvUid;
      TextView tvUid = rootView.findViewById(id);
      if (tvUid == null) {
        break missingId;
      }

      return new ItemSearchBinding((ConstraintLayout) rootView, cityView, containerRoomType,
          uidContainer, goodUserView, headViewLayer, ivLiving, onlineDotIcon, sexAgeView,
          tvNickName, onlineText, tvRoomType, tvUid);
    }
    // Converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

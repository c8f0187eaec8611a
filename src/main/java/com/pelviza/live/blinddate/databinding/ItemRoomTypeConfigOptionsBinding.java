/*
 * Gives typed access to the views of item_room_type_config_options. inflate builds the layout,
 * using parent only for layout params, adds it to the parent when asked, and passes the new root
 * to bind. bind finds four images and two texts by id, in order, and builds the binding. The first
 * missing view stops it with a NullPointerException naming that id.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

public final class ItemRoomTypeConfigOptionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivApply;

  @NonNull
  public final ImageView ivBeauty;

  @NonNull
  public final ImageView ivBuy;

  @NonNull
  public final TextView roomDescText;

  @NonNull
  public final TextView roomTypeText;

  public ItemRoomTypeConfigOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView ivApply, @NonNull ImageView ivBeauty,
      @NonNull ImageView ivBuy, @NonNull TextView roomDescText, @NonNull TextView roomTypeText) {
    this.rootLayout = rootView;
    this.imageView = imageView;
    this.ivApply = ivApply;
    this.ivBeauty = ivBeauty;
    this.ivBuy = ivBuy;
    this.roomDescText = roomDescText;
    this.roomTypeText = roomTypeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemRoomTypeConfigOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind needs; with
    // true it would return parent.
    View root = inflater.inflate(R.layout.item_room_type_config_options, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomTypeConfigOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // imageView is looked up by R.id.imageView, unlike the single-image bindings here that use
      // R.id.iv.
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The text fields differ from their ids (roomDescText is tvRoomDesc, roomTypeText is
      // tvRoomType), so a changed layout id must be changed in these lookups too.
      id = R.id.ivApply;
      ImageView ivApply = rootView.findViewById(id);
      if (ivApply == null) {
        break missingId;
      }

      id = R.id.ivBeauty;
      ImageView ivBeauty = rootView.findViewById(id);
      if (ivBeauty == null) {
        break missingId;
      }

      id = R.id.ivBuy;
      ImageView ivBuy = rootView.findViewById(id);
      if (ivBuy == null) {
        break missingId;
      }

      id = R.id.tvRoomDesc;
      TextView roomDescText = rootView.findViewById(id);
      if (roomDescText == null) {
        break missingId;
      }

      id = R.id.tvRoomType;
      TextView roomTypeText = rootView.findViewById(id);
      if (roomTypeText == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException here rather than with the missing-view
      // error.
      return new ItemRoomTypeConfigOptionsBinding((ConstraintLayout) rootView, imageView, ivApply,
          ivBeauty, ivBuy, roomDescText, roomTypeText);
    }
    // id still holds the id whose lookup failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

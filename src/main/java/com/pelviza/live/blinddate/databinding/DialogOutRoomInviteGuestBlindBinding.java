/*
 * Binds the dialog_out_room_invite_guest_blind layout: a ConstraintLayout root holding three
 * ImageViews, the name text, a SexAgeView and a CityView, three LinearLayout rows, the owner,
 * price and enter texts, and two plain View fields for cancel and OK. inflate builds the tree, and
 * bind resolves all fourteen children in field order. bind either returns a binding with every
 * field set or throws naming the first view it could not find.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.view.CityView;
import com.pelviza.live.blinddate.widget.view.SexAgeView;
import com.mengda.meihao.R;

/**
 * Holds the views of R.layout.dialog_out_room_invite_guest_blind: the ConstraintLayout root and the child views its
 * screen reads.
 */
public final class DialogOutRoomInviteGuestBlindBinding implements ViewBinding {
  /**
   * The root here is a ConstraintLayout rather than a LinearLayout, so getRoot and the cast in
   * bind use that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivSingShadow;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final SexAgeView glAgeSex;

  @NonNull
  public final CityView gLocation;

  @NonNull
  public final LinearLayout llSystemInvite;

  @NonNull
  public final LinearLayout llOwnerInvite;

  @NonNull
  public final LinearLayout llOwnerSay;

  @NonNull
  public final TextView tvOwnerSay;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvEnter;

  /**
   * Typed only as View, so any view class under this id passes the lookup, and callers get only
   * View methods unless they cast.
   */
  @NonNull
  public final View clCancel;

  @NonNull
  public final View clOK;

  /**
   * Stores its arguments unchecked; only bind ensures each one was found before this runs.
   */
  public DialogOutRoomInviteGuestBlindBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivSingShadow, @NonNull ImageView ivType,
      @NonNull TextView tvName, @NonNull SexAgeView glAgeSex, @NonNull CityView gLocation,
      @NonNull LinearLayout llSystemInvite, @NonNull LinearLayout llOwnerInvite,
      @NonNull LinearLayout llOwnerSay, @NonNull TextView tvOwnerSay, @NonNull TextView tvPrice,
      @NonNull TextView tvEnter, @NonNull View clCancel, @NonNull View clOK) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivSingShadow = ivSingShadow;
    this.ivType = ivType;
    this.tvName = tvName;
    this.glAgeSex = glAgeSex;
    this.gLocation = gLocation;
    this.llSystemInvite = llSystemInvite;
    this.llOwnerInvite = llOwnerInvite;
    this.llOwnerSay = llOwnerSay;
    this.tvOwnerSay = tvOwnerSay;
    this.tvPrice = tvPrice;
    this.tvEnter = tvEnter;
    this.clCancel = clCancel;
    this.clOK = clOK;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOutRoomInviteGuestBlindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only sets the type of the root's LayoutParams during inflation. addView attaches the
   * root afterwards when attachToParent is true, and throws then if parent is null.
   */
  @NonNull
  public static DialogOutRoomInviteGuestBlindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_out_room_invite_guest_blind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fourteen lookups in field order. Example: with llOwnerSay missing, the eight before it
   * succeed, id is left on llOwnerSay's id, the message ends in id/llOwnerSay, and the last five
   * are never searched.
   */
  @NonNull
  public static DialogOutRoomInviteGuestBlindBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so after a break it is the first one missing.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivSingShadow;
      ImageView ivSingShadow = rootView.findViewById(id);
      if (ivSingShadow == null) {
        break missingId;
      }

      id = R.id.ivType;
      ImageView ivType = rootView.findViewById(id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // glAgeSex and gLocation go into SexAgeView and CityView locals, so a view of another class
      // under these ids throws ClassCastException here instead of reaching the missing-view path.
      id = R.id.glAgeSex;
      SexAgeView glAgeSex = rootView.findViewById(id);
      if (glAgeSex == null) {
        break missingId;
      }

      id = R.id.gLocation;
      CityView gLocation = rootView.findViewById(id);
      if (gLocation == null) {
        break missingId;
      }

      id = R.id.llSystemInvite;
      LinearLayout llSystemInvite = rootView.findViewById(id);
      if (llSystemInvite == null) {
        break missingId;
      }

      id = R.id.llOwnerInvite;
      LinearLayout llOwnerInvite = rootView.findViewById(id);
      if (llOwnerInvite == null) {
        break missingId;
      }

      id = R.id.llOwnerSay;
      LinearLayout llOwnerSay = rootView.findViewById(id);
      if (llOwnerSay == null) {
        break missingId;
      }

      id = R.id.tvOwnerSay;
      TextView tvOwnerSay = rootView.findViewById(id);
      if (tvOwnerSay == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvEnter;
      TextView tvEnter = rootView.findViewById(id);
      if (tvEnter == null) {
        break missingId;
      }

      id = R.id.clCancel;
      View clCancel = rootView.findViewById(id);
      if (clCancel == null) {
        break missingId;
      }

      id = R.id.clOK;
      View clOK = rootView.findViewById(id);
      if (clOK == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new DialogOutRoomInviteGuestBlindBinding((ConstraintLayout) rootView, ivAvatar,
          ivSingShadow, ivType, tvName, glAgeSex, gLocation, llSystemInvite, llOwnerInvite,
          llOwnerSay, tvOwnerSay, tvPrice, tvEnter, clCancel, clOK);
    }
    // getResourceName gives the id's package:type/entry name for the message and throws
    // Resources.NotFoundException if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

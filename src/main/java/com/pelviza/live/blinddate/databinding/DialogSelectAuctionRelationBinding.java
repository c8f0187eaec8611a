/*
 * Wraps the views of one inflated layout in typed, final fields so callers reach them without
 * repeated lookups. Both inflate methods build the view tree and pass its root to bind. bind looks
 * up each child by ID in a fixed order, then either builds the binding or throws, naming the first
 * ID it could not find. The root must be a FrameLayout because bind casts it.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.view.FlowLayout;
import com.mobile.auth.R;

public final class DialogSelectAuctionRelationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FlowLayout container;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  public DialogSelectAuctionRelationBinding(@NonNull FrameLayout rootView,
      @NonNull FlowLayout container, @NonNull ImageView ivCopy, @NonNull TextView tvOk,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.ivCopy = ivCopy;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectAuctionRelationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectAuctionRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent fixed to false lets the parent supply layout params while
    // leaving attachment to the addView below. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(com.mengda.meihao.R.layout.dialog_select_auction_relation,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectAuctionRelationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID that
    // failed, so the message after it names that view. A full pass returns from inside the block.
    missingId: {
      id = R.id.container;
      FlowLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = com.mengda.meihao.R.id.ivCopy;
      ImageView ivCopy = rootView.findViewById(id);
      if (ivCopy == null) {
        break missingId;
      }

      id = com.mengda.meihao.R.id.tvOk;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = com.mengda.meihao.R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogSelectAuctionRelationBinding((FrameLayout) rootView, container, ivCopy,
          tvOk, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

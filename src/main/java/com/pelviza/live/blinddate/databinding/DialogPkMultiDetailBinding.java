/*
 * Binds the dialog_pk_multi_detail layout: a FrameLayout root plus one ImageView, two TextViews
 * and two RecyclerViews, each found by id and kept in a final field. inflate builds the view tree
 * and hands it to bind. bind either returns a complete object or throws a NullPointerException
 * naming the first id it could not find, checking in the order ivEnd, tvBlueCount, tvRedCount,
 * rvLeft, rvRight.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

/**
 * Holds the views of R.layout.dialog_pk_multi_detail: the FrameLayout root and the child views its
 * screen reads.
 */
public final class DialogPkMultiDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final TextView tvBlueCount;

  @NonNull
  public final TextView tvRedCount;

  @NonNull
  public final RecyclerView rvLeft;

  @NonNull
  public final RecyclerView rvRight;

  /**
   * Stores the views as given; no null or type check happens here, only in bind.
   */
  public DialogPkMultiDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivEnd,
      @NonNull TextView tvBlueCount, @NonNull TextView tvRedCount, @NonNull RecyclerView rvLeft,
      @NonNull RecyclerView rvRight) {
    this.rootView = rootView;
    this.ivEnd = ivEnd;
    this.tvBlueCount = tvBlueCount;
    this.tvRedCount = tvRedCount;
    this.rvLeft = rvLeft;
    this.rvRight = rvRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returned as FrameLayout, which narrows the interface's View type.
    return rootView;
  }

  @NonNull
  public static DialogPkMultiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPkMultiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives root LayoutParams from parent but still
    // returns root itself, which is the view bind expects.
    View root = inflater.inflate(R.layout.dialog_pk_multi_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPkMultiDetailBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so after a break it is the first one missing.
    int id;
    // Each failed lookup breaks out of this block to the throw; a full pass returns from inside
    // it.
    missingId: {
      id = R.id.ivEnd;
      ImageView ivEnd = rootView.findViewById(id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.tvBlueCount;
      TextView tvBlueCount = rootView.findViewById(id);
      if (tvBlueCount == null) {
        break missingId;
      }

      id = R.id.tvRedCount;
      TextView tvRedCount = rootView.findViewById(id);
      if (tvRedCount == null) {
        break missingId;
      }

      id = R.id.rvLeft;
      RecyclerView rvLeft = rootView.findViewById(id);
      if (rvLeft == null) {
        break missingId;
      }

      // If only rvRight is absent, the four earlier lookups succeed and id still holds
      // R.id.rvRight at the break, so the message names rvRight.
      id = R.id.rvRight;
      RecyclerView rvRight = rootView.findViewById(id);
      if (rvRight == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a FrameLayout.
      return new DialogPkMultiDetailBinding((FrameLayout) rootView, ivEnd, tvBlueCount, tvRedCount,
          rvLeft, rvRight);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

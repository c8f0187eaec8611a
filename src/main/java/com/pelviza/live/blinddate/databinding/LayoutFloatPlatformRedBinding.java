/*
 * Binds a floating layout whose root is a RedFloatingView holding a cover container, a cover
 * image, an avatar HeadView, and count and time TextViews. bind checks the children in field order
 * and throws with the resource name of the first missing one. The root needs no lookup because it
 * is the view passed in.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.view.HeadView;
import com.pelviza.live.blinddate.widget.view.RedFloatingView;
import com.mengda.meihao.R;

/**
 * rootView and floatRootView are the same object, because the layout root is itself the floating
 * view.
 */
public final class LayoutFloatPlatformRedBinding implements ViewBinding {
  @NonNull
  public final RedFloatingView rootView;

  @NonNull
  public final FrameLayout containerCover;

  @NonNull
  public final RedFloatingView floatRootView;

  @NonNull
  public final HeadView headView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTime;

  public LayoutFloatPlatformRedBinding(@NonNull RedFloatingView rootView,
      @NonNull FrameLayout containerCover, @NonNull RedFloatingView floatRootView,
      @NonNull HeadView headView, @NonNull ImageView ivCover, @NonNull TextView tvCount,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.containerCover = containerCover;
    this.floatRootView = floatRootView;
    this.headView = headView;
    this.ivCover = ivCover;
    this.tvCount = tvCount;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RedFloatingView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatPlatformRedBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to report its resource name.
    int id;
    // id must be assigned before each findViewById so the message after the block names the child
    // that failed.
    missingId: {
      id = R.id.containerCover;
      FrameLayout containerCover = (FrameLayout) rootView.findViewById(id);
      if (containerCover == null) {
        break missingId;
      }

      // There is no lookup or null check here: the passed view is taken as floatRootView. A view
      // of another type fails with ClassCastException after containerCover has been found but
      // before any later child is checked.
      RedFloatingView floatRootView = (RedFloatingView) rootView;

      id = R.id.headView;
      HeadView headView = (HeadView) rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = (ImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = (TextView) rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new LayoutFloatPlatformRedBinding((RedFloatingView) rootView, containerCover,
          floatRootView, headView, ivCover, tvCount, tvTime);
    }
    // Reached only through a break, with id holding the last id tried; for example, if ivCover is
    // missing, the message reports ivCover's resource name and tvCount and tvTime are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

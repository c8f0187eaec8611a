/*
 * Binds the banner item layout, a FrameLayout root holding one ImageView with id iv; there is no
 * inflate here, so the caller inflates the view and passes its root to bind.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

public final class ItemMineTabBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Bound from R.id.iv, not from an id named imageView.
   */
  @NonNull
  public final ImageView imageView;

  public ItemMineTabBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView) {
    this.rootLayout = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemMineTabBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      return new ItemMineTabBannerBinding((FrameLayout) rootView, imageView);
    }
    // Reached only when iv is missing; the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes a FrameLayout root through getRoot; rootView is public and non-final, so callers must
 * assign it first.
 */
package com.pelviza.live.blinddate.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogEndAuctionPkBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}

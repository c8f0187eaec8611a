/*
 * Wraps the inflated loading-dialog layout so callers reach its FrameLayout root through the
 * ViewBinding interface. Both inflate overloads inflate the layout and hand the root to bind,
 * which casts it. The one-argument form passes no parent and does not attach.
 */
package com.pelviza.live.lib.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

/**
 * Holds the views of R.layout.layout_loading_dialog: the FrameLayout root alone;
 * no child view is read.
 */
public final class LayoutLoadingDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public LayoutLoadingDialogBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only lends its layout params. Attaching is
    // done by hand below, and that step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutLoadingDialogBinding((FrameLayout) rootView);
  }
}

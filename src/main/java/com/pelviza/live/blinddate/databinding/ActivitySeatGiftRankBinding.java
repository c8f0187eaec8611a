/*
 * Turns the activity_seat_gift_rank layout into a binding object. Both inflate overloads inflate
 * the layout without attaching it, add the root to the parent themselves when asked, and then pass
 * the root to bind, which wraps it after a null check.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

/**
 * Binds activity_seat_gift_rank: the page reads no view, so the binding holds only the root.
 */
public final class ActivitySeatGiftRankBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ActivitySeatGiftRankBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeatGiftRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeatGiftRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes this call return the layout's own root. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_seat_gift_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeatGiftRankBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast assumes the layout's root is a LinearLayout; any other root view throws
    // ClassCastException here.
    return new ActivitySeatGiftRankBinding((LinearLayout) rootView);
  }
}

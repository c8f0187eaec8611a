/*
 * Holds typed references to the root FrameLayout and the two TextViews of the
 * activity_live_owner_apply layout, so callers can reach them without looking them up again. Both
 * inflate overloads inflate that layout and pass the new view to bind. bind resolves each child by
 * ID and stops at the first one it cannot find.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

public final class ActivityLiveOwnerApplyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView commitText;

  @NonNull
  public final TextView feeText;

  public ActivityLiveOwnerApplyBinding(@NonNull FrameLayout rootView,
      @NonNull TextView commitText, @NonNull TextView feeText) {
    this.rootView = rootView;
    this.commitText = commitText;
    this.feeText = feeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveOwnerApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveOwnerApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build layout params from
    // it while the addView below decides whether the view is attached; a true flag therefore needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_live_owner_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveOwnerApplyBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it holds the first ID not found; with
    // tvCommit present and tvFee absent, id stays at R.id.tvFee and the message ends in that ID's
    // resource name, of the form package:id/tvFee.
    missingId: {
      id = R.id.tvCommit;
      TextView commitText = rootView.findViewById(id);
      if (commitText == null) {
        break missingId;
      }

      id = R.id.tvFee;
      TextView feeText = rootView.findViewById(id);
      if (feeText == null) {
        break missingId;
      }

      // The cast needs the root passed in to be a FrameLayout itself; any other root type throws
      // ClassCastException here, even when both children were found.
      return new ActivityLiveOwnerApplyBinding((FrameLayout) rootView, commitText, feeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

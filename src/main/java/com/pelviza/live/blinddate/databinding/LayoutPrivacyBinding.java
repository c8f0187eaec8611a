/*
 * Binds the views of R.layout.layout_privacy. Both inflate methods build the view tree and pass
 * its root to bind. bind finds the tvProtocol and tvPrivacy TextViews by id and wraps them,
 * together with the LinearLayout root, in one instance. A required view missing from the tree
 * makes bind throw rather than return a partial binding.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

/**
 * Holds the views of R.layout.layout_privacy: the LinearLayout root and the child views its
 * screen reads.
 */
public final class LayoutPrivacyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvPrivacy;

  public LayoutPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvProtocol,
      @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.tvProtocol = tvProtocol;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container supplies layout params for the root, and the root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the layout's own
    // root and not the parent. The parent only supplies layout params, and addView does the
    // attaching.
    View root = inflater.inflate(R.layout.layout_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrivacyBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so after a break it is the first one missing.
    int id;
    missingId: {
      id = R.id.tvProtocol;
      TextView tvProtocol = rootView.findViewById(id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // The cast makes bind throw ClassCastException if the root view is not a LinearLayout.
      return new LayoutPrivacyBinding((LinearLayout) rootView, tvProtocol, tvPrivacy);
    }
    // Turns the numeric id into its package:type/entry resource name, so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

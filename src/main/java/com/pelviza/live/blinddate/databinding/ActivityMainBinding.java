/*
 * Wraps the main screen layout: a bottom navigation view, a content frame and an included floating
 * view, all under a LinearLayout root. bind finds the three children by id. For the included one,
 * it hands the found view to that layout's own binding class, so its children are reached through
 * floatingRecView.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mengda.meihao.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Typed as the nested binding rather than a View; the included layout's root is reached through
   * that binding's getRoot.
   */
  @NonNull
  public final LayoutFloatingRecommendLivingViewBinding floatingRecView;

  public ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNavView, @NonNull FrameLayout contentContainer,
      @NonNull LayoutFloatingRecommendLivingViewBinding floatingRecView) {
    this.rootView = rootView;
    this.bottomNavView = bottomNavView;
    this.contentContainer = contentContainer;
    this.floatingRecView = floatingRecView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the root take the parent's layout params,
    // while the addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_nav_view;
      BottomNavigationView bottomNavView = rootView.findViewById(id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.floatingRecView;
      // Kept as a plain View first because only its presence is checked here; its inner views are
      // bound on the next line once the null check passes.
      View floatingRecView = rootView.findViewById(id);
      if (floatingRecView == null) {
        break missingId;
      }
      LayoutFloatingRecommendLivingViewBinding binding_floatingRecView = LayoutFloatingRecommendLivingViewBinding.bind(floatingRecView);

      return new ActivityMainBinding((LinearLayout) rootView, bottomNavView, contentContainer,
          binding_floatingRecView);
    }
    // After any break, id still holds the last id tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

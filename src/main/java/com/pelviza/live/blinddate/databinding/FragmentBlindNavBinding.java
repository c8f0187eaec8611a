/*
 * Binds fragment_blind_nav, a ConstraintLayout root with a MagicIndicator, a ViewPager and three
 * ImageViews, so the screen can read them as fields. inflate builds the tree and passes it to
 * bind. bind looks up indicatorView, ivHomeSearch, ivStartLive, viewPager and ivFloatRedView in
 * that order and returns the object only when all five are found. The first absent id ends bind
 * with a NullPointerException that carries its resource name.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.lib.common.widget.magicindicator.MagicIndicator;
import com.mengda.meihao.R;

/**
 * Holds the views of R.layout.fragment_blind_nav: the ConstraintLayout root and the child views its
 * screen reads.
 */
public final class FragmentBlindNavBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * MagicIndicator is the class from the project's common widget package, so the layout must
   * declare that class under R.id.indicatorView for bind's assignment to succeed.
   */
  @NonNull
  public final MagicIndicator indicatorView;

  @NonNull
  public final ImageView ivHomeSearch;

  @NonNull
  public final ImageView ivStartLive;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ImageView ivFloatRedView;

  /**
   * Stores the five views and the root as passed, without checks; bind does the checking.
   */
  public FragmentBlindNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator indicatorView, @NonNull ImageView ivHomeSearch,
      @NonNull ImageView ivStartLive, @NonNull ViewPager viewPager,
      @NonNull ImageView ivFloatRedView) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.ivHomeSearch = ivHomeSearch;
    this.ivStartLive = ivStartLive;
    this.viewPager = viewPager;
    this.ivFloatRedView = ivFloatRedView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // getRoot hands back the ConstraintLayout itself, typed as such.
    return rootView;
  }

  @NonNull
  public static FragmentBlindNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlindNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout's root; with attach
    // true, inflate would return parent and bind would cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_blind_nav, parent, false);
    if (attachToParent) {
      // Attaching here requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlindNavBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so after a break it is the first one missing.
    int id;
    // Leaving this block by break means a lookup returned null; leaving it by return means all
    // five were found.
    missingId: {
      id = R.id.indicatorView;
      // findViewById is generic, so assigning its result to MagicIndicator inserts a cast: a view
      // with this id but another class fails with ClassCastException, not null.
      MagicIndicator indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.ivHomeSearch;
      ImageView ivHomeSearch = rootView.findViewById(id);
      if (ivHomeSearch == null) {
        break missingId;
      }

      id = R.id.ivStartLive;
      ImageView ivStartLive = rootView.findViewById(id);
      if (ivStartLive == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // ivFloatRedView is checked last, so its absence is reported only when the other four exist.
      id = R.id.ivFloatRedView;
      ImageView ivFloatRedView = rootView.findViewById(id);
      if (ivFloatRedView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's top element is a ConstraintLayout.
      return new FragmentBlindNavBinding((ConstraintLayout) rootView, indicatorView, ivHomeSearch,
          ivStartLive, viewPager, ivFloatRedView);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the coin list layout, a ConstraintLayout root holding a top bar, a back image, a
 * MagicIndicator and a ViewPager. bind resolves those four children by id and throws for the first
 * one missing. Both inflate overloads end in bind, so a binding they return never holds a null
 * view.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelviza.live.lib.common.widget.magicindicator.MagicIndicator;
import com.mengda.meihao.R;

public final class ActivityCoinListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView backImage;

  /**
   * Looked up by the rlTopBar id but typed as FrameLayout, so the cast in bind fails if the layout
   * uses another class for that view.
   */
  @NonNull
  public final FrameLayout topBarLayout;

  @NonNull
  public final ViewPager viewPager;

  public ActivityCoinListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator indicator, @NonNull ImageView backImage,
      @NonNull FrameLayout topBarLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.backImage = backImage;
    this.topBarLayout = topBarLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoinListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_coin_list, parent, false);
    // Attachment is done by addView after inflating so that bind always receives the layout root.
    // With attachToParent true, a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoinListBinding bind(@NonNull View rootView) {
    int id;
    // For example, if ivBack is missing, the block exits at the second check and the exception
    // names ivBack; the indicator already found is discarded.
    missingId: {
      id = R.id.indicatorView;
      MagicIndicator indicator = (MagicIndicator) rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backImage = (ImageView) rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.rlTopBar;
      FrameLayout topBarLayout = (FrameLayout) rootView.findViewById(id);
      if (topBarLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ActivityCoinListBinding((ConstraintLayout) rootView, indicator, backImage,
          topBarLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

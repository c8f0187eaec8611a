/*
 * Binds the view_wish_status_indicator layout, a LinearLayout root with three TextViews (tvEmpty,
 * tvStatus, tvWishSetting) and a BannerViewPager. inflate builds the tree and hands it to bind.
 * bind checks the four ids in that order and throws on the first one missing; otherwise it returns
 * a binding whose final fields point into that one tree.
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
import com.zhpan.bannerview.BannerViewPager;

public final class ViewWishStatusIndicatorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvWishSetting;

  @NonNull
  public final BannerViewPager viewPager;

  public ViewWishStatusIndicatorBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmpty,
      @NonNull TextView tvStatus, @NonNull TextView tvWishSetting,
      @NonNull BannerViewPager viewPager) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
    this.tvStatus = tvStatus;
    this.tvWishSetting = tvWishSetting;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWishStatusIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can give the root layout parameters that suit it, while
    // attaching is done by hand below; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_wish_status_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWishStatusIndicatorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // For example, with tvEmpty and tvStatus present but tvWishSetting absent, id is
    // R.id.tvWishSetting at the break, so the message names it and viewPager is never looked up.
    missingId: {
      id = R.id.tvEmpty;
      TextView tvEmpty = (TextView) rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = (TextView) rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvWishSetting;
      TextView tvWishSetting = (TextView) rootView.findViewById(id);
      if (tvWishSetting == null) {
        break missingId;
      }

      id = R.id.viewPager;
      BannerViewPager viewPager = (BannerViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException, even when all
      // four children were found.
      return new ViewWishStatusIndicatorBinding((LinearLayout) rootView, tvEmpty, tvStatus,
          tvWishSetting, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

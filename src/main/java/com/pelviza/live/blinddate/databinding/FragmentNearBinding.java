/*
 * Holds direct references to the views of the fragment_near layout, so callers avoid repeated
 * lookups. inflate builds the view tree from the layout and hands its root to bind. bind finds
 * each required child by id in a fixed order and stops at the first one absent, throwing a
 * NullPointerException that names it. On success, the root cast to ConstraintLayout and the seven
 * children become final fields, read through getRoot and the public fields.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelviza.live.lib.common.widget.magicindicator.MagicIndicator;
import com.mengda.meihao.R;

public final class FragmentNearBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerDynamicMsg;

  @NonNull
  public final MagicIndicator indicatorView;

  @NonNull
  public final ImageView ivCircleUnRead;

  @NonNull
  public final ImageView ivCreateDynamic;

  @NonNull
  public final ImageView ivDynamicMessage;

  @NonNull
  public final LinearLayout rlTopBar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Stores the views as given and checks none of them; bind is the path that ensures each is
   * non-null before calling this.
   */
  public FragmentNearBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerDynamicMsg, @NonNull MagicIndicator indicatorView,
      @NonNull ImageView ivCircleUnRead, @NonNull ImageView ivCreateDynamic,
      @NonNull ImageView ivDynamicMessage, @NonNull LinearLayout rlTopBar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.containerDynamicMsg = containerDynamicMsg;
    this.indicatorView = indicatorView;
    this.ivCircleUnRead = ivCircleUnRead;
    this.ivCreateDynamic = ivCreateDynamic;
    this.ivDynamicMessage = ivDynamicMessage;
    this.rlTopBar = rlTopBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets LayoutInflater build layout params for the
    // parent's type without adding the view. Attaching happens only in the next step and then
    // needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_near, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any break leaves the block with id still holding the lookup that failed, so control skips
    // the constructor and reaches the error path; only a full run of lookups reaches the return.
    missingId: {
      id = R.id.containerDynamicMsg;
      ConstraintLayout containerDynamicMsg = rootView.findViewById(id);
      if (containerDynamicMsg == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      MagicIndicator indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.ivCircleUnRead;
      ImageView ivCircleUnRead = rootView.findViewById(id);
      if (ivCircleUnRead == null) {
        break missingId;
      }

      id = R.id.ivCreateDynamic;
      ImageView ivCreateDynamic = rootView.findViewById(id);
      if (ivCreateDynamic == null) {
        break missingId;
      }

      id = R.id.ivDynamicMessage;
      ImageView ivDynamicMessage = rootView.findViewById(id);
      if (ivDynamicMessage == null) {
        break missingId;
      }

      id = R.id.rlTopBar;
      LinearLayout rlTopBar = rootView.findViewById(id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a layout whose root is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view error.
      return new FragmentNearBinding((ConstraintLayout) rootView, containerDynamicMsg,
          indicatorView, ivCircleUnRead, ivCreateDynamic, ivDynamicMessage, rlTopBar, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing viewPager yields a string ending in id/viewPager, which keeps the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds fragment_decorate_panel, a LinearLayout root holding a MagicIndicator, a TextView and a
 * ViewPager, and exposes them as final fields. Both inflate overloads create the tree and call
 * bind. bind looks up magicIndicator, tvDecorateCenter and viewPager in that order and throws a
 * NullPointerException naming the first id it does not find.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.lib.common.widget.magicindicator.MagicIndicator;
import com.mengda.meihao.R;

/**
 * Holds the views of R.layout.fragment_decorate_panel: the LinearLayout root and the child views its
 * screen reads.
 */
public final class FragmentDecoratePanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Must be the project's MagicIndicator class in the layout; another class under
   * R.id.magicIndicator makes bind throw ClassCastException.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView tvDecorateCenter;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Stores the three views and root as given, with no checks of its own.
   */
  public FragmentDecoratePanelBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull TextView tvDecorateCenter,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.tvDecorateCenter = tvDecorateCenter;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrowed to LinearLayout so callers get the concrete root type.
    return rootView;
  }

  @NonNull
  public static FragmentDecoratePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDecoratePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's root, not parent, which keeps bind's search
    // and cast on the right view.
    View root = inflater.inflate(R.layout.fragment_decorate_panel, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDecoratePanelBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so after a break it is the first one missing.
    int id;
    // Each break below skips the return, so the throw runs only for a missing view.
    missingId: {
      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.tvDecorateCenter;
      TextView tvDecorateCenter = rootView.findViewById(id);
      if (tvDecorateCenter == null) {
        break missingId;
      }

      // viewPager is checked last; if only it is absent, id still holds R.id.viewPager when the
      // break reaches the throw.
      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new FragmentDecoratePanelBinding((LinearLayout) rootView, magicIndicator,
          tvDecorateCenter, viewPager);
    }
    // The message carries the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

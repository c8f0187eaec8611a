/*
 * Binds a photo viewer layout whose FrameLayout root holds a back view, a number text and a
 * PhotoZoomViewPager. bind treats the root itself as the container, so container and rootView are
 * the same object, and it searches only the other three ids.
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

import com.pelviza.live.blinddate.widget.PhotoZoomViewPager;

import io.rong.imkit.R;

public final class ActivityPhotoPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View back;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView number;

  @NonNull
  public final PhotoZoomViewPager pager;

  public ActivityPhotoPageBinding(@NonNull FrameLayout rootView, @NonNull View back,
      @NonNull FrameLayout container, @NonNull TextView number, @NonNull PhotoZoomViewPager pager) {
    this.rootView = rootView;
    this.back = back;
    this.container = container;
    this.number = number;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.mengda.meihao.R.layout.activity_photo_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      View back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      // There is no lookup here: the container is the root, so this step cannot fail and never
      // sets id.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = com.mengda.meihao.R.id.pager;
      PhotoZoomViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // All three lookups must succeed before this runs; the root cast is repeated for the
      // rootView field.
      return new ActivityPhotoPageBinding((FrameLayout) rootView, back, container, number, pager);
    }
    // Because the container step never touches id, the id in the message is always that of back,
    // number or pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_nearby_person layout: inflate creates the view tree, and bind locates the
 * four required children by id and returns an instance whose root is the top LinearLayout. The
 * lookups run in field order, and the first null ends the search with a NullPointerException
 * naming the absent id, so a binding is built only when every view exists.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentNearbyPersonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flError;

  @NonNull
  public final View holerview;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Takes the views without checks; bind supplies them only after each lookup has returned
   * non-null.
   */
  public FragmentNearbyPersonBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flError, @NonNull View holerview, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.flError = flError;
    this.holerview = holerview;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNearbyPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but the view is attached only by the
    // explicit addView that follows, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_nearby_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearbyPersonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fl_error;
      FrameLayout flError = rootView.findViewById(id);
      if (flError == null) {
        break missingId;
      }

      // holerview is held as a plain View, so any view class under that id satisfies the lookup.
      id = R.id.holerview;
      View holerview = rootView.findViewById(id);
      if (holerview == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; it is not cast until here and throws
      // ClassCastException otherwise.
      return new FragmentNearbyPersonBinding((LinearLayout) rootView, flError, holerview,
          recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

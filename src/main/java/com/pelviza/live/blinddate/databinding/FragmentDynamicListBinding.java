/*
 * Binds fragment_dynamic_list: a FrameLayout root holding a SmartRefreshLayout and a
 * WrapRecyclerView. inflate builds the tree and passes it to bind. bind looks up refreshLayout and
 * then recyclerView, returns the object when both are found, and otherwise throws a
 * NullPointerException with the missing id's resource name.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.pelviza.live.lib.common.widget.recycler.WrapRecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.mengda.meihao.R;

/**
 * Holds the views of R.layout.fragment_dynamic_list: the FrameLayout root and the child views its
 * screen reads.
 */
public final class FragmentDynamicListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Typed as WrapRecyclerView, so the view under R.id.recyclerView in this layout must be that
   * class or a subclass; any other class makes bind throw ClassCastException.
   */
  @NonNull
  public final WrapRecyclerView recyclerView;

  /**
   * Stores both views and the root unchecked; bind performs the lookups.
   */
  public FragmentDynamicListBinding(@NonNull FrameLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull WrapRecyclerView recyclerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDynamicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDynamicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout's root for bind, while parent still shapes
    // its LayoutParams.
    View root = inflater.inflate(R.layout.fragment_dynamic_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicListBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so after a break it is the first one missing.
    int id;
    // A null from either lookup breaks out of this block to the throw.
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // findViewById casts its result to the declared WrapRecyclerView type at this assignment.
      WrapRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a FrameLayout.
      return new FragmentDynamicListBinding((FrameLayout) rootView, refreshLayout, recyclerView);
    }
    // Resolves the missing id's name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

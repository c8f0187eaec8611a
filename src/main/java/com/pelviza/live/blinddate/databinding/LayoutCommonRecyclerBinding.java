/*
 * Gives typed access to a layout whose root is a FrameLayout holding a SmartRefreshLayout, a
 * RecyclerView and a second FrameLayout. Both inflate overloads end in bind, which also accepts a
 * view tree inflated elsewhere. bind finds the three children by id and throws with the first
 * missing name rather than returning a partial binding.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.mengda.meihao.R;

/**
 * Holds the views of R.layout.layout_common_recycler: the FrameLayout root and the child views its
 * screen reads.
 */
public final class LayoutCommonRecyclerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout flEmpty;

  public LayoutCommonRecyclerBinding(@NonNull FrameLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout flEmpty) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.flEmpty = flEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root only. Attaching follows through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_common_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonRecyclerBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so after a break it is the first one missing.
    int id;
    missingId: {
      id = R.id.refreshLayout;
      // The view with this id must be a SmartRefreshLayout or a subclass; the generic findViewById
      // result is cast on assignment.
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.flEmpty;
      FrameLayout flEmpty = rootView.findViewById(id);
      if (flEmpty == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout, like flEmpty; any other root type
      // throws ClassCastException.
      return new LayoutCommonRecyclerBinding((FrameLayout) rootView, refreshLayout, recyclerView,
          flEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

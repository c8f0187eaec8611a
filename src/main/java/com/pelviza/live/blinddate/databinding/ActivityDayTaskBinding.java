/*
 * Binds the daily task layout, whose root is a SmartRefreshLayout containing an error LinearLayout
 * and a WrapRecyclerView. bind finds the two children by id and throws naming the first one
 * absent. It reuses the root as the refresh layout, so rootView and refreshLayout refer to the
 * same object.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.lib.common.widget.recycler.WrapRecyclerView;
import com.mengda.meihao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityDayTaskBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final WrapRecyclerView recyclerView;

  /**
   * Not a separate view: it is rootView cast again, so calls on either field act on the same
   * refresh layout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ActivityDayTaskBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull LinearLayout errorLayout, @NonNull WrapRecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDayTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDayTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_day_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns the binding for the inflated root even when that root was also added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDayTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llError;
      LinearLayout errorLayout = (LinearLayout) rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      WrapRecyclerView recyclerView = (WrapRecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // No id lookup or null check is needed, since the root passed in is non-null. A root of
      // another type throws ClassCastException here.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new ActivityDayTaskBinding((SmartRefreshLayout) rootView, errorLayout, recyclerView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

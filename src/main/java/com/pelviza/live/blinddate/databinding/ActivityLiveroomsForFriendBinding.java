/*
 * Binds the friends' live-room list layout to final fields: the root LinearLayout, an empty-state
 * LinearLayout, and a WrapRecyclerView with its SmartRefreshLayout. inflate creates the layout
 * from resources and passes the root to bind, and bind can also wrap a root inflated elsewhere.
 * bind finds the three children in order and builds the binding only when all three exist, or
 * throws naming the first missing id.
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

public final class ActivityLiveroomsForFriendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout friendEmptyContainer;

  @NonNull
  public final WrapRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ActivityLiveroomsForFriendBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout friendEmptyContainer, @NonNull WrapRecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.friendEmptyContainer = friendEmptyContainer;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveroomsForFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveroomsForFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params but is attached only on request, and that requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_liverooms_for_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveroomsForFriendBinding bind(@NonNull View rootView) {
    int id;
    // The id variable tracks the current lookup, so after a break it names the view that was
    // missing; for example, a missing friendEmptyContainer stops the search before recyclerView is
    // tried.
    missingId: {
      id = R.id.friendEmptyContainer;
      LinearLayout friendEmptyContainer = rootView.findViewById(id);
      if (friendEmptyContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      WrapRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityLiveroomsForFriendBinding((LinearLayout) rootView, friendEmptyContainer,
          recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

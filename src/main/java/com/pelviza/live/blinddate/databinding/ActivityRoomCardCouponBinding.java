/*
 * Holds the views of the activity_room_card_coupon layout under a LinearLayout root: an error
 * container, a RecyclerView, a SmartRefreshLayout and two TextViews. inflate produces a detached
 * root, attaches it when asked and passes it to bind. bind checks five ids in order and fails fast
 * on the first absent one.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds activity_room_card_coupon: the coupon list with refresh, its error view, the day-task
 * link and the OK button.
 */
public final class ActivityRoomCardCouponBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as SmartRefreshLayout from the com.scwang.smart.refresh library, so the id must be on
   * that class or a subclass or bind throws ClassCastException when assigning it.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvDayTask;

  @NonNull
  public final TextView tvOk;

  /**
   * No checks happen here; callers that skip bind must supply views from the same tree themselves.
   */
  public ActivityRoomCardCouponBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llError,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvDayTask, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.llError = llError;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvDayTask = tvDayTask;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomCardCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached here rather than by the inflater. If attachToParent is true, parent must
   * be non-null.
   */
  @NonNull
  public static ActivityRoomCardCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so the call returns it rather than parent, while parent still
    // supplies its LayoutParams.
    View root = inflater.inflate(R.layout.activity_room_card_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomCardCouponBinding bind(@NonNull View rootView) {
    // id holds the most recent lookup, so a break reports the first missing view in this order.
    int id;
    missingId: {
      id = R.id.llError;
      // llError is looked up first, so it is the name reported when several ids are missing at
      // once.
      LinearLayout llError = rootView.findViewById(id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvDayTask;
      TextView tvDayTask = rootView.findViewById(id);
      if (tvDayTask == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityRoomCardCouponBinding((LinearLayout) rootView, llError, recyclerView,
          refreshLayout, tvDayTask, tvOk);
    }
    // Example: a layout lacking only tvOk passes the four earlier checks, leaves id at R.id.tvOk,
    // and produces a message ending in id/tvOk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

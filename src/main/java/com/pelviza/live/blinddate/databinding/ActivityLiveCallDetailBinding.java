/*
 * Gives typed access to the views of activity_live_call_detail, whose root is a
 * SwipeRefreshLayout. The inflate overloads build the layout and pass the root to bind. Bind finds
 * the required children, throws an exception naming the first id that is missing, and otherwise
 * hands every view to the constructor to store. A binding that exists therefore has all of its
 * fields set.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.view.HeadView;
import com.mengda.meihao.R;

public final class ActivityLiveCallDetailBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final HeadView headView;

  /**
   * Same object as rootView: bind assigns the root here instead of looking it up.
   */
  @NonNull
  public final SwipeRefreshLayout refreshContainer;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvIncome;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTime;

  public ActivityLiveCallDetailBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull HeadView headView, @NonNull SwipeRefreshLayout refreshContainer,
      @NonNull TextView tvDuration, @NonNull TextView tvIncome, @NonNull TextView tvNickName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.headView = headView;
    this.refreshContainer = refreshContainer;
    this.tvDuration = tvDuration;
    this.tvIncome = tvIncome;
    this.tvNickName = tvNickName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveCallDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true, because the root is added to it after
   * inflation.
   */
  @NonNull
  public static ActivityLiveCallDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_live_call_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveCallDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.headView;
      HeadView headView = rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      // The cast runs after the headView lookup. A root that is not a SwipeRefreshLayout and lacks
      // headView gets the missing-id error; otherwise it fails here with a ClassCastException.
      SwipeRefreshLayout refreshContainer = (SwipeRefreshLayout) rootView;

      id = R.id.tvDuration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvIncome;
      TextView tvIncome = rootView.findViewById(id);
      if (tvIncome == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast again for rootView, so the first two arguments are the same instance.
      return new ActivityLiveCallDetailBinding((SwipeRefreshLayout) rootView, headView,
          refreshContainer, tvDuration, tvIncome, tvNickName, tvTime);
    }
    // Maps the failing id, still held in id, to its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

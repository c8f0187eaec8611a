/*
 * Gives typed access to the four views of activity_integral_exchange: clTop, tvIntegral, the
 * SwipeRefreshLayout smartRefresh and the RecyclerView rvExchange. The inflate overloads produce a
 * view tree and pass its root to bind. bind looks up each view by id and throws on the first
 * absent one; otherwise it builds the binding around a LinearLayout root.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

/**
 * Binds activity_integral_exchange: the points header and the pull-to-refresh grid of rewards.
 */
public final class ActivityIntegralExchangeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final RecyclerView rvExchange;

  @NonNull
  public final SwipeRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvIntegral;

  /**
   * Takes views that were already found; nothing here checks them, so a hand-built binding may
   * hold nulls despite the annotations.
   */
  public ActivityIntegralExchangeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull RecyclerView rvExchange,
      @NonNull SwipeRefreshLayout smartRefresh, @NonNull TextView tvIntegral) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.rvExchange = rvExchange;
    this.smartRefresh = smartRefresh;
    this.tvIntegral = tvIntegral;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntegralExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached here rather than by the inflater. If attachToParent is true, parent must
   * be non-null.
   */
  @NonNull
  public static ActivityIntegralExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams for the root here; adding it to parent is
    // done below so the returned view stays the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_integral_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntegralExchangeBinding bind(@NonNull View rootView) {
    // id holds the most recent lookup, so a break reports the first missing view in this order.
    int id;
    // Lookups run in the order the fields are declared; a missing smartRefresh, for example, stops
    // the search before tvIntegral is tried.
    missingId: {
      id = R.id.clTop;
      ConstraintLayout clTop = rootView.findViewById(id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.rvExchange;
      RecyclerView rvExchange = rootView.findViewById(id);
      if (rvExchange == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      SwipeRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.tvIntegral;
      TextView tvIntegral = rootView.findViewById(id);
      if (tvIntegral == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityIntegralExchangeBinding((LinearLayout) rootView, clTop, rvExchange,
          smartRefresh, tvIntegral);
    }
    // Turns the last id tried back into its resource name for the message, e.g. a name ending in
    // id/rvExchange.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps activity_auction_lelation onto typed fields. inflate builds the view tree without the
 * inflater attaching it, then bind finds each child by id and hands them all to the constructor.
 * Both inflate overloads end in bind, so a layout that lacks any of the five views fails with a
 * NullPointerException naming the first missing id, rather than yielding a binding with a null
 * field.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;
import com.pelviza.live.lib.common.widget.magicindicator.MagicIndicator;

/**
 * Binds activity_auction_lelation: tab strip, pull-to-refresh relation grid and its empty text.
 */
public final class ActivityAuctionLelationBinding implements ViewBinding {
  /**
   * The inflated layout's top view, returned by getRoot; the other fields are found by id under
   * it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerTab;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvEmpty;

  public ActivityAuctionLelationBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerTab, @NonNull MagicIndicator magicIndicator,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.containerTab = containerTab;
    this.magicIndicator = magicIndicator;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuctionLelationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller must add the root and give it layout params.
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached here rather than by the inflater. If attachToParent is true, parent must
   * be non-null.
   */
  @NonNull
  public static ActivityAuctionLelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root LayoutParams of parent's type even though it is not attached
    // yet.
    View root = inflater.inflate(R.layout.activity_auction_lelation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuctionLelationBinding bind(@NonNull View rootView) {
    // id holds the most recent lookup, so a break reports the first missing view in this order.
    int id;
    // A labelled block: each failed lookup breaks out to the throw below, while success returns
    // from inside, so code after the block runs only when a view is missing.
    missingId: {
      id = R.id.containerTab;
      FrameLayout containerTab = rootView.findViewById(id);
      if (containerTab == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityAuctionLelationBinding((LinearLayout) rootView, containerTab,
          magicIndicator, recyclerView, refreshLayout, tvEmpty);
    }
    // getResourceName turns the numeric id into its full resource name for the message; it throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed references to the views of activity_live_gift_rank: a LinearLayout root holding a
 * SmartRefreshLayout, a WrapRecyclerView, an error container and several image and text views.
 * Inflate creates the hierarchy and passes its root to bind. Bind looks up eight ids in a fixed
 * order and stops at the first absent one with an exception naming it. Only when all are found
 * does the constructor store them, so every field of a binding is non-null.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.lib.common.widget.recycler.WrapRecyclerView;
import com.mengda.meihao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds no state beyond the nine final view references set in the constructor.
 */
public final class ActivityLiveGiftRankBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as LinearLayout, so the view under this id must be a LinearLayout or a subclass;
   * otherwise the lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout flError;

  @NonNull
  public final ImageView imageRose;

  @NonNull
  public final ImageView ivBack;

  /**
   * WrapRecyclerView comes from the shared common library and is found by id like any other view.
   */
  @NonNull
  public final WrapRecyclerView recyclerView;

  /**
   * A child found by id, not the root; contrast the call-detail binding, where the refresh
   * container is the root itself.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView textRoseTitle;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTotalRose;

  public ActivityLiveGiftRankBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flError, @NonNull ImageView imageRose, @NonNull ImageView ivBack,
      @NonNull WrapRecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView textRoseTitle, @NonNull TextView tvNickName, @NonNull TextView tvTotalRose) {
    this.rootView = rootView;
    this.flError = flError;
    this.imageRose = imageRose;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.textRoseTitle = textRoseTitle;
    this.tvNickName = tvNickName;
    this.tvTotalRose = tvTotalRose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveGiftRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater gives the root that parent's layout params even when it is not
   * attached.
   */
  @NonNull
  public static ActivityLiveGiftRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_live_gift_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveGiftRankBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Lookups follow alphabetical id order, so when several views are missing the error names the
    // earliest, e.g. flError before recyclerView.
    missingId: {
      id = R.id.flError;
      LinearLayout flError = rootView.findViewById(id);
      if (flError == null) {
        break missingId;
      }

      id = R.id.imageRose;
      ImageView imageRose = rootView.findViewById(id);
      if (imageRose == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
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

      id = R.id.textRoseTitle;
      TextView textRoseTitle = rootView.findViewById(id);
      if (textRoseTitle == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvTotalRose;
      TextView tvTotalRose = rootView.findViewById(id);
      if (tvTotalRose == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight lookups succeed, so a wrong root
      // type surfaces only when no view is missing.
      return new ActivityLiveGiftRankBinding((LinearLayout) rootView, flError, imageRose, ivBack,
          recyclerView, refreshLayout, textRoseTitle, tvNickName, tvTotalRose);
    }
    // getResourceName gives the package:id/name form of the failing id, such as the tvTotalRose
    // entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no partly built binding ever leaves this method.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

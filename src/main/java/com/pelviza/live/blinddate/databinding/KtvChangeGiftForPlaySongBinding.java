/*
 * Gives typed access to a layout whose root is a LinearLayout holding a BarView, a
 * SwipeRefreshLayout, a RecyclerView and an ImageView. Both inflate overloads end in bind, and
 * bind can also be called on a view inflated elsewhere. bind looks up each child by id and builds
 * the object only once all four are found. Every field is final and set once in the constructor,
 * so a binding always refers to the single view tree it was bound to.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.base.toolbar.BarView;
import com.mengda.meihao.R;

/**
 * Holds the views of R.layout.ktv_change_gift_for_play_song: the LinearLayout root and the child views its
 * screen reads.
 */
public final class KtvChangeGiftForPlaySongBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BarView barView;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ImageView ivConfirm;

  public KtvChangeGiftForPlaySongBinding(@NonNull LinearLayout rootView, @NonNull BarView barView,
      @NonNull SwipeRefreshLayout srlRefresh, @NonNull RecyclerView rvList,
      @NonNull ImageView ivConfirm) {
    this.rootView = rootView;
    this.barView = barView;
    this.srlRefresh = srlRefresh;
    this.rvList = rvList;
    this.ivConfirm = ivConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtvChangeGiftForPlaySongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtvChangeGiftForPlaySongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the next step, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ktv_change_gift_for_play_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtvChangeGiftForPlaySongBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so after a break it is the first one missing.
    int id;
    missingId: {
      id = R.id.barView;
      BarView barView = rootView.findViewById(id);
      if (barView == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = rootView.findViewById(id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      ImageView ivConfirm = rootView.findViewById(id);
      if (ivConfirm == null) {
        break missingId;
      }

      // The cast expects the bound root itself to be a LinearLayout; any other root type throws
      // ClassCastException here, after all four lookups have passed.
      return new KtvChangeGiftForPlaySongBinding((LinearLayout) rootView, barView, srlRefresh,
          rvList, ivConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

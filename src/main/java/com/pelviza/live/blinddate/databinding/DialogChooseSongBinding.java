/*
 * Keeps typed references to the vertical LinearLayout root of dialog_choose_song and its nine
 * children: search field and icons, result and empty-state containers, list, pager and tab
 * indicator. Callers get an instance either by inflating the layout through one of the inflate
 * overloads or by handing an already-inflated view to bind. bind runs the same ID-by-ID lookup for
 * every field and either returns a complete binding or throws. Because every field is final and
 * checked for null before construction, a returned binding never holds a null view.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelviza.live.lib.common.widget.magicindicator.MagicIndicator;
import com.mengda.meihao.R;

/**
 * Every field is set once in the constructor, and getRoot returns the same LinearLayout that bind
 * received.
 */
public final class DialogChooseSongBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerPop;

  @NonNull
  public final FrameLayout containerSearchResult;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout flEmpty;

  @NonNull
  public final MagicIndicator indicatorView;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewPager viewPager;

  public DialogChooseSongBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerPop, @NonNull FrameLayout containerSearchResult,
      @NonNull EditText etSearch, @NonNull LinearLayout flEmpty, @NonNull MagicIndicator indicatorView,
      @NonNull ImageView ivFinish, @NonNull ImageView ivSearch, @NonNull RecyclerView recyclerView,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.containerPop = containerPop;
    this.containerSearchResult = containerSearchResult;
    this.etSearch = etSearch;
    this.flEmpty = flEmpty;
    this.indicatorView = indicatorView;
    this.ivFinish = ivFinish;
    this.ivSearch = ivSearch;
    this.recyclerView = recyclerView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the layout params come from the parent,
    // and the explicit addView below attaches only when asked; attachToParent true with a null
    // parent would fail at that call.
    View root = inflater.inflate(R.layout.dialog_choose_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseSongBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in ID name order, and id always holds the ID being tried, so a layout missing
    // both etSearch and viewPager reports only etSearch, the first missing ID in that order.
    missingId: {
      id = R.id.containerPop;
      LinearLayout containerPop = rootView.findViewById(id);
      if (containerPop == null) {
        break missingId;
      }

      id = R.id.containerSearchResult;
      FrameLayout containerSearchResult = rootView.findViewById(id);
      if (containerSearchResult == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      // flEmpty is looked up as a LinearLayout, so the layout element with this ID must be a
      // LinearLayout or a subclass of it, whatever its name suggests.
      id = R.id.flEmpty;
      LinearLayout flEmpty = rootView.findViewById(id);
      if (flEmpty == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      MagicIndicator indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.ivFinish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed; otherwise
      // ClassCastException is thrown after all nine lookups have passed.
      return new DialogChooseSongBinding((LinearLayout) rootView, containerPop,
          containerSearchResult, etSearch, flEmpty, indicatorView, ivFinish, ivSearch,
          recyclerView, viewPager);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // message names the missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

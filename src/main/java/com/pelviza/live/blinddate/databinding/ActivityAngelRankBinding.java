/*
 * Inflates activity_angel_rank without a parent and exposes its LinearLayout root, the rule text
 * and the list. The constructor is private, so inflate is the only way to build one.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

/**
 * Holds the views of activity_angel_rank.
 */
public final class ActivityAngelRankBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityAngelRankBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRule,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tvRule = tvRule;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAngelRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout root's own layout attributes produce no LayoutParams, so
    // whoever adds the root must supply them.
    View root = inflater.inflate(R.layout.activity_angel_rank, null, false);
    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new ActivityAngelRankBinding((LinearLayout) root, root.findViewById(R.id.tvRule),
        root.findViewById(R.id.recyclerView));
  }
}

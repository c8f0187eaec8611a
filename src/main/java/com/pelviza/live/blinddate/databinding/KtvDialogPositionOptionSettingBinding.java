/*
 * Gives typed access to a layout whose root is a FrameLayout holding a BarView, a TextView, a
 * RecyclerView inside a SwipeRefreshLayout, a second TextView, a LinearLayout and a nested
 * FrameLayout. The two inflate overloads build the view tree and hand it to bind, and bind also
 * serves views inflated elsewhere. bind resolves the seven children by id, in the same order as
 * the constructor parameters, and throws on the first one that is missing. The binding is never
 * built with a missing child.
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

import com.pelviza.live.blinddate.base.toolbar.BarView;
import com.mengda.meihao.R;

/**
 * Holds the views of R.layout.ktv_dialog_position_option_setting: the FrameLayout root and the child views its
 * screen reads.
 */
public final class KtvDialogPositionOptionSettingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BarView barView;

  @NonNull
  public final TextView option3;

  @NonNull
  public final SwipeRefreshLayout refreshContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final LinearLayout containerDesc;

  @NonNull
  public final FrameLayout containerShadow;

  public KtvDialogPositionOptionSettingBinding(@NonNull FrameLayout rootView,
      @NonNull BarView barView, @NonNull TextView option3,
      @NonNull SwipeRefreshLayout refreshContainer, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvConfirm, @NonNull LinearLayout containerDesc,
      @NonNull FrameLayout containerShadow) {
    this.rootView = rootView;
    this.barView = barView;
    this.option3 = option3;
    this.refreshContainer = refreshContainer;
    this.recyclerView = recyclerView;
    this.tvConfirm = tvConfirm;
    this.containerDesc = containerDesc;
    this.containerShadow = containerShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtvDialogPositionOptionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtvDialogPositionOptionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets layout params matching that container. Attaching
    // is a separate step, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ktv_dialog_position_option_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtvDialogPositionOptionSettingBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so after a break it is the first one missing.
    int id;
    // Lookups run barView, option3, refreshContainer, recyclerView, tvConfirm, containerDesc,
    // containerShadow. When, say, both tvConfirm and containerShadow are absent, id holds
    // R.id.tvConfirm at the break and only that name is reported.
    missingId: {
      id = R.id.barView;
      BarView barView = rootView.findViewById(id);
      if (barView == null) {
        break missingId;
      }

      id = R.id.option3;
      TextView option3 = rootView.findViewById(id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.refreshContainer;
      SwipeRefreshLayout refreshContainer = rootView.findViewById(id);
      if (refreshContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.containerDesc;
      LinearLayout containerDesc = rootView.findViewById(id);
      if (containerDesc == null) {
        break missingId;
      }

      id = R.id.containerShadow;
      FrameLayout containerShadow = rootView.findViewById(id);
      if (containerShadow == null) {
        break missingId;
      }

      // containerShadow and the root are both FrameLayouts, but only the root passes through this
      // cast; containerShadow was already cast when findViewById's result was assigned.
      return new KtvDialogPositionOptionSettingBinding((FrameLayout) rootView, barView, option3,
          refreshContainer, recyclerView, tvConfirm, containerDesc, containerShadow);
    }
    // Converts the failing id to its resource name, so the exception names the view as it is
    // spelled in the layout, not as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

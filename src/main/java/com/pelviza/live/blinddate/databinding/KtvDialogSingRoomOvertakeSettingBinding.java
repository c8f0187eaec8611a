/*
 * Gives typed access to a layout whose root is a LinearLayout holding a BarView, a
 * SwipeRefreshLayout, a TextView, an EditText and an ImageView. Both inflate overloads create the
 * view tree and pass it to bind, which can also wrap a tree built elsewhere. bind looks up the
 * five children by id, in the order of the constructor parameters, and throws instead of returning
 * when any is missing. Every field is final and non-null in an instance that bind returned.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.base.toolbar.BarView;
import com.mengda.meihao.R;

/**
 * Holds the views of R.layout.ktv_dialog_sing_room_overtake_setting: the LinearLayout root and the child views its
 * screen reads.
 */
public final class KtvDialogSingRoomOvertakeSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BarView barView;

  @NonNull
  public final SwipeRefreshLayout refreshContainer;

  @NonNull
  public final TextView option3;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final ImageView ivConfirm;

  public KtvDialogSingRoomOvertakeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull BarView barView, @NonNull SwipeRefreshLayout refreshContainer,
      @NonNull TextView option3, @NonNull EditText etPrice, @NonNull ImageView ivConfirm) {
    this.rootView = rootView;
    this.barView = barView;
    this.refreshContainer = refreshContainer;
    this.option3 = option3;
    this.etPrice = etPrice;
    this.ivConfirm = ivConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtvDialogSingRoomOvertakeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtvDialogSingRoomOvertakeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the inflater apply the root's layout attributes against it. Attaching
    // is done afterwards by addView, which requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.ktv_dialog_sing_room_overtake_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtvDialogSingRoomOvertakeSettingBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so after a break it is the first one missing.
    int id;
    missingId: {
      id = R.id.barView;
      BarView barView = rootView.findViewById(id);
      if (barView == null) {
        break missingId;
      }

      id = R.id.refreshContainer;
      SwipeRefreshLayout refreshContainer = rootView.findViewById(id);
      if (refreshContainer == null) {
        break missingId;
      }

      id = R.id.option3;
      TextView option3 = rootView.findViewById(id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.etPrice;
      // EditText extends TextView, so a plain TextView with this id fails the cast here with
      // ClassCastException, while any EditText subclass binds.
      EditText etPrice = rootView.findViewById(id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      ImageView ivConfirm = rootView.findViewById(id);
      if (ivConfirm == null) {
        break missingId;
      }

      // Only reached after all five lookups succeed. The root cast then requires rootView to be a
      // LinearLayout; a view of another type throws ClassCastException.
      return new KtvDialogSingRoomOvertakeSettingBinding((LinearLayout) rootView, barView,
          refreshContainer, option3, etPrice, ivConfirm);
    }
    // The numeric id is turned into its package:type/entry name so the exception names the missing
    // view, for example one ending in id/etPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a layout whose root is a LinearLayout and whose three bound children are
 * also LinearLayouts. Either inflate overload creates the tree and delegates to bind, which can
 * also take a view inflated elsewhere. bind resolves the three children by id and builds the
 * binding only when all are present; otherwise it throws with the first missing name. The root and
 * children are stored once and never replaced.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

/**
 * Holds the views of R.layout.ktv_dialog_sing_option_setting: the LinearLayout root and the child views its
 * screen reads.
 */
public final class KtvDialogSingOptionSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerGiftSetting;

  @NonNull
  public final LinearLayout containerOverTakeSetting;

  @NonNull
  public final LinearLayout containerPositionSetting;

  public KtvDialogSingOptionSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerGiftSetting, @NonNull LinearLayout containerOverTakeSetting,
      @NonNull LinearLayout containerPositionSetting) {
    this.rootView = rootView;
    this.containerGiftSetting = containerGiftSetting;
    this.containerOverTakeSetting = containerOverTakeSetting;
    this.containerPositionSetting = containerPositionSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtvDialogSingOptionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtvDialogSingOptionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ktv_dialog_sing_option_setting, parent, false);
    // The root is added to the parent before bind checks the children, so a failing bind leaves it
    // attached. A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtvDialogSingOptionSettingBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so after a break it is the first one missing.
    int id;
    missingId: {
      // The three lookups run in this order, so when several ids are missing the message names
      // containerGiftSetting before containerOverTakeSetting and containerPositionSetting.
      id = R.id.containerGiftSetting;
      LinearLayout containerGiftSetting = rootView.findViewById(id);
      if (containerGiftSetting == null) {
        break missingId;
      }

      id = R.id.containerOverTakeSetting;
      LinearLayout containerOverTakeSetting = rootView.findViewById(id);
      if (containerOverTakeSetting == null) {
        break missingId;
      }

      id = R.id.containerPositionSetting;
      LinearLayout containerPositionSetting = rootView.findViewById(id);
      if (containerPositionSetting == null) {
        break missingId;
      }

      // The cast checks only the root. The three children were already checked against
      // LinearLayout when findViewById's generic result was assigned, so a child of another type
      // throws ClassCastException at its own lookup.
      return new KtvDialogSingOptionSettingBinding((LinearLayout) rootView, containerGiftSetting,
          containerOverTakeSetting, containerPositionSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the panel and the two text views of one inflated layout whose root is
 * a LinearLayout. Callers either inflate through the two inflate methods or hand an existing root
 * to bind. Both paths end in bind, which resolves the three children and either returns the
 * binding or throws.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.view.OrderSeatPkPanel;
import com.mengda.meihao.R;

public final class DialogSelectPkMemberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final OrderSeatPkPanel seatPkPanel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  public DialogSelectPkMemberBinding(@NonNull LinearLayout rootView,
      @NonNull OrderSeatPkPanel seatPkPanel, @NonNull TextView tvOk, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.seatPkPanel = seatPkPanel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectPkMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectPkMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_pk_member, parent, false);
    // attachToParent true with a null parent makes addView throw, so callers that attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectPkMemberBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. For example, if seatPkPanel is found
    // but tvOk is not, id still holds the tvOk ID when control reaches the throw below.
    missingId: {
      id = R.id.seatPkPanel;
      OrderSeatPkPanel seatPkPanel = rootView.findViewById(id);
      if (seatPkPanel == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogSelectPkMemberBinding((LinearLayout) rootView, seatPkPanel, tvOk, tvTitle);
    }
    // getResourceName turns the failed integer ID into its readable resource name, so the
    // exception names the view absent from the layout rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

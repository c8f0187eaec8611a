/*
 * Gives typed access to the two EditText inputs and the TextView of activity_edit_alipay_account
 * under a LinearLayout root. inflate builds the tree and calls bind, which looks up the three ids
 * in order and throws a NullPointerException naming the first one absent.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

/**
 * Binding for R.layout.activity_edit_alipay_account. The root is a LinearLayout; every view is required.
 */
public final class ActivityEditAlipayAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final TextView tvCommit;

  public ActivityEditAlipayAccountBinding(@NonNull LinearLayout rootView, @NonNull EditText etName, @NonNull EditText etAccount, @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.etName = etName;
    this.etAccount = etAccount;
    this.tvCommit = tvCommit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditAlipayAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditAlipayAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only derives layout params from parent. The addView
    // below does the attaching, so bind runs with the root already in place.
    View root = inflater.inflate(R.layout.activity_edit_alipay_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditAlipayAccountBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last lookup, so if etName exists but etAccount does not, the message names
    // etAccount.
    missingId: {
      id = R.id.etName;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etAccount;
      EditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a root that is not a LinearLayout.
      return new ActivityEditAlipayAccountBinding((LinearLayout) rootView, etName, etAccount, tvCommit);
    }
    // getResourceName yields package:type/entry text, for example ending in :id/tvCommit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

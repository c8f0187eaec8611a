/*
 * Holds typed references to the six required views of the activity_auth_bank_card layout (five
 * EditText inputs and one TextView) under a LinearLayout root. Both inflate overloads end in bind,
 * which looks each view up by id in a fixed order. bind then either builds the binding or throws,
 * naming the first id it could not find.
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
 * Binding for R.layout.activity_auth_bank_card. The root is a LinearLayout; every view is required.
 */
public final class ActivityAuthBankCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etIdNo;

  @NonNull
  public final EditText etCardNo;

  @NonNull
  public final EditText etBankName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView tvCommit;

  public ActivityAuthBankCardBinding(@NonNull LinearLayout rootView, @NonNull EditText etName, @NonNull EditText etIdNo, @NonNull EditText etCardNo, @NonNull EditText etBankName, @NonNull EditText etPhone, @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.etName = etName;
    this.etIdNo = etIdNo;
    this.etCardNo = etCardNo;
    this.etBankName = etBankName;
    this.etPhone = etPhone;
    this.tvCommit = tvCommit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBankCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the next step, so a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_auth_bank_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBankCardBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding that view's id.
    // Only the path where all six views are found reaches the return.
    missingId: {
      id = R.id.etName;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etIdNo;
      EditText etIdNo = rootView.findViewById(id);
      if (etIdNo == null) {
        break missingId;
      }

      id = R.id.etCardNo;
      EditText etCardNo = rootView.findViewById(id);
      if (etCardNo == null) {
        break missingId;
      }

      id = R.id.etBankName;
      EditText etBankName = rootView.findViewById(id);
      if (etBankName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ActivityAuthBankCardBinding((LinearLayout) rootView, etName, etIdNo, etCardNo, etBankName, etPhone, tvCommit);
    }
    // getResourceName turns the numeric id into text of the form package:type/entry, so a missing
    // etIdNo gives a message ending in :id/etIdNo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

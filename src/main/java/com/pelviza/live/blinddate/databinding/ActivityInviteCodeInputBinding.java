/*
 * Inflates activity_invite_code_input and finds the code input and its two text buttons, so a
 * screen using ActivityInviteCodeInputBinding::inflate reads etCode and sets clicks on tvConfirm
 * and tvSkip through fields.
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
 * Binds activity_invite_code_input: the invite-code input, confirm and skip.
 */
public final class ActivityInviteCodeInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSkip;

  public ActivityInviteCodeInputBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode,
      @NonNull TextView tvConfirm, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.tvConfirm = tvConfirm;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and false, the shape BaseViewBindingActivity and CommonActivity
    // call and whose root BaseActivity then sets as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching; adding it is left to the check below, which needs a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.activity_invite_code_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteCodeInputBinding bind(@NonNull View rootView) {
    int id;
    // Three lookups in order, each setting id before it searches; if tvConfirm is missing, id is
    // left at R.id.tvConfirm, the break skips tvSkip, and the message names tvConfirm even when
    // tvSkip is also absent.
    missingId: {
      id = R.id.etCode;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityInviteCodeInputBinding((LinearLayout) rootView, etCode, tvConfirm, tvSkip);
    }
    // Only reachable through a break, so id always names a lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

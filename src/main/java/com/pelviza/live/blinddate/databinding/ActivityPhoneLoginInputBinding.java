/*
 * Collects the views of a phone-number login layout: a header bar, phone and code rows with their
 * edit texts, back and clear icons, a title, a login text, a verify-code text and an included
 * privacy layout. Views come either from inflate, which loads the layout and passes its root on,
 * or from bind called with an existing root. bind searches the eleven ids in a fixed order and
 * wraps the included privacy view in its own binding. It throws, naming the first id that was not
 * found.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

public final class ActivityPhoneLoginInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBar;

  @NonNull
  public final ConstraintLayout clCode;

  @NonNull
  public final ConstraintLayout clPhone;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClearPhone;

  /**
   * A binding object, not a view: the included layout's children are reached through it, and its
   * own root through getRoot.
   */
  @NonNull
  public final LayoutPrivacyBinding privacyContainer;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvVerifyCode;

  public ActivityPhoneLoginInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBar, @NonNull ConstraintLayout clCode,
      @NonNull ConstraintLayout clPhone, @NonNull EditText etCode, @NonNull EditText etPhone,
      @NonNull ImageView ivBack, @NonNull ImageView ivClearPhone,
      @NonNull LayoutPrivacyBinding privacyContainer, @NonNull TextView textTitle,
      @NonNull TextView tvLogin, @NonNull TextView tvVerifyCode) {
    this.rootView = rootView;
    this.clBar = clBar;
    this.clCode = clCode;
    this.clPhone = clPhone;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.ivClearPhone = ivClearPhone;
    this.privacyContainer = privacyContainer;
    this.textTitle = textTitle;
    this.tvLogin = tvLogin;
    this.tvVerifyCode = tvVerifyCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneLoginInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneLoginInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attaching happens in one place, the addView below,
    // and only when asked.
    View root = inflater.inflate(R.layout.activity_phone_login_input, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneLoginInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clBar;
      ConstraintLayout clBar = rootView.findViewById(id);
      if (clBar == null) {
        break missingId;
      }

      id = R.id.clCode;
      ConstraintLayout clCode = rootView.findViewById(id);
      if (clCode == null) {
        break missingId;
      }

      id = R.id.clPhone;
      ConstraintLayout clPhone = rootView.findViewById(id);
      if (clPhone == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClearPhone;
      ImageView ivClearPhone = rootView.findViewById(id);
      if (ivClearPhone == null) {
        break missingId;
      }

      id = R.id.privacyContainer;
      // Only its existence is tested at this point; the child lookups happen inside
      // LayoutPrivacyBinding.bind on the next line.
      View privacyContainer = rootView.findViewById(id);
      if (privacyContainer == null) {
        break missingId;
      }
      // The nested binding is built before textTitle is looked up. It is therefore created even if
      // a later id turns out to be missing and the method then throws.
      LayoutPrivacyBinding binding_privacyContainer = LayoutPrivacyBinding.bind(privacyContainer);

      id = R.id.textTitle;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvVerifyCode;
      TextView tvVerifyCode = rootView.findViewById(id);
      if (tvVerifyCode == null) {
        break missingId;
      }

      return new ActivityPhoneLoginInputBinding((ConstraintLayout) rootView, clBar, clCode, clPhone,
          etCode, etPhone, ivBack, ivClearPhone, binding_privacyContainer, textTitle, tvLogin,
          tvVerifyCode);
    }
    // The id left over from the break is turned into its resource name for the message; for
    // example, a missing tvLogin is reported by that name instead of as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

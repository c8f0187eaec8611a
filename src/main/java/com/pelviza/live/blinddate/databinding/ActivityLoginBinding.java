/*
 * Binds the login layout, a ConstraintLayout root with ten child views, to final fields. Among the
 * children are logo, protocol and sign-in icons, a privacy ConstraintLayout, a LinearLayout
 * container and five text views. inflate builds the layout and delegates to bind, and bind can
 * also wrap an existing root. bind resolves all ten ids in a fixed order and constructs the
 * binding only when every one is found, so callers can use any field without a null check.
 * Otherwise it throws a NullPointerException whose message carries the first missing id's resource
 * name.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

/**
 * Each field is final, and bind fills it only after checking it is non-null.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPrivacyContainer;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivProtocol;

  @NonNull
  public final ImageView ivWx;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvAnd;

  @NonNull
  public final TextView tvPhoneLogin;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvRead;

  public ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPrivacyContainer, @NonNull ImageView ivLogo,
      @NonNull ImageView ivProtocol, @NonNull ImageView ivWx, @NonNull LinearLayout llContainer,
      @NonNull TextView tvAnd, @NonNull TextView tvPhoneLogin, @NonNull TextView tvPrivacy,
      @NonNull TextView tvProtocol, @NonNull TextView tvRead) {
    this.rootView = rootView;
    this.clPrivacyContainer = clPrivacyContainer;
    this.ivLogo = ivLogo;
    this.ivProtocol = ivProtocol;
    this.ivWx = ivWx;
    this.llContainer = llContainer;
    this.tvAnd = tvAnd;
    this.tvPhoneLogin = tvPhoneLogin;
    this.tvPrivacy = tvPrivacy;
    this.tvProtocol = tvProtocol;
    this.tvRead = tvRead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the new view detached while still using the parent's layout params;
    // passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id is set to that view's id, so the code after the block can report
    // exactly which one failed; if clPrivacyContainer and ivLogo exist but ivProtocol does not,
    // the message names ivProtocol and the seven later lookups never run.
    missingId: {
      id = R.id.clPrivacyContainer;
      ConstraintLayout clPrivacyContainer = rootView.findViewById(id);
      if (clPrivacyContainer == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivProtocol;
      ImageView ivProtocol = rootView.findViewById(id);
      if (ivProtocol == null) {
        break missingId;
      }

      id = R.id.ivWx;
      ImageView ivWx = rootView.findViewById(id);
      if (ivWx == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tvAnd;
      TextView tvAnd = rootView.findViewById(id);
      if (tvAnd == null) {
        break missingId;
      }

      id = R.id.tvPhoneLogin;
      TextView tvPhoneLogin = rootView.findViewById(id);
      if (tvPhoneLogin == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvProtocol;
      TextView tvProtocol = rootView.findViewById(id);
      if (tvProtocol == null) {
        break missingId;
      }

      // tvRead is checked last, so its absence is reported only when all nine earlier views were
      // found.
      id = R.id.tvRead;
      TextView tvRead = rootView.findViewById(id);
      if (tvRead == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new ActivityLoginBinding((ConstraintLayout) rootView, clPrivacyContainer, ivLogo,
          ivProtocol, ivWx, llContainer, tvAnd, tvPhoneLogin, tvPrivacy, tvProtocol, tvRead);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message
    // identifies the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

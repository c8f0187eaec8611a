/*
 * Inflates activity_edit_nickname and finds countText and etNickname, so a screen using
 * ActivityEditNicknameBinding::inflate can read the input and write the counter through fields,
 * with the page from getRoot.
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
 * Binds activity_edit_nickname: the nickname input and its length counter.
 */
public final class ActivityEditNicknameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final EditText etNickname;

  public ActivityEditNicknameBinding(@NonNull LinearLayout rootView, @NonNull TextView countText,
      @NonNull EditText etNickname) {
    this.rootView = rootView;
    this.countText = countText;
    this.etNickname = etNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the form BaseViewBindingActivity and CommonActivity call, whose
    // root BaseActivity then sets as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added below only on request; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditNicknameBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each sets id first, so if countText and etNickname are both
    // absent the break happens at countText and etNickname is never searched.
    missingId: {
      id = R.id.countText;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.etNickname;
      // A view with this id that is not an EditText throws ClassCastException here, since
      // findViewById's result is cast on assignment.
      EditText etNickname = rootView.findViewById(id);
      if (etNickname == null) {
        break missingId;
      }

      return new ActivityEditNicknameBinding((LinearLayout) rootView, countText, etNickname);
    }
    // Turns the id of the missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, final references to the root, container, text field, counter text and divider of
 * the blind signature layout. An inflate overload builds that layout and passes its root to bind.
 * bind finds each required child by id, then either returns a binding or throws naming the first
 * child it could not find. The constructor only stores what bind found.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mobile.auth.R;

public final class ActivityBlindSignatureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final TextView countText;

  @NonNull
  public final View dividerView;

  public ActivityBlindSignatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull EditText contentEdit,
      @NonNull TextView countText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.container = container;
    this.contentEdit = contentEdit;
    this.countText = countText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlindSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlindSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root take layout params from it. attachToRoot stays false
    // because inflating with true would return the parent instead of the layout root that bind
    // needs, so attaching, when asked, is done on the next lines.
    View root = inflater.inflate(com.mengda.meihao.R.layout.activity_blind_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlindSignatureBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id. A null result breaks out of this labelled block, so the
    // lines after the block run only for a missing view, with id still holding that view's id.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = com.mengda.meihao.R.id.etContent;
      EditText contentEdit = (EditText) rootView.findViewById(id);
      if (contentEdit == null) {
        break missingId;
      }

      id = com.mengda.meihao.R.id.tvCount;
      TextView countText = (TextView) rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = com.mengda.meihao.R.id.viewLine;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      return new ActivityBlindSignatureBinding((ConstraintLayout) rootView, container, contentEdit,
          countText, dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

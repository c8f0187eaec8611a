/*
 * Binds the input field, title and confirm text of one inflated layout to final fields. inflate
 * creates the tree, with the parent only supplying layout params, optionally attaches it, then
 * defers to bind. bind fetches each child by ID and throws a NullPointerException naming the first
 * missing one. Because bind casts the root to LinearLayout, a root of another type fails with a
 * ClassCastException instead.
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

public final class DialogSendPhoneNumberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvOk;

  /**
   * Stores the references without checking them, so the non-null guarantee on the fields holds
   * only for instances built through bind.
   */
  public DialogSendPhoneNumberBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull TextView title, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.title = title;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_send_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendPhoneNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The input field is found under the ID et but stored as etInput. Renaming either side does
      // not rename the other, so this lookup must be kept in step.
      id = R.id.et;
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = io.rong.imlib.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      return new DialogSendPhoneNumberBinding((LinearLayout) rootView, etInput, title, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

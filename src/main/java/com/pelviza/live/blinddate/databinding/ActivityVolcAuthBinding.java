/*
 * Binds the activity_volc_auth layout, whose root is a LinearLayout, to two EditText fields, an
 * ImageView and a TextView. The inflate overloads inflate the layout unattached, optionally add
 * the root to the parent, and then call bind. bind looks up the four children in field order and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

/**
 * Only holds view references. It reads no text from the EditText fields and sets no listeners, so
 * any input handling has to be done by the code that uses the binding.
 */
public final class ActivityVolcAuthBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etIDCard;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivDelIdNo;

  @NonNull
  public final TextView tvCommit;

  public ActivityVolcAuthBinding(@NonNull LinearLayout rootView, @NonNull EditText etIDCard,
      @NonNull EditText etName, @NonNull ImageView ivDelIdNo, @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.etIDCard = etIDCard;
    this.etName = etName;
    this.ivDelIdNo = ivDelIdNo;
    this.tvCommit = tvCommit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVolcAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityVolcAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the LinearLayout root is returned even when a parent is supplied.
    // That root is the view bind casts.
    View root = inflater.inflate(R.layout.activity_volc_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVolcAuthBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the error path after the block can name the view that failed.
    int id;
    missingId: {
      id = R.id.etIDCard;
      EditText etIDCard = rootView.findViewById(id);
      if (etIDCard == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ivDelIdNo;
      ImageView ivDelIdNo = rootView.findViewById(id);
      if (ivDelIdNo == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ActivityVolcAuthBinding((LinearLayout) rootView, etIDCard, etName, ivDelIdNo,
          tvCommit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

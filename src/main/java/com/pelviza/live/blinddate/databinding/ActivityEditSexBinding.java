/*
 * Holds typed references to the views of activity_edit_sex, so callers need no lookups of their
 * own. Either inflate overload builds the view tree and hands its root to bind. bind finds the
 * eight required views by id in a fixed order and fails on the first one that is absent. The
 * constructor only stores what bind found, and the final fields all point into the one tree whose
 * root getRoot returns.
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
 * Binds activity_edit_sex: nickname input with its regenerate icon, the two sex choices and the
 * confirm button.
 */
public final class ActivityEditSexBinding implements ViewBinding {
  /**
   * Root of the tree; bind gets it by casting the view it was given, so it is the outermost
   * element of the layout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etNickName;

  @NonNull
  public final ImageView ivFemale;

  @NonNull
  public final ImageView ivMale;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final LinearLayout nickContainer;

  @NonNull
  public final LinearLayout sexFemaleContainer;

  @NonNull
  public final LinearLayout sexMaleContainer;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Stores the references exactly as given and checks none of them, so only a call through bind
   * guarantees that each field is non-null.
   */
  public ActivityEditSexBinding(@NonNull LinearLayout rootView, @NonNull EditText etNickName,
      @NonNull ImageView ivFemale, @NonNull ImageView ivMale, @NonNull ImageView ivRefresh,
      @NonNull LinearLayout nickContainer, @NonNull LinearLayout sexFemaleContainer,
      @NonNull LinearLayout sexMaleContainer, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.etNickName = etNickName;
    this.ivFemale = ivFemale;
    this.ivMale = ivMale;
    this.ivRefresh = ivRefresh;
    this.nickContainer = nickContainer;
    this.sexFemaleContainer = sexFemaleContainer;
    this.sexMaleContainer = sexMaleContainer;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout's root gets no LayoutParams from a parent until a
   * caller adds it somewhere.
   */
  @NonNull
  public static ActivityEditSexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached here rather than by the inflater. If attachToParent is true, parent must
   * be non-null.
   */
  @NonNull
  public static ActivityEditSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root; with true the inflater would
    // hand back parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_edit_sex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditSexBinding bind(@NonNull View rootView) {
    // id holds the most recent lookup, so a break reports the first missing view in this order.
    int id;
    // Each failed lookup breaks out of this labeled block; the only other way out is the return,
    // so the lines after it run just when a view is missing.
    missingId: {
      id = R.id.etNickName;
      EditText etNickName = rootView.findViewById(id);
      if (etNickName == null) {
        break missingId;
      }

      id = R.id.ivFemale;
      ImageView ivFemale = rootView.findViewById(id);
      if (ivFemale == null) {
        break missingId;
      }

      id = R.id.ivMale;
      ImageView ivMale = rootView.findViewById(id);
      if (ivMale == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView ivRefresh = rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.nickContainer;
      LinearLayout nickContainer = rootView.findViewById(id);
      if (nickContainer == null) {
        break missingId;
      }

      id = R.id.sexFemaleContainer;
      LinearLayout sexFemaleContainer = rootView.findViewById(id);
      if (sexFemaleContainer == null) {
        break missingId;
      }

      id = R.id.sexMaleContainer;
      LinearLayout sexMaleContainer = rootView.findViewById(id);
      if (sexMaleContainer == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityEditSexBinding((LinearLayout) rootView, etNickName, ivFemale, ivMale,
          ivRefresh, nickContainer, sexFemaleContainer, sexMaleContainer, tvConfirm);
    }
    // The name comes back in package:type/entry form, so a missing ivMale yields a message ending
    // in id/ivMale.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

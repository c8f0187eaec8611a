/*
 * Exposes the views of the activity_report layout as final, typed fields. Each inflate overload
 * inflates without attaching, adds the root to parent when asked and hands it to bind; bind also
 * accepts a tree inflated by other code. bind looks up eight views in field order and leaves the
 * labeled block at the first missing one to report its resource name. Otherwise it casts the root
 * to LinearLayout and builds the binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

/**
 * Binds activity_report: target uid, report categories, description with counter, photos, the
 * WeChat contact row and the commit button.
 */
public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final EditText etTarget;

  /**
   * Typed LinearLayout, so if the layout puts this id on another view type the assignment in bind
   * fails with ClassCastException instead of reaching the null check.
   */
  @NonNull
  public final LinearLayout llWx;

  @NonNull
  public final RecyclerView rvCate;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvInputCount;

  @NonNull
  public final TextView tvWxContact;

  /**
   * Assigns the views as given; bind is the path that makes sure each was actually found.
   */
  public ActivityReportBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull EditText etTarget, @NonNull LinearLayout llWx, @NonNull RecyclerView rvCate,
      @NonNull RecyclerView rvPhoto, @NonNull TextView tvCommit, @NonNull TextView tvInputCount,
      @NonNull TextView tvWxContact) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.etTarget = etTarget;
    this.llWx = llWx;
    this.rvCate = rvCate;
    this.rvPhoto = rvPhoto;
    this.tvCommit = tvCommit;
    this.tvInputCount = tvInputCount;
    this.tvWxContact = tvWxContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached here rather than by the inflater. If attachToParent is true, parent must
   * be non-null.
   */
  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater set LayoutParams from the root's layout_
    // attributes while leaving the attaching to the step below.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      // addView puts the root after parent's existing children, before bind has checked any ids.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // id holds the most recent lookup, so a break reports the first missing view in this order.
    int id;
    missingId: {
      id = R.id.etInput;
      // If etTarget were missing, the break after it would skip llWx and all later lookups, so one
      // call reports only the first gap.
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.etTarget;
      EditText etTarget = rootView.findViewById(id);
      if (etTarget == null) {
        break missingId;
      }

      id = R.id.llWx;
      LinearLayout llWx = rootView.findViewById(id);
      if (llWx == null) {
        break missingId;
      }

      id = R.id.rvCate;
      RecyclerView rvCate = rootView.findViewById(id);
      if (rvCate == null) {
        break missingId;
      }

      id = R.id.rvPhoto;
      RecyclerView rvPhoto = rootView.findViewById(id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tvInputCount;
      TextView tvInputCount = rootView.findViewById(id);
      if (tvInputCount == null) {
        break missingId;
      }

      id = R.id.tvWxContact;
      TextView tvWxContact = rootView.findViewById(id);
      if (tvWxContact == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityReportBinding((LinearLayout) rootView, etInput, etTarget, llWx, rvCate,
          rvPhoto, tvCommit, tvInputCount, tvWxContact);
    }
    // The String local and the block label share the name missingId; labels live in their own
    // namespace in Java, so the two do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

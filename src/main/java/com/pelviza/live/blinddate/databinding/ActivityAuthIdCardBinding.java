/*
 * Gives typed, final access to the fourteen required views of activity_auth_id_card under a
 * LinearLayout root. Both inflate overloads funnel into bind, the only place that walks the view
 * tree. It looks up each id in turn and either returns the binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

/**
 * Binds activity_auth_id_card: name and ID-number inputs, the front and back photo slots
 * and the commit button.
 */
public final class ActivityAuthIdCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as FrameLayout: a view of another class under containerBack makes the assignment in bind
   * throw ClassCastException instead of producing the missing-view message.
   */
  @NonNull
  public final FrameLayout containerBack;

  @NonNull
  public final FrameLayout containerFront;

  /**
   * Field names mirror the R.id entries used in bind, including the capitalised IDCard and IDImage
   * spellings. Renaming an id in the layout breaks the R.id reference at compile time.
   */
  @NonNull
  public final EditText etIDCard;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackDel;

  @NonNull
  public final ImageView ivDelIdNo;

  @NonNull
  public final ImageView ivFront;

  @NonNull
  public final ImageView ivFrontDel;

  @NonNull
  public final LinearLayout llIDImageContainer;

  @NonNull
  public final LinearLayout llIDImageDesc;

  @NonNull
  public final TextView tvBackLayer;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvFrontLayer;

  public ActivityAuthIdCardBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerBack, @NonNull FrameLayout containerFront,
      @NonNull EditText etIDCard, @NonNull EditText etName, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackDel, @NonNull ImageView ivDelIdNo, @NonNull ImageView ivFront,
      @NonNull ImageView ivFrontDel, @NonNull LinearLayout llIDImageContainer,
      @NonNull LinearLayout llIDImageDesc, @NonNull TextView tvBackLayer, @NonNull TextView tvCommit,
      @NonNull TextView tvFrontLayer) {
    this.rootView = rootView;
    this.containerBack = containerBack;
    this.containerFront = containerFront;
    this.etIDCard = etIDCard;
    this.etName = etName;
    this.ivBack = ivBack;
    this.ivBackDel = ivBackDel;
    this.ivDelIdNo = ivDelIdNo;
    this.ivFront = ivFront;
    this.ivFrontDel = ivFrontDel;
    this.llIDImageContainer = llIDImageContainer;
    this.llIDImageDesc = llIDImageDesc;
    this.tvBackLayer = tvBackLayer;
    this.tvCommit = tvCommit;
    this.tvFrontLayer = tvFrontLayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthIdCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout root gets no layout params from one and the caller
    // must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached here rather than by the inflater. If attachToParent is true, parent must
   * be non-null.
   */
  @NonNull
  public static ActivityAuthIdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // it without adding the root.
    View root = inflater.inflate(R.layout.activity_auth_id_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is made after addView, so a failed lookup leaves the root already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAuthIdCardBinding bind(@NonNull View rootView) {
    // id holds the most recent lookup, so a break reports the first missing view in this order.
    int id;
    missingId: {
      // This lookup order decides only which id the message names when several are missing. Each
      // search covers rootView and all of its descendants.
      id = R.id.containerBack;
      FrameLayout containerBack = rootView.findViewById(id);
      if (containerBack == null) {
        break missingId;
      }

      id = R.id.containerFront;
      FrameLayout containerFront = rootView.findViewById(id);
      if (containerFront == null) {
        break missingId;
      }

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

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBackDel;
      ImageView ivBackDel = rootView.findViewById(id);
      if (ivBackDel == null) {
        break missingId;
      }

      id = R.id.ivDelIdNo;
      ImageView ivDelIdNo = rootView.findViewById(id);
      if (ivDelIdNo == null) {
        break missingId;
      }

      id = R.id.ivFront;
      ImageView ivFront = rootView.findViewById(id);
      if (ivFront == null) {
        break missingId;
      }

      id = R.id.ivFrontDel;
      ImageView ivFrontDel = rootView.findViewById(id);
      if (ivFrontDel == null) {
        break missingId;
      }

      id = R.id.llIDImageContainer;
      LinearLayout llIDImageContainer = rootView.findViewById(id);
      if (llIDImageContainer == null) {
        break missingId;
      }

      id = R.id.llIDImageDesc;
      LinearLayout llIDImageDesc = rootView.findViewById(id);
      if (llIDImageDesc == null) {
        break missingId;
      }

      id = R.id.tvBackLayer;
      TextView tvBackLayer = rootView.findViewById(id);
      if (tvBackLayer == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tvFrontLayer;
      TextView tvFrontLayer = rootView.findViewById(id);
      if (tvFrontLayer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityAuthIdCardBinding((LinearLayout) rootView, containerBack, containerFront,
          etIDCard, etName, ivBack, ivBackDel, ivDelIdNo, ivFront, ivFrontDel, llIDImageContainer,
          llIDImageDesc, tvBackLayer, tvCommit, tvFrontLayer);
    }
    // For a layout missing ivFront but holding every earlier view, id is R.id.ivFront here, and
    // the message ends with the resource name in package:id/ivFront form.
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching this line means the labelled block was left by a break, since its only normal exit
    // is the return above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

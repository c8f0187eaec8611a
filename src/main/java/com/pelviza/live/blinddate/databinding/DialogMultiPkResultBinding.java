/*
 * Holds the views of the dialog_multi_pk_result layout under a LinearLayout root: a result
 * TextView, blue and red score TextViews, a PKProgressBar, two HorizontalAvatarPileView views and
 * an OK TextView. inflate builds the layout. bind looks up each of the seven children in turn and
 * returns a full binding, or throws with the name of the first child it cannot find.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.view.HorizontalAvatarPileView;
import com.pelviza.live.blinddate.widget.view.PKProgressBar;
import com.mengda.meihao.R;

/**
 * Holds the views of R.layout.dialog_multi_pk_result: the LinearLayout root and the child views its
 * screen reads.
 */
public final class DialogMultiPkResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvBlueScore;

  @NonNull
  public final TextView tvRedScore;

  /**
   * PKProgressBar and HorizontalAvatarPileView are widgets from this project. bind assigns each
   * lookup to its exact declared type, so a layout with another class under one of these ids
   * throws ClassCastException.
   */
  @NonNull
  public final PKProgressBar pkProgressView;

  @NonNull
  public final HorizontalAvatarPileView blueAvatarsView;

  @NonNull
  public final HorizontalAvatarPileView redAvatarsView;

  @NonNull
  public final TextView tvOk;

  public DialogMultiPkResultBinding(@NonNull LinearLayout rootView, @NonNull TextView tvResult,
      @NonNull TextView tvBlueScore, @NonNull TextView tvRedScore,
      @NonNull PKProgressBar pkProgressView, @NonNull HorizontalAvatarPileView blueAvatarsView,
      @NonNull HorizontalAvatarPileView redAvatarsView, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.tvResult = tvResult;
    this.tvBlueScore = tvBlueScore;
    this.tvRedScore = tvRedScore;
    this.pkProgressView = pkProgressView;
    this.blueAvatarsView = blueAvatarsView;
    this.redAvatarsView = redAvatarsView;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMultiPkResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only decides the type of the root's LayoutParams. The root is attached by addView when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static DialogMultiPkResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_multi_pk_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if blueAvatarsView is absent, the four lookups before it succeed, id stays on its id,
   * and the message ends in id/blueAvatarsView; redAvatarsView and tvOk are never searched.
   */
  @NonNull
  public static DialogMultiPkResultBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so after a break it is the first one missing.
    int id;
    missingId: {
      id = R.id.tvResult;
      TextView tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvBlueScore;
      TextView tvBlueScore = rootView.findViewById(id);
      if (tvBlueScore == null) {
        break missingId;
      }

      id = R.id.tvRedScore;
      TextView tvRedScore = rootView.findViewById(id);
      if (tvRedScore == null) {
        break missingId;
      }

      id = R.id.pkProgressView;
      PKProgressBar pkProgressView = rootView.findViewById(id);
      if (pkProgressView == null) {
        break missingId;
      }

      id = R.id.blueAvatarsView;
      HorizontalAvatarPileView blueAvatarsView = rootView.findViewById(id);
      if (blueAvatarsView == null) {
        break missingId;
      }

      id = R.id.redAvatarsView;
      HorizontalAvatarPileView redAvatarsView = rootView.findViewById(id);
      if (redAvatarsView == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogMultiPkResultBinding((LinearLayout) rootView, tvResult, tvBlueScore,
          tvRedScore, pkProgressView, blueAvatarsView, redAvatarsView, tvOk);
    }
    // getResourceName resolves the id to its package:type/entry name, which the
    // NullPointerException message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

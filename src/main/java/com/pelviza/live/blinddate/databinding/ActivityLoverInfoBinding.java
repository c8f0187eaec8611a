/*
 * Holds direct references to the views of one inflated layout that shows a "from" user and a "to"
 * user side by side. Each side has a container, a head view, a good-id view, an id text and a name
 * text, and there is also an unbind text view. Callers either go through inflate, which always
 * ends in bind, or pass an already inflated root straight to bind. bind looks up all eleven
 * children by id in a fixed order and builds the object only when every one is found; otherwise it
 * throws, naming the first id that failed.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.view.GoodUserIdView;
import com.pelviza.live.blinddate.widget.view.HeadViewLayer;
import com.mengda.meihao.R;

public final class ActivityLoverInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerFromUid;

  @NonNull
  public final FrameLayout containerToUid;

  @NonNull
  public final GoodUserIdView fromGoodUserView;

  @NonNull
  public final HeadViewLayer fromHeadView;

  @NonNull
  public final GoodUserIdView toGoodUserView;

  @NonNull
  public final HeadViewLayer toHeadView;

  @NonNull
  public final TextView tvFromId;

  @NonNull
  public final TextView tvFromName;

  @NonNull
  public final TextView tvToId;

  @NonNull
  public final TextView tvToName;

  @NonNull
  public final TextView tvUnbind;

  public ActivityLoverInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerFromUid, @NonNull FrameLayout containerToUid,
      @NonNull GoodUserIdView fromGoodUserView, @NonNull HeadViewLayer fromHeadView,
      @NonNull GoodUserIdView toGoodUserView, @NonNull HeadViewLayer toHeadView,
      @NonNull TextView tvFromId, @NonNull TextView tvFromName, @NonNull TextView tvToId,
      @NonNull TextView tvToName, @NonNull TextView tvUnbind) {
    this.rootView = rootView;
    this.containerFromUid = containerFromUid;
    this.containerToUid = containerToUid;
    this.fromGoodUserView = fromGoodUserView;
    this.fromHeadView = fromHeadView;
    this.toGoodUserView = toGoodUserView;
    this.toHeadView = toHeadView;
    this.tvFromId = tvFromId;
    this.tvFromName = tvFromName;
    this.tvToId = tvToId;
    this.tvToName = tvToName;
    this.tvUnbind = tvUnbind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoverInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching waits
    // for the explicit addView below.
    View root = inflater.inflate(R.layout.activity_lover_info, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoverInfoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the failing id after a break.
    int id;
    // Each step stores its id before searching and breaks on null, so only the first missing view
    // is reported. For example, if fromHeadView is absent, id equals R.id.fromHeadView on exit and
    // toGoodUserView is never searched.
    missingId: {
      id = R.id.containerFromUid;
      FrameLayout containerFromUid = rootView.findViewById(id);
      if (containerFromUid == null) {
        break missingId;
      }

      id = R.id.containerToUid;
      FrameLayout containerToUid = rootView.findViewById(id);
      if (containerToUid == null) {
        break missingId;
      }

      id = R.id.fromGoodUserView;
      GoodUserIdView fromGoodUserView = rootView.findViewById(id);
      if (fromGoodUserView == null) {
        break missingId;
      }

      id = R.id.fromHeadView;
      HeadViewLayer fromHeadView = rootView.findViewById(id);
      if (fromHeadView == null) {
        break missingId;
      }

      id = R.id.toGoodUserView;
      GoodUserIdView toGoodUserView = rootView.findViewById(id);
      if (toGoodUserView == null) {
        break missingId;
      }

      id = R.id.toHeadView;
      HeadViewLayer toHeadView = rootView.findViewById(id);
      if (toHeadView == null) {
        break missingId;
      }

      id = R.id.tvFromId;
      TextView tvFromId = rootView.findViewById(id);
      if (tvFromId == null) {
        break missingId;
      }

      id = R.id.tvFromName;
      TextView tvFromName = rootView.findViewById(id);
      if (tvFromName == null) {
        break missingId;
      }

      id = R.id.tvToId;
      TextView tvToId = rootView.findViewById(id);
      if (tvToId == null) {
        break missingId;
      }

      id = R.id.tvToName;
      TextView tvToName = rootView.findViewById(id);
      if (tvToName == null) {
        break missingId;
      }

      id = R.id.tvUnbind;
      TextView tvUnbind = rootView.findViewById(id);
      if (tvUnbind == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout, even when
      // all eleven children exist.
      return new ActivityLoverInfoBinding((ConstraintLayout) rootView, containerFromUid,
          containerToUid, fromGoodUserView, fromHeadView, toGoodUserView, toHeadView, tvFromId,
          tvFromName, tvToId, tvToName, tvUnbind);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

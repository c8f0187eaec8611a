/*
 * Holds a LinearLayout root and five TextViews, one for ping and four for Wi-Fi values, looked up
 * from the network check layout. inflate produces the view tree and bind resolves the ids in a
 * fixed order, failing fast on the first absent one. A binding returned by bind therefore has
 * every field set to a live view.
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

import com.mengda.meihao.R;

public final class ActivityCheckNetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView pingText;

  @NonNull
  public final TextView wifiInfoText;

  @NonNull
  public final TextView wifiSignalText;

  @NonNull
  public final TextView wifiSpeedText;

  @NonNull
  public final TextView wifiStatusText;

  public ActivityCheckNetBinding(@NonNull LinearLayout rootView, @NonNull TextView pingText,
      @NonNull TextView wifiInfoText, @NonNull TextView wifiSignalText,
      @NonNull TextView wifiSpeedText, @NonNull TextView wifiStatusText) {
    this.rootView = rootView;
    this.pingText = pingText;
    this.wifiInfoText = wifiInfoText;
    this.wifiSignalText = wifiSignalText;
    this.wifiSpeedText = wifiSpeedText;
    this.wifiStatusText = wifiStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckNetBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached and no parent layout params are applied, so the caller must add
    // getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_check_net, parent, false);
    // A true flag with a null parent fails here with a NullPointerException, so attaching needs a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckNetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If both tvPing and wifiStatusTextView are absent, id is left at
    // tvPing's id and the exception names tvPing only.
    missingId: {
      id = R.id.tvPing;
      TextView pingText = (TextView) rootView.findViewById(id);
      if (pingText == null) {
        break missingId;
      }

      id = R.id.wifiInfoTextView;
      TextView wifiInfoText = (TextView) rootView.findViewById(id);
      if (wifiInfoText == null) {
        break missingId;
      }

      id = R.id.wifiSignalStrengthTextView;
      TextView wifiSignalText = (TextView) rootView.findViewById(id);
      if (wifiSignalText == null) {
        break missingId;
      }

      id = R.id.wifiSpeedTextView;
      TextView wifiSpeedText = (TextView) rootView.findViewById(id);
      if (wifiSpeedText == null) {
        break missingId;
      }

      id = R.id.wifiStatusTextView;
      TextView wifiStatusText = (TextView) rootView.findViewById(id);
      if (wifiStatusText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose top element is another type throws
      // ClassCastException here even when every child was found.
      return new ActivityCheckNetBinding((LinearLayout) rootView, pingText, wifiInfoText,
          wifiSignalText, wifiSpeedText, wifiStatusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

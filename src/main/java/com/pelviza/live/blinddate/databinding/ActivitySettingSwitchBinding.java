/*
 * Collects the ConstraintLayout and the six SwitchButton views of the switch settings layout, with
 * its LinearLayout root, so a screen can read and set each switch through a field. inflate builds
 * the tree and bind resolves each view in a fixed order. bind either returns a binding with all
 * seven children or throws an exception naming the first absent id.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;
import com.pelviza.live.blinddate.widget.switchbutton.SwitchButton;

/**
 * Binds activity_setting_switch: the privacy switches; clLevelSwitch holds the level-hiding
 * switch, shown only to users allowed to hide their level.
 */
public final class ActivitySettingSwitchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * First view bind looks up, so a layout lacking it fails on this id whatever else is missing.
   */
  @NonNull
  public final ConstraintLayout clLevelSwitch;

  @NonNull
  public final SwitchButton switchChat;

  @NonNull
  public final SwitchButton switchGuard;

  /**
   * SwitchButton is a widget from this project; the view under this id must be of that class or a
   * subclass, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchButton switchLevelHidden;

  @NonNull
  public final SwitchButton switchLiveCall;

  @NonNull
  public final SwitchButton switchOnlineBroadcast;

  @NonNull
  public final SwitchButton switchRecAlert;

  /**
   * Does no checking of its own; only bind ensures that every argument was found.
   */
  public ActivitySettingSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clLevelSwitch, @NonNull SwitchButton switchChat,
      @NonNull SwitchButton switchGuard, @NonNull SwitchButton switchLevelHidden,
      @NonNull SwitchButton switchLiveCall, @NonNull SwitchButton switchOnlineBroadcast,
      @NonNull SwitchButton switchRecAlert) {
    this.rootView = rootView;
    this.clLevelSwitch = clLevelSwitch;
    this.switchChat = switchChat;
    this.switchGuard = switchGuard;
    this.switchLevelHidden = switchLevelHidden;
    this.switchLiveCall = switchLiveCall;
    this.switchOnlineBroadcast = switchOnlineBroadcast;
    this.switchRecAlert = switchRecAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached here rather than by the inflater. If attachToParent is true, parent must
   * be non-null.
   */
  @NonNull
  public static ActivitySettingSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams that match parent's
    // type; addView below places it. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_setting_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Seven lookups in field order. Example: if switchLiveCall is missing, clLevelSwitch and the
   * three switches before it are found, id becomes switchLiveCall's id, the message ends in
   * id/switchLiveCall, and the last two switches are never searched.
   */
  @NonNull
  public static ActivitySettingSwitchBinding bind(@NonNull View rootView) {
    // id holds the most recent lookup, so a break reports the first missing view in this order.
    int id;
    missingId: {
      id = R.id.clLevelSwitch;
      ConstraintLayout clLevelSwitch = rootView.findViewById(id);
      if (clLevelSwitch == null) {
        break missingId;
      }

      id = R.id.switchChat;
      SwitchButton switchChat = rootView.findViewById(id);
      if (switchChat == null) {
        break missingId;
      }

      id = R.id.switchGuard;
      SwitchButton switchGuard = rootView.findViewById(id);
      if (switchGuard == null) {
        break missingId;
      }

      id = R.id.switchLevelHidden;
      SwitchButton switchLevelHidden = rootView.findViewById(id);
      if (switchLevelHidden == null) {
        break missingId;
      }

      id = R.id.switchLiveCall;
      SwitchButton switchLiveCall = rootView.findViewById(id);
      if (switchLiveCall == null) {
        break missingId;
      }

      id = R.id.switchOnlineBroadcast;
      SwitchButton switchOnlineBroadcast = rootView.findViewById(id);
      if (switchOnlineBroadcast == null) {
        break missingId;
      }

      id = R.id.switchRecAlert;
      SwitchButton switchRecAlert = rootView.findViewById(id);
      if (switchRecAlert == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivitySettingSwitchBinding((LinearLayout) rootView, clLevelSwitch, switchChat,
          switchGuard, switchLevelHidden, switchLiveCall, switchOnlineBroadcast, switchRecAlert);
    }
    // Resolves the numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

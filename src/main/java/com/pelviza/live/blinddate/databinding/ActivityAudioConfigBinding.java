/*
 * Inflates activity_audio_config and finds its SwitchButton, so a screen using
 * ActivityAudioConfigBinding::inflate reads and sets the switch through switchOptimize and gets
 * the page through getRoot.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;
import com.pelviza.live.blinddate.widget.switchbutton.SwitchButton;

/**
 * Binds activity_audio_config: the audio-optimisation switch.
 */
public final class ActivityAudioConfigBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchButton switchOptimize;

  public ActivityAudioConfigBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchButton switchOptimize) {
    this.rootView = rootView;
    this.switchOptimize = switchOptimize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, matching the one-argument inflate
    // BaseViewBindingActivity and CommonActivity call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and only added when asked; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_audio_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.switchOptimize;
      // findViewById is generic, so a view with this id that is not a SwitchButton throws
      // ClassCastException on this assignment rather than breaking out.
      SwitchButton switchOptimize = rootView.findViewById(id);
      if (switchOptimize == null) {
        break missingId;
      }

      return new ActivityAudioConfigBinding((LinearLayout) rootView, switchOptimize);
    }
    // id still holds the failed lookup, switchOptimize, whose resource name becomes the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the time config layout's root LinearLayout and its two children, an ImageView and an
 * option LinearLayout, to final fields. inflate builds the layout and delegates to bind, which
 * throws, naming the missing id, if either child is absent.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

public final class ActivityLiveTimeConfigBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivSevenAngelDesc;

  @NonNull
  public final LinearLayout optionContainer;

  public ActivityLiveTimeConfigBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSevenAngelDesc, @NonNull LinearLayout optionContainer) {
    this.rootView = rootView;
    this.ivSevenAngelDesc = ivSevenAngelDesc;
    this.optionContainer = optionContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveTimeConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveTimeConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since the root is added to it after
    // inflation.
    View root = inflater.inflate(R.layout.activity_live_time_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveTimeConfigBinding bind(@NonNull View rootView) {
    int id;
    // ivSevenAngelDesc is checked first, so if both children are missing only it is named.
    missingId: {
      id = R.id.ivSevenAngelDesc;
      ImageView ivSevenAngelDesc = rootView.findViewById(id);
      if (ivSevenAngelDesc == null) {
        break missingId;
      }

      id = R.id.optionContainer;
      LinearLayout optionContainer = rootView.findViewById(id);
      if (optionContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new ActivityLiveTimeConfigBinding((LinearLayout) rootView, ivSevenAngelDesc,
          optionContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

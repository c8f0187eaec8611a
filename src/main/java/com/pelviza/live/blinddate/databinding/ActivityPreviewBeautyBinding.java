/*
 * Binds a beauty preview layout with a RelativeLayout root holding a BeautyHelper view and a
 * TextureView. bind looks up those two ids in order and returns a binding only if both exist;
 * otherwise it throws, naming the missing one.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.helper.beauty.BeautyHelper;
import com.mengda.meihao.R;

public final class ActivityPreviewBeautyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Found with findViewById, so BeautyHelper is a View subclass placed in the layout.
   */
  @NonNull
  public final BeautyHelper beautyHelper;

  @NonNull
  public final TextureView localVideoView;

  public ActivityPreviewBeautyBinding(@NonNull RelativeLayout rootView,
      @NonNull BeautyHelper beautyHelper, @NonNull TextureView localVideoView) {
    this.rootView = rootView;
    this.beautyHelper = beautyHelper;
    this.localVideoView = localVideoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_preview_beauty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBeautyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.beautyHelper;
      BeautyHelper beautyHelper = rootView.findViewById(id);
      if (beautyHelper == null) {
        break missingId;
      }

      id = R.id.localVideoView;
      TextureView localVideoView = rootView.findViewById(id);
      if (localVideoView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new ActivityPreviewBeautyBinding((RelativeLayout) rootView, beautyHelper,
          localVideoView);
    }
    // If beautyHelper is missing, localVideoView is never searched and the message names
    // beautyHelper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

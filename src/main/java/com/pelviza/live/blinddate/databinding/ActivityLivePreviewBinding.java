/*
 * Binds the live preview layout to typed fields: the root plus eight child views, among them a
 * BeautyHelper view, a welcome-text EditText and the FrameLayout meant for the local preview.
 * inflate creates the layout from resources and passes its root to bind, and bind can also wrap a
 * root created elsewhere. bind resolves the children one by one and constructs the binding only
 * when all are present, so callers can use every field without a null check. On the first absent
 * id it throws, naming that id.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.helper.beauty.BeautyHelper;
import com.mengda.meihao.R;

public final class ActivityLivePreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * BeautyHelper is a View subclass found by id like the others; a view of another class under
   * that id would fail the implicit cast in bind with ClassCastException.
   */
  @NonNull
  public final BeautyHelper beautyHelper;

  @NonNull
  public final ConstraintLayout contaienrTitle;

  @NonNull
  public final ConstraintLayout containerWelcomeContent;

  @NonNull
  public final EditText etRoomWelcome;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivBeauty;

  @NonNull
  public final ImageView ivStartLive;

  @NonNull
  public final FrameLayout localPreviewContainer;

  public ActivityLivePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull BeautyHelper beautyHelper, @NonNull ConstraintLayout contaienrTitle,
      @NonNull ConstraintLayout containerWelcomeContent, @NonNull EditText etRoomWelcome,
      @NonNull ImageView imageView, @NonNull ImageView ivBeauty, @NonNull ImageView ivStartLive,
      @NonNull FrameLayout localPreviewContainer) {
    this.rootView = rootView;
    this.beautyHelper = beautyHelper;
    this.contaienrTitle = contaienrTitle;
    this.containerWelcomeContent = containerWelcomeContent;
    this.etRoomWelcome = etRoomWelcome;
    this.imageView = imageView;
    this.ivBeauty = ivBeauty;
    this.ivStartLive = ivStartLive;
    this.localPreviewContainer = localPreviewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; it is attached on the next line
    // and only if asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_live_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivePreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the id variable always holds the id being tried, which is
    // how the code after the block knows which view was missing.
    missingId: {
      id = R.id.beautyHelper;
      BeautyHelper beautyHelper = rootView.findViewById(id);
      if (beautyHelper == null) {
        break missingId;
      }

      id = R.id.contaienrTitle;
      ConstraintLayout contaienrTitle = rootView.findViewById(id);
      if (contaienrTitle == null) {
        break missingId;
      }

      id = R.id.containerWelcomeContent;
      ConstraintLayout containerWelcomeContent = rootView.findViewById(id);
      if (containerWelcomeContent == null) {
        break missingId;
      }

      id = R.id.etRoomWelcome;
      EditText etRoomWelcome = rootView.findViewById(id);
      if (etRoomWelcome == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivBeauty;
      ImageView ivBeauty = rootView.findViewById(id);
      if (ivBeauty == null) {
        break missingId;
      }

      id = R.id.ivStartLive;
      ImageView ivStartLive = rootView.findViewById(id);
      if (ivStartLive == null) {
        break missingId;
      }

      id = R.id.localPreviewContainer;
      FrameLayout localPreviewContainer = rootView.findViewById(id);
      if (localPreviewContainer == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new ActivityLivePreviewBinding((ConstraintLayout) rootView, beautyHelper,
          contaienrTitle, containerWelcomeContent, etRoomWelcome, imageView, ivBeauty, ivStartLive,
          localPreviewContainer);
    }
    // getResourceName returns the full package:type/entry form, so if only ivStartLive were absent
    // the message would end with that package prefix followed by id/ivStartLive.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

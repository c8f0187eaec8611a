/*
 * Wraps the dialog_local_audio_error layout: a LinearLayout root, a message TextView and a confirm
 * TextView. inflate creates the tree, and bind resolves both children or throws if either is
 * missing.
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

/**
 * Holds the views of R.layout.dialog_local_audio_error: the LinearLayout root and the child views its
 * screen reads.
 */
public final class DialogLocalAudioErrorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView btnConfirm;

  public DialogLocalAudioErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageText, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocalAudioErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, sets the type of the root's LayoutParams. Attaching is done separately by
   * addView, so attachToParent true with no parent throws there.
   */
  @NonNull
  public static DialogLocalAudioErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_local_audio_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Two lookups. If both views are absent, only messageText is reported, because the first failure
   * ends the search.
   */
  @NonNull
  public static DialogLocalAudioErrorBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so after a break it is the first one missing.
    int id;
    missingId: {
      id = R.id.messageText;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // btnConfirm is typed TextView, so the view under that id must be a TextView or a subclass;
      // the root cast throws ClassCastException unless the root is a LinearLayout.
      return new DialogLocalAudioErrorBinding((LinearLayout) rootView, messageText, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_live_config layout: a LinearLayout root plus containerRoom and ivClose.
 * Inflate builds the views and passes the root to bind. Bind resolves both ids and throws with the
 * name of the first one absent, so a returned binding always holds both children.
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

public final class ActivityLiveConfigBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up by id, unlike rootView, which is the root itself.
   */
  @NonNull
  public final LinearLayout containerRoom;

  @NonNull
  public final ImageView ivClose;

  public ActivityLiveConfigBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerRoom, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.containerRoom = containerRoom;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ActivityLiveConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_live_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveConfigBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Only two lookups, containerRoom then ivClose; if both are missing, only containerRoom is
    // named.
    missingId: {
      id = R.id.containerRoom;
      LinearLayout containerRoom = rootView.findViewById(id);
      if (containerRoom == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // Casting the root only after both lookups means a missing child is reported before a root
      // of the wrong type.
      return new ActivityLiveConfigBinding((LinearLayout) rootView, containerRoom, ivClose);
    }
    // The id variable still holds the identifier of the lookup that failed, so the message names
    // that view, e.g. the ivClose entry when only it is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

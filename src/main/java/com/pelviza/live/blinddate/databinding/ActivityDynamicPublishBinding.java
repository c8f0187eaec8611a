/*
 * Wraps the activity_dynamic_publish layout: a LinearLayout root holding an EditText, a
 * RecyclerView and a TextView, all required. inflate creates the view tree, and bind finds the
 * three views by id in order. bind returns the binding or throws a NullPointerException that names
 * the first missing id.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

/**
 * Binds activity_dynamic_publish: the text of a new dynamic, its photo grid and its city.
 */
public final class ActivityDynamicPublishBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final RecyclerView photoRecyclerView;

  @NonNull
  public final TextView tvLocation;

  /**
   * Holds the references as given; only bind checks them for null.
   */
  public ActivityDynamicPublishBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent,
      @NonNull RecyclerView photoRecyclerView, @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.photoRecyclerView = photoRecyclerView;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching happens below, and a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_dynamic_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicPublishBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves the block with id set to that view. For a layout without
    // photoRecyclerView, the message names photoRecyclerView, not tvLocation.
    missingId: {
      id = R.id.etContent;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.photoRecyclerView;
      RecyclerView photoRecyclerView = rootView.findViewById(id);
      if (photoRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a LinearLayout.
      return new ActivityDynamicPublishBinding((LinearLayout) rootView, etContent,
          photoRecyclerView, tvLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

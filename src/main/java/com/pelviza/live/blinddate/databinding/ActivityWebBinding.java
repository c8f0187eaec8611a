/*
 * Binds the activity_web layout, whose root is a LinearLayout, to nine children: layout
 * containers, image and text views, a plain View and a FrameLayout. The inflate overloads inflate
 * the layout unattached, optionally add the root to the parent, and then call bind. bind resolves
 * the children by id in field order and throws a NullPointerException naming the first one absent.
 * One id is taken from another package's R class rather than the app's.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout barRootLayout;

  @NonNull
  public final LinearLayout containerBar;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final TextView leftText;

  /**
   * Typed as plain View, so a view of any class under this id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView rightText;

  /**
   * Bound through an id from io.rong.imlib.R, not the app's R, so the layout must use that id for
   * this view.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout webViewContainer;

  public ActivityWebBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout barRootLayout, @NonNull LinearLayout containerBar,
      @NonNull ImageView leftImage, @NonNull TextView leftText, @NonNull View line,
      @NonNull ImageView rightImage, @NonNull TextView rightText, @NonNull TextView title,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.barRootLayout = barRootLayout;
    this.containerBar = containerBar;
    this.leftImage = leftImage;
    this.leftText = leftText;
    this.line = line;
    this.rightImage = rightImage;
    this.rightText = rightText;
    this.title = title;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own LinearLayout root is returned for bind even when
    // a parent is supplied.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Several ids here use underscores while the fields use camelCase; for example,
      // bar_root_layout binds to barRootLayout. Error messages report the id's resource name, not
      // the field name.
      id = R.id.bar_root_layout;
      RelativeLayout barRootLayout = rootView.findViewById(id);
      if (barRootLayout == null) {
        break missingId;
      }

      id = R.id.containerBar;
      LinearLayout containerBar = rootView.findViewById(id);
      if (containerBar == null) {
        break missingId;
      }

      id = R.id.left_image;
      ImageView leftImage = rootView.findViewById(id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.left_text;
      TextView leftText = rootView.findViewById(id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = rootView.findViewById(id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      // The only lookup whose id constant comes from io.rong.imlib.R. A failure here still flows
      // through id into the same error message.
      id = io.rong.imlib.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webViewContainer;
      FrameLayout webViewContainer = rootView.findViewById(id);
      if (webViewContainer == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast throws ClassCastException if the
      // root passed to bind is not a LinearLayout.
      return new ActivityWebBinding((LinearLayout) rootView, barRootLayout, containerBar, leftImage,
          leftText, line, rightImage, rightText, title, webViewContainer);
    }
    // Reached only through a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

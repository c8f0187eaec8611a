/*
 * Binds the views of the activity_web_view layout to typed final fields, so callers reach the
 * title bar parts and the web view container without repeated lookups. Either inflate overload
 * builds the view tree and hands its root to bind. bind can also be called on a view that was
 * inflated elsewhere. It resolves nine ids under that root in a fixed order and then constructs
 * the holder. The first id that finds no view stops binding with a NullPointerException naming
 * that id, so bind never builds a holder with a null field.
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

public final class ActivityWebViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, also returned by getRoot. bind casts the view it receives to
   * LinearLayout, so the layout's root element must be one.
   */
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

  @NonNull
  public final View line;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout webViewContainer;

  public ActivityWebViewBinding(@NonNull LinearLayout rootView,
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
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params, but
    // returns the layout's own root. Had the inflater attached it, the returned view would be the
    // parent, and bind would search and cast the wrong view; attaching is therefore done by hand
    // just below.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves id
    // holding the first view that was not found, and the lookups after it are skipped.
    missingId: {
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

      // This id constant is read from the io.rong.imlib R class, not the app's own R, so the title
      // view must carry whatever id that constant resolves to.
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

      return new ActivityWebViewBinding((LinearLayout) rootView, barRootLayout, containerBar,
          leftImage, leftText, line, rightImage, rightText, title, webViewContainer);
    }
    // getResourceName yields a package:type/entry string; a missing containerBar, for example,
    // ends the message with id/containerBar. If the id has no resource entry, it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

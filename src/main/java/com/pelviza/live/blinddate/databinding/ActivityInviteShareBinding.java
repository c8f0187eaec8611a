/*
 * Gives typed access to five views of activity_invite_share (posterImage, refreshLayout, topImage,
 * tvSharePoster and tvShareWx) around a LinearLayout root. The inflate overloads build the tree
 * and defer to bind. bind looks each view up by id, in alphabetical order of the id names, and
 * throws naming the first one that is absent; the constructor just stores the result.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

/**
 * Binds activity_invite_share: the pull-to-refresh top image and poster, and the two share
 * buttons.
 */
public final class ActivityInviteShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView posterImage;

  /**
   * The only container among the bound views; the two images are looked up from the root, so bind
   * finds them whether or not they sit inside it.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final TextView tvSharePoster;

  @NonNull
  public final TextView tvShareWx;

  public ActivityInviteShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView posterImage,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ImageView topImage,
      @NonNull TextView tvSharePoster, @NonNull TextView tvShareWx) {
    // Fields are final and public, so callers read the same references for the life of the
    // binding.
    this.rootView = rootView;
    this.posterImage = posterImage;
    this.refreshLayout = refreshLayout;
    this.topImage = topImage;
    this.tvSharePoster = tvSharePoster;
    this.tvShareWx = tvShareWx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without LayoutParams supplied by a parent.
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached here rather than by the inflater. If attachToParent is true, parent must
   * be non-null.
   */
  @NonNull
  public static ActivityInviteShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root, which bind needs to cast to
    // LinearLayout; with true the inflater would return parent itself.
    View root = inflater.inflate(R.layout.activity_invite_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteShareBinding bind(@NonNull View rootView) {
    // id holds the most recent lookup, so a break reports the first missing view in this order.
    int id;
    // Falling out of this block is only possible through a break, because its last statement
    // returns.
    missingId: {
      id = R.id.posterImage;
      ImageView posterImage = rootView.findViewById(id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.topImage;
      ImageView topImage = rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.tvSharePoster;
      TextView tvSharePoster = rootView.findViewById(id);
      if (tvSharePoster == null) {
        break missingId;
      }

      id = R.id.tvShareWx;
      TextView tvShareWx = rootView.findViewById(id);
      if (tvShareWx == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityInviteShareBinding((LinearLayout) rootView, posterImage, refreshLayout,
          topImage, tvSharePoster, tvShareWx);
    }
    // getResourceName yields package:type/entry, so a missing tvShareWx gives a message ending in
    // id/tvShareWx.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

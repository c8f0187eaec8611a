/*
 * Binds a floating card rooted at a MoveFloatingView that shows an avatar, a title and a
 * description. bind resolves floatHeadView, floatTvDes and floatTvTitle under the given root and
 * reuses the root as moveFloatingView, so rootView and moveFloatingView refer to the same object.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.view.HeadView;
import com.pelviza.live.blinddate.widget.view.MoveFloatingView;
import com.mengda.meihao.R;

public final class LayoutFloatingRecommendLivingViewBinding implements ViewBinding {
  @NonNull
  public final MoveFloatingView rootView;

  @NonNull
  public final HeadView floatHeadView;

  @NonNull
  public final MoveFloatingView moveFloatingView;

  @NonNull
  public final TextView floatTvDes;

  @NonNull
  public final TextView floatTvTitle;

  public LayoutFloatingRecommendLivingViewBinding(@NonNull MoveFloatingView rootView,
      @NonNull HeadView floatHeadView, @NonNull MoveFloatingView moveFloatingView,
      @NonNull TextView floatTvDes, @NonNull TextView floatTvTitle) {
    this.rootView = rootView;
    this.floatHeadView = floatHeadView;
    this.moveFloatingView = moveFloatingView;
    this.floatTvDes = floatTvDes;
    this.floatTvTitle = floatTvTitle;
  }

  @Override
  @NonNull
  public MoveFloatingView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingRecommendLivingViewBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to report its resource name.
    int id;
    // The lookup order is floatHeadView, floatTvDes, floatTvTitle; the first null ends the block,
    // and later ids are not searched.
    missingId: {
      id = R.id.floatHeadView;
      HeadView floatHeadView = (HeadView) rootView.findViewById(id);
      if (floatHeadView == null) {
        break missingId;
      }

      // moveFloatingView is the root itself, not a child found by id, so it cannot be reported
      // missing. A root of another type fails here with ClassCastException after floatHeadView has
      // already been found.
      MoveFloatingView moveFloatingView = (MoveFloatingView) rootView;

      id = R.id.floatTvDes;
      TextView floatTvDes = (TextView) rootView.findViewById(id);
      if (floatTvDes == null) {
        break missingId;
      }

      id = R.id.floatTvTitle;
      TextView floatTvTitle = (TextView) rootView.findViewById(id);
      if (floatTvTitle == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so a state change made through either field
      // is visible through the other.
      return new LayoutFloatingRecommendLivingViewBinding((MoveFloatingView) rootView, floatHeadView,
          moveFloatingView, floatTvDes, floatTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

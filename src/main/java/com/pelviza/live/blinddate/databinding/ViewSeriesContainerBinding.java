/*
 * Binds the view_series_container layout, whose root is a ConstraintLayout, to a FrameLayout,
 * three GiftQuickSendItemView items, an ImageView, a CounterStrokeView and a TextView. bind looks
 * up each child by id and throws on the first one missing. The root itself serves as both rootView
 * and contentLayout, so those two fields are the same object. inflate builds the tree and
 * delegates to bind.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.page.live.component.seriesview.CounterStrokeView;
import com.pelviza.live.blinddate.page.live.component.seriesview.GiftQuickSendItemView;
import com.mengda.meihao.R;

public final class ViewSeriesContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerLian;

  /**
   * Not looked up by id: it is the root view, so it is always the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final GiftQuickSendItemView containerOne;

  @NonNull
  public final GiftQuickSendItemView containerThree;

  @NonNull
  public final GiftQuickSendItemView containerTwo;

  @NonNull
  public final ImageView ivGiftPic;

  @NonNull
  public final CounterStrokeView progressStroke;

  @NonNull
  public final TextView tvCount;

  /**
   * Arguments are ordered differently from the fields: contentLayout comes eighth, between
   * progressStroke and tvCount, and containerThree precedes containerTwo, so positional calls must
   * match this signature.
   */
  public ViewSeriesContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerLian, @NonNull GiftQuickSendItemView containerOne,
      @NonNull GiftQuickSendItemView containerThree, @NonNull GiftQuickSendItemView containerTwo,
      @NonNull ImageView ivGiftPic, @NonNull CounterStrokeView progressStroke,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.containerLian = containerLian;
    this.contentLayout = contentLayout;
    this.containerOne = containerOne;
    this.containerThree = containerThree;
    this.containerTwo = containerTwo;
    this.ivGiftPic = ivGiftPic;
    this.progressStroke = progressStroke;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSeriesContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_series_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSeriesContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups follow the constructor's argument order, and a break leaves with id naming the
    // failed lookup. For example, if ivGiftPic is absent, containerLian and the three containers
    // are found, id becomes R.id.ivGiftPic, and the exception names it.
    missingId: {
      id = R.id.containerLian;
      FrameLayout containerLian = (FrameLayout) rootView.findViewById(id);
      if (containerLian == null) {
        break missingId;
      }

      id = R.id.containerOne;
      GiftQuickSendItemView containerOne = (GiftQuickSendItemView) rootView.findViewById(id);
      if (containerOne == null) {
        break missingId;
      }

      id = R.id.containerThree;
      GiftQuickSendItemView containerThree = (GiftQuickSendItemView) rootView.findViewById(id);
      if (containerThree == null) {
        break missingId;
      }

      id = R.id.containerTwo;
      GiftQuickSendItemView containerTwo = (GiftQuickSendItemView) rootView.findViewById(id);
      if (containerTwo == null) {
        break missingId;
      }

      id = R.id.ivGiftPic;
      ImageView ivGiftPic = (ImageView) rootView.findViewById(id);
      if (ivGiftPic == null) {
        break missingId;
      }

      id = R.id.progressStroke;
      CounterStrokeView progressStroke = (CounterStrokeView) rootView.findViewById(id);
      if (progressStroke == null) {
        break missingId;
      }

      // The root cast sits between two lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here before tvCount is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tvCount;
      TextView tvCount = (TextView) rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      // contentLayout is passed twice, filling both rootView and the eighth parameter.
      return new ViewSeriesContainerBinding(contentLayout, containerLian, containerOne,
          containerThree, containerTwo, ivGiftPic, progressStroke, contentLayout, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

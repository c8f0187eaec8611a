/*
 * Holds direct references to the views of the activity_live_call layout, so callers read fields
 * instead of searching the view tree. Either inflate overload builds the layout and hands the new
 * root to bind. Bind resolves each required id under that root and passes the results to the
 * constructor, which only stores them in final fields. Because bind throws as soon as one id is
 * absent, any instance that exists has every field set to a real view. The binding keeps no other
 * state; it only points into the hierarchy it was given.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.page.live.component.GiftSeriesView;
import com.pelviza.live.blinddate.page.live.component.seriesview.GiftQuickSendView;
import com.pelviza.live.blinddate.widget.SlidingLayout;
import com.pelviza.live.blinddate.widget.slideview.SlideQuickView;
import com.pelviza.live.blinddate.widget.view.AnimView;
import com.pelviza.live.blinddate.widget.view.HeadView;
import com.mengda.meihao.R;

/**
 * Every field is final and assigned once, so a binding always reflects the hierarchy it was built
 * from; a freshly inflated layout needs a new binding.
 */
public final class ActivityLiveCallBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; bind casts it to FrameLayout, so a root of any
   * other type ends in a ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AnimView animView;

  @NonNull
  public final FrameLayout bigVideoContainer;

  @NonNull
  public final ConstraintLayout contentLayer;

  @NonNull
  public final FrameLayout flUnRead;

  @NonNull
  public final GiftSeriesView giftSeriesView;

  /**
   * A ConstraintLayout Group is a helper that sets the visibility of the views it references
   * rather than drawing anything itself. It is still found by id like the others, and bind fails
   * without it.
   */
  @NonNull
  public final Group groupCoverInfo;

  @NonNull
  public final HeadView headView;

  /**
   * Same HeadView type as headView but under a separate id; bind requires both to exist.
   */
  @NonNull
  public final HeadView headViewCover;

  @NonNull
  public final ImageView imageMessage;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConnect;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final LinearLayout llBottomSwitch;

  @NonNull
  public final LinearLayout llCameraSwitch;

  @NonNull
  public final LinearLayout llGift;

  @NonNull
  public final ConstraintLayout llMessage;

  @NonNull
  public final LinearLayout llMic;

  @NonNull
  public final FrameLayout miniVideoContainer;

  @NonNull
  public final FrameLayout pagContainer;

  @NonNull
  public final GiftQuickSendView quickSendContainer;

  /**
   * Not looked up by id: bind assigns the root itself here, so rootLayout and rootView are the
   * same object.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final SlideQuickView slideQuickView;

  @NonNull
  public final SlidingLayout slidingView;

  /**
   * Typed only as View, so any view class under this id satisfies bind.
   */
  @NonNull
  public final View swapView;

  @NonNull
  public final TextView tvCoverNickName;

  @NonNull
  public final TextView tvCoverPrice;

  @NonNull
  public final TextView tvCoverSexAge;

  @NonNull
  public final TextView tvErrorState;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSexAge;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnread;

  /**
   * Stores the references without checking them; the non-null guarantee comes from bind. A caller
   * using this constructor directly must pass real views itself.
   */
  public ActivityLiveCallBinding(@NonNull FrameLayout rootView, @NonNull AnimView animView,
      @NonNull FrameLayout bigVideoContainer, @NonNull ConstraintLayout contentLayer,
      @NonNull FrameLayout flUnRead, @NonNull GiftSeriesView giftSeriesView,
      @NonNull Group groupCoverInfo, @NonNull HeadView headView, @NonNull HeadView headViewCover,
      @NonNull ImageView imageMessage, @NonNull ImageView ivClose, @NonNull ImageView ivConnect,
      @NonNull ImageView ivMic, @NonNull ImageView ivReport, @NonNull ImageView ivVideoCover,
      @NonNull LinearLayout llBottomSwitch, @NonNull LinearLayout llCameraSwitch,
      @NonNull LinearLayout llGift, @NonNull ConstraintLayout llMessage,
      @NonNull LinearLayout llMic, @NonNull FrameLayout miniVideoContainer,
      @NonNull FrameLayout pagContainer, @NonNull GiftQuickSendView quickSendContainer,
      @NonNull FrameLayout rootLayout, @NonNull SlideQuickView slideQuickView,
      @NonNull SlidingLayout slidingView, @NonNull View swapView,
      @NonNull TextView tvCoverNickName, @NonNull TextView tvCoverPrice,
      @NonNull TextView tvCoverSexAge, @NonNull TextView tvErrorState,
      @NonNull TextView tvNickName, @NonNull TextView tvNotice, @NonNull TextView tvPrice,
      @NonNull TextView tvSexAge, @NonNull TextView tvTime, @NonNull TextView tvUnread) {
    this.rootView = rootView;
    this.animView = animView;
    this.bigVideoContainer = bigVideoContainer;
    this.contentLayer = contentLayer;
    this.flUnRead = flUnRead;
    this.giftSeriesView = giftSeriesView;
    this.groupCoverInfo = groupCoverInfo;
    this.headView = headView;
    this.headViewCover = headViewCover;
    this.imageMessage = imageMessage;
    this.ivClose = ivClose;
    this.ivConnect = ivConnect;
    this.ivMic = ivMic;
    this.ivReport = ivReport;
    this.ivVideoCover = ivVideoCover;
    this.llBottomSwitch = llBottomSwitch;
    this.llCameraSwitch = llCameraSwitch;
    this.llGift = llGift;
    this.llMessage = llMessage;
    this.llMic = llMic;
    this.miniVideoContainer = miniVideoContainer;
    this.pagContainer = pagContainer;
    this.quickSendContainer = quickSendContainer;
    this.rootLayout = rootLayout;
    this.slideQuickView = slideQuickView;
    this.slidingView = slidingView;
    this.swapView = swapView;
    this.tvCoverNickName = tvCoverNickName;
    this.tvCoverPrice = tvCoverPrice;
    this.tvCoverSexAge = tvCoverSexAge;
    this.tvErrorState = tvErrorState;
    this.tvNickName = tvNickName;
    this.tvNotice = tvNotice;
    this.tvPrice = tvPrice;
    this.tvSexAge = tvSexAge;
    this.tvTime = tvTime;
    this.tvUnread = tvUnread;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers get the concrete root without a
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no layout params from a container and is
   * attached nowhere.
   */
  @NonNull
  public static ActivityLiveCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is then added to it
   * directly.
   */
  @NonNull
  public static ActivityLiveCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the parent supply layout params for the
    // root. The inflater then returns the root itself rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.activity_live_call, parent, false);
    if (attachToParent) {
      // addView appends the root as the last child of parent.
      parent.addView(root);
    }
    // Child views are resolved only in bind, so a layout missing a required id fails here, right
    // after inflation.
    return bind(root);
  }

  /**
   * Works on any already inflated view, not only one from inflate. The view must contain every
   * required id in its subtree and must itself be a FrameLayout.
   */
  @NonNull
  public static ActivityLiveCallBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The labelled block lets every failed lookup leave with a single break. The id variable keeps
    // the last identifier tried, so after the block it names exactly the missing view. Lookups run
    // in the order written (alphabetical by id), so when several views are absent only the first
    // in this order is reported.
    missingId: {
      id = R.id.animView;
      // findViewById is generic, so a view under this id of a different class fails with a
      // ClassCastException at this assignment, not at the null check.
      AnimView animView = rootView.findViewById(id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.bigVideoContainer;
      FrameLayout bigVideoContainer = rootView.findViewById(id);
      if (bigVideoContainer == null) {
        break missingId;
      }

      id = R.id.contentLayer;
      ConstraintLayout contentLayer = rootView.findViewById(id);
      if (contentLayer == null) {
        break missingId;
      }

      id = R.id.flUnRead;
      FrameLayout flUnRead = rootView.findViewById(id);
      if (flUnRead == null) {
        break missingId;
      }

      id = R.id.giftSeriesView;
      GiftSeriesView giftSeriesView = rootView.findViewById(id);
      if (giftSeriesView == null) {
        break missingId;
      }

      id = R.id.groupCoverInfo;
      Group groupCoverInfo = rootView.findViewById(id);
      if (groupCoverInfo == null) {
        break missingId;
      }

      id = R.id.headView;
      HeadView headView = rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.headViewCover;
      HeadView headViewCover = rootView.findViewById(id);
      if (headViewCover == null) {
        break missingId;
      }

      id = R.id.imageMessage;
      ImageView imageMessage = rootView.findViewById(id);
      if (imageMessage == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivConnect;
      ImageView ivConnect = rootView.findViewById(id);
      if (ivConnect == null) {
        break missingId;
      }

      id = R.id.ivMic;
      ImageView ivMic = rootView.findViewById(id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.ivReport;
      ImageView ivReport = rootView.findViewById(id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.ivVideoCover;
      ImageView ivVideoCover = rootView.findViewById(id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.llBottomSwitch;
      LinearLayout llBottomSwitch = rootView.findViewById(id);
      if (llBottomSwitch == null) {
        break missingId;
      }

      id = R.id.llCameraSwitch;
      LinearLayout llCameraSwitch = rootView.findViewById(id);
      if (llCameraSwitch == null) {
        break missingId;
      }

      id = R.id.llGift;
      LinearLayout llGift = rootView.findViewById(id);
      if (llGift == null) {
        break missingId;
      }

      id = R.id.llMessage;
      ConstraintLayout llMessage = rootView.findViewById(id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.llMic;
      LinearLayout llMic = rootView.findViewById(id);
      if (llMic == null) {
        break missingId;
      }

      id = R.id.miniVideoContainer;
      FrameLayout miniVideoContainer = rootView.findViewById(id);
      if (miniVideoContainer == null) {
        break missingId;
      }

      id = R.id.pagContainer;
      FrameLayout pagContainer = rootView.findViewById(id);
      if (pagContainer == null) {
        break missingId;
      }

      id = R.id.quickSendContainer;
      GiftQuickSendView quickSendContainer = rootView.findViewById(id);
      if (quickSendContainer == null) {
        break missingId;
      }

      // Taken from the root rather than by lookup, so no null check is needed. The cast runs after
      // the lookups above and before those below. For a non-FrameLayout root, a view missing
      // earlier yields the missing-id error; otherwise this cast fails first.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.slideQuickView;
      SlideQuickView slideQuickView = rootView.findViewById(id);
      if (slideQuickView == null) {
        break missingId;
      }

      id = R.id.slidingView;
      SlidingLayout slidingView = rootView.findViewById(id);
      if (slidingView == null) {
        break missingId;
      }

      id = R.id.swapView;
      View swapView = rootView.findViewById(id);
      if (swapView == null) {
        break missingId;
      }

      id = R.id.tvCoverNickName;
      TextView tvCoverNickName = rootView.findViewById(id);
      if (tvCoverNickName == null) {
        break missingId;
      }

      id = R.id.tvCoverPrice;
      TextView tvCoverPrice = rootView.findViewById(id);
      if (tvCoverPrice == null) {
        break missingId;
      }

      id = R.id.tvCoverSexAge;
      TextView tvCoverSexAge = rootView.findViewById(id);
      if (tvCoverSexAge == null) {
        break missingId;
      }

      id = R.id.tvErrorState;
      TextView tvErrorState = rootView.findViewById(id);
      if (tvErrorState == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSexAge;
      TextView tvSexAge = rootView.findViewById(id);
      if (tvSexAge == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUnread;
      TextView tvUnread = rootView.findViewById(id);
      if (tvUnread == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Arguments follow the constructor order exactly;
      // many share a type, such as the TextViews, so swapping two would compile yet bind the wrong
      // view.
      return new ActivityLiveCallBinding((FrameLayout) rootView, animView, bigVideoContainer,
          contentLayer, flUnRead, giftSeriesView, groupCoverInfo, headView, headViewCover,
          imageMessage, ivClose, ivConnect, ivMic, ivReport, ivVideoCover, llBottomSwitch,
          llCameraSwitch, llGift, llMessage, llMic, miniVideoContainer, pagContainer,
          quickSendContainer, rootLayout, slideQuickView, slidingView, swapView, tvCoverNickName,
          tvCoverPrice, tvCoverSexAge, tvErrorState, tvNickName, tvNotice, tvPrice, tvSexAge,
          tvTime, tvUnread);
    }
    // Turns the numeric id into its full resource name, e.g. a missing tvTime is reported in
    // package:id/tvTime form rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

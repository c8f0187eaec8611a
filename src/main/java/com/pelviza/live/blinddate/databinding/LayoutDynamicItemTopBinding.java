/*
 * Holds typed references to the header row of a dynamic item: avatar HeadView, nickname, online
 * dot and text, room-type badge, living icon, more button and publish time, all under a
 * ConstraintLayout root. The static bind method finds each child under an already inflated root
 * view and fails on the first one it cannot find. The constructor only stores what it is given, so
 * instances normally come from bind. LayoutHeaderDynamicDetailBinding reuses this bind for its
 * containerTop child.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.view.HeadView;
import com.mengda.meihao.R;

public final class LayoutDynamicItemTopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerRoomType;

  @NonNull
  public final HeadView headView;

  /**
   * Filled from R.id.ivLivingStatus, so the field name and the layout id differ; renaming one does
   * not rename the other.
   */
  @NonNull
  public final ImageView ivLiving;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivOnlineDot;

  @NonNull
  public final LinearLayout onLineContainer;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvRoomType;

  /**
   * Filled from R.id.tvTime, not from an id matching the field name.
   */
  @NonNull
  public final TextView tvPublishTime;

  public LayoutDynamicItemTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerRoomType, @NonNull HeadView headView,
      @NonNull ImageView ivLiving, @NonNull ImageView ivMore, @NonNull ImageView ivOnlineDot,
      @NonNull LinearLayout onLineContainer, @NonNull TextView tvNickName,
      @NonNull TextView tvOnline, @NonNull TextView tvRoomType, @NonNull TextView tvPublishTime) {
    // Assignment only; the null checks live in bind, so a direct caller must pass views it has
    // already verified.
    this.rootView = rootView;
    this.containerRoomType = containerRoomType;
    this.headView = headView;
    this.ivLiving = ivLiving;
    this.ivMore = ivMore;
    this.ivOnlineDot = ivOnlineDot;
    this.onLineContainer = onLineContainer;
    this.tvNickName = tvNickName;
    this.tvOnline = tvOnline;
    this.tvRoomType = tvRoomType;
    this.tvPublishTime = tvPublishTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same view that was passed to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static LayoutDynamicItemTopBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to report its resource name.
    int id;
    // id is set before each lookup so that after a break it still holds the id that failed; the
    // checks run in field order, so the first missing child in that order is the one reported.
    missingId: {
      id = R.id.containerRoomType;
      LinearLayout containerRoomType = (LinearLayout) rootView.findViewById(id);
      if (containerRoomType == null) {
        break missingId;
      }

      id = R.id.headView;
      HeadView headView = (HeadView) rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.ivLivingStatus;
      ImageView ivLiving = (ImageView) rootView.findViewById(id);
      if (ivLiving == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = (ImageView) rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivOnlineDot;
      ImageView ivOnlineDot = (ImageView) rootView.findViewById(id);
      if (ivOnlineDot == null) {
        break missingId;
      }

      id = R.id.onLineContainer;
      LinearLayout onLineContainer = (LinearLayout) rootView.findViewById(id);
      if (onLineContainer == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = (TextView) rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvOnline;
      TextView tvOnline = (TextView) rootView.findViewById(id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tvRoomType;
      TextView tvRoomType = (TextView) rootView.findViewById(id);
      if (tvRoomType == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvPublishTime = (TextView) rootView.findViewById(id);
      if (tvPublishTime == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout, and
      // that failure does not go through the missing-id message.
      return new LayoutDynamicItemTopBinding((ConstraintLayout) rootView, containerRoomType,
          headView, ivLiving, ivMore, ivOnlineDot, onLineContainer, tvNickName, tvOnline,
          tvRoomType, tvPublishTime);
    }
    // getResourceName turns the failing id into its full package:type/entry name; for example, a
    // missing publish-time view yields a message naming tvTime rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

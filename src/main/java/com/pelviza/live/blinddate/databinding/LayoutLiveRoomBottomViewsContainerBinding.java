/*
 * Binds the live room's bottom bar: a banner pager, close, gift, private-chat and share icons, a
 * chat entry, and an unread badge with its frame. bind looks each child up under the given root in
 * field order, casts the root for the container field, and throws with the resource name of the
 * first child it cannot find.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Bottom bar of the live room. bottomActionContainer is the root LinearLayout itself, not a separate
 * child.
 */
public final class LayoutLiveRoomBottomViewsContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * BannerViewPager is generic but used raw here, so callers get no element type from this field.
   */
  @NonNull
  public final BannerViewPager bottomBanner;

  @NonNull
  public final FrameLayout flUnRead;

  @NonNull
  public final ImageView ivCloseLive;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivPrivateChat;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout bottomActionContainer;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvUnread;

  public LayoutLiveRoomBottomViewsContainerBinding(@NonNull LinearLayout rootView,
      @NonNull BannerViewPager bottomBanner, @NonNull FrameLayout flUnRead,
      @NonNull ImageView ivCloseLive, @NonNull ImageView ivGift, @NonNull ImageView ivPrivateChat,
      @NonNull ImageView ivShare, @NonNull LinearLayout bottomActionContainer, @NonNull TextView tvChat,
      @NonNull TextView tvUnread) {
    this.rootView = rootView;
    this.bottomBanner = bottomBanner;
    this.flUnRead = flUnRead;
    this.ivCloseLive = ivCloseLive;
    this.ivGift = ivGift;
    this.ivPrivateChat = ivPrivateChat;
    this.ivShare = ivShare;
    this.bottomActionContainer = bottomActionContainer;
    this.tvChat = tvChat;
    this.tvUnread = tvUnread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveRoomBottomViewsContainerBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.bottomBanner;
      BannerViewPager bottomBanner = (BannerViewPager) rootView.findViewById(id);
      if (bottomBanner == null) {
        break missingId;
      }

      id = R.id.flUnRead;
      FrameLayout flUnRead = (FrameLayout) rootView.findViewById(id);
      if (flUnRead == null) {
        break missingId;
      }

      id = R.id.ivCloseLive;
      ImageView ivCloseLive = (ImageView) rootView.findViewById(id);
      if (ivCloseLive == null) {
        break missingId;
      }

      id = R.id.ivGift;
      ImageView ivGift = (ImageView) rootView.findViewById(id);
      if (ivGift == null) {
        break missingId;
      }

      // This lookup and the next two use snake_case ids (iv_private_chat, iv_share, tv_chat) while
      // the fields are camelCase; a layout rename must update these ids, not the field names.
      id = R.id.iv_private_chat;
      ImageView ivPrivateChat = (ImageView) rootView.findViewById(id);
      if (ivPrivateChat == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = (ImageView) rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      // The root is cast without a null check; a root that is not a LinearLayout throws
      // ClassCastException here, after the six lookups above have succeeded.
      LinearLayout bottomActionContainer = (LinearLayout) rootView;

      id = R.id.tv_chat;
      TextView tvChat = (TextView) rootView.findViewById(id);
      if (tvChat == null) {
        break missingId;
      }

      // Checked last, so when both tvUnread and an earlier child are absent, the earlier one is
      // named.
      id = R.id.tvUnread;
      TextView tvUnread = (TextView) rootView.findViewById(id);
      if (tvUnread == null) {
        break missingId;
      }

      return new LayoutLiveRoomBottomViewsContainerBinding((LinearLayout) rootView, bottomBanner,
          flUnRead, ivCloseLive, ivGift, ivPrivateChat, ivShare, bottomActionContainer, tvChat, tvUnread);
    }
    // For example, a missing ivGift stops the block at that check, leaving id as R.id.ivGift,
    // whose full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

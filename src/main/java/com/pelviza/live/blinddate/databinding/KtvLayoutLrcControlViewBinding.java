/*
 * Gives typed access to a layout whose root is a LinearLayout holding two LinearLayout groups. The
 * first group holds a HeadView and two TextViews; the second holds three TextViews. The inflate
 * overloads build the tree and hand it to bind, and bind also serves views inflated elsewhere.
 * bind resolves all eight children by id and builds the binding only when every one is present.
 * Both groups are always bound together; nothing in this class chooses between them.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.view.HeadView;
import com.mengda.meihao.R;

/**
 * Holds the views of R.layout.ktv_layout_lrc_control_view: the LinearLayout root and the child views its
 * screen reads.
 */
public final class KtvLayoutLrcControlViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutSingerInfo;

  @NonNull
  public final HeadView ivSingerAvatar;

  @NonNull
  public final TextView tvSingerName;

  @NonNull
  public final TextView tvSongName;

  @NonNull
  public final LinearLayout layoutIdle;

  @NonNull
  public final TextView tvSongList;

  @NonNull
  public final TextView btnPrimary;

  @NonNull
  public final TextView btnSecondary;

  public KtvLayoutLrcControlViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutSingerInfo, @NonNull HeadView ivSingerAvatar,
      @NonNull TextView tvSingerName, @NonNull TextView tvSongName,
      @NonNull LinearLayout layoutIdle, @NonNull TextView tvSongList, @NonNull TextView btnPrimary,
      @NonNull TextView btnSecondary) {
    this.rootView = rootView;
    this.layoutSingerInfo = layoutSingerInfo;
    this.ivSingerAvatar = ivSingerAvatar;
    this.tvSingerName = tvSingerName;
    this.tvSongName = tvSongName;
    this.layoutIdle = layoutIdle;
    this.tvSongList = tvSongList;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtvLayoutLrcControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtvLayoutLrcControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ktv_layout_lrc_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtvLayoutLrcControlViewBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so after a break it is the first one missing.
    int id;
    missingId: {
      // The lookups run in the order the fields are declared: the first group's container and its
      // three views, then the second group's container and its three views. A missing view in the
      // first group is therefore reported before any missing view in the second.
      id = R.id.layoutSingerInfo;
      LinearLayout layoutSingerInfo = rootView.findViewById(id);
      if (layoutSingerInfo == null) {
        break missingId;
      }

      id = R.id.ivSingerAvatar;
      HeadView ivSingerAvatar = rootView.findViewById(id);
      if (ivSingerAvatar == null) {
        break missingId;
      }

      id = R.id.tvSingerName;
      TextView tvSingerName = rootView.findViewById(id);
      if (tvSingerName == null) {
        break missingId;
      }

      id = R.id.tvSongName;
      TextView tvSongName = rootView.findViewById(id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.layoutIdle;
      LinearLayout layoutIdle = rootView.findViewById(id);
      if (layoutIdle == null) {
        break missingId;
      }

      id = R.id.tvSongList;
      TextView tvSongList = rootView.findViewById(id);
      if (tvSongList == null) {
        break missingId;
      }

      // btnPrimary and btnSecondary are typed TextView, so the layout may declare them as TextView
      // or any subclass such as Button and still bind.
      id = R.id.btnPrimary;
      TextView btnPrimary = rootView.findViewById(id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btnSecondary;
      TextView btnSecondary = rootView.findViewById(id);
      if (btnSecondary == null) {
        break missingId;
      }

      // Reached only after the eight lookups succeed. The root cast requires rootView to be a
      // LinearLayout, or ClassCastException is thrown.
      return new KtvLayoutLrcControlViewBinding((LinearLayout) rootView, layoutSingerInfo,
          ivSingerAvatar, tvSingerName, tvSongName, layoutIdle, tvSongList, btnPrimary,
          btnSecondary);
    }
    // getResourceName turns the failing id into its package:type/entry form. For example, with
    // tvSongName absent but the three views before it present, the message ends in id/tvSongName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

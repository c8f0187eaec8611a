/*
 * Binds the views of the activity_be_invited_info layout, whose root is a SwipeRefreshLayout. The
 * inflate overloads inflate that layout and delegate to bind. bind looks up each required view by
 * ID and builds the instance, or throws a NullPointerException naming the first ID it cannot find.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.view.HeadView;
import com.mengda.meihao.R;

public final class ActivityBeInvitedInfoBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout clCenterContent;

  @NonNull
  public final HeadView headView;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  /**
   * The same object as rootView; bind assigns it by casting the root rather than by looking it up.
   */
  @NonNull
  public final SwipeRefreshLayout refreshRoot;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserId;

  public ActivityBeInvitedInfoBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout clCenterContent, @NonNull HeadView headView,
      @NonNull ImageView ivChat, @NonNull View lineBottom, @NonNull View lineTop,
      @NonNull SwipeRefreshLayout refreshRoot, @NonNull TextView tvDes,
      @NonNull TextView tvNickName, @NonNull TextView tvOk, @NonNull TextView tvTitle,
      @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.clCenterContent = clCenterContent;
    this.headView = headView;
    this.ivChat = ivChat;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.refreshRoot = refreshRoot;
    this.tvDes = tvDes;
    this.tvNickName = tvNickName;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
    this.tvUserId = tvUserId;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeInvitedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeInvitedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot stays false, so the inflated root, not the
    // parent, is what reaches bind. A null parent is usable only with attachToParent false, since
    // addView is called on it otherwise.
    View root = inflater.inflate(R.layout.activity_be_invited_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeInvitedInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a null result breaks out with the missing view's ID ready
    // for the error message. The checks run in a fixed order, so only the first missing view is
    // named.
    missingId: {
      id = R.id.clCenterContent;
      ConstraintLayout clCenterContent = rootView.findViewById(id);
      if (clCenterContent == null) {
        break missingId;
      }

      id = R.id.headView;
      HeadView headView = rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.ivChat;
      ImageView ivChat = rootView.findViewById(id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.lineBottom;
      View lineBottom = rootView.findViewById(id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.lineTop;
      View lineTop = rootView.findViewById(id);
      if (lineTop == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast. This happens before tvDes is looked up, so a root
      // that is not a SwipeRefreshLayout fails with ClassCastException even if later views are
      // also missing.
      SwipeRefreshLayout refreshRoot = (SwipeRefreshLayout) rootView;

      id = R.id.tvDes;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = rootView.findViewById(id);
      if (tvUserId == null) {
        break missingId;
      }

      return new ActivityBeInvitedInfoBinding((SwipeRefreshLayout) rootView, clCenterContent,
          headView, ivChat, lineBottom, lineTop, refreshRoot, tvDes, tvNickName, tvOk, tvTitle,
          tvUserId);
    }
    // Reached only through a break; turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

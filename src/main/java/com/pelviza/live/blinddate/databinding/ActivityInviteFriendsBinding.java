/*
 * Gives typed access to the five views of activity_invite_friends plus its LinearLayout root. Both
 * inflate overloads end in bind. bind finds ivShareImg, ivShareMini, llCode, tvInviteCode and
 * viewPager by id in that order and throws on the first one missing, so a binding it returns has
 * every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.mengda.meihao.R;

/**
 * Binds activity_invite_friends: the poster pager, the invite code row and the two share buttons.
 */
public final class ActivityInviteFriendsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivShareImg;

  @NonNull
  public final ImageView ivShareMini;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only stores references; bind is the path that checks each one before calling here.
   */
  public ActivityInviteFriendsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivShareImg,
      @NonNull ImageView ivShareMini, @NonNull LinearLayout llCode, @NonNull TextView tvInviteCode,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivShareImg = ivShareImg;
    this.ivShareMini = ivShareMini;
    this.llCode = llCode;
    this.tvInviteCode = tvInviteCode;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root as a LinearLayout, narrower than the View that the ViewBinding interface
   * declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static ActivityInviteFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached here rather than by the inflater. If attachToParent is true, parent must
   * be non-null.
   */
  @NonNull
  public static ActivityInviteFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_invite_friends, parent, false);
    if (attachToParent) {
      // This runs before bind, so if a required view is missing, the root is already in parent
      // when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteFriendsBinding bind(@NonNull View rootView) {
    // id holds the most recent lookup, so a break reports the first missing view in this order.
    int id;
    missingId: {
      // findViewById searches the root and all its descendants, and the cast to ImageView happens
      // on assignment, so an id on a view of another class throws ClassCastException instead of
      // breaking out.
      id = R.id.ivShareImg;
      ImageView ivShareImg = rootView.findViewById(id);
      if (ivShareImg == null) {
        break missingId;
      }

      id = R.id.ivShareMini;
      ImageView ivShareMini = rootView.findViewById(id);
      if (ivShareMini == null) {
        break missingId;
      }

      id = R.id.llCode;
      LinearLayout llCode = rootView.findViewById(id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.tvInviteCode;
      TextView tvInviteCode = rootView.findViewById(id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityInviteFriendsBinding((LinearLayout) rootView, ivShareImg, ivShareMini,
          llCode, tvInviteCode, viewPager);
    }
    // The exception names the id; a missing viewPager, for example, gives a message ending in
    // id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

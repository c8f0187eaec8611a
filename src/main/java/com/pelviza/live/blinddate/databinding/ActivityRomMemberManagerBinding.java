/*
 * Gives typed, final references to the views of activity_rom_member_manager: one ConstraintLayout
 * Group, four ImageViews, a MagicIndicator and a ViewPager. Objects are made through inflate,
 * which inflates without attaching, adds the root to parent on request and calls bind, or through
 * bind on an existing tree. bind fetches the seven views by id in declaration order and throws
 * naming the first absent one. Only when all are present does it cast the root and construct the
 * binding.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.mengda.meihao.R;
import com.pelviza.live.lib.common.widget.magicindicator.MagicIndicator;

/**
 * Binds activity_rom_member_manager: close button, tab strip and pager, and the batch-invite
 * controls (groupSureAll groups ivAll and ivOk).
 */
public final class ActivityRomMemberManagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A Group is found by id like any other view; changing its visibility also applies to the views
   * it references in the layout.
   */
  @NonNull
  public final Group groupSureAll;

  @NonNull
  public final ImageView ivAll;

  @NonNull
  public final ImageView ivBatchInvite;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivOk;

  /**
   * Typed as the MagicIndicator class from com.pelviza.live.lib.common, so the id must sit on that
   * class or a subclass or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  public ActivityRomMemberManagerBinding(@NonNull LinearLayout rootView, @NonNull Group groupSureAll,
      @NonNull ImageView ivAll, @NonNull ImageView ivBatchInvite, @NonNull ImageView ivClose,
      @NonNull ImageView ivOk, @NonNull MagicIndicator magicIndicator,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.groupSureAll = groupSureAll;
    this.ivAll = ivAll;
    this.ivBatchInvite = ivBatchInvite;
    this.ivClose = ivClose;
    this.ivOk = ivOk;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRomMemberManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached here rather than by the inflater. If attachToParent is true, parent must
   * be non-null.
   */
  @NonNull
  public static ActivityRomMemberManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attachToParent is true, so the value returned is the
    // layout's root rather than parent.
    View root = inflater.inflate(R.layout.activity_rom_member_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRomMemberManagerBinding bind(@NonNull View rootView) {
    // id holds the most recent lookup, so a break reports the first missing view in this order.
    int id;
    missingId: {
      id = R.id.groupSureAll;
      // groupSureAll is checked first, so when several ids are missing the message names it before
      // any later one.
      Group groupSureAll = rootView.findViewById(id);
      if (groupSureAll == null) {
        break missingId;
      }

      id = R.id.ivAll;
      ImageView ivAll = rootView.findViewById(id);
      if (ivAll == null) {
        break missingId;
      }

      id = R.id.ivBatchInvite;
      ImageView ivBatchInvite = rootView.findViewById(id);
      if (ivBatchInvite == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivOk;
      ImageView ivOk = rootView.findViewById(id);
      if (ivOk == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The final lookup; getting past it means all seven ids resolved under rootView.
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityRomMemberManagerBinding((LinearLayout) rootView, groupSureAll, ivAll,
          ivBatchInvite, ivClose, ivOk, magicIndicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is a NullPointerException with the resolved name appended, e.g. one ending in
    // id/viewPager when only that lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

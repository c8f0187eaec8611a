/*
 * Gives typed access to the sixteen required children of the group detail layout and its
 * FrameLayout root. Callers get an instance from either inflate overload, which inflates the
 * layout and hands it to bind, or by calling bind on a view they already hold. bind resolves each
 * id with findViewById in the order the fields are declared. It stops at the first absent one and
 * throws with that id's resource name. Only when every id is present does it build the binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.base.toolbar.BarView;
import com.mengda.meihao.R;

public final class ActivityGroupDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts its argument to FrameLayout only after every child
   * lookup has passed.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout containerMembers;

  @NonNull
  public final BarView homeBarView;

  @NonNull
  public final ImageView ivGroupCover;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The one field whose id comes from a library module's R class rather than the app's own.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView textGroupDes;

  @NonNull
  public final TextView textGroupMemberTitle;

  @NonNull
  public final TextView tvGroupDes;

  @NonNull
  public final TextView tvGroupId;

  @NonNull
  public final TextView tvGroupMemberCount;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final TextView tvMore;

  /**
   * Typed as plain View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  /**
   * Plain assignment with no runtime null checks; bind calls this only after every lookup returned
   * a view.
   */
  public ActivityGroupDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout containerMembers, @NonNull BarView homeBarView,
      @NonNull ImageView ivGroupCover, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scrollView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView textGroupDes, @NonNull TextView textGroupMemberTitle,
      @NonNull TextView tvGroupDes, @NonNull TextView tvGroupId,
      @NonNull TextView tvGroupMemberCount, @NonNull TextView tvGroupName,
      @NonNull TextView tvJoin, @NonNull TextView tvManage, @NonNull TextView tvMore,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.containerMembers = containerMembers;
    this.homeBarView = homeBarView;
    this.ivGroupCover = ivGroupCover;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.swipeRefresh = swipeRefresh;
    this.textGroupDes = textGroupDes;
    this.textGroupMemberTitle = textGroupMemberTitle;
    this.tvGroupDes = tvGroupDes;
    this.tvGroupId = tvGroupId;
    this.tvGroupMemberCount = tvGroupMemberCount;
    this.tvGroupName = tvGroupName;
    this.tvJoin = tvJoin;
    this.tvManage = tvManage;
    this.tvMore = tvMore;
    this.viewLine = viewLine;
  }

  /**
   * Returns the root with its concrete FrameLayout type, narrowing the ViewBinding signature.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked to, then adds the view itself, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break from any check below skips the return and lands on the throw, carrying the id of the
    // view that was not found.
    missingId: {
      id = R.id.containerMembers;
      ConstraintLayout containerMembers = rootView.findViewById(id);
      if (containerMembers == null) {
        break missingId;
      }

      id = R.id.homeBarView;
      BarView homeBarView = rootView.findViewById(id);
      if (homeBarView == null) {
        break missingId;
      }

      id = R.id.ivGroupCover;
      ImageView ivGroupCover = rootView.findViewById(id);
      if (ivGroupCover == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Although this id is read from a library module's R class, the search still runs over
      // rootView's tree. The layout must therefore contain a NestedScrollView with that same id
      // value.
      id = io.rong.imkit.R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.textGroupDes;
      TextView textGroupDes = rootView.findViewById(id);
      if (textGroupDes == null) {
        break missingId;
      }

      id = R.id.textGroupMemberTitle;
      TextView textGroupMemberTitle = rootView.findViewById(id);
      if (textGroupMemberTitle == null) {
        break missingId;
      }

      id = R.id.tvGroupDes;
      TextView tvGroupDes = rootView.findViewById(id);
      if (tvGroupDes == null) {
        break missingId;
      }

      id = R.id.tvGroupId;
      TextView tvGroupId = rootView.findViewById(id);
      if (tvGroupId == null) {
        break missingId;
      }

      id = R.id.tvGroupMemberCount;
      TextView tvGroupMemberCount = rootView.findViewById(id);
      if (tvGroupMemberCount == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvJoin;
      TextView tvJoin = rootView.findViewById(id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tvManage;
      TextView tvManage = rootView.findViewById(id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The FrameLayout cast sits here, after the lookups, so a root of another type throws
      // ClassCastException instead of the missing-view message.
      return new ActivityGroupDetailBinding((FrameLayout) rootView, containerMembers, homeBarView,
          ivGroupCover, recyclerView, scrollView, swipeRefresh, textGroupDes, textGroupMemberTitle,
          tvGroupDes, tvGroupId, tvGroupMemberCount, tvGroupName, tvJoin, tvManage, tvMore, viewLine);
    }
    // Example: if tvJoin is absent, twelve lookups pass, id stays R.id.tvJoin, and the exception
    // text is the fixed prefix followed by that id's package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

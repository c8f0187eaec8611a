/*
 * Binds the guard list layout, whose root is a SwipeRefreshLayout, to twenty typed fields. There
 * are three slots named first, second and third, each with a container, a HeadView and two
 * TextViews. The rest are three numbered FrameLayouts, a LinearLayout, a header ConstraintLayout,
 * a list and an inner SmartRefreshLayout. The inflate overloads build the tree and pass it to
 * bind, which looks up each id in field order and throws with the resource name of the first one
 * missing. The swipeRefreshLayout field is not looked up but taken from the root, so it and
 * rootView hold the same object.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.view.HeadView;
import com.pelviza.live.lib.common.widget.recycler.WrapRecyclerView;
import com.mengda.meihao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityGuardListBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it receives to this type.
   */
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout container1;

  @NonNull
  public final FrameLayout container2;

  @NonNull
  public final FrameLayout container3;

  /**
   * This slot's container is a FrameLayout while secondContainer and thirdContainer are
   * ConstraintLayouts, so code handling the three slots alike cannot assume one container type.
   */
  @NonNull
  public final FrameLayout firstContainer;

  @NonNull
  public final HeadView firstHeadView;

  /**
   * Found by the id firstTvNick; every slot's Nick and Rose fields drop the Tv that appears in
   * their ids.
   */
  @NonNull
  public final TextView firstNick;

  @NonNull
  public final TextView firstRose;

  @NonNull
  public final LinearLayout flEmpty;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final WrapRecyclerView recyclerView;

  /**
   * A SmartRefreshLayout found by id inside the tree; its type differs from the root's, so it is a
   * separate view from rootView.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout secondContainer;

  @NonNull
  public final HeadView secondHeadView;

  @NonNull
  public final TextView secondNick;

  @NonNull
  public final TextView secondRose;

  /**
   * Same object as rootView; no id lookup backs it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ConstraintLayout thirdContainer;

  @NonNull
  public final HeadView thirdHeadView;

  @NonNull
  public final TextView thirdNick;

  @NonNull
  public final TextView thirdRose;

  /**
   * Assigns each argument unchecked; when built by bind, rootView and swipeRefreshLayout arrive as
   * the same reference.
   */
  public ActivityGuardListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FrameLayout container1, @NonNull FrameLayout container2,
      @NonNull FrameLayout container3, @NonNull FrameLayout firstContainer,
      @NonNull HeadView firstHeadView, @NonNull TextView firstNick, @NonNull TextView firstRose,
      @NonNull LinearLayout flEmpty, @NonNull ConstraintLayout headerContainer,
      @NonNull WrapRecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ConstraintLayout secondContainer, @NonNull HeadView secondHeadView,
      @NonNull TextView secondNick, @NonNull TextView secondRose,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ConstraintLayout thirdContainer,
      @NonNull HeadView thirdHeadView, @NonNull TextView thirdNick, @NonNull TextView thirdRose) {
    this.rootView = rootView;
    this.container1 = container1;
    this.container2 = container2;
    this.container3 = container3;
    this.firstContainer = firstContainer;
    this.firstHeadView = firstHeadView;
    this.firstNick = firstNick;
    this.firstRose = firstRose;
    this.flEmpty = flEmpty;
    this.headerContainer = headerContainer;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.secondContainer = secondContainer;
    this.secondHeadView = secondHeadView;
    this.secondNick = secondNick;
    this.secondRose = secondRose;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.thirdContainer = thirdContainer;
    this.thirdHeadView = thirdHeadView;
    this.thirdNick = thirdNick;
    this.thirdRose = thirdRose;
  }

  /**
   * Returns the root as SwipeRefreshLayout, narrowing the ViewBinding type.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view with addView only if asked, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_guard_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuardListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Any failed check below breaks here to the throw with id naming the missing view; later
    // checks are skipped.
    missingId: {
      id = R.id.container1;
      FrameLayout container1 = rootView.findViewById(id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.container2;
      FrameLayout container2 = rootView.findViewById(id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.container3;
      FrameLayout container3 = rootView.findViewById(id);
      if (container3 == null) {
        break missingId;
      }

      id = R.id.firstContainer;
      FrameLayout firstContainer = rootView.findViewById(id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.firstHeadView;
      HeadView firstHeadView = rootView.findViewById(id);
      if (firstHeadView == null) {
        break missingId;
      }

      // The id is firstTvNick while the field is firstNick.
      id = R.id.firstTvNick;
      TextView firstNick = rootView.findViewById(id);
      if (firstNick == null) {
        break missingId;
      }

      id = R.id.firstTvRose;
      TextView firstRose = rootView.findViewById(id);
      if (firstRose == null) {
        break missingId;
      }

      id = R.id.flEmpty;
      LinearLayout flEmpty = rootView.findViewById(id);
      if (flEmpty == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      ConstraintLayout headerContainer = rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      WrapRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.secondContainer;
      ConstraintLayout secondContainer = rootView.findViewById(id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.secondHeadView;
      HeadView secondHeadView = rootView.findViewById(id);
      if (secondHeadView == null) {
        break missingId;
      }

      id = R.id.secondTvNick;
      TextView secondNick = rootView.findViewById(id);
      if (secondNick == null) {
        break missingId;
      }

      id = R.id.secondTvRose;
      TextView secondRose = rootView.findViewById(id);
      if (secondRose == null) {
        break missingId;
      }

      // Not a lookup but a cast of the root itself, placed between the second and third slots. If
      // the root is not a SwipeRefreshLayout, ClassCastException is raised here, before the third
      // slot's ids are checked.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.thirdContainer;
      ConstraintLayout thirdContainer = rootView.findViewById(id);
      if (thirdContainer == null) {
        break missingId;
      }

      id = R.id.thirdHeadView;
      HeadView thirdHeadView = rootView.findViewById(id);
      if (thirdHeadView == null) {
        break missingId;
      }

      id = R.id.thirdTvNick;
      TextView thirdNick = rootView.findViewById(id);
      if (thirdNick == null) {
        break missingId;
      }

      id = R.id.thirdTvRose;
      TextView thirdRose = rootView.findViewById(id);
      if (thirdRose == null) {
        break missingId;
      }

      // rootView is cast again for the first parameter, so the rootView and swipeRefreshLayout
      // fields both end up referring to the root view.
      return new ActivityGuardListBinding((SwipeRefreshLayout) rootView, container1, container2,
          container3, firstContainer, firstHeadView, firstNick, firstRose, flEmpty, headerContainer,
          recyclerView, refreshLayout, secondContainer, secondHeadView, secondNick, secondRose,
          swipeRefreshLayout, thirdContainer, thirdHeadView, thirdNick, thirdRose);
    }
    // Example: if the layout lacks thirdHeadView, every earlier check and the root cast pass. id
    // then holds R.id.thirdHeadView, and the message gives that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

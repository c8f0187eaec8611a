/*
 * Gives typed access to a layout whose root is a FrameLayout holding two seat groups that are
 * bound side by side. The first is a LinearLayout with seven LiveSingSeatItemViews, viewOwner and
 * guest1 to guest6, plus eight further ImageViews, a RecyclerView and TextViews. The second is a
 * LinearLayout with an owner HeadView and TextView, nine LiveSingSeatNineItemViews nine0 to nine8,
 * and the same eight controls again with a 9 suffix. Either inflate overload builds the tree and
 * calls bind, which resolves all thirty-six children by id and throws on the first one missing. A
 * binding therefore always carries both groups.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.page.live.view.LiveSingSeatItemView;
import com.pelviza.live.blinddate.page.live.view.LiveSingSeatNineItemView;
import com.pelviza.live.blinddate.widget.view.HeadView;
import com.mengda.meihao.R;

/**
 * Holds the views of R.layout.layout_live_room_sing_view: the FrameLayout root and the child views its
 * screen reads.
 */
public final class LayoutLiveRoomSingViewBinding implements ViewBinding {
  /**
   * The view bind was called on, cast to FrameLayout; getRoot returns it, and both seat groups lie
   * in its subtree.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Container of the seven-seat group. Its eight controls, from ivAngelRank to tvWeeklyRank, each
   * have a counterpart in the nine-seat group whose name ends in 9.
   */
  @NonNull
  public final LinearLayout liveRoomSevenView;

  @NonNull
  public final LiveSingSeatItemView viewOwner;

  @NonNull
  public final LiveSingSeatItemView guest1;

  @NonNull
  public final LiveSingSeatItemView guest2;

  @NonNull
  public final LiveSingSeatItemView guest3;

  @NonNull
  public final LiveSingSeatItemView guest4;

  @NonNull
  public final LiveSingSeatItemView guest5;

  @NonNull
  public final LiveSingSeatItemView guest6;

  @NonNull
  public final ImageView ivAngelRank;

  @NonNull
  public final ImageView ivAngelRule;

  @NonNull
  public final ImageView ivUpgrade;

  @NonNull
  public final RecyclerView rvGiftRank;

  @NonNull
  public final TextView tvOnlineMore;

  @NonNull
  public final TextView tvOverTakePrice;

  @NonNull
  public final TextView tvDayRank;

  @NonNull
  public final TextView tvWeeklyRank;

  /**
   * Container of the nine-seat group. Unlike the seven-seat group, the owner here is bound as a
   * HeadView and TextView pair rather than as one seat item view.
   */
  @NonNull
  public final LinearLayout liveRoomNineView;

  @NonNull
  public final HeadView ownerHeadView9;

  @NonNull
  public final TextView tvOwnerName9;

  @NonNull
  public final LiveSingSeatNineItemView nine0;

  @NonNull
  public final LiveSingSeatNineItemView nine1;

  @NonNull
  public final LiveSingSeatNineItemView nine2;

  @NonNull
  public final LiveSingSeatNineItemView nine3;

  @NonNull
  public final LiveSingSeatNineItemView nine4;

  @NonNull
  public final LiveSingSeatNineItemView nine5;

  @NonNull
  public final LiveSingSeatNineItemView nine6;

  @NonNull
  public final LiveSingSeatNineItemView nine7;

  @NonNull
  public final LiveSingSeatNineItemView nine8;

  @NonNull
  public final ImageView ivAngelRank9;

  @NonNull
  public final ImageView ivAngelRule9;

  @NonNull
  public final ImageView ivUpgrade9;

  @NonNull
  public final RecyclerView rvGiftRank9;

  @NonNull
  public final TextView tvOnlineMore9;

  @NonNull
  public final TextView tvOverTakePrice9;

  @NonNull
  public final TextView tvDayRank9;

  @NonNull
  public final TextView tvWeeklyRank9;

  /**
   * Stores the thirty-six children and the root without checks. Instances built directly bypass
   * bind's lookups, so the non-null guarantee then depends on the caller.
   */
  public LayoutLiveRoomSingViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout liveRoomSevenView, @NonNull LiveSingSeatItemView viewOwner,
      @NonNull LiveSingSeatItemView guest1, @NonNull LiveSingSeatItemView guest2,
      @NonNull LiveSingSeatItemView guest3, @NonNull LiveSingSeatItemView guest4,
      @NonNull LiveSingSeatItemView guest5, @NonNull LiveSingSeatItemView guest6,
      @NonNull ImageView ivAngelRank, @NonNull ImageView ivAngelRule, @NonNull ImageView ivUpgrade,
      @NonNull RecyclerView rvGiftRank, @NonNull TextView tvOnlineMore,
      @NonNull TextView tvOverTakePrice, @NonNull TextView tvDayRank,
      @NonNull TextView tvWeeklyRank, @NonNull LinearLayout liveRoomNineView,
      @NonNull HeadView ownerHeadView9, @NonNull TextView tvOwnerName9,
      @NonNull LiveSingSeatNineItemView nine0, @NonNull LiveSingSeatNineItemView nine1,
      @NonNull LiveSingSeatNineItemView nine2, @NonNull LiveSingSeatNineItemView nine3,
      @NonNull LiveSingSeatNineItemView nine4, @NonNull LiveSingSeatNineItemView nine5,
      @NonNull LiveSingSeatNineItemView nine6, @NonNull LiveSingSeatNineItemView nine7,
      @NonNull LiveSingSeatNineItemView nine8, @NonNull ImageView ivAngelRank9,
      @NonNull ImageView ivAngelRule9, @NonNull ImageView ivUpgrade9,
      @NonNull RecyclerView rvGiftRank9, @NonNull TextView tvOnlineMore9,
      @NonNull TextView tvOverTakePrice9, @NonNull TextView tvDayRank9,
      @NonNull TextView tvWeeklyRank9) {
    this.rootView = rootView;
    this.liveRoomSevenView = liveRoomSevenView;
    this.viewOwner = viewOwner;
    this.guest1 = guest1;
    this.guest2 = guest2;
    this.guest3 = guest3;
    this.guest4 = guest4;
    this.guest5 = guest5;
    this.guest6 = guest6;
    this.ivAngelRank = ivAngelRank;
    this.ivAngelRule = ivAngelRule;
    this.ivUpgrade = ivUpgrade;
    this.rvGiftRank = rvGiftRank;
    this.tvOnlineMore = tvOnlineMore;
    this.tvOverTakePrice = tvOverTakePrice;
    this.tvDayRank = tvDayRank;
    this.tvWeeklyRank = tvWeeklyRank;
    this.liveRoomNineView = liveRoomNineView;
    this.ownerHeadView9 = ownerHeadView9;
    this.tvOwnerName9 = tvOwnerName9;
    this.nine0 = nine0;
    this.nine1 = nine1;
    this.nine2 = nine2;
    this.nine3 = nine3;
    this.nine4 = nine4;
    this.nine5 = nine5;
    this.nine6 = nine6;
    this.nine7 = nine7;
    this.nine8 = nine8;
    this.ivAngelRank9 = ivAngelRank9;
    this.ivAngelRule9 = ivAngelRule9;
    this.ivUpgrade9 = ivUpgrade9;
    this.rvGiftRank9 = rvGiftRank9;
    this.tvOnlineMore9 = tvOnlineMore9;
    this.tvOverTakePrice9 = tvOverTakePrice9;
    this.tvDayRank9 = tvDayRank9;
    this.tvWeeklyRank9 = tvWeeklyRank9;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveRoomSingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot build layout params for the root, so the XML root's
    // layout_ attributes are not applied until something adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveRoomSingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root. When attachToParent is true,
    // addView runs before bind, so a failing bind leaves the root attached; a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_live_room_sing_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants, so both groups must exist somewhere
   * below rootView. The ids must be unique enough that the first match found is the intended view.
   */
  @NonNull
  public static LayoutLiveRoomSingViewBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so after a break it is the first one missing.
    int id;
    missingId: {
      // First group: eight lookups, liveRoomSevenView, viewOwner and guest1 to guest6, all of
      // which must be found before the group's controls are checked.
      id = R.id.liveRoomSevenView;
      LinearLayout liveRoomSevenView = rootView.findViewById(id);
      if (liveRoomSevenView == null) {
        break missingId;
      }

      id = R.id.viewOwner;
      LiveSingSeatItemView viewOwner = rootView.findViewById(id);
      if (viewOwner == null) {
        break missingId;
      }

      id = R.id.guest1;
      LiveSingSeatItemView guest1 = rootView.findViewById(id);
      if (guest1 == null) {
        break missingId;
      }

      id = R.id.guest2;
      LiveSingSeatItemView guest2 = rootView.findViewById(id);
      if (guest2 == null) {
        break missingId;
      }

      id = R.id.guest3;
      LiveSingSeatItemView guest3 = rootView.findViewById(id);
      if (guest3 == null) {
        break missingId;
      }

      id = R.id.guest4;
      LiveSingSeatItemView guest4 = rootView.findViewById(id);
      if (guest4 == null) {
        break missingId;
      }

      id = R.id.guest5;
      LiveSingSeatItemView guest5 = rootView.findViewById(id);
      if (guest5 == null) {
        break missingId;
      }

      id = R.id.guest6;
      LiveSingSeatItemView guest6 = rootView.findViewById(id);
      if (guest6 == null) {
        break missingId;
      }

      // The seven-seat group's eight controls follow; all are checked before anything from the
      // nine-seat group is looked at.
      id = R.id.ivAngelRank;
      ImageView ivAngelRank = rootView.findViewById(id);
      if (ivAngelRank == null) {
        break missingId;
      }

      id = R.id.ivAngelRule;
      ImageView ivAngelRule = rootView.findViewById(id);
      if (ivAngelRule == null) {
        break missingId;
      }

      id = R.id.ivUpgrade;
      ImageView ivUpgrade = rootView.findViewById(id);
      if (ivUpgrade == null) {
        break missingId;
      }

      id = R.id.rvGiftRank;
      RecyclerView rvGiftRank = rootView.findViewById(id);
      if (rvGiftRank == null) {
        break missingId;
      }

      id = R.id.tvOnlineMore;
      TextView tvOnlineMore = rootView.findViewById(id);
      if (tvOnlineMore == null) {
        break missingId;
      }

      id = R.id.tvOverTakePrice;
      TextView tvOverTakePrice = rootView.findViewById(id);
      if (tvOverTakePrice == null) {
        break missingId;
      }

      id = R.id.tvDayRank;
      TextView tvDayRank = rootView.findViewById(id);
      if (tvDayRank == null) {
        break missingId;
      }

      id = R.id.tvWeeklyRank;
      TextView tvWeeklyRank = rootView.findViewById(id);
      if (tvWeeklyRank == null) {
        break missingId;
      }

      // Second group: the container and the owner pair, then the nine seat views. A missing view
      // here is reported only when the entire first group was found.
      id = R.id.liveRoomNineView;
      LinearLayout liveRoomNineView = rootView.findViewById(id);
      if (liveRoomNineView == null) {
        break missingId;
      }

      id = R.id.ownerHeadView9;
      HeadView ownerHeadView9 = rootView.findViewById(id);
      if (ownerHeadView9 == null) {
        break missingId;
      }

      id = R.id.tvOwnerName9;
      TextView tvOwnerName9 = rootView.findViewById(id);
      if (tvOwnerName9 == null) {
        break missingId;
      }

      // nine0 to nine8 are looked up in index order, so with, for example, nine4 and nine7 both
      // absent, the exception names nine4.
      id = R.id.nine0;
      LiveSingSeatNineItemView nine0 = rootView.findViewById(id);
      if (nine0 == null) {
        break missingId;
      }

      id = R.id.nine1;
      LiveSingSeatNineItemView nine1 = rootView.findViewById(id);
      if (nine1 == null) {
        break missingId;
      }

      id = R.id.nine2;
      LiveSingSeatNineItemView nine2 = rootView.findViewById(id);
      if (nine2 == null) {
        break missingId;
      }

      id = R.id.nine3;
      LiveSingSeatNineItemView nine3 = rootView.findViewById(id);
      if (nine3 == null) {
        break missingId;
      }

      id = R.id.nine4;
      LiveSingSeatNineItemView nine4 = rootView.findViewById(id);
      if (nine4 == null) {
        break missingId;
      }

      id = R.id.nine5;
      LiveSingSeatNineItemView nine5 = rootView.findViewById(id);
      if (nine5 == null) {
        break missingId;
      }

      id = R.id.nine6;
      LiveSingSeatNineItemView nine6 = rootView.findViewById(id);
      if (nine6 == null) {
        break missingId;
      }

      id = R.id.nine7;
      LiveSingSeatNineItemView nine7 = rootView.findViewById(id);
      if (nine7 == null) {
        break missingId;
      }

      id = R.id.nine8;
      LiveSingSeatNineItemView nine8 = rootView.findViewById(id);
      if (nine8 == null) {
        break missingId;
      }

      // The 9-suffixed controls mirror the first group's eight controls and are checked in the
      // same relative order, ending with tvWeeklyRank9.
      id = R.id.ivAngelRank9;
      ImageView ivAngelRank9 = rootView.findViewById(id);
      if (ivAngelRank9 == null) {
        break missingId;
      }

      id = R.id.ivAngelRule9;
      ImageView ivAngelRule9 = rootView.findViewById(id);
      if (ivAngelRule9 == null) {
        break missingId;
      }

      id = R.id.ivUpgrade9;
      ImageView ivUpgrade9 = rootView.findViewById(id);
      if (ivUpgrade9 == null) {
        break missingId;
      }

      id = R.id.rvGiftRank9;
      RecyclerView rvGiftRank9 = rootView.findViewById(id);
      if (rvGiftRank9 == null) {
        break missingId;
      }

      id = R.id.tvOnlineMore9;
      TextView tvOnlineMore9 = rootView.findViewById(id);
      if (tvOnlineMore9 == null) {
        break missingId;
      }

      id = R.id.tvOverTakePrice9;
      TextView tvOverTakePrice9 = rootView.findViewById(id);
      if (tvOverTakePrice9 == null) {
        break missingId;
      }

      id = R.id.tvDayRank9;
      TextView tvDayRank9 = rootView.findViewById(id);
      if (tvDayRank9 == null) {
        break missingId;
      }

      id = R.id.tvWeeklyRank9;
      TextView tvWeeklyRank9 = rootView.findViewById(id);
      if (tvWeeklyRank9 == null) {
        break missingId;
      }

      // Reached only after all thirty-six lookups succeed. Arguments follow the constructor's
      // parameter order, which matches the lookup order; the root cast throws ClassCastException
      // if rootView is not a FrameLayout.
      return new LayoutLiveRoomSingViewBinding((FrameLayout) rootView, liveRoomSevenView,
          viewOwner, guest1, guest2, guest3, guest4, guest5, guest6, ivAngelRank, ivAngelRule,
          ivUpgrade, rvGiftRank, tvOnlineMore, tvOverTakePrice, tvDayRank, tvWeeklyRank,
          liveRoomNineView, ownerHeadView9, tvOwnerName9, nine0, nine1, nine2, nine3, nine4, nine5,
          nine6, nine7, nine8, ivAngelRank9, ivAngelRule9, ivUpgrade9, rvGiftRank9, tvOnlineMore9,
          tvOverTakePrice9, tvDayRank9, tvWeeklyRank9);
    }
    // getResourceName turns the numeric id into its package:type/entry name. If ivAngelRank9 alone
    // were missing, the twenty-eight lookups before it would pass and the name would end in
    // id/ivAngelRank9.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no caller ever receives a binding with an unresolved
    // seat or control.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

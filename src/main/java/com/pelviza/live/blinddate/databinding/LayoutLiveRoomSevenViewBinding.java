/*
 * Wraps one inflated room layout and exposes each of its child views as a typed, non-null final
 * field, so callers reach the owner seat, the six guest seats, the nine0 to nine8 items, the rank
 * and rule icons, the online lists and the owner name without their own lookups. Callers either go
 * through inflate, which delegates to bind, or pass an existing root straight to bind. bind
 * resolves every required ID under the root in a fixed order. It then either builds the binding in
 * one constructor call or throws, naming the first ID it could not find. Once built, the object
 * holds only view references and keeps no other state.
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

import com.pelviza.live.blinddate.page.live.view.LiveSevenSeatItemView;
import com.pelviza.live.blinddate.page.live.view.LiveSevenSeatNineItemView;
import com.pelviza.live.blinddate.widget.view.HeadView;
import com.mengda.meihao.R;

/**
 * Holds references only and never detaches, reinflates or clears its fields, so one binding stays
 * tied to the single view tree that was passed to bind.
 */
public final class LayoutLiveRoomSevenViewBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts its argument to FrameLayout only after all lookups succeed, so
   * a root of another type fails there with a ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout containerOwnerInfo;

  /**
   * guest1 to guest6 and viewOwner share the LiveSevenSeatItemView type, so seat setup code can
   * handle all seven through that one type.
   */
  @NonNull
  public final LiveSevenSeatItemView guest1;

  @NonNull
  public final LiveSevenSeatItemView guest2;

  @NonNull
  public final LiveSevenSeatItemView guest3;

  @NonNull
  public final LiveSevenSeatItemView guest4;

  @NonNull
  public final LiveSevenSeatItemView guest5;

  @NonNull
  public final LiveSevenSeatItemView guest6;

  /**
   * Several views come in pairs, one plain and one with a 9 suffix: the rank, rule and upgrade
   * icons, the day and weekly rank text, and the online list with its more label. Both members of
   * each pair are required and are bound separately.
   */
  @NonNull
  public final ImageView ivAngelRank;

  @NonNull
  public final ImageView ivAngelRank9;

  @NonNull
  public final ImageView ivAngelRule;

  @NonNull
  public final ImageView ivAngelRule9;

  @NonNull
  public final ImageView ivUpgrade;

  @NonNull
  public final ImageView ivUpgrade9;

  /**
   * liveRoomNineView and liveRoomSevenView are both bound at once; nothing in this class decides
   * which is shown, so visibility is left to the code using the binding.
   */
  @NonNull
  public final LinearLayout liveRoomNineView;

  @NonNull
  public final LinearLayout liveRoomSevenView;

  @NonNull
  public final LinearLayout llTop;

  /**
   * nine0 to nine8 are numbered from zero, while guest1 to guest6 start at one, so code that maps
   * a seat index to a field must allow for that offset.
   */
  @NonNull
  public final LiveSevenSeatNineItemView nine0;

  @NonNull
  public final LiveSevenSeatNineItemView nine1;

  @NonNull
  public final LiveSevenSeatNineItemView nine2;

  @NonNull
  public final LiveSevenSeatNineItemView nine3;

  @NonNull
  public final LiveSevenSeatNineItemView nine4;

  @NonNull
  public final LiveSevenSeatNineItemView nine5;

  @NonNull
  public final LiveSevenSeatNineItemView nine6;

  @NonNull
  public final LiveSevenSeatNineItemView nine7;

  @NonNull
  public final LiveSevenSeatNineItemView nine8;

  /**
   * Both online lists are only located here; no adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView onlineRecycler;

  @NonNull
  public final RecyclerView onlineRecycler9;

  @NonNull
  public final HeadView ownerHeadView;

  @NonNull
  public final TextView tvDayRank;

  @NonNull
  public final TextView tvDayRank9;

  @NonNull
  public final TextView tvOnlineMore;

  @NonNull
  public final TextView tvOnlineMore9;

  @NonNull
  public final TextView tvOwnerNickName;

  @NonNull
  public final TextView tvWeeklyRank;

  @NonNull
  public final TextView tvWeeklyRank9;

  /**
   * The field is viewOwner, but bind looks it up under R.id.view_owner, so the layout's ID must
   * stay view_owner for the lookup to succeed.
   */
  @NonNull
  public final LiveSevenSeatItemView viewOwner;

  /**
   * Accepts views that are already resolved and does no checks of its own, so any caller other
   * than bind must pass views from the same tree.
   */
  public LayoutLiveRoomSevenViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout containerOwnerInfo, @NonNull LiveSevenSeatItemView guest1,
      @NonNull LiveSevenSeatItemView guest2, @NonNull LiveSevenSeatItemView guest3,
      @NonNull LiveSevenSeatItemView guest4, @NonNull LiveSevenSeatItemView guest5,
      @NonNull LiveSevenSeatItemView guest6, @NonNull ImageView ivAngelRank,
      @NonNull ImageView ivAngelRank9, @NonNull ImageView ivAngelRule,
      @NonNull ImageView ivAngelRule9, @NonNull ImageView ivUpgrade, @NonNull ImageView ivUpgrade9,
      @NonNull LinearLayout liveRoomNineView, @NonNull LinearLayout liveRoomSevenView,
      @NonNull LinearLayout llTop, @NonNull LiveSevenSeatNineItemView nine0,
      @NonNull LiveSevenSeatNineItemView nine1, @NonNull LiveSevenSeatNineItemView nine2,
      @NonNull LiveSevenSeatNineItemView nine3, @NonNull LiveSevenSeatNineItemView nine4,
      @NonNull LiveSevenSeatNineItemView nine5, @NonNull LiveSevenSeatNineItemView nine6,
      @NonNull LiveSevenSeatNineItemView nine7, @NonNull LiveSevenSeatNineItemView nine8,
      @NonNull RecyclerView onlineRecycler, @NonNull RecyclerView onlineRecycler9,
      @NonNull HeadView ownerHeadView, @NonNull TextView tvDayRank, @NonNull TextView tvDayRank9,
      @NonNull TextView tvOnlineMore, @NonNull TextView tvOnlineMore9,
      @NonNull TextView tvOwnerNickName, @NonNull TextView tvWeeklyRank,
      @NonNull TextView tvWeeklyRank9, @NonNull LiveSevenSeatItemView viewOwner) {
    this.rootView = rootView;
    this.containerOwnerInfo = containerOwnerInfo;
    this.guest1 = guest1;
    this.guest2 = guest2;
    this.guest3 = guest3;
    this.guest4 = guest4;
    this.guest5 = guest5;
    this.guest6 = guest6;
    this.ivAngelRank = ivAngelRank;
    this.ivAngelRank9 = ivAngelRank9;
    this.ivAngelRule = ivAngelRule;
    this.ivAngelRule9 = ivAngelRule9;
    this.ivUpgrade = ivUpgrade;
    this.ivUpgrade9 = ivUpgrade9;
    this.liveRoomNineView = liveRoomNineView;
    this.liveRoomSevenView = liveRoomSevenView;
    this.llTop = llTop;
    this.nine0 = nine0;
    this.nine1 = nine1;
    this.nine2 = nine2;
    this.nine3 = nine3;
    this.nine4 = nine4;
    this.nine5 = nine5;
    this.nine6 = nine6;
    this.nine7 = nine7;
    this.nine8 = nine8;
    this.onlineRecycler = onlineRecycler;
    this.onlineRecycler9 = onlineRecycler9;
    this.ownerHeadView = ownerHeadView;
    this.tvDayRank = tvDayRank;
    this.tvDayRank9 = tvDayRank9;
    this.tvOnlineMore = tvOnlineMore;
    this.tvOnlineMore9 = tvOnlineMore9;
    this.tvOwnerNickName = tvOwnerNickName;
    this.tvWeeklyRank = tvWeeklyRank;
    this.tvWeeklyRank9 = tvWeeklyRank9;
    this.viewOwner = viewOwner;
  }

  /**
   * Returns the FrameLayout given to the constructor, which is the view to hand to a parent or
   * return as a fragment's content view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView.
   */
  @NonNull
  public static LayoutLiveRoomSevenViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent still supplies layout params for the root, but the call
    // returns the layout's own root rather than parent, which bind needs in order to cast it to
    // FrameLayout.
    View root = inflater.inflate(R.layout.layout_live_room_seven_view, parent, false);
    // Attaching after inflation appends the root as parent's last child, keeping the layout params
    // derived during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both paths end in bind, so a missing ID raises the same exception whether or not the view
    // was attached.
    return bind(root);
  }

  /**
   * findViewById searches the whole subtree under rootView, so the required views may be nested at
   * any depth; if an ID repeats, the first match in traversal order is the one bound.
   */
  @NonNull
  public static LayoutLiveRoomSevenViewBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so when the labelled block is left early it holds the
    // ID that just failed.
    int id;
    // Any break jumps past the return to the error path below; the block cannot fall through
    // normally because it ends in a return.
    missingId: {
      // Example: if guest3 is absent, the lookups for containerOwnerInfo, guest1 and guest2
      // succeed, id becomes R.id.guest3, the null check breaks, and the exception names the guest3
      // resource.
      id = R.id.containerOwnerInfo;
      LinearLayout containerOwnerInfo = rootView.findViewById(R.id.containerOwnerInfo);
      if (containerOwnerInfo == null) {
        break missingId;
      }

      id = R.id.guest1;
      LiveSevenSeatItemView guest1 = rootView.findViewById(R.id.guest1);
      if (guest1 == null) {
        break missingId;
      }

      id = R.id.guest2;
      LiveSevenSeatItemView guest2 = rootView.findViewById(R.id.guest2);
      if (guest2 == null) {
        break missingId;
      }

      id = R.id.guest3;
      LiveSevenSeatItemView guest3 = rootView.findViewById(R.id.guest3);
      if (guest3 == null) {
        break missingId;
      }

      id = R.id.guest4;
      LiveSevenSeatItemView guest4 = rootView.findViewById(R.id.guest4);
      if (guest4 == null) {
        break missingId;
      }

      id = R.id.guest5;
      LiveSevenSeatItemView guest5 = rootView.findViewById(R.id.guest5);
      if (guest5 == null) {
        break missingId;
      }

      id = R.id.guest6;
      LiveSevenSeatItemView guest6 = rootView.findViewById(R.id.guest6);
      if (guest6 == null) {
        break missingId;
      }

      id = R.id.ivAngelRank;
      ImageView ivAngelRank = rootView.findViewById(R.id.ivAngelRank);
      if (ivAngelRank == null) {
        break missingId;
      }

      id = R.id.ivAngelRank9;
      ImageView ivAngelRank9 = rootView.findViewById(R.id.ivAngelRank9);
      if (ivAngelRank9 == null) {
        break missingId;
      }

      id = R.id.ivAngelRule;
      ImageView ivAngelRule = rootView.findViewById(R.id.ivAngelRule);
      if (ivAngelRule == null) {
        break missingId;
      }

      id = R.id.ivAngelRule9;
      ImageView ivAngelRule9 = rootView.findViewById(R.id.ivAngelRule9);
      if (ivAngelRule9 == null) {
        break missingId;
      }

      id = R.id.ivUpgrade;
      ImageView ivUpgrade = rootView.findViewById(R.id.ivUpgrade);
      if (ivUpgrade == null) {
        break missingId;
      }

      id = R.id.ivUpgrade9;
      ImageView ivUpgrade9 = rootView.findViewById(R.id.ivUpgrade9);
      if (ivUpgrade9 == null) {
        break missingId;
      }

      id = R.id.liveRoomNineView;
      LinearLayout liveRoomNineView = rootView.findViewById(R.id.liveRoomNineView);
      if (liveRoomNineView == null) {
        break missingId;
      }

      id = R.id.liveRoomSevenView;
      LinearLayout liveRoomSevenView = rootView.findViewById(R.id.liveRoomSevenView);
      if (liveRoomSevenView == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = rootView.findViewById(R.id.llTop);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.nine0;
      LiveSevenSeatNineItemView nine0 = rootView.findViewById(R.id.nine0);
      if (nine0 == null) {
        break missingId;
      }

      id = R.id.nine1;
      LiveSevenSeatNineItemView nine1 = rootView.findViewById(R.id.nine1);
      if (nine1 == null) {
        break missingId;
      }

      id = R.id.nine2;
      LiveSevenSeatNineItemView nine2 = rootView.findViewById(R.id.nine2);
      if (nine2 == null) {
        break missingId;
      }

      id = R.id.nine3;
      LiveSevenSeatNineItemView nine3 = rootView.findViewById(R.id.nine3);
      if (nine3 == null) {
        break missingId;
      }

      id = R.id.nine4;
      LiveSevenSeatNineItemView nine4 = rootView.findViewById(R.id.nine4);
      if (nine4 == null) {
        break missingId;
      }

      id = R.id.nine5;
      LiveSevenSeatNineItemView nine5 = rootView.findViewById(R.id.nine5);
      if (nine5 == null) {
        break missingId;
      }

      id = R.id.nine6;
      LiveSevenSeatNineItemView nine6 = rootView.findViewById(R.id.nine6);
      if (nine6 == null) {
        break missingId;
      }

      id = R.id.nine7;
      LiveSevenSeatNineItemView nine7 = rootView.findViewById(R.id.nine7);
      if (nine7 == null) {
        break missingId;
      }

      id = R.id.nine8;
      LiveSevenSeatNineItemView nine8 = rootView.findViewById(R.id.nine8);
      if (nine8 == null) {
        break missingId;
      }

      id = R.id.onlineRecycler;
      RecyclerView onlineRecycler = rootView.findViewById(R.id.onlineRecycler);
      if (onlineRecycler == null) {
        break missingId;
      }

      id = R.id.onlineRecycler9;
      RecyclerView onlineRecycler9 = rootView.findViewById(R.id.onlineRecycler9);
      if (onlineRecycler9 == null) {
        break missingId;
      }

      id = R.id.ownerHeadView;
      HeadView ownerHeadView = rootView.findViewById(R.id.ownerHeadView);
      if (ownerHeadView == null) {
        break missingId;
      }

      id = R.id.tvDayRank;
      TextView tvDayRank = rootView.findViewById(R.id.tvDayRank);
      if (tvDayRank == null) {
        break missingId;
      }

      id = R.id.tvDayRank9;
      TextView tvDayRank9 = rootView.findViewById(R.id.tvDayRank9);
      if (tvDayRank9 == null) {
        break missingId;
      }

      id = R.id.tvOnlineMore;
      TextView tvOnlineMore = rootView.findViewById(R.id.tvOnlineMore);
      if (tvOnlineMore == null) {
        break missingId;
      }

      id = R.id.tvOnlineMore9;
      TextView tvOnlineMore9 = rootView.findViewById(R.id.tvOnlineMore9);
      if (tvOnlineMore9 == null) {
        break missingId;
      }

      id = R.id.tvOwnerNickName;
      TextView tvOwnerNickName = rootView.findViewById(R.id.tvOwnerNickName);
      if (tvOwnerNickName == null) {
        break missingId;
      }

      id = R.id.tvWeeklyRank;
      TextView tvWeeklyRank = rootView.findViewById(R.id.tvWeeklyRank);
      if (tvWeeklyRank == null) {
        break missingId;
      }

      id = R.id.tvWeeklyRank9;
      TextView tvWeeklyRank9 = rootView.findViewById(R.id.tvWeeklyRank9);
      if (tvWeeklyRank9 == null) {
        break missingId;
      }

      // The last required lookup; the lookup order only decides which ID is reported when several
      // are missing.
      id = R.id.view_owner;
      LiveSevenSeatItemView viewOwner = rootView.findViewById(R.id.view_owner);
      if (viewOwner == null) {
        break missingId;
      }

      // Reached only when all 36 lookups returned non-null. The arguments must follow the
      // constructor's parameter order, because many share a type and a swapped pair would still
      // compile.
      return new LayoutLiveRoomSevenViewBinding((FrameLayout) rootView, containerOwnerInfo, guest1,
          guest2, guest3, guest4, guest5, guest6, ivAngelRank, ivAngelRank9, ivAngelRule,
          ivAngelRule9, ivUpgrade, ivUpgrade9, liveRoomNineView, liveRoomSevenView, llTop, nine0,
          nine1, nine2, nine3, nine4, nine5, nine6, nine7, nine8, onlineRecycler, onlineRecycler9,
          ownerHeadView, tvDayRank, tvDayRank9, tvOnlineMore, tvOnlineMore9, tvOwnerNickName,
          tvWeeklyRank, tvWeeklyRank9, viewOwner);
    }
    // Turns the integer ID back into its full resource name, in the form package:type/entry, for a
    // readable message; getResourceName throws Resources.NotFoundException if the ID is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull return contract; the message
    // carries the resource name found just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

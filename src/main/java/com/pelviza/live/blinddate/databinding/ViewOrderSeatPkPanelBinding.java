/*
 * Binds the view_order_seat_pk_panel layout, whose root is a ScrollView, to nine nested
 * ItemSelectPkMemberBinding objects: containerPos1 to containerPos8 and ownerContainer. bind finds
 * each container view by id in that order and immediately binds it with
 * ItemSelectPkMemberBinding.bind, so the panel's fields are child bindings rather than raw views.
 * inflate creates the tree and delegates to bind. A missing container ends the walk with an
 * exception naming its id.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

public final class ViewOrderSeatPkPanelBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Each of these fields holds a nested binding built from one container view, not the view
   * itself.
   */
  @NonNull
  public final ItemSelectPkMemberBinding containerPos1;

  @NonNull
  public final ItemSelectPkMemberBinding containerPos2;

  @NonNull
  public final ItemSelectPkMemberBinding containerPos3;

  @NonNull
  public final ItemSelectPkMemberBinding containerPos4;

  @NonNull
  public final ItemSelectPkMemberBinding containerPos5;

  @NonNull
  public final ItemSelectPkMemberBinding containerPos6;

  @NonNull
  public final ItemSelectPkMemberBinding containerPos7;

  @NonNull
  public final ItemSelectPkMemberBinding containerPos8;

  @NonNull
  public final ItemSelectPkMemberBinding ownerContainer;

  public ViewOrderSeatPkPanelBinding(@NonNull ScrollView rootView,
      @NonNull ItemSelectPkMemberBinding containerPos1,
      @NonNull ItemSelectPkMemberBinding containerPos2,
      @NonNull ItemSelectPkMemberBinding containerPos3,
      @NonNull ItemSelectPkMemberBinding containerPos4,
      @NonNull ItemSelectPkMemberBinding containerPos5,
      @NonNull ItemSelectPkMemberBinding containerPos6,
      @NonNull ItemSelectPkMemberBinding containerPos7,
      @NonNull ItemSelectPkMemberBinding containerPos8,
      @NonNull ItemSelectPkMemberBinding ownerContainer) {
    this.rootView = rootView;
    this.containerPos1 = containerPos1;
    this.containerPos2 = containerPos2;
    this.containerPos3 = containerPos3;
    this.containerPos4 = containerPos4;
    this.containerPos5 = containerPos5;
    this.containerPos6 = containerPos6;
    this.containerPos7 = containerPos7;
    this.containerPos8 = containerPos8;
    this.ownerContainer = ownerContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderSeatPkPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can give the root layout parameters that suit it, while
    // attaching is done by hand below; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_order_seat_pk_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderSeatPkPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before each lookup so that a break carries the failing id out of this block. For
    // example, with containerPos1 to containerPos4 present and containerPos5 absent, four nested
    // bindings are built, then id is R.id.containerPos5 and the exception names it; the later
    // positions are never looked up.
    missingId: {
      id = R.id.containerPos1;
      // findViewById searches the whole subtree, so the containers need not be direct children of
      // the ScrollView.
      View containerPos1 = rootView.findViewById(id);
      if (containerPos1 == null) {
        break missingId;
      }
      // The nested bind runs before the next position is looked up, so any exception it throws
      // surfaces ahead of a missing later container and is not turned into the message below.
      ItemSelectPkMemberBinding binding_containerPos1 = ItemSelectPkMemberBinding.bind(containerPos1);

      id = R.id.containerPos2;
      View containerPos2 = rootView.findViewById(id);
      if (containerPos2 == null) {
        break missingId;
      }
      ItemSelectPkMemberBinding binding_containerPos2 = ItemSelectPkMemberBinding.bind(containerPos2);

      id = R.id.containerPos3;
      View containerPos3 = rootView.findViewById(id);
      if (containerPos3 == null) {
        break missingId;
      }
      ItemSelectPkMemberBinding binding_containerPos3 = ItemSelectPkMemberBinding.bind(containerPos3);

      id = R.id.containerPos4;
      View containerPos4 = rootView.findViewById(id);
      if (containerPos4 == null) {
        break missingId;
      }
      ItemSelectPkMemberBinding binding_containerPos4 = ItemSelectPkMemberBinding.bind(containerPos4);

      id = R.id.containerPos5;
      View containerPos5 = rootView.findViewById(id);
      if (containerPos5 == null) {
        break missingId;
      }
      ItemSelectPkMemberBinding binding_containerPos5 = ItemSelectPkMemberBinding.bind(containerPos5);

      id = R.id.containerPos6;
      View containerPos6 = rootView.findViewById(id);
      if (containerPos6 == null) {
        break missingId;
      }
      ItemSelectPkMemberBinding binding_containerPos6 = ItemSelectPkMemberBinding.bind(containerPos6);

      id = R.id.containerPos7;
      View containerPos7 = rootView.findViewById(id);
      if (containerPos7 == null) {
        break missingId;
      }
      ItemSelectPkMemberBinding binding_containerPos7 = ItemSelectPkMemberBinding.bind(containerPos7);

      id = R.id.containerPos8;
      View containerPos8 = rootView.findViewById(id);
      if (containerPos8 == null) {
        break missingId;
      }
      ItemSelectPkMemberBinding binding_containerPos8 = ItemSelectPkMemberBinding.bind(containerPos8);

      id = R.id.ownerContainer;
      View ownerContainer = rootView.findViewById(id);
      if (ownerContainer == null) {
        break missingId;
      }
      ItemSelectPkMemberBinding binding_ownerContainer = ItemSelectPkMemberBinding.bind(ownerContainer);

      // The root is cast to ScrollView; a tree with another root type fails here with a
      // ClassCastException, after all nine nested binds have run.
      return new ViewOrderSeatPkPanelBinding((ScrollView) rootView, binding_containerPos1,
          binding_containerPos2, binding_containerPos3, binding_containerPos4,
          binding_containerPos5, binding_containerPos6, binding_containerPos7,
          binding_containerPos8, binding_ownerContainer);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

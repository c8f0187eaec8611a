/*
 * Binds the view_order_seat_panel layout, a LinearLayout root holding ten SeatSongHeadView
 * children, to final typed fields. inflate builds the view tree and passes its root to bind. bind
 * looks up each child id in a fixed order and throws on the first one that is absent; otherwise it
 * hands every view to the constructor. The fields are set once, so a binding always refers to the
 * single tree it was built from.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.view.SeatSongHeadView;
import com.mengda.meihao.R;

public final class ViewOrderSeatPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * head1 to head8 come first, then headAll and headOwner; bind checks the ids in this same order,
   * and that order decides which id a failure names.
   */
  @NonNull
  public final SeatSongHeadView head1;

  @NonNull
  public final SeatSongHeadView head2;

  @NonNull
  public final SeatSongHeadView head3;

  @NonNull
  public final SeatSongHeadView head4;

  @NonNull
  public final SeatSongHeadView head5;

  @NonNull
  public final SeatSongHeadView head6;

  @NonNull
  public final SeatSongHeadView head7;

  @NonNull
  public final SeatSongHeadView head8;

  @NonNull
  public final SeatSongHeadView headAll;

  @NonNull
  public final SeatSongHeadView headOwner;

  public ViewOrderSeatPanelBinding(@NonNull LinearLayout rootView, @NonNull SeatSongHeadView head1,
      @NonNull SeatSongHeadView head2, @NonNull SeatSongHeadView head3,
      @NonNull SeatSongHeadView head4, @NonNull SeatSongHeadView head5,
      @NonNull SeatSongHeadView head6, @NonNull SeatSongHeadView head7,
      @NonNull SeatSongHeadView head8, @NonNull SeatSongHeadView headAll,
      @NonNull SeatSongHeadView headOwner) {
    this.rootView = rootView;
    this.head1 = head1;
    this.head2 = head2;
    this.head3 = head3;
    this.head4 = head4;
    this.head5 = head5;
    this.head6 = head6;
    this.head7 = head7;
    this.head8 = head8;
    this.headAll = headAll;
    this.headOwner = headOwner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderSeatPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can give the root layout parameters that suit it, while
    // attaching is left to the line below; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_order_seat_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderSeatPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // A break leaves this block with id still holding the lookup that returned null, so only
    // reaching the return avoids the throw. For example, if head3 is absent, head1 and head2 are
    // found, id is R.id.head3, and the message names that resource.
    missingId: {
      id = R.id.head1;
      SeatSongHeadView head1 = (SeatSongHeadView) rootView.findViewById(id);
      if (head1 == null) {
        break missingId;
      }

      id = R.id.head2;
      SeatSongHeadView head2 = (SeatSongHeadView) rootView.findViewById(id);
      if (head2 == null) {
        break missingId;
      }

      id = R.id.head3;
      SeatSongHeadView head3 = (SeatSongHeadView) rootView.findViewById(id);
      if (head3 == null) {
        break missingId;
      }

      id = R.id.head4;
      SeatSongHeadView head4 = (SeatSongHeadView) rootView.findViewById(id);
      if (head4 == null) {
        break missingId;
      }

      id = R.id.head5;
      SeatSongHeadView head5 = (SeatSongHeadView) rootView.findViewById(id);
      if (head5 == null) {
        break missingId;
      }

      id = R.id.head6;
      SeatSongHeadView head6 = (SeatSongHeadView) rootView.findViewById(id);
      if (head6 == null) {
        break missingId;
      }

      id = R.id.head7;
      SeatSongHeadView head7 = (SeatSongHeadView) rootView.findViewById(id);
      if (head7 == null) {
        break missingId;
      }

      id = R.id.head8;
      SeatSongHeadView head8 = (SeatSongHeadView) rootView.findViewById(id);
      if (head8 == null) {
        break missingId;
      }

      id = R.id.headAll;
      SeatSongHeadView headAll = (SeatSongHeadView) rootView.findViewById(id);
      if (headAll == null) {
        break missingId;
      }

      id = R.id.headOwner;
      SeatSongHeadView headOwner = (SeatSongHeadView) rootView.findViewById(id);
      if (headOwner == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree with another root type fails here with a
      // ClassCastException even when all ten children exist.
      return new ViewOrderSeatPanelBinding((LinearLayout) rootView, head1, head2, head3, head4,
          head5, head6, head7, head8, headAll, headOwner);
    }
    // getResourceName turns the numeric id into its full resource name for the message; it throws
    // Resources.NotFoundException for an id with no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

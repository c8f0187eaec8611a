/*
 * Collects ten child views of the activity_room_card_exchange layout, plus its LinearLayout root,
 * as final fields. Both inflate overloads inflate the layout detached, add it to parent only when
 * attachToParent is true and then call bind; bind also works on any already inflated tree. bind
 * looks up the ten ids in field order and breaks out of the labeled block at the first null, so
 * the message names that id. Otherwise it casts the root and builds the binding.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;
import com.pelviza.live.blinddate.widget.view.FlowLayout;

/**
 * Binds activity_room_card_exchange: toolbar background, free-card count, the three-seat and
 * seven-seat card options and the exchange button.
 */
public final class ActivityRoomCardExchangeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * FlowLayout is the class from com.pelviza.live.blinddate.widget.view; both containers use it,
   * so their ids must sit on that class or a subclass.
   */
  @NonNull
  public final FlowLayout flSevenContainer;

  @NonNull
  public final FlowLayout flThreeContainer;

  @NonNull
  public final FrameLayout layoutToolbar;

  @NonNull
  public final SwipeRefreshLayout refreshRoomCard;

  @NonNull
  public final LinearLayout threeExchangeContainer;

  @NonNull
  public final TextView tv3DayCardTime;

  @NonNull
  public final TextView tv7DayCardTime;

  @NonNull
  public final TextView tvExchange;

  @NonNull
  public final TextView tvFreeCardMore;

  @NonNull
  public final TextView tvFreeTime;

  /**
   * The five TextView parameters share a type, so the compiler cannot catch two of them swapped;
   * bind passes them in the same order as the fields are declared.
   */
  public ActivityRoomCardExchangeBinding(@NonNull LinearLayout rootView,
      @NonNull FlowLayout flSevenContainer, @NonNull FlowLayout flThreeContainer,
      @NonNull FrameLayout layoutToolbar, @NonNull SwipeRefreshLayout refreshRoomCard,
      @NonNull LinearLayout threeExchangeContainer, @NonNull TextView tv3DayCardTime,
      @NonNull TextView tv7DayCardTime, @NonNull TextView tvExchange,
      @NonNull TextView tvFreeCardMore, @NonNull TextView tvFreeTime) {
    this.rootView = rootView;
    this.flSevenContainer = flSevenContainer;
    this.flThreeContainer = flThreeContainer;
    this.layoutToolbar = layoutToolbar;
    this.refreshRoomCard = refreshRoomCard;
    this.threeExchangeContainer = threeExchangeContainer;
    this.tv3DayCardTime = tv3DayCardTime;
    this.tv7DayCardTime = tv7DayCardTime;
    this.tvExchange = tvExchange;
    this.tvFreeCardMore = tvFreeCardMore;
    this.tvFreeTime = tvFreeTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomCardExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from a container at this point.
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached here rather than by the inflater. If attachToParent is true, parent must
   * be non-null.
   */
  @NonNull
  public static ActivityRoomCardExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_room_card_exchange, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so a missing id throws while the root is already a child of
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomCardExchangeBinding bind(@NonNull View rootView) {
    // id holds the most recent lookup, so a break reports the first missing view in this order.
    int id;
    missingId: {
      id = R.id.flSevenContainer;
      // flSevenContainer is the first id checked; if both FlowLayouts were missing, only this one
      // would appear in the message.
      FlowLayout flSevenContainer = rootView.findViewById(id);
      if (flSevenContainer == null) {
        break missingId;
      }

      id = R.id.flThreeContainer;
      FlowLayout flThreeContainer = rootView.findViewById(id);
      if (flThreeContainer == null) {
        break missingId;
      }

      id = R.id.layoutToolbar;
      // A plain FrameLayout here; the assignment throws ClassCastException, not the
      // NullPointerException below, if the id is on a view of another type.
      FrameLayout layoutToolbar = rootView.findViewById(id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.refreshRoomCard;
      SwipeRefreshLayout refreshRoomCard = rootView.findViewById(id);
      if (refreshRoomCard == null) {
        break missingId;
      }

      id = R.id.threeExchangeContainer;
      LinearLayout threeExchangeContainer = rootView.findViewById(id);
      if (threeExchangeContainer == null) {
        break missingId;
      }

      id = R.id.tv3DayCardTime;
      TextView tv3DayCardTime = rootView.findViewById(id);
      if (tv3DayCardTime == null) {
        break missingId;
      }

      id = R.id.tv7DayCardTime;
      TextView tv7DayCardTime = rootView.findViewById(id);
      if (tv7DayCardTime == null) {
        break missingId;
      }

      id = R.id.tvExchange;
      TextView tvExchange = rootView.findViewById(id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tvFreeCardMore;
      TextView tvFreeCardMore = rootView.findViewById(id);
      if (tvFreeCardMore == null) {
        break missingId;
      }

      id = R.id.tvFreeTime;
      // The tenth lookup; passing it means all ten child ids were found under rootView.
      TextView tvFreeTime = rootView.findViewById(id);
      if (tvFreeTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityRoomCardExchangeBinding((LinearLayout) rootView, flSevenContainer,
          flThreeContainer, layoutToolbar, refreshRoomCard, threeExchangeContainer, tv3DayCardTime,
          tv7DayCardTime, tvExchange, tvFreeCardMore, tvFreeTime);
    }
    // Example: if tv3DayCardTime alone is missing, the five earlier checks pass, id is
    // R.id.tv3DayCardTime at the break, and the name resolves to one ending in id/tv3DayCardTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

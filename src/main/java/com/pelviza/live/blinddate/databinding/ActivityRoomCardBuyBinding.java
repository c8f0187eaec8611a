/*
 * Wraps the activity_room_card_buy layout: seven child views held as final fields next to the
 * LinearLayout root. inflate creates the tree detached, optionally adds it to parent and calls
 * bind. bind finds each view by id and stops at the first missing one to throw with its name;
 * otherwise it builds the binding.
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

import com.mengda.meihao.R;

/**
 * Binds activity_room_card_buy: price, the WeChat / Alipay choices with their check marks, pay
 * and close.
 */
public final class ActivityRoomCardBuyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAliPaySelect;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivWxPaySelect;

  @NonNull
  public final LinearLayout llAlipay;

  @NonNull
  public final LinearLayout llWxPay;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPrice;

  /**
   * Stores the eight references as given; it performs no lookups, so only instances from bind are
   * known to have every view present.
   */
  public ActivityRoomCardBuyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAliPaySelect, @NonNull ImageView ivFinish,
      @NonNull ImageView ivWxPaySelect, @NonNull LinearLayout llAlipay,
      @NonNull LinearLayout llWxPay, @NonNull TextView tvPay, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivAliPaySelect = ivAliPaySelect;
    this.ivFinish = ivFinish;
    this.ivWxPaySelect = ivWxPaySelect;
    this.llAlipay = llAlipay;
    this.llWxPay = llWxPay;
    this.tvPay = tvPay;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomCardBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root without LayoutParams until it is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached here rather than by the inflater. If attachToParent is true, parent must
   * be non-null.
   */
  @NonNull
  public static ActivityRoomCardBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_room_card_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind used for trees inflated elsewhere, so both entry paths share one set of
    // checks.
    return bind(root);
  }

  @NonNull
  public static ActivityRoomCardBuyBinding bind(@NonNull View rootView) {
    // id holds the most recent lookup, so a break reports the first missing view in this order.
    int id;
    missingId: {
      id = R.id.ivAliPaySelect;
      // findViewById checks rootView itself and then its descendants, so the first view carrying
      // the id in that search is the one bound.
      ImageView ivAliPaySelect = rootView.findViewById(id);
      if (ivAliPaySelect == null) {
        break missingId;
      }

      id = R.id.ivFinish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.ivWxPaySelect;
      ImageView ivWxPaySelect = rootView.findViewById(id);
      if (ivWxPaySelect == null) {
        break missingId;
      }

      id = R.id.llAlipay;
      LinearLayout llAlipay = rootView.findViewById(id);
      if (llAlipay == null) {
        break missingId;
      }

      id = R.id.llWxPay;
      LinearLayout llWxPay = rootView.findViewById(id);
      if (llWxPay == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      // Last lookup in the order; if tvPrice is the only absent view, the code still runs all six
      // earlier lookups before failing on it.
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityRoomCardBuyBinding((LinearLayout) rootView, ivAliPaySelect, ivFinish,
          ivWxPaySelect, llAlipay, llWxPay, tvPay, tvPrice);
    }
    // id is the one that caused the break; getResourceName turns it into a readable
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Keeps typed references to the views of the activity_recharge layout so callers reach them
 * without repeated findViewById calls. Both inflate overloads end in bind, and bind can also wrap
 * a tree that was inflated elsewhere. bind resolves nine child views by id under the root in a
 * fixed order and gives up at the first one that is absent. If all are found, it casts the root
 * and passes everything to the constructor. Apart from these final references the object keeps no
 * state, so a binding stays tied to the one view tree it was built from.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

/**
 * Binds activity_recharge: balance, recharge options, pay-type radio group (rbWx, rbAlipay),
 * protocol link and the recharge button.
 */
public final class ActivityRechargeBinding implements ViewBinding {
  /**
   * The exact view handed to bind, returned unchanged by getRoot; the other fields were all found
   * inside this tree.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivConsumeDetail;

  @NonNull
  public final RadioButton rbAlipay;

  @NonNull
  public final RadioButton rbWx;

  @NonNull
  public final RadioGroup rgPayType;

  @NonNull
  public final RecyclerView rvRecharge;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvRechargeProtocol;

  /**
   * Only stores what it is given and checks nothing, so direct callers bypass the lookups and null
   * checks that bind performs.
   */
  public ActivityRechargeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivConsumeDetail,
      @NonNull RadioButton rbAlipay, @NonNull RadioButton rbWx, @NonNull RadioGroup rgPayType,
      @NonNull RecyclerView rvRecharge, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvBalance, @NonNull TextView tvRecharge,
      @NonNull TextView tvRechargeProtocol) {
    this.rootView = rootView;
    this.ivConsumeDetail = ivConsumeDetail;
    this.rbAlipay = rbAlipay;
    this.rbWx = rbWx;
    this.rgPayType = rgPayType;
    this.rvRecharge = rvRecharge;
    this.swipeRefresh = swipeRefresh;
    this.tvBalance = tvBalance;
    this.tvRecharge = tvRecharge;
    this.tvRechargeProtocol = tvRechargeProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root has nothing to build LayoutParams from, so it carries none until
    // some container adds it.
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached here rather than by the inflater. If attachToParent is true, parent must
   * be non-null.
   */
  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent still lets the inflater derive LayoutParams for the root. Passing false keeps the
    // root unattached, so the call returns the layout's root rather than parent, and the addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    // id holds the most recent lookup, so a break reports the first missing view in this order.
    int id;
    missingId: {
      id = R.id.ivConsumeDetail;
      ImageView ivConsumeDetail = rootView.findViewById(id);
      if (ivConsumeDetail == null) {
        break missingId;
      }

      id = R.id.rbAlipay;
      RadioButton rbAlipay = rootView.findViewById(id);
      if (rbAlipay == null) {
        break missingId;
      }

      id = R.id.rbWx;
      RadioButton rbWx = rootView.findViewById(id);
      if (rbWx == null) {
        break missingId;
      }

      id = R.id.rgPayType;
      RadioGroup rgPayType = rootView.findViewById(id);
      if (rgPayType == null) {
        break missingId;
      }

      id = R.id.rvRecharge;
      RecyclerView rvRecharge = rootView.findViewById(id);
      if (rvRecharge == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvRecharge;
      TextView tvRecharge = rootView.findViewById(id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tvRechargeProtocol;
      TextView tvRechargeProtocol = rootView.findViewById(id);
      if (tvRechargeProtocol == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityRechargeBinding((LinearLayout) rootView, ivConsumeDetail, rbAlipay, rbWx,
          rgPayType, rvRecharge, swipeRefresh, tvBalance, tvRecharge, tvRechargeProtocol);
    }
    // Example: if ivConsumeDetail, rbAlipay and rbWx are found but rgPayType is not, id still
    // holds R.id.rgPayType here and the name resolves to one ending in id/rgPayType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

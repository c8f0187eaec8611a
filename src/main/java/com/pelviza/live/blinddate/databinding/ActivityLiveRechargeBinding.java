/*
 * Binds the recharge layout's root LinearLayout and ten child views to final fields: two radio
 * buttons in a radio group, a RecyclerView for the recharge list, a SwipeRefreshLayout and several
 * text views. inflate reads the layout resource and delegates to bind, and bind checks each child
 * id in turn before building the instance. On the first missing id, bind throws a
 * NullPointerException that carries the id's resource name. Several field names differ from the
 * ids they are read from, so the mapping lives in bind.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityLiveRechargeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Read from R.id.rbAlipay, not from an id of this name.
   */
  @NonNull
  public final RadioButton alipayRadio;

  /**
   * Read from R.id.rbWx.
   */
  @NonNull
  public final RadioButton wxRadio;

  /**
   * Read from R.id.rechargeRecyclerView.
   */
  @NonNull
  public final RecyclerView rechargeList;

  /**
   * Read from R.id.rgPayContainer.
   */
  @NonNull
  public final RadioGroup payGroup;

  /**
   * Read from R.id.rvRoseCount, which is typed as a TextView here; a view of another class under
   * that id would throw ClassCastException in bind.
   */
  @NonNull
  public final TextView roseCountText;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView payTypeText;

  @NonNull
  public final TextView roseText;

  @NonNull
  public final TextView payText;

  /**
   * Read from R.id.viewLine and typed as plain View, so any view class under that id satisfies the
   * lookup.
   */
  @NonNull
  public final View dividerLine;

  public ActivityLiveRechargeBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton alipayRadio, @NonNull RadioButton wxRadio,
      @NonNull RecyclerView rechargeList, @NonNull RadioGroup payGroup,
      @NonNull TextView roseCountText, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView payTypeText, @NonNull TextView roseText, @NonNull TextView payText,
      @NonNull View dividerLine) {
    this.rootView = rootView;
    this.alipayRadio = alipayRadio;
    this.wxRadio = wxRadio;
    this.rechargeList = rechargeList;
    this.payGroup = payGroup;
    this.roseCountText = roseCountText;
    this.swipeRefresh = swipeRefresh;
    this.payTypeText = payTypeText;
    this.roseText = roseText;
    this.payText = payText;
    this.dividerLine = dividerLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only lends layout params; with attachToParent true the
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_live_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveRechargeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the failing id in it; if rbAlipay and rbWx
    // exist but rechargeRecyclerView does not, the error names rechargeRecyclerView and the later
    // seven lookups are skipped.
    missingId: {
      id = R.id.rbAlipay;
      RadioButton alipayRadio = rootView.findViewById(id);
      if (alipayRadio == null) {
        break missingId;
      }

      id = R.id.rbWx;
      RadioButton wxRadio = rootView.findViewById(id);
      if (wxRadio == null) {
        break missingId;
      }

      id = R.id.rechargeRecyclerView;
      RecyclerView rechargeList = rootView.findViewById(id);
      if (rechargeList == null) {
        break missingId;
      }

      id = R.id.rgPayContainer;
      RadioGroup payGroup = rootView.findViewById(id);
      if (payGroup == null) {
        break missingId;
      }

      id = R.id.rvRoseCount;
      TextView roseCountText = rootView.findViewById(id);
      if (roseCountText == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.textPayType;
      TextView payTypeText = rootView.findViewById(id);
      if (payTypeText == null) {
        break missingId;
      }

      id = R.id.textRose;
      TextView roseText = rootView.findViewById(id);
      if (roseText == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView payText = rootView.findViewById(id);
      if (payText == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityLiveRechargeBinding((LinearLayout) rootView, alipayRadio, wxRadio,
          rechargeList, payGroup, roseCountText, swipeRefresh, payTypeText, roseText, payText,
          dividerLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

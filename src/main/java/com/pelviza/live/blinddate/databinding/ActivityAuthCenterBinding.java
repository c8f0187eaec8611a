/*
 * Collects typed references to the twenty required views of activity_auth_center under a
 * LinearLayout root, so callers reach them as final fields instead of by repeated lookups. The
 * one-argument inflate delegates to the three-argument one, which inflates the layout, optionally
 * adds the root to a parent and hands it to bind. Only bind searches the tree: it fetches each id
 * in turn and either builds the binding or throws a NullPointerException whose message names the
 * first id not found.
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
 * Binds activity_auth_center: one row per verification (ID card, bank card, real person,
 * Alipay, WeChat, phone), each with its status text and "more" arrow.
 */
public final class ActivityAuthCenterBinding implements ViewBinding {
  /**
   * The view given to bind, narrowed to LinearLayout; it is the same object getRoot returns, not a
   * child found by id.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * This and every other view field below is found by id within rootView's tree. Being final, each
   * keeps pointing at the same view for the binding's whole life.
   */
  @NonNull
  public final LinearLayout alipayAuthContainer;

  @NonNull
  public final LinearLayout bankCardContainer;

  @NonNull
  public final LinearLayout idCardBindContainer;

  /**
   * Declared as ImageView, so a layout that puts another view class under ivAlipayMore fails in
   * bind with ClassCastException at the assignment rather than with the missing-view message.
   */
  @NonNull
  public final ImageView ivAlipayMore;

  @NonNull
  public final ImageView ivBankCardMore;

  @NonNull
  public final ImageView ivIdCardAuthMore;

  @NonNull
  public final ImageView ivMobileMore;

  @NonNull
  public final ImageView ivRealNameMore;

  @NonNull
  public final ImageView ivWxMore;

  @NonNull
  public final LinearLayout liveAuthContainer;

  /**
   * Typed as TextView, so an EditText or Button under these ids would also be accepted, since both
   * extend TextView.
   */
  @NonNull
  public final TextView tvAlipayStatus;

  @NonNull
  public final TextView tvBankCardStatus;

  @NonNull
  public final TextView tvChangeAlipay;

  @NonNull
  public final TextView tvChangeBank;

  @NonNull
  public final TextView tvIdCardStatus;

  @NonNull
  public final TextView tvPhoneIssue;

  @NonNull
  public final TextView tvPhoneStatus;

  @NonNull
  public final TextView tvRealNameStatus;

  @NonNull
  public final TextView tvWxStatus;

  @NonNull
  public final LinearLayout wxAuthContainer;

  public ActivityAuthCenterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alipayAuthContainer, @NonNull LinearLayout bankCardContainer,
      @NonNull LinearLayout idCardBindContainer, @NonNull ImageView ivAlipayMore,
      @NonNull ImageView ivBankCardMore, @NonNull ImageView ivIdCardAuthMore,
      @NonNull ImageView ivMobileMore, @NonNull ImageView ivRealNameMore,
      @NonNull ImageView ivWxMore, @NonNull LinearLayout liveAuthContainer,
      @NonNull TextView tvAlipayStatus, @NonNull TextView tvBankCardStatus,
      @NonNull TextView tvChangeAlipay, @NonNull TextView tvChangeBank,
      @NonNull TextView tvIdCardStatus, @NonNull TextView tvPhoneIssue,
      @NonNull TextView tvPhoneStatus, @NonNull TextView tvRealNameStatus,
      @NonNull TextView tvWxStatus, @NonNull LinearLayout wxAuthContainer) {
    this.rootView = rootView;
    this.alipayAuthContainer = alipayAuthContainer;
    this.bankCardContainer = bankCardContainer;
    this.idCardBindContainer = idCardBindContainer;
    this.ivAlipayMore = ivAlipayMore;
    this.ivBankCardMore = ivBankCardMore;
    this.ivIdCardAuthMore = ivIdCardAuthMore;
    this.ivMobileMore = ivMobileMore;
    this.ivRealNameMore = ivRealNameMore;
    this.ivWxMore = ivWxMore;
    this.liveAuthContainer = liveAuthContainer;
    this.tvAlipayStatus = tvAlipayStatus;
    this.tvBankCardStatus = tvBankCardStatus;
    this.tvChangeAlipay = tvChangeAlipay;
    this.tvChangeBank = tvChangeBank;
    this.tvIdCardStatus = tvIdCardStatus;
    this.tvPhoneIssue = tvPhoneIssue;
    this.tvPhoneStatus = tvPhoneStatus;
    this.tvRealNameStatus = tvRealNameStatus;
    this.tvWxStatus = tvWxStatus;
    this.wxAuthContainer = wxAuthContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the layout_
    // attributes on the layout's root are dropped until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached here rather than by the inflater. If attachToParent is true, parent must
   * be non-null.
   */
  @NonNull
  public static ActivityAuthCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent still supplies the layout params for the root, which is why it is passed even though
    // the inflater itself never attaches.
    View root = inflater.inflate(R.layout.activity_auth_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so with attachToParent true a missing view throws only once the
    // root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAuthCenterBinding bind(@NonNull View rootView) {
    // id holds the most recent lookup, so a break reports the first missing view in this order.
    int id;
    missingId: {
      // The lookup order matches the constructor's parameter order. Changing it changes which id
      // is reported when several are missing, not whether bind fails.
      id = R.id.alipayAuthContainer;
      LinearLayout alipayAuthContainer = rootView.findViewById(id);
      if (alipayAuthContainer == null) {
        break missingId;
      }

      id = R.id.bankCardContainer;
      LinearLayout bankCardContainer = rootView.findViewById(id);
      if (bankCardContainer == null) {
        break missingId;
      }

      id = R.id.idCardBindContainer;
      LinearLayout idCardBindContainer = rootView.findViewById(id);
      if (idCardBindContainer == null) {
        break missingId;
      }

      id = R.id.ivAlipayMore;
      ImageView ivAlipayMore = rootView.findViewById(id);
      if (ivAlipayMore == null) {
        break missingId;
      }

      id = R.id.ivBankCardMore;
      ImageView ivBankCardMore = rootView.findViewById(id);
      if (ivBankCardMore == null) {
        break missingId;
      }

      id = R.id.ivIdCardAuthMore;
      ImageView ivIdCardAuthMore = rootView.findViewById(id);
      if (ivIdCardAuthMore == null) {
        break missingId;
      }

      id = R.id.ivMobileMore;
      ImageView ivMobileMore = rootView.findViewById(id);
      if (ivMobileMore == null) {
        break missingId;
      }

      id = R.id.ivRealNameMore;
      ImageView ivRealNameMore = rootView.findViewById(id);
      if (ivRealNameMore == null) {
        break missingId;
      }

      id = R.id.ivWxMore;
      ImageView ivWxMore = rootView.findViewById(id);
      if (ivWxMore == null) {
        break missingId;
      }

      id = R.id.liveAuthContainer;
      LinearLayout liveAuthContainer = rootView.findViewById(id);
      if (liveAuthContainer == null) {
        break missingId;
      }

      id = R.id.tvAlipayStatus;
      TextView tvAlipayStatus = rootView.findViewById(id);
      if (tvAlipayStatus == null) {
        break missingId;
      }

      id = R.id.tvBankCardStatus;
      TextView tvBankCardStatus = rootView.findViewById(id);
      if (tvBankCardStatus == null) {
        break missingId;
      }

      id = R.id.tvChangeAlipay;
      TextView tvChangeAlipay = rootView.findViewById(id);
      if (tvChangeAlipay == null) {
        break missingId;
      }

      id = R.id.tvChangeBank;
      TextView tvChangeBank = rootView.findViewById(id);
      if (tvChangeBank == null) {
        break missingId;
      }

      id = R.id.tvIdCardStatus;
      TextView tvIdCardStatus = rootView.findViewById(id);
      if (tvIdCardStatus == null) {
        break missingId;
      }

      id = R.id.tvPhoneIssue;
      TextView tvPhoneIssue = rootView.findViewById(id);
      if (tvPhoneIssue == null) {
        break missingId;
      }

      id = R.id.tvPhoneStatus;
      TextView tvPhoneStatus = rootView.findViewById(id);
      if (tvPhoneStatus == null) {
        break missingId;
      }

      id = R.id.tvRealNameStatus;
      TextView tvRealNameStatus = rootView.findViewById(id);
      if (tvRealNameStatus == null) {
        break missingId;
      }

      id = R.id.tvWxStatus;
      TextView tvWxStatus = rootView.findViewById(id);
      if (tvWxStatus == null) {
        break missingId;
      }

      id = R.id.wxAuthContainer;
      LinearLayout wxAuthContainer = rootView.findViewById(id);
      if (wxAuthContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityAuthCenterBinding((LinearLayout) rootView, alipayAuthContainer,
          bankCardContainer, idCardBindContainer, ivAlipayMore, ivBankCardMore, ivIdCardAuthMore,
          ivMobileMore, ivRealNameMore, ivWxMore, liveAuthContainer, tvAlipayStatus,
          tvBankCardStatus, tvChangeAlipay, tvChangeBank, tvIdCardStatus, tvPhoneIssue,
          tvPhoneStatus, tvRealNameStatus, tvWxStatus, wxAuthContainer);
    }
    // Example: a layout lacking tvPhoneIssue but holding every earlier view breaks with id equal
    // to R.id.tvPhoneIssue. getResourceName then turns that into package:id/tvPhoneIssue text for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown on purpose instead of returning null, matching the @NonNull
    // return of bind and of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

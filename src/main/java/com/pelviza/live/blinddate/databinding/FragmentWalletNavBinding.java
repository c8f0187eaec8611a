/*
 * Binds the fragment_wallet_nav layout, exposing thirty-three child views plus the LinearLayout
 * root as final fields. inflate creates the view tree and hands its root to bind. bind walks the
 * ids in a fixed order, the same as the fields and the constructor parameters, and stops at the
 * first missing view with a NullPointerException naming it. Only a run in which every lookup
 * succeeds reaches the constructor, so holders of an instance can use every field without null
 * checks.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.view.HeadView;
import com.mengda.meihao.R;

public final class FragmentWalletNavBinding implements ViewBinding {
  /**
   * The layout's top view, cast from the inflated root in bind; getRoot returns it, so a host adds
   * this to its hierarchy.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout barRootLayout;

  @NonNull
  public final ConstraintLayout containerEarn;

  @NonNull
  public final LinearLayout containerInvite;

  @NonNull
  public final ConstraintLayout containerInviteMember;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * A Guideline is a ConstraintLayout helper that positions siblings and draws nothing, yet bind
   * still requires it to be present.
   */
  @NonNull
  public final Guideline guideMoney;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ConstraintLayout inviteContainer;

  /**
   * A HeadView from this project, so the layout must declare that class under inviteHeadView for
   * the typed lookup to succeed.
   */
  @NonNull
  public final HeadView inviteHeadView;

  @NonNull
  public final TextView inviteMoneyTitle;

  @NonNull
  public final TextView inviteUserTitle;

  @NonNull
  public final ImageView ivBillDetail;

  /**
   * Declared as a TextView, so callers get TextView methods on it.
   */
  @NonNull
  public final TextView ivInviteFriend;

  @NonNull
  public final ImageView ivInviteMoneyDetail;

  @NonNull
  public final ImageView ivInviteUserDetail;

  @NonNull
  public final ImageView ivRoseExchange;

  @NonNull
  public final ImageView ivWithdraw;

  /**
   * Held as a plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View lineMoney;

  @NonNull
  public final ConstraintLayout llInvite;

  @NonNull
  public final LinearLayout llWx;

  @NonNull
  public final ConstraintLayout moneyContainer;

  /**
   * An androidx SwipeRefreshLayout; its listener and refreshing state are not set in this class
   * but by whoever holds the binding.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView textInviteEarnTitle;

  @NonNull
  public final TextView textMoneyTitle;

  @NonNull
  public final TextView textMonthTitle;

  @NonNull
  public final TextView totalIncomeTitle;

  @NonNull
  public final TextView tvCustomerNo;

  @NonNull
  public final TextView tvInviteNickName;

  @NonNull
  public final TextView tvInviteTotalMoney;

  @NonNull
  public final TextView tvInviteTotalUser;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMonthIncome;

  @NonNull
  public final TextView tvTotalIncome;

  /**
   * Assigns the thirty-four views without checks. The argument order must track bind's constructor
   * call exactly, since many parameters share a type and a swap would compile yet wire the wrong
   * view to a field.
   */
  public FragmentWalletNavBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout barRootLayout, @NonNull ConstraintLayout containerEarn,
      @NonNull LinearLayout containerInvite, @NonNull ConstraintLayout containerInviteMember,
      @NonNull LinearLayout contentLayout, @NonNull Guideline guideMoney,
      @NonNull ImageView imageArrow, @NonNull ConstraintLayout inviteContainer,
      @NonNull HeadView inviteHeadView, @NonNull TextView inviteMoneyTitle,
      @NonNull TextView inviteUserTitle, @NonNull ImageView ivBillDetail,
      @NonNull TextView ivInviteFriend, @NonNull ImageView ivInviteMoneyDetail,
      @NonNull ImageView ivInviteUserDetail, @NonNull ImageView ivRoseExchange,
      @NonNull ImageView ivWithdraw, @NonNull View lineMoney,
      @NonNull ConstraintLayout llInvite, @NonNull LinearLayout llWx,
      @NonNull ConstraintLayout moneyContainer, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView textInviteEarnTitle, @NonNull TextView textMoneyTitle,
      @NonNull TextView textMonthTitle, @NonNull TextView totalIncomeTitle,
      @NonNull TextView tvCustomerNo, @NonNull TextView tvInviteNickName,
      @NonNull TextView tvInviteTotalMoney, @NonNull TextView tvInviteTotalUser,
      @NonNull TextView tvMoney, @NonNull TextView tvMonthIncome, @NonNull TextView tvTotalIncome) {
    this.rootView = rootView;
    this.barRootLayout = barRootLayout;
    this.containerEarn = containerEarn;
    this.containerInvite = containerInvite;
    this.containerInviteMember = containerInviteMember;
    this.contentLayout = contentLayout;
    this.guideMoney = guideMoney;
    this.imageArrow = imageArrow;
    this.inviteContainer = inviteContainer;
    this.inviteHeadView = inviteHeadView;
    this.inviteMoneyTitle = inviteMoneyTitle;
    this.inviteUserTitle = inviteUserTitle;
    this.ivBillDetail = ivBillDetail;
    this.ivInviteFriend = ivInviteFriend;
    this.ivInviteMoneyDetail = ivInviteMoneyDetail;
    this.ivInviteUserDetail = ivInviteUserDetail;
    this.ivRoseExchange = ivRoseExchange;
    this.ivWithdraw = ivWithdraw;
    this.lineMoney = lineMoney;
    this.llInvite = llInvite;
    this.llWx = llWx;
    this.moneyContainer = moneyContainer;
    this.swipeRefresh = swipeRefresh;
    this.textInviteEarnTitle = textInviteEarnTitle;
    this.textMoneyTitle = textMoneyTitle;
    this.textMonthTitle = textMonthTitle;
    this.totalIncomeTitle = totalIncomeTitle;
    this.tvCustomerNo = tvCustomerNo;
    this.tvInviteNickName = tvInviteNickName;
    this.tvInviteTotalMoney = tvInviteTotalMoney;
    this.tvInviteTotalUser = tvInviteTotalUser;
    this.tvMoney = tvMoney;
    this.tvMonthIncome = tvMonthIncome;
    this.tvTotalIncome = tvTotalIncome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received as its root.
    return rootView;
  }

  @NonNull
  public static FragmentWalletNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater produce layout params for the parent's type while leaving
    // the view detached.
    View root = inflater.inflate(R.layout.fragment_wallet_nav, parent, false);
    // Attaching requires a non-null parent; with attachToParent false, the caller adds getRoot
    // itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletNavBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Thirty-three lookups share this block, and each failure breaks with id set to its own
    // resource. For example, if guideMoney is the first id missing, the six views before it were
    // found and the error names guideMoney.
    missingId: {
      id = R.id.bar_root_layout;
      RelativeLayout barRootLayout = rootView.findViewById(id);
      if (barRootLayout == null) {
        break missingId;
      }

      id = R.id.containerEarn;
      ConstraintLayout containerEarn = rootView.findViewById(id);
      if (containerEarn == null) {
        break missingId;
      }

      id = R.id.containerInvite;
      LinearLayout containerInvite = rootView.findViewById(id);
      if (containerInvite == null) {
        break missingId;
      }

      id = R.id.containerInviteMember;
      ConstraintLayout containerInviteMember = rootView.findViewById(id);
      if (containerInviteMember == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.guideMoney;
      // findViewById finds the Guideline like any other view, since it sits in the hierarchy even
      // though it draws nothing.
      Guideline guideMoney = rootView.findViewById(id);
      if (guideMoney == null) {
        break missingId;
      }

      id = R.id.imageArrow;
      ImageView imageArrow = rootView.findViewById(id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.inviteContainer;
      ConstraintLayout inviteContainer = rootView.findViewById(id);
      if (inviteContainer == null) {
        break missingId;
      }

      id = R.id.inviteHeadView;
      // The generic findViewById result is cast at this assignment; a plain View under this id
      // would throw ClassCastException here, not the missing-view exception.
      HeadView inviteHeadView = rootView.findViewById(id);
      if (inviteHeadView == null) {
        break missingId;
      }

      id = R.id.inviteMoneyTitle;
      TextView inviteMoneyTitle = rootView.findViewById(id);
      if (inviteMoneyTitle == null) {
        break missingId;
      }

      id = R.id.inviteUserTitle;
      TextView inviteUserTitle = rootView.findViewById(id);
      if (inviteUserTitle == null) {
        break missingId;
      }

      id = R.id.ivBillDetail;
      ImageView ivBillDetail = rootView.findViewById(id);
      if (ivBillDetail == null) {
        break missingId;
      }

      id = R.id.ivInviteFriend;
      // The element under ivInviteFriend must be a TextView or a subclass for this cast to pass.
      TextView ivInviteFriend = rootView.findViewById(id);
      if (ivInviteFriend == null) {
        break missingId;
      }

      id = R.id.ivInviteMoneyDetail;
      ImageView ivInviteMoneyDetail = rootView.findViewById(id);
      if (ivInviteMoneyDetail == null) {
        break missingId;
      }

      id = R.id.ivInviteUserDetail;
      ImageView ivInviteUserDetail = rootView.findViewById(id);
      if (ivInviteUserDetail == null) {
        break missingId;
      }

      id = R.id.ivRoseExchange;
      ImageView ivRoseExchange = rootView.findViewById(id);
      if (ivRoseExchange == null) {
        break missingId;
      }

      id = R.id.ivWithdraw;
      ImageView ivWithdraw = rootView.findViewById(id);
      if (ivWithdraw == null) {
        break missingId;
      }

      id = R.id.lineMoney;
      View lineMoney = rootView.findViewById(id);
      if (lineMoney == null) {
        break missingId;
      }

      id = R.id.llInvite;
      ConstraintLayout llInvite = rootView.findViewById(id);
      if (llInvite == null) {
        break missingId;
      }

      id = R.id.llWx;
      LinearLayout llWx = rootView.findViewById(id);
      if (llWx == null) {
        break missingId;
      }

      id = R.id.moneyContainer;
      ConstraintLayout moneyContainer = rootView.findViewById(id);
      if (moneyContainer == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // The lookup covers rootView's whole subtree, so swipeRefresh can sit at any depth, even as
      // an ancestor of other views bound here.
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.textInviteEarnTitle;
      TextView textInviteEarnTitle = rootView.findViewById(id);
      if (textInviteEarnTitle == null) {
        break missingId;
      }

      id = R.id.textMoneyTitle;
      TextView textMoneyTitle = rootView.findViewById(id);
      if (textMoneyTitle == null) {
        break missingId;
      }

      id = R.id.textMonthTitle;
      TextView textMonthTitle = rootView.findViewById(id);
      if (textMonthTitle == null) {
        break missingId;
      }

      id = R.id.totalIncomeTitle;
      TextView totalIncomeTitle = rootView.findViewById(id);
      if (totalIncomeTitle == null) {
        break missingId;
      }

      id = R.id.tvCustomerNo;
      TextView tvCustomerNo = rootView.findViewById(id);
      if (tvCustomerNo == null) {
        break missingId;
      }

      id = R.id.tvInviteNickName;
      TextView tvInviteNickName = rootView.findViewById(id);
      if (tvInviteNickName == null) {
        break missingId;
      }

      id = R.id.tvInviteTotalMoney;
      TextView tvInviteTotalMoney = rootView.findViewById(id);
      if (tvInviteTotalMoney == null) {
        break missingId;
      }

      id = R.id.tvInviteTotalUser;
      TextView tvInviteTotalUser = rootView.findViewById(id);
      if (tvInviteTotalUser == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tvMonthIncome;
      TextView tvMonthIncome = rootView.findViewById(id);
      if (tvMonthIncome == null) {
        break missingId;
      }

      // The last lookup; passing it is the only way to reach the constructor below.
      id = R.id.tvTotalIncome;
      TextView tvTotalIncome = rootView.findViewById(id);
      if (tvTotalIncome == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only now, after every child is found, so a wrong root
      // type raises ClassCastException instead of the missing-view error.
      return new FragmentWalletNavBinding((LinearLayout) rootView, barRootLayout, containerEarn,
          containerInvite, containerInviteMember, contentLayout, guideMoney, imageArrow,
          inviteContainer, inviteHeadView, inviteMoneyTitle, inviteUserTitle, ivBillDetail,
          ivInviteFriend, ivInviteMoneyDetail, ivInviteUserDetail, ivRoseExchange, ivWithdraw,
          lineMoney, llInvite, llWx, moneyContainer, swipeRefresh, textInviteEarnTitle,
          textMoneyTitle, textMonthTitle, totalIncomeTitle, tvCustomerNo, tvInviteNickName,
          tvInviteTotalMoney, tvInviteTotalUser, tvMoney, tvMonthIncome, tvTotalIncome);
    }
    // getResourceName converts the int id to its package:id/entry name for the message; id here is
    // always one of the R.id values assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null return, so neither inflate nor bind ever hands back a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

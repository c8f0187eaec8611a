/*
 * Binds the coin screen layout, whose root is a SwipeRefreshLayout wrapping an image, three
 * LinearLayout groups, eight TextViews and a ConstraintLayout withdraw container. bind performs
 * thirteen id lookups in declaration order and throws on the first missing one. The refresh layout
 * is not looked up but taken from the root itself, so rootView and refreshLayout are the same
 * object. Both inflate overloads end in bind, so every entry point enforces the same checks.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

public final class ActivityCoinBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView coinImage;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final LinearLayout moneyLayout;

  @NonNull
  public final LinearLayout todayLayout;

  /**
   * Same instance as rootView, because bind assigns it from the root rather than from a child id.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView coinTitleText;

  @NonNull
  public final TextView withdrawText;

  @NonNull
  public final TextView cashText;

  @NonNull
  public final TextView coinText;

  @NonNull
  public final TextView incomeHistoryText;

  @NonNull
  public final TextView incomeTodayText;

  @NonNull
  public final TextView ratioText;

  @NonNull
  public final TextView withdrawDescText;

  @NonNull
  public final ConstraintLayout withdrawContainer;

  /**
   * Stores its arguments as given with no null or type checks; the guarantees described for bind
   * apply only to bindings built through bind.
   */
  public ActivityCoinBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ImageView coinImage,
      @NonNull LinearLayout historyLayout, @NonNull LinearLayout moneyLayout,
      @NonNull LinearLayout todayLayout, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView coinTitleText, @NonNull TextView withdrawText, @NonNull TextView cashText,
      @NonNull TextView coinText, @NonNull TextView incomeHistoryText,
      @NonNull TextView incomeTodayText, @NonNull TextView ratioText,
      @NonNull TextView withdrawDescText, @NonNull ConstraintLayout withdrawContainer) {
    this.rootView = rootView;
    this.coinImage = coinImage;
    this.historyLayout = historyLayout;
    this.moneyLayout = moneyLayout;
    this.todayLayout = todayLayout;
    this.refreshLayout = refreshLayout;
    this.coinTitleText = coinTitleText;
    this.withdrawText = withdrawText;
    this.cashText = cashText;
    this.coinText = coinText;
    this.incomeHistoryText = incomeHistoryText;
    this.incomeTodayText = incomeTodayText;
    this.ratioText = ratioText;
    this.withdrawDescText = withdrawDescText;
    this.withdrawContainer = withdrawContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params for the SwipeRefreshLayout root. With
    // attachToRoot false the inflater returns that root, which bind requires to be a
    // SwipeRefreshLayout.
    View root = inflater.inflate(R.layout.activity_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // From here each step records the id it is about to search for. For example, if imageCoin
      // and llHis exist but llMoney does not, the error below reports llMoney.
      id = R.id.imageCoin;
      ImageView coinImage = (ImageView) rootView.findViewById(id);
      if (coinImage == null) {
        break missingId;
      }

      id = R.id.llHis;
      LinearLayout historyLayout = (LinearLayout) rootView.findViewById(id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.llMoney;
      LinearLayout moneyLayout = (LinearLayout) rootView.findViewById(id);
      if (moneyLayout == null) {
        break missingId;
      }

      id = R.id.llToday;
      LinearLayout todayLayout = (LinearLayout) rootView.findViewById(id);
      if (todayLayout == null) {
        break missingId;
      }

      // No lookup is needed because the layout's root is the refresh layout. If the root has a
      // different type, this cast throws ClassCastException rather than breaking out of the block.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.textCoinTitle;
      TextView coinTitleText = (TextView) rootView.findViewById(id);
      if (coinTitleText == null) {
        break missingId;
      }

      id = R.id.textWithdraw;
      TextView withdrawText = (TextView) rootView.findViewById(id);
      if (withdrawText == null) {
        break missingId;
      }

      id = R.id.tvCash;
      TextView cashText = (TextView) rootView.findViewById(id);
      if (cashText == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      TextView coinText = (TextView) rootView.findViewById(id);
      if (coinText == null) {
        break missingId;
      }

      id = R.id.tvIncomeHis;
      TextView incomeHistoryText = (TextView) rootView.findViewById(id);
      if (incomeHistoryText == null) {
        break missingId;
      }

      id = R.id.tvIncomeToday;
      TextView incomeTodayText = (TextView) rootView.findViewById(id);
      if (incomeTodayText == null) {
        break missingId;
      }

      id = R.id.tvRatio;
      TextView ratioText = (TextView) rootView.findViewById(id);
      if (ratioText == null) {
        break missingId;
      }

      id = R.id.tvWithdrawDesc;
      TextView withdrawDescText = (TextView) rootView.findViewById(id);
      if (withdrawDescText == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means all thirteen ids resolved.
      id = R.id.withdrawContainer;
      ConstraintLayout withdrawContainer = (ConstraintLayout) rootView.findViewById(id);
      if (withdrawContainer == null) {
        break missingId;
      }

      // The root object reaches the constructor twice: once as rootView and once through
      // refreshLayout.
      return new ActivityCoinBinding((SwipeRefreshLayout) rootView, coinImage, historyLayout,
          moneyLayout, todayLayout, refreshLayout, coinTitleText, withdrawText, cashText, coinText,
          incomeHistoryText, incomeTodayText, ratioText, withdrawDescText, withdrawContainer);
    }
    // Reached only through a break. getResourceName converts the stored id into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

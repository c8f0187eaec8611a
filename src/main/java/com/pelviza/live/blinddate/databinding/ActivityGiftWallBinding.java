/*
 * Holds typed references to the fourteen required child views of the gift wall layout and its
 * FrameLayout root, so callers reach them without repeated lookups. Both inflate overloads inflate
 * the layout and end in bind. bind walks the view tree once per id in a fixed order, and either
 * builds the binding or throws. The instance keeps nothing but these final fields, so its
 * references point into the one hierarchy it was bound to.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.base.toolbar.BarView;
import com.pelviza.live.blinddate.widget.view.HeadView;
import com.pelviza.live.lib.common.widget.recycler.WrapRecyclerView;
import com.mengda.meihao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityGiftWallBinding implements ViewBinding {
  /**
   * The top view of the inflated layout; bind casts the view it is given to FrameLayout, so a
   * layout with another root type fails there.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BarView barView;

  @NonNull
  public final LinearLayout containerSent1;

  @NonNull
  public final LinearLayout containerSent2;

  @NonNull
  public final HeadView headView;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final RadioButton rbHide;

  @NonNull
  public final RadioButton rbShow;

  @NonNull
  public final WrapRecyclerView recyclerView;

  /**
   * Looked up by the id refresh_layout, whose spelling differs from this field name.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RadioGroup rgSwitchContainer;

  @NonNull
  public final TextView tvEmptyDesc;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvSendGiftNum1;

  @NonNull
  public final TextView tvSendGiftNum2;

  public ActivityGiftWallBinding(@NonNull FrameLayout rootView, @NonNull BarView barView,
      @NonNull LinearLayout containerSent1, @NonNull LinearLayout containerSent2,
      @NonNull HeadView headView, @NonNull LinearLayout llError, @NonNull RadioButton rbHide,
      @NonNull RadioButton rbShow, @NonNull WrapRecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RadioGroup rgSwitchContainer,
      @NonNull TextView tvEmptyDesc, @NonNull TextView tvNickName,
      @NonNull TextView tvSendGiftNum1, @NonNull TextView tvSendGiftNum2) {
    this.rootView = rootView;
    this.barView = barView;
    this.containerSent1 = containerSent1;
    this.containerSent2 = containerSent2;
    this.headView = headView;
    this.llError = llError;
    this.rbHide = rbHide;
    this.rbShow = rbShow;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rgSwitchContainer = rgSwitchContainer;
    this.tvEmptyDesc = tvEmptyDesc;
    this.tvNickName = tvNickName;
    this.tvSendGiftNum1 = tvSendGiftNum1;
    this.tvSendGiftNum2 = tvSendGiftNum2;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout so callers get the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; when attachToParent is set the view is added
    // afterwards with addView, so that case needs a non-null parent. Passing parent still lets the
    // inflater build layout params suited to it.
    View root = inflater.inflate(R.layout.activity_gift_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftWallBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the missing view's id,
    // which the code after the block reports; reaching the return inside is the success path.
    missingId: {
      id = R.id.barView;
      // findViewById searches rootView and its descendants and returns the first match, so a
      // duplicated id resolves to whichever is found first.
      BarView barView = rootView.findViewById(id);
      if (barView == null) {
        break missingId;
      }

      id = R.id.containerSent1;
      LinearLayout containerSent1 = rootView.findViewById(id);
      if (containerSent1 == null) {
        break missingId;
      }

      id = R.id.containerSent2;
      LinearLayout containerSent2 = rootView.findViewById(id);
      if (containerSent2 == null) {
        break missingId;
      }

      id = R.id.headView;
      HeadView headView = rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.llError;
      LinearLayout llError = rootView.findViewById(id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.rbHide;
      RadioButton rbHide = rootView.findViewById(id);
      if (rbHide == null) {
        break missingId;
      }

      id = R.id.rbShow;
      RadioButton rbShow = rootView.findViewById(id);
      if (rbShow == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      WrapRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rgSwitchContainer;
      RadioGroup rgSwitchContainer = rootView.findViewById(id);
      if (rgSwitchContainer == null) {
        break missingId;
      }

      id = R.id.tvEmptyDesc;
      TextView tvEmptyDesc = rootView.findViewById(id);
      if (tvEmptyDesc == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvSendGiftNum1;
      TextView tvSendGiftNum1 = rootView.findViewById(id);
      if (tvSendGiftNum1 == null) {
        break missingId;
      }

      id = R.id.tvSendGiftNum2;
      TextView tvSendGiftNum2 = rootView.findViewById(id);
      if (tvSendGiftNum2 == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all fourteen lookups, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view message.
      return new ActivityGiftWallBinding((FrameLayout) rootView, barView, containerSent1,
          containerSent2, headView, llError, rbHide, rbShow, recyclerView, refreshLayout,
          rgSwitchContainer, tvEmptyDesc, tvNickName, tvSendGiftNum1, tvSendGiftNum2);
    }
    // Example: with no headView present, the first three lookups pass, id is left at
    // R.id.headView, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

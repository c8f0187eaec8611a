/*
 * Binds fragment_decorate_list, a LinearLayout root with nine children, so the screen can reach
 * them as typed fields. The children are four LinearLayouts, two TextViews, a RadioGroup, a
 * SmartRefreshLayout and the RecyclerView rvList. inflate builds the tree and passes it to bind.
 * bind looks up the nine views in field order and returns the object only when every lookup
 * succeeds. Otherwise it throws a NullPointerException that names the first id it could not find.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.mengda.meihao.R;

/**
 * Holds the views of R.layout.fragment_decorate_list: the LinearLayout root and the child views its
 * screen reads.
 */
public final class FragmentDecorateListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * containerTopNoDesc, containerBuyTopNoDesc, containerMineTopNoDesc and llError are all
   * LinearLayouts, so bind tells them apart only by id; swapping two of those ids in the layout
   * would still bind without error.
   */
  @NonNull
  public final LinearLayout containerTopNoDesc;

  @NonNull
  public final TextView tvTopNoDesc;

  /**
   * Declared as RadioGroup, so the view under R.id.rgTopNo must be that class or a subclass, or
   * bind's assignment throws ClassCastException.
   */
  @NonNull
  public final RadioGroup rgTopNo;

  @NonNull
  public final LinearLayout containerBuyTopNoDesc;

  @NonNull
  public final LinearLayout containerMineTopNoDesc;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The list is found under R.id.rvList, not under the recyclerView id that other list layouts
   * use.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final TextView tvError;

  /**
   * Ten parameters, four of them LinearLayout: the argument order must match the field order,
   * because the compiler cannot catch two LinearLayouts passed in swapped places.
   */
  public FragmentDecorateListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerTopNoDesc, @NonNull TextView tvTopNoDesc,
      @NonNull RadioGroup rgTopNo, @NonNull LinearLayout containerBuyTopNoDesc,
      @NonNull LinearLayout containerMineTopNoDesc, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvList, @NonNull LinearLayout llError, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.containerTopNoDesc = containerTopNoDesc;
    this.tvTopNoDesc = tvTopNoDesc;
    this.rgTopNo = rgTopNo;
    this.containerBuyTopNoDesc = containerBuyTopNoDesc;
    this.containerMineTopNoDesc = containerMineTopNoDesc;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.llError = llError;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static FragmentDecorateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDecorateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout's own root for bind, while parent still
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_decorate_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDecorateListBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so after a break it is the first one missing.
    int id;
    // Any of the nine breaks below lands on the throw after this block; success returns from
    // inside it.
    missingId: {
      // Lookups run in field order; if containerTopNoDesc is absent, the first break fires and no
      // later view is searched.
      id = R.id.containerTopNoDesc;
      LinearLayout containerTopNoDesc = rootView.findViewById(id);
      if (containerTopNoDesc == null) {
        break missingId;
      }

      id = R.id.tvTopNoDesc;
      TextView tvTopNoDesc = rootView.findViewById(id);
      if (tvTopNoDesc == null) {
        break missingId;
      }

      id = R.id.rgTopNo;
      RadioGroup rgTopNo = rootView.findViewById(id);
      if (rgTopNo == null) {
        break missingId;
      }

      id = R.id.containerBuyTopNoDesc;
      LinearLayout containerBuyTopNoDesc = rootView.findViewById(id);
      if (containerBuyTopNoDesc == null) {
        break missingId;
      }

      id = R.id.containerMineTopNoDesc;
      LinearLayout containerMineTopNoDesc = rootView.findViewById(id);
      if (containerMineTopNoDesc == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // llError and tvError are the last two lookups, so a missing error view is reported only
      // when all seven earlier views exist.
      id = R.id.llError;
      LinearLayout llError = rootView.findViewById(id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's top element is a LinearLayout; the
      // arguments follow the constructor's parameter order.
      return new FragmentDecorateListBinding((LinearLayout) rootView, containerTopNoDesc,
          tvTopNoDesc, rgTopNo, containerBuyTopNoDesc, containerMineTopNoDesc, refreshLayout,
          rvList, llError, tvError);
    }
    // The first missing id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

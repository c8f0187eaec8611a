/*
 * Binds the dynamic detail layout: a FrameLayout root with a ScrollView, a WrapRecyclerView, a
 * SmartRefreshLayout, two comment ConstraintLayouts, an EditText and three TextViews. bind checks
 * nine ids in declaration order and throws on the first missing one. Unlike the coin and daily
 * task bindings, the refresh layout here is a child found by id, so it is a different object from
 * rootView.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.lib.common.widget.recycler.WrapRecyclerView;
import com.mengda.meihao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityDynamicDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout commentContainer;

  @NonNull
  public final ConstraintLayout commentBottomContainer;

  @NonNull
  public final EditText commitEdit;

  /**
   * ScrollView stored under the layerView id; the cast in bind fails if that id is on another view
   * type.
   */
  @NonNull
  public final ScrollView layerScroll;

  @NonNull
  public final WrapRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView commentButtonText;

  /**
   * commitText and commitLabel come from the distinct ids textCommit and tvCommit, and both must
   * exist in the layout.
   */
  @NonNull
  public final TextView commitText;

  @NonNull
  public final TextView commitLabel;

  /**
   * Arguments are stored as given; only bind guarantees they are non-null and come from one tree.
   */
  public ActivityDynamicDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout commentContainer,
      @NonNull ConstraintLayout commentBottomContainer, @NonNull EditText commitEdit,
      @NonNull ScrollView layerScroll, @NonNull WrapRecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView commentButtonText,
      @NonNull TextView commitText, @NonNull TextView commitLabel) {
    this.rootView = rootView;
    this.commentContainer = commentContainer;
    this.commentBottomContainer = commentBottomContainer;
    this.commitEdit = commitEdit;
    this.layerScroll = layerScroll;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.commentButtonText = commentButtonText;
    this.commitText = commitText;
    this.commitLabel = commitLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the FrameLayout root that bind casts, whatever
    // parent is passed.
    View root = inflater.inflate(R.layout.activity_dynamic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicDetailBinding bind(@NonNull View rootView) {
    int id;
    // Nine required lookups follow. id is rewritten before each one, so at the throw it identifies
    // the first view that was null.
    missingId: {
      id = R.id.containerComment;
      ConstraintLayout commentContainer = (ConstraintLayout) rootView.findViewById(id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.containerCommentBottom;
      ConstraintLayout commentBottomContainer = (ConstraintLayout) rootView.findViewById(id);
      if (commentBottomContainer == null) {
        break missingId;
      }

      id = R.id.etCommit;
      EditText commitEdit = (EditText) rootView.findViewById(id);
      if (commitEdit == null) {
        break missingId;
      }

      id = R.id.layerView;
      ScrollView layerScroll = (ScrollView) rootView.findViewById(id);
      if (layerScroll == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      WrapRecyclerView recyclerView = (WrapRecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // A child lookup like the others, so a layout missing the refreshLayout id fails here with
      // that name instead of reaching the return.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.textCommentBtn;
      TextView commentButtonText = (TextView) rootView.findViewById(id);
      if (commentButtonText == null) {
        break missingId;
      }

      id = R.id.textCommit;
      TextView commitText = (TextView) rootView.findViewById(id);
      if (commitText == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView commitLabel = (TextView) rootView.findViewById(id);
      if (commitLabel == null) {
        break missingId;
      }

      // Reached only when all nine views were found. The root cast throws ClassCastException if
      // the top element is not a FrameLayout.
      return new ActivityDynamicDetailBinding((FrameLayout) rootView, commentContainer,
          commentBottomContainer, commitEdit, layerScroll, recyclerView, refreshLayout,
          commentButtonText, commitText, commitLabel);
    }
    // The message carries the full resource name of the failed id, for example that of etCommit
    // when the EditText is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

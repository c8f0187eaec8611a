/*
 * Binds the header of a dynamic detail screen: location row, post text, photo grid, deletion tip
 * container, comment title and two nested rows. For containerTop and containerUpvote it finds the
 * included view and hands it to the matching nested bind, so those children are validated by the
 * nested binders, which throw their own missing-id errors. The root LinearLayout is also exposed
 * as rootContainer.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

public final class LayoutHeaderDynamicDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLocation;

  /**
   * A nested binding, not a view; its getRoot() is the included containerTop view.
   */
  @NonNull
  public final LayoutDynamicItemTopBinding containerTop;

  @NonNull
  public final LayoutDynamicItemUpvoteBinding containerUpvote;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout delTipContainer;

  /**
   * The same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final GridLayout photoLayout;

  @NonNull
  public final TextView tvCommitTitle;

  @NonNull
  public final TextView tvLoc;

  public LayoutHeaderDynamicDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLocation, @NonNull LayoutDynamicItemTopBinding containerTop,
      @NonNull LayoutDynamicItemUpvoteBinding containerUpvote, @NonNull TextView content,
      @NonNull LinearLayout delTipContainer, @NonNull LinearLayout rootContainer,
      @NonNull GridLayout photoLayout, @NonNull TextView tvCommitTitle, @NonNull TextView tvLoc) {
    this.rootView = rootView;
    this.containerLocation = containerLocation;
    this.containerTop = containerTop;
    this.containerUpvote = containerUpvote;
    this.content = content;
    this.delTipContainer = delTipContainer;
    this.rootContainer = rootContainer;
    this.photoLayout = photoLayout;
    this.tvCommitTitle = tvCommitTitle;
    this.tvLoc = tvLoc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderDynamicDetailBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.containerLocation;
      LinearLayout containerLocation = (LinearLayout) rootView.findViewById(id);
      if (containerLocation == null) {
        break missingId;
      }

      id = R.id.containerTop;
      // Found as a plain View because the nested binder does the cast;
      // LayoutDynamicItemTopBinding.bind then requires it to be a ConstraintLayout.
      View containerTop = rootView.findViewById(id);
      if (containerTop == null) {
        break missingId;
      }
      // A missing child inside containerTop throws from the nested bind, naming that child, before
      // containerUpvote or any later id here is checked.
      LayoutDynamicItemTopBinding binding_containerTop = LayoutDynamicItemTopBinding.bind(containerTop);

      id = R.id.containerUpvote;
      View containerUpvote = rootView.findViewById(id);
      if (containerUpvote == null) {
        break missingId;
      }
      // Same pattern as containerTop: its inner tvCommit and tvUpvote are checked by the nested
      // bind, not by this method's label.
      LayoutDynamicItemUpvoteBinding binding_containerUpvote = LayoutDynamicItemUpvoteBinding.bind(containerUpvote);

      // The content id comes from io.rong.imkit.R, not the app's R, so the TextView must carry
      // that library's content id for the lookup to succeed.
      id = io.rong.imkit.R.id.content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.delTipContainer;
      LinearLayout delTipContainer = (LinearLayout) rootView.findViewById(id);
      if (delTipContainer == null) {
        break missingId;
      }

      // No lookup: rootContainer is the root itself, so it is never reported missing.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.photoLayout;
      GridLayout photoLayout = (GridLayout) rootView.findViewById(id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.tvCommitTitle;
      TextView tvCommitTitle = (TextView) rootView.findViewById(id);
      if (tvCommitTitle == null) {
        break missingId;
      }

      id = R.id.tvLoc;
      TextView tvLoc = (TextView) rootView.findViewById(id);
      if (tvLoc == null) {
        break missingId;
      }

      return new LayoutHeaderDynamicDetailBinding((LinearLayout) rootView, containerLocation,
          binding_containerTop, binding_containerUpvote, content, delTipContainer, rootContainer,
          photoLayout, tvCommitTitle, tvLoc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the upvote and comment row of a dynamic item, two TextViews under a ConstraintLayout root.
 * bind looks them up in order and fails on the first one missing. LayoutHeaderDynamicDetailBinding
 * calls it for its containerUpvote child.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

public final class LayoutDynamicItemUpvoteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvUpvote;

  public LayoutDynamicItemUpvoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCommit, @NonNull TextView tvUpvote) {
    this.rootView = rootView;
    this.tvCommit = tvCommit;
    this.tvUpvote = tvUpvote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDynamicItemUpvoteBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to report its resource name.
    int id;
    // If tvCommit is missing, tvUpvote is never looked up, and the message names tvCommit.
    missingId: {
      id = R.id.tvCommit;
      TextView tvCommit = (TextView) rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tvUpvote;
      TextView tvUpvote = (TextView) rootView.findViewById(id);
      if (tvUpvote == null) {
        break missingId;
      }

      // Casting the root assumes the bound view is a ConstraintLayout; otherwise
      // ClassCastException is thrown instead of the missing-id error.
      return new LayoutDynamicItemUpvoteBinding((ConstraintLayout) rootView, tvCommit, tvUpvote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the dialog_pk_auction_detail layout in one object that holds typed references to its root
 * and eleven child views, so callers read fields instead of repeating lookups. Both inflate
 * overloads end in bind. bind finds each child by id under the given root and builds the object
 * only when every child is present. A missing child makes bind throw a NullPointerException that
 * names the first absent id, and a root that is not a FrameLayout fails the cast. Each field is
 * final, so it keeps the view that bind found even if the tree changes later.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.view.HeadView;
import com.mengda.meihao.R;

/**
 * Holds the views of R.layout.dialog_pk_auction_detail: the FrameLayout root and the child views its
 * screen reads.
 */
public final class DialogPkAuctionDetailBinding implements ViewBinding {
  /**
   * getRoot returns this same instance.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * First of three HeadView slots; headTop1 to headTop3 pair by suffix with tvNameTop1 to
   * tvNameTop3 and tvAmountTop1 to tvAmountTop3.
   */
  @NonNull
  public final HeadView headTop1;

  @NonNull
  public final HeadView headTop2;

  @NonNull
  public final HeadView headTop3;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final TextView tvNameTop1;

  @NonNull
  public final TextView tvNameTop2;

  @NonNull
  public final TextView tvNameTop3;

  @NonNull
  public final TextView tvAmountTop1;

  @NonNull
  public final TextView tvAmountTop2;

  @NonNull
  public final TextView tvAmountTop3;

  /**
   * Stores the views exactly as passed and checks none of them; bind is the path that looks them
   * up and rejects a layout that lacks one.
   */
  public DialogPkAuctionDetailBinding(@NonNull FrameLayout rootView, @NonNull HeadView headTop1,
      @NonNull HeadView headTop2, @NonNull HeadView headTop3, @NonNull RecyclerView recyclerView,
      @NonNull ImageView ivEnd, @NonNull TextView tvNameTop1, @NonNull TextView tvNameTop2,
      @NonNull TextView tvNameTop3, @NonNull TextView tvAmountTop1, @NonNull TextView tvAmountTop2,
      @NonNull TextView tvAmountTop3) {
    this.rootView = rootView;
    this.headTop1 = headTop1;
    this.headTop2 = headTop2;
    this.headTop3 = headTop3;
    this.recyclerView = recyclerView;
    this.ivEnd = ivEnd;
    this.tvNameTop1 = tvNameTop1;
    this.tvNameTop2 = tvNameTop2;
    this.tvNameTop3 = tvNameTop3;
    this.tvAmountTop1 = tvAmountTop1;
    this.tvAmountTop2 = tvAmountTop2;
    this.tvAmountTop3 = tvAmountTop3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows ViewBinding's View return type to FrameLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static DialogPkAuctionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is not attached and gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPkAuctionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams that suit
    // parent but still return the layout's own root; with attach true, inflate would return
    // parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_pk_auction_detail, parent, false);
    if (attachToParent) {
      // Attaching here keeps root as the view handed to bind; parent must be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPkAuctionDetailBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so after a break it is the first one missing.
    int id;
    // The labeled block holds every lookup: any break skips the return and falls to the throw
    // below, so the code after the block runs only when a view is missing.
    missingId: {
      // Lookup order decides which id is reported: if headTop1 and headTop2 exist but headTop3
      // does not, id holds R.id.headTop3 at the break.
      id = R.id.headTop1;
      // findViewById checks rootView itself and then its descendants, and returns null when
      // nothing has this id.
      HeadView headTop1 = rootView.findViewById(id);
      if (headTop1 == null) {
        break missingId;
      }

      id = R.id.headTop2;
      HeadView headTop2 = rootView.findViewById(id);
      if (headTop2 == null) {
        break missingId;
      }

      id = R.id.headTop3;
      HeadView headTop3 = rootView.findViewById(id);
      if (headTop3 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ivEnd;
      ImageView ivEnd = rootView.findViewById(id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.tvNameTop1;
      TextView tvNameTop1 = rootView.findViewById(id);
      if (tvNameTop1 == null) {
        break missingId;
      }

      id = R.id.tvNameTop2;
      TextView tvNameTop2 = rootView.findViewById(id);
      if (tvNameTop2 == null) {
        break missingId;
      }

      id = R.id.tvNameTop3;
      TextView tvNameTop3 = rootView.findViewById(id);
      if (tvNameTop3 == null) {
        break missingId;
      }

      id = R.id.tvAmountTop1;
      TextView tvAmountTop1 = rootView.findViewById(id);
      if (tvAmountTop1 == null) {
        break missingId;
      }

      id = R.id.tvAmountTop2;
      TextView tvAmountTop2 = rootView.findViewById(id);
      if (tvAmountTop2 == null) {
        break missingId;
      }

      id = R.id.tvAmountTop3;
      TextView tvAmountTop3 = rootView.findViewById(id);
      if (tvAmountTop3 == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast throws ClassCastException if the
      // layout's top element is not a FrameLayout.
      return new DialogPkAuctionDetailBinding((FrameLayout) rootView, headTop1, headTop2, headTop3,
          recyclerView, ivEnd, tvNameTop1, tvNameTop2, tvNameTop3, tvAmountTop1, tvAmountTop2,
          tvAmountTop3);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

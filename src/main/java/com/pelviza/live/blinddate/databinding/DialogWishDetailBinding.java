/*
 * Gathers sixteen child views of one inflated layout, rooted in a FrameLayout, into final fields,
 * among them three WishItemView entries, a RecyclerView and several option text views. Both
 * inflate overloads create the tree and delegate to bind. bind looks each ID up in declaration
 * order and constructs the binding only after every lookup succeeds; otherwise it throws with the
 * first missing resource name. Callers therefore get either every field set or no binding at all.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.WishItemView;
import com.mengda.meihao.R;

public final class DialogWishDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout containerDetail;

  @NonNull
  public final LinearLayout containerGift;

  @NonNull
  public final EditText etOptionMore;

  /**
   * item1 to item3 are three separate fields, each bound to its own ID rather than held in a list,
   * so code that loops over them must name each one.
   */
  @NonNull
  public final WishItemView item1;

  @NonNull
  public final WishItemView item2;

  @NonNull
  public final WishItemView item3;

  @NonNull
  public final ImageView ivWishCreate;

  @NonNull
  public final ImageView ivWishEdit;

  @NonNull
  public final RecyclerView recyclerWish;

  @NonNull
  public final TextView textWishDesc;

  @NonNull
  public final TextView tvOptionFive;

  @NonNull
  public final TextView tvOptionOne;

  @NonNull
  public final TextView tvOptionTen;

  @NonNull
  public final TextView tvSelectConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWishEditDesc;

  /**
   * Stores all sixteen views plus the root as given. Its parameter order matches the field order
   * and the call in bind, so adding a view means updating all three together.
   */
  public DialogWishDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout containerDetail, @NonNull LinearLayout containerGift,
      @NonNull EditText etOptionMore, @NonNull WishItemView item1, @NonNull WishItemView item2,
      @NonNull WishItemView item3, @NonNull ImageView ivWishCreate, @NonNull ImageView ivWishEdit,
      @NonNull RecyclerView recyclerWish, @NonNull TextView textWishDesc,
      @NonNull TextView tvOptionFive, @NonNull TextView tvOptionOne,
      @NonNull TextView tvOptionTen, @NonNull TextView tvSelectConfirm,
      @NonNull TextView tvTitle, @NonNull TextView tvWishEditDesc) {
    this.rootView = rootView;
    this.containerDetail = containerDetail;
    this.containerGift = containerGift;
    this.etOptionMore = etOptionMore;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.ivWishCreate = ivWishCreate;
    this.ivWishEdit = ivWishEdit;
    this.recyclerWish = recyclerWish;
    this.textWishDesc = textWishDesc;
    this.tvOptionFive = tvOptionFive;
    this.tvOptionOne = tvOptionOne;
    this.tvOptionTen = tvOptionTen;
    this.tvSelectConfirm = tvSelectConfirm;
    this.tvTitle = tvTitle;
    this.tvWishEditDesc = tvWishEditDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent-derived layout params are applied and the root is not
   * attached.
   */
  @NonNull
  public static DialogWishDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWishDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps attachment in one place. With
    // attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_wish_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWishDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives one shared failure path: any null lookup breaks out with id naming
    // the view that failed. For example, a layout lacking recyclerWish passes eight lookups, fails
    // on the ninth and reports that ID.
    missingId: {
      id = R.id.containerDetail;
      LinearLayout containerDetail = rootView.findViewById(id);
      if (containerDetail == null) {
        break missingId;
      }

      id = R.id.containerGift;
      LinearLayout containerGift = rootView.findViewById(id);
      if (containerGift == null) {
        break missingId;
      }

      id = R.id.etOptionMore;
      EditText etOptionMore = rootView.findViewById(id);
      if (etOptionMore == null) {
        break missingId;
      }

      id = R.id.item1;
      WishItemView item1 = rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      WishItemView item2 = rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      WishItemView item3 = rootView.findViewById(id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.ivWishCreate;
      ImageView ivWishCreate = rootView.findViewById(id);
      if (ivWishCreate == null) {
        break missingId;
      }

      id = R.id.ivWishEdit;
      ImageView ivWishEdit = rootView.findViewById(id);
      if (ivWishEdit == null) {
        break missingId;
      }

      // The RecyclerView is only located here; its adapter and layout manager are not set by this
      // class.
      id = R.id.recyclerWish;
      RecyclerView recyclerWish = rootView.findViewById(id);
      if (recyclerWish == null) {
        break missingId;
      }

      id = R.id.textWishDesc;
      TextView textWishDesc = rootView.findViewById(id);
      if (textWishDesc == null) {
        break missingId;
      }

      id = R.id.tvOptionFive;
      TextView tvOptionFive = rootView.findViewById(id);
      if (tvOptionFive == null) {
        break missingId;
      }

      // The option views are looked up in the order Five, One, Ten. If several are absent, the
      // error names the tvOptionFive ID first.
      id = R.id.tvOptionOne;
      TextView tvOptionOne = rootView.findViewById(id);
      if (tvOptionOne == null) {
        break missingId;
      }

      id = R.id.tvOptionTen;
      TextView tvOptionTen = rootView.findViewById(id);
      if (tvOptionTen == null) {
        break missingId;
      }

      id = R.id.tvSelectConfirm;
      TextView tvSelectConfirm = rootView.findViewById(id);
      if (tvSelectConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWishEditDesc;
      TextView tvWishEditDesc = rootView.findViewById(id);
      if (tvWishEditDesc == null) {
        break missingId;
      }

      return new DialogWishDetailBinding((FrameLayout) rootView, containerDetail, containerGift,
          etOptionMore, item1, item2, item3, ivWishCreate, ivWishEdit, recyclerWish, textWishDesc,
          tvOptionFive, tvOptionOne, tvOptionTen, tvSelectConfirm, tvTitle, tvWishEditDesc);
    }
    // Reached only by break. The integer ID is mapped to its resource name so the exception text
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

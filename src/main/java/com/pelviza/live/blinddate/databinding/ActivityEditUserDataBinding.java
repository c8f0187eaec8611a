/*
 * Gives typed access to the 36 views of activity_edit_user_data around a LinearLayout root:
 * headView, a NestedScrollView, clBasicMoreContainer with llContainerLess and llContainerMore,
 * fourteen LinearLayout containers and seventeen TextViews. Both inflate overloads hand the
 * inflated root to bind. bind looks the views up one by one, in alphabetical order of their id
 * names, and throws on the first one that is absent, so a binding it returns never has a missing
 * field. The constructor only stores what bind passes, and the final fields keep pointing at this
 * one view tree.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;
import com.pelviza.live.blinddate.widget.view.HeadViewLayer;

/**
 * Binds activity_edit_user_data: the avatar and one tappable row per profile field, inside a
 * scroll view; llContainerMore / llContainerLess fold clBasicMoreContainer open and shut.
 */
public final class ActivityEditUserDataBinding implements ViewBinding {
  /**
   * The root is whatever view bind was given, cast to LinearLayout, so it is the outermost element
   * of the layout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The only ConstraintLayout among the bound views. Views nested in it or in scrollView need no
   * lookup through them, because findViewById from the root searches every descendant.
   */
  @NonNull
  public final ConstraintLayout clBasicMoreContainer;

  /**
   * Fourteen containers follow, each sharing its suffix with a tv field (containerBirthday with
   * tvBirthday and so on); tvBlindSignature, tvCity and tvSex have no bound container with that
   * suffix.
   */
  @NonNull
  public final LinearLayout containerBirthday;

  @NonNull
  public final LinearLayout containerBlindAge;

  @NonNull
  public final LinearLayout containerBlindCity;

  @NonNull
  public final LinearLayout containerBlindEdu;

  @NonNull
  public final LinearLayout containerBlindHeight;

  @NonNull
  public final LinearLayout containerBlindMonthIncome;

  @NonNull
  public final LinearLayout containerEarn;

  @NonNull
  public final LinearLayout containerEdu;

  @NonNull
  public final LinearLayout containerHeight;

  @NonNull
  public final LinearLayout containerHometown;

  @NonNull
  public final LinearLayout containerHouse;

  @NonNull
  public final LinearLayout containerJob;

  @NonNull
  public final LinearLayout containerMarriage;

  @NonNull
  public final LinearLayout containerNickname;

  /**
   * Typed as HeadViewLayer, so the id must sit on a view of that class; any other class makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final HeadViewLayer headView;

  /**
   * Bound as fields separate from clBasicMoreContainer; nothing in this class links them, so any
   * showing or hiding is left to the code that uses the binding.
   */
  @NonNull
  public final LinearLayout llContainerLess;

  @NonNull
  public final LinearLayout llContainerMore;

  /**
   * The scroll view is bound as a field of its own, separate from the rows, which bind finds
   * directly from the root.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Seventeen TextViews follow in alphabetical order of their ids, which matches the order bind
   * looks them up in and the order of the constructor's parameters.
   */
  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvBlindAge;

  @NonNull
  public final TextView tvBlindCity;

  @NonNull
  public final TextView tvBlindEdu;

  @NonNull
  public final TextView tvBlindHeight;

  @NonNull
  public final TextView tvBlindMonthIncome;

  @NonNull
  public final TextView tvBlindSignature;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvEarn;

  @NonNull
  public final TextView tvEdu;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvHometown;

  @NonNull
  public final TextView tvHouse;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvMarriage;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSex;

  /**
   * Parameter order matches field and lookup order. With 37 views of a few types in a row,
   * swapping two of the same type still compiles but binds the wrong view, so keep the call in
   * bind aligned with this list.
   */
  public ActivityEditUserDataBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clBasicMoreContainer, @NonNull LinearLayout containerBirthday,
      @NonNull LinearLayout containerBlindAge, @NonNull LinearLayout containerBlindCity,
      @NonNull LinearLayout containerBlindEdu, @NonNull LinearLayout containerBlindHeight,
      @NonNull LinearLayout containerBlindMonthIncome, @NonNull LinearLayout containerEarn,
      @NonNull LinearLayout containerEdu, @NonNull LinearLayout containerHeight,
      @NonNull LinearLayout containerHometown, @NonNull LinearLayout containerHouse,
      @NonNull LinearLayout containerJob, @NonNull LinearLayout containerMarriage,
      @NonNull LinearLayout containerNickname, @NonNull HeadViewLayer headView,
      @NonNull LinearLayout llContainerLess, @NonNull LinearLayout llContainerMore,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvBirthday,
      @NonNull TextView tvBlindAge, @NonNull TextView tvBlindCity, @NonNull TextView tvBlindEdu,
      @NonNull TextView tvBlindHeight, @NonNull TextView tvBlindMonthIncome,
      @NonNull TextView tvBlindSignature, @NonNull TextView tvCity, @NonNull TextView tvEarn,
      @NonNull TextView tvEdu, @NonNull TextView tvHeight, @NonNull TextView tvHometown,
      @NonNull TextView tvHouse, @NonNull TextView tvJob, @NonNull TextView tvMarriage,
      @NonNull TextView tvNickname, @NonNull TextView tvSex) {
    // Assignments only; no argument is checked, so the non-null guarantee comes from bind, not
    // from here.
    this.rootView = rootView;
    this.clBasicMoreContainer = clBasicMoreContainer;
    this.containerBirthday = containerBirthday;
    this.containerBlindAge = containerBlindAge;
    this.containerBlindCity = containerBlindCity;
    this.containerBlindEdu = containerBlindEdu;
    this.containerBlindHeight = containerBlindHeight;
    this.containerBlindMonthIncome = containerBlindMonthIncome;
    this.containerEarn = containerEarn;
    this.containerEdu = containerEdu;
    this.containerHeight = containerHeight;
    this.containerHometown = containerHometown;
    this.containerHouse = containerHouse;
    this.containerJob = containerJob;
    this.containerMarriage = containerMarriage;
    this.containerNickname = containerNickname;
    this.headView = headView;
    this.llContainerLess = llContainerLess;
    this.llContainerMore = llContainerMore;
    this.scrollView = scrollView;
    this.tvBirthday = tvBirthday;
    this.tvBlindAge = tvBlindAge;
    this.tvBlindCity = tvBlindCity;
    this.tvBlindEdu = tvBlindEdu;
    this.tvBlindHeight = tvBlindHeight;
    this.tvBlindMonthIncome = tvBlindMonthIncome;
    this.tvBlindSignature = tvBlindSignature;
    this.tvCity = tvCity;
    this.tvEarn = tvEarn;
    this.tvEdu = tvEdu;
    this.tvHeight = tvHeight;
    this.tvHometown = tvHometown;
    this.tvHouse = tvHouse;
    this.tvJob = tvJob;
    this.tvMarriage = tvMarriage;
    this.tvNickname = tvNickname;
    this.tvSex = tvSex;
  }

  /**
   * Returns the root as a LinearLayout, narrower than the View that ViewBinding declares, so
   * callers get LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the root gets no
   * LayoutParams from a parent.
   */
  @NonNull
  public static ActivityEditUserDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached here rather than by the inflater. If attachToParent is true, parent must
   * be non-null.
   */
  @NonNull
  public static ActivityEditUserDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used here only to build the root's LayoutParams; passing true would
    // make inflate return parent instead of the layout root and break the cast in bind.
    View root = inflater.inflate(R.layout.activity_edit_user_data, parent, false);
    if (attachToParent) {
      // Adding happens before bind, so if a view is missing, the exception comes after the root is
      // already a child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree, itself included, holds all 36 ids, not only one made by inflate,
   * as long as the view itself is a LinearLayout.
   */
  @NonNull
  public static ActivityEditUserDataBinding bind(@NonNull View rootView) {
    // id holds the most recent lookup, so a break reports the first missing view in this order.
    int id;
    // Each null lookup breaks out of this block with its id kept in id; the block ends in a
    // return, so reaching the code below means a lookup failed.
    missingId: {
      id = R.id.clBasicMoreContainer;
      // findViewById casts to the declared type on assignment; a view of the wrong class under
      // this id throws ClassCastException rather than breaking out.
      ConstraintLayout clBasicMoreContainer = rootView.findViewById(id);
      if (clBasicMoreContainer == null) {
        break missingId;
      }

      id = R.id.containerBirthday;
      LinearLayout containerBirthday = rootView.findViewById(id);
      if (containerBirthday == null) {
        break missingId;
      }

      id = R.id.containerBlindAge;
      LinearLayout containerBlindAge = rootView.findViewById(id);
      if (containerBlindAge == null) {
        break missingId;
      }

      id = R.id.containerBlindCity;
      LinearLayout containerBlindCity = rootView.findViewById(id);
      if (containerBlindCity == null) {
        break missingId;
      }

      id = R.id.containerBlindEdu;
      LinearLayout containerBlindEdu = rootView.findViewById(id);
      if (containerBlindEdu == null) {
        break missingId;
      }

      id = R.id.containerBlindHeight;
      LinearLayout containerBlindHeight = rootView.findViewById(id);
      if (containerBlindHeight == null) {
        break missingId;
      }

      id = R.id.containerBlindMonthIncome;
      LinearLayout containerBlindMonthIncome = rootView.findViewById(id);
      if (containerBlindMonthIncome == null) {
        break missingId;
      }

      id = R.id.containerEarn;
      LinearLayout containerEarn = rootView.findViewById(id);
      if (containerEarn == null) {
        break missingId;
      }

      id = R.id.containerEdu;
      LinearLayout containerEdu = rootView.findViewById(id);
      if (containerEdu == null) {
        break missingId;
      }

      id = R.id.containerHeight;
      LinearLayout containerHeight = rootView.findViewById(id);
      if (containerHeight == null) {
        break missingId;
      }

      id = R.id.containerHometown;
      LinearLayout containerHometown = rootView.findViewById(id);
      if (containerHometown == null) {
        break missingId;
      }

      id = R.id.containerHouse;
      LinearLayout containerHouse = rootView.findViewById(id);
      if (containerHouse == null) {
        break missingId;
      }

      id = R.id.containerJob;
      LinearLayout containerJob = rootView.findViewById(id);
      if (containerJob == null) {
        break missingId;
      }

      id = R.id.containerMarriage;
      LinearLayout containerMarriage = rootView.findViewById(id);
      if (containerMarriage == null) {
        break missingId;
      }

      id = R.id.containerNickname;
      LinearLayout containerNickname = rootView.findViewById(id);
      if (containerNickname == null) {
        break missingId;
      }

      // headView is checked after every container and before llContainerLess, so if several are
      // missing, the earliest in this sequence is the one reported.
      id = R.id.headView;
      HeadViewLayer headView = rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.llContainerLess;
      LinearLayout llContainerLess = rootView.findViewById(id);
      if (llContainerLess == null) {
        break missingId;
      }

      id = R.id.llContainerMore;
      LinearLayout llContainerMore = rootView.findViewById(id);
      if (llContainerMore == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // From here on every lookup is a TextView; a missing tvSex, the last one, is only detected
      // after the other 35 lookups succeed.
      id = R.id.tvBirthday;
      TextView tvBirthday = rootView.findViewById(id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvBlindAge;
      TextView tvBlindAge = rootView.findViewById(id);
      if (tvBlindAge == null) {
        break missingId;
      }

      id = R.id.tvBlindCity;
      TextView tvBlindCity = rootView.findViewById(id);
      if (tvBlindCity == null) {
        break missingId;
      }

      id = R.id.tvBlindEdu;
      TextView tvBlindEdu = rootView.findViewById(id);
      if (tvBlindEdu == null) {
        break missingId;
      }

      id = R.id.tvBlindHeight;
      TextView tvBlindHeight = rootView.findViewById(id);
      if (tvBlindHeight == null) {
        break missingId;
      }

      id = R.id.tvBlindMonthIncome;
      TextView tvBlindMonthIncome = rootView.findViewById(id);
      if (tvBlindMonthIncome == null) {
        break missingId;
      }

      id = R.id.tvBlindSignature;
      TextView tvBlindSignature = rootView.findViewById(id);
      if (tvBlindSignature == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvEarn;
      TextView tvEarn = rootView.findViewById(id);
      if (tvEarn == null) {
        break missingId;
      }

      id = R.id.tvEdu;
      TextView tvEdu = rootView.findViewById(id);
      if (tvEdu == null) {
        break missingId;
      }

      id = R.id.tvHeight;
      TextView tvHeight = rootView.findViewById(id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tvHometown;
      TextView tvHometown = rootView.findViewById(id);
      if (tvHometown == null) {
        break missingId;
      }

      id = R.id.tvHouse;
      TextView tvHouse = rootView.findViewById(id);
      if (tvHouse == null) {
        break missingId;
      }

      id = R.id.tvJob;
      TextView tvJob = rootView.findViewById(id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tvMarriage;
      TextView tvMarriage = rootView.findViewById(id);
      if (tvMarriage == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvSex;
      TextView tvSex = rootView.findViewById(id);
      if (tvSex == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityEditUserDataBinding((LinearLayout) rootView, clBasicMoreContainer,
          containerBirthday, containerBlindAge, containerBlindCity, containerBlindEdu,
          containerBlindHeight, containerBlindMonthIncome, containerEarn, containerEdu,
          containerHeight, containerHometown, containerHouse, containerJob, containerMarriage,
          containerNickname, headView, llContainerLess, llContainerMore, scrollView, tvBirthday,
          tvBlindAge, tvBlindCity, tvBlindEdu, tvBlindHeight, tvBlindMonthIncome, tvBlindSignature,
          tvCity, tvEarn, tvEdu, tvHeight, tvHometown, tvHouse, tvJob, tvMarriage, tvNickname,
          tvSex);
    }
    // getResourceName gives package:type/entry, so a missing tvSex yields a message ending in
    // id/tvSex.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by returning null or a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

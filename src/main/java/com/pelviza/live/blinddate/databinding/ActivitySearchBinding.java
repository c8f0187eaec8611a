/*
 * Binds the activity_search layout to typed, final fields, one of which is itself a binding rather
 * than a view. inflate inflates the tree detached, adds it to parent on request and calls bind.
 * bind looks up seven ids in order, wrapping the included one in ItemSearchBinding along the way,
 * and throws naming the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

/**
 * Binds activity_search: the search bar and the single result row; layoutSearch is an included
 * item_search layout, wrapped in its own ItemSearchBinding.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout itemView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  /**
   * Holds a nested binding rather than a view; its own root and children are reached through this
   * object.
   */
  @NonNull
  public final ItemSearchBinding layoutSearch;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvSearch;

  /**
   * Takes the nested binding ready-made; bind creates it from the view found under
   * R.id.layoutSearch.
   */
  public ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull FrameLayout itemView, @NonNull ImageView ivBack, @NonNull ImageView ivClear,
      @NonNull ItemSearchBinding layoutSearch, @NonNull LinearLayout llContent,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.itemView = itemView;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.layoutSearch = layoutSearch;
    this.llContent = llContent;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no LayoutParams until a container adds it.
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached here rather than by the inflater. If attachToParent is true, parent must
   * be non-null.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams while the false flag keeps the return value the layout's root;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // id holds the most recent lookup, so a break reports the first missing view in this order.
    int id;
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.itemView;
      FrameLayout itemView = rootView.findViewById(id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      // Looked up as a plain View because only ItemSearchBinding.bind works with its contents.
      View layoutSearch = rootView.findViewById(id);
      if (layoutSearch == null) {
        break missingId;
      }
      // Runs before llContent and tvSearch are checked, so any exception from
      // ItemSearchBinding.bind surfaces ahead of a missing-id error for those two.
      ItemSearchBinding binding_layoutSearch = ItemSearchBinding.bind(layoutSearch);

      id = R.id.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivitySearchBinding((LinearLayout) rootView, etSearch, itemView, ivBack, ivClear,
          binding_layoutSearch, llContent, tvSearch);
    }
    // If layoutSearch is absent, id still holds R.id.layoutSearch here, so the message names the
    // include's id and ItemSearchBinding.bind is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_select_angel_multi_pk_member layout, whose root is a LinearLayout, to fields
 * for tvTitle, recyclerView and tvOk. Callers either inflate through one of the two overloads or
 * bind a view they already have, and both paths reach bind. bind looks up the three views in that
 * order and throws a NullPointerException naming the first id it does not find.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

/**
 * Holds the views of R.layout.dialog_select_angel_multi_pk_member: the LinearLayout root and the child views its
 * screen reads.
 */
public final class DialogSelectAngelMultiPkMemberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvOk;

  /**
   * Stores the views as given; only bind checks that they were found.
   */
  public DialogSelectAngelMultiPkMemberBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitle, @NonNull RecyclerView recyclerView, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.recyclerView = recyclerView;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns LinearLayout rather than View, narrowing the interface's return type.
    return rootView;
  }

  @NonNull
  public static DialogSelectAngelMultiPkMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root is neither attached nor given LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectAngelMultiPkMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout's root rather than parent, since bind
    // searches and casts the view it receives.
    View root = inflater.inflate(R.layout.dialog_select_angel_multi_pk_member, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectAngelMultiPkMemberBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so after a break it is the first one missing.
    int id;
    // Every break skips the return below, so the throw is reached only when a view is missing.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other class throws
      // ClassCastException.
      return new DialogSelectAngelMultiPkMemberBinding((LinearLayout) rootView, tvTitle,
          recyclerView, tvOk);
    }
    // The resource name of the first missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

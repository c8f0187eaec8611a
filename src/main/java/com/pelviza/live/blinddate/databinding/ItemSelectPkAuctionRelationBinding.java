/*
 * Binding whose root is its single TextView; getRoot returns relationText, which is null until a
 * caller assigns it.
 */
package com.pelviza.live.blinddate.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSelectPkAuctionRelationBinding implements ViewBinding {
  @NonNull
  public TextView relationText;

  @Override
  @NonNull
  public TextView getRoot() {
    return relationText;
  }
}

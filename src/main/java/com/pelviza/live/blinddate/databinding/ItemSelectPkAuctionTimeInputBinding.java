/*
 * Binding whose whole layout is one EditText; getRoot returns timeInput, which is null until a
 * caller assigns it.
 */
package com.pelviza.live.blinddate.databinding;

import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSelectPkAuctionTimeInputBinding implements ViewBinding {
  @NonNull
  public EditText timeInput;

  @Override
  @NonNull
  public EditText getRoot() {
    return timeInput;
  }
}

/*
 * Binding whose whole layout is one TextView; getRoot returns timeText, which is null until a
 * caller assigns it.
 */
package com.pelviza.live.blinddate.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSelectPkAuctionTimeBinding implements ViewBinding {
  @NonNull
  public TextView timeText;

  @Override
  @NonNull
  public TextView getRoot() {
    return timeText;
  }
}

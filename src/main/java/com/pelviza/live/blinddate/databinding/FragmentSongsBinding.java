package com.pelviza.live.blinddate.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * No inflate or bind here. refreshLayout must be assigned before getRoot is called, since getRoot
 * returns it unchecked.
 */
public final class FragmentSongsBinding implements ViewBinding {
  @NonNull
  public SmartRefreshLayout refreshLayout;

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return refreshLayout;
  }
}

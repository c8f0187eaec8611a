/*
 * Binds the album item layout, a FrameLayout root holding one ImageView with id iv; there is no
 * inflate here, so the caller inflates the view and passes its root to bind.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

public final class ItemUserHomeAlbumBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  public ItemUserHomeAlbumBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView) {
    this.rootLayout = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemUserHomeAlbumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup: if iv is missing, id keeps R.id.iv and the throw below names it.
      id = R.id.iv;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The cast to FrameLayout comes after the lookup, so a root of another type throws
      // ClassCastException only once iv is found.
      return new ItemUserHomeAlbumBinding((FrameLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_songs layout to typed references for its song list and placeholder view, with
 * the root itself cast to SmartRefreshLayout. inflate inflates with no parent and passes the
 * result to bind, which checks the two children by id and throws a NullPointerException naming the
 * first one absent.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The SmartRefreshLayout is the layout root itself; getRoot returns refreshLayout, which bind sets
 * together with the song list and its placeholder.
 */
public final class FragmentSongsBinding implements ViewBinding {
  @NonNull
  public SmartRefreshLayout refreshLayout;

  @NonNull
  public RecyclerView rvPopSongList;

  @NonNull
  public View placeholderView;

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return refreshLayout;
  }

  @NonNull
  public static FragmentSongsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params are not resolved against any container and
    // nothing is attached; the caller adds getRoot to its own hierarchy.
    return bind(inflater.inflate(R.layout.fragment_songs, null, false));
  }

  @NonNull
  public static FragmentSongsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvPopSongList;
      RecyclerView rvPopSongList = rootView.findViewById(id);
      if (rvPopSongList == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      View placeholderView = rootView.findViewById(id);
      if (placeholderView == null) {
        break missingId;
      }

      // Fields are filled in only after both lookups succeed, so a returned binding holds no null
      // child reference.
      FragmentSongsBinding binding = new FragmentSongsBinding();
      binding.refreshLayout = (SmartRefreshLayout) rootView;
      binding.rvPopSongList = rvPopSongList;
      binding.placeholderView = placeholderView;
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

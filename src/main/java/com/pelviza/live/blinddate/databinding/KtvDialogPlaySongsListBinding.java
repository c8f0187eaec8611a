/*
 * Gives typed access to a layout with a LinearLayout root holding a BarView, LinearLayout
 * containers, two HeadViews with their TextViews, several ImageViews, an OrderSeatPanel, and a
 * RecyclerView inside a SwipeRefreshLayout. Callers get an instance from either inflate overload,
 * which always finish in bind, or from bind on a view that already exists. bind resolves nineteen
 * child views by id in declaration order and refuses to build a binding when any of them is
 * absent. Code that holds an instance can therefore use every field without null checks.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.base.toolbar.BarView;
import com.pelviza.live.blinddate.widget.view.HeadView;
import com.pelviza.live.blinddate.widget.view.OrderSeatPanel;
import com.mengda.meihao.R;

/**
 * Holds the views of R.layout.ktv_dialog_play_songs_list: the LinearLayout root and the child views its
 * screen reads.
 */
public final class KtvDialogPlaySongsListBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout; getRoot returns it, so this is the view a
   * caller places on screen.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BarView barView;

  @NonNull
  public final LinearLayout containerSinging;

  @NonNull
  public final HeadView ivNowSingHead;

  @NonNull
  public final TextView tvNowSingNickname;

  @NonNull
  public final TextView tvNowSingName;

  @NonNull
  public final HeadView ivChooseSongHead;

  @NonNull
  public final TextView tvChooseSongName;

  @NonNull
  public final ImageView ivAudioMusic;

  @NonNull
  public final ImageView ivEarlyStop;

  @NonNull
  public final TextView tvSingingEmpty;

  @NonNull
  public final OrderSeatPanel flGuests;

  @NonNull
  public final TextView tvSongListTitle;

  @NonNull
  public final LinearLayout llSongs;

  @NonNull
  public final SwipeRefreshLayout srlContent;

  @NonNull
  public final RecyclerView rvSongsList;

  @NonNull
  public final TextView tvReadyEmpty;

  @NonNull
  public final ImageView ivSendSongGiftPage;

  @NonNull
  public final ImageView ivAddEmptySongForSelf;

  @NonNull
  public final ImageView ivAddEmptySongForGuest;

  /**
   * The constructor does no checks of its own: it stores the root and nineteen children as given.
   * Building an instance directly instead of through bind skips the id lookups and accepts views
   * from any tree.
   */
  public KtvDialogPlaySongsListBinding(@NonNull LinearLayout rootView, @NonNull BarView barView,
      @NonNull LinearLayout containerSinging, @NonNull HeadView ivNowSingHead,
      @NonNull TextView tvNowSingNickname, @NonNull TextView tvNowSingName,
      @NonNull HeadView ivChooseSongHead, @NonNull TextView tvChooseSongName,
      @NonNull ImageView ivAudioMusic, @NonNull ImageView ivEarlyStop,
      @NonNull TextView tvSingingEmpty, @NonNull OrderSeatPanel flGuests,
      @NonNull TextView tvSongListTitle, @NonNull LinearLayout llSongs,
      @NonNull SwipeRefreshLayout srlContent, @NonNull RecyclerView rvSongsList,
      @NonNull TextView tvReadyEmpty, @NonNull ImageView ivSendSongGiftPage,
      @NonNull ImageView ivAddEmptySongForSelf, @NonNull ImageView ivAddEmptySongForGuest) {
    this.rootView = rootView;
    this.barView = barView;
    this.containerSinging = containerSinging;
    this.ivNowSingHead = ivNowSingHead;
    this.tvNowSingNickname = tvNowSingNickname;
    this.tvNowSingName = tvNowSingName;
    this.ivChooseSongHead = ivChooseSongHead;
    this.tvChooseSongName = tvChooseSongName;
    this.ivAudioMusic = ivAudioMusic;
    this.ivEarlyStop = ivEarlyStop;
    this.tvSingingEmpty = tvSingingEmpty;
    this.flGuests = flGuests;
    this.tvSongListTitle = tvSongListTitle;
    this.llSongs = llSongs;
    this.srlContent = srlContent;
    this.rvSongsList = rvSongsList;
    this.tvReadyEmpty = tvReadyEmpty;
    this.ivSendSongGiftPage = ivSendSongGiftPage;
    this.ivAddEmptySongForSelf = ivAddEmptySongForSelf;
    this.ivAddEmptySongForGuest = ivAddEmptySongForGuest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtvDialogPlaySongsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from, so
    // the layout_ attributes on the XML root are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtvDialogPlaySongsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater read the root's layout attributes against that
    // parent without attaching it. attachToParent true requires a non-null parent, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.ktv_dialog_play_songs_list, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind then throws, the root stays attached to the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants, so rootView can be any view whose subtree
   * contains all nineteen ids. The final cast still requires rootView itself to be a LinearLayout.
   */
  @NonNull
  public static KtvDialogPlaySongsListBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so after a break it is the first one missing.
    int id;
    missingId: {
      id = R.id.barView;
      BarView barView = rootView.findViewById(id);
      if (barView == null) {
        break missingId;
      }

      id = R.id.containerSinging;
      LinearLayout containerSinging = rootView.findViewById(id);
      if (containerSinging == null) {
        break missingId;
      }

      id = R.id.ivNowSingHead;
      HeadView ivNowSingHead = rootView.findViewById(id);
      if (ivNowSingHead == null) {
        break missingId;
      }

      id = R.id.tvNowSingNickname;
      TextView tvNowSingNickname = rootView.findViewById(id);
      if (tvNowSingNickname == null) {
        break missingId;
      }

      id = R.id.tvNowSingName;
      TextView tvNowSingName = rootView.findViewById(id);
      if (tvNowSingName == null) {
        break missingId;
      }

      id = R.id.ivChooseSongHead;
      HeadView ivChooseSongHead = rootView.findViewById(id);
      if (ivChooseSongHead == null) {
        break missingId;
      }

      id = R.id.tvChooseSongName;
      TextView tvChooseSongName = rootView.findViewById(id);
      if (tvChooseSongName == null) {
        break missingId;
      }

      id = R.id.ivAudioMusic;
      ImageView ivAudioMusic = rootView.findViewById(id);
      if (ivAudioMusic == null) {
        break missingId;
      }

      id = R.id.ivEarlyStop;
      ImageView ivEarlyStop = rootView.findViewById(id);
      if (ivEarlyStop == null) {
        break missingId;
      }

      id = R.id.tvSingingEmpty;
      TextView tvSingingEmpty = rootView.findViewById(id);
      if (tvSingingEmpty == null) {
        break missingId;
      }

      id = R.id.flGuests;
      // findViewById's generic result is cast when it is assigned. The view with this id must
      // therefore be an OrderSeatPanel or a subclass, or ClassCastException is thrown here.
      OrderSeatPanel flGuests = rootView.findViewById(id);
      if (flGuests == null) {
        break missingId;
      }

      id = R.id.tvSongListTitle;
      TextView tvSongListTitle = rootView.findViewById(id);
      if (tvSongListTitle == null) {
        break missingId;
      }

      id = R.id.llSongs;
      LinearLayout llSongs = rootView.findViewById(id);
      if (llSongs == null) {
        break missingId;
      }

      id = R.id.srlContent;
      SwipeRefreshLayout srlContent = rootView.findViewById(id);
      if (srlContent == null) {
        break missingId;
      }

      id = R.id.rvSongsList;
      RecyclerView rvSongsList = rootView.findViewById(id);
      if (rvSongsList == null) {
        break missingId;
      }

      id = R.id.tvReadyEmpty;
      TextView tvReadyEmpty = rootView.findViewById(id);
      if (tvReadyEmpty == null) {
        break missingId;
      }

      id = R.id.ivSendSongGiftPage;
      ImageView ivSendSongGiftPage = rootView.findViewById(id);
      if (ivSendSongGiftPage == null) {
        break missingId;
      }

      id = R.id.ivAddEmptySongForSelf;
      ImageView ivAddEmptySongForSelf = rootView.findViewById(id);
      if (ivAddEmptySongForSelf == null) {
        break missingId;
      }

      id = R.id.ivAddEmptySongForGuest;
      ImageView ivAddEmptySongForGuest = rootView.findViewById(id);
      if (ivAddEmptySongForGuest == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned views. The arguments follow the
      // constructor's parameter order, which is also the lookup order.
      return new KtvDialogPlaySongsListBinding((LinearLayout) rootView, barView, containerSinging,
          ivNowSingHead, tvNowSingNickname, tvNowSingName, ivChooseSongHead, tvChooseSongName,
          ivAudioMusic, ivEarlyStop, tvSingingEmpty, flGuests, tvSongListTitle, llSongs,
          srlContent, rvSongsList, tvReadyEmpty, ivSendSongGiftPage, ivAddEmptySongForSelf,
          ivAddEmptySongForGuest);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing tvReadyEmpty yields a name ending in id/tvReadyEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no partly filled binding ever reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

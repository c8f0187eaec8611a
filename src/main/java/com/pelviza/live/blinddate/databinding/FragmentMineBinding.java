/*
 * Holds typed references to every view of the fragment_mine layout that the rest of the code
 * reaches by ID. inflate creates the view tree without letting the inflater attach it, optionally
 * adds it to the parent, and then hands the root to bind. bind finds each required view with
 * findViewById in one fixed order and stops at the first one that is missing, throwing with that
 * view's resource name. If all are found, bind passes them, with the root cast to
 * SwipeRefreshLayout, to the constructor, which stores them in final fields. The fields never
 * change after that.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.view.GoodUserIdView;
import com.pelviza.live.blinddate.widget.view.HeadViewLayer;
import com.mengda.meihao.R;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Every field is final and assigned once in the constructor. bind supplies a non-null reference
 * for each field, so code holding an instance from bind can use any field without a null check.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Root of the layout and the object getRoot returns. bind requires it to be a
   * SwipeRefreshLayout, and the same object is also stored in swipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout albumEmptyContainer;

  @NonNull
  public final BannerViewPager bannerViewPager;

  @NonNull
  public final LinearLayout checkProblem;

  @NonNull
  public final ConstraintLayout clUserAlbum;

  @NonNull
  public final ConstraintLayout clUserData;

  @NonNull
  public final LinearLayout containerFeedback;

  @NonNull
  public final LinearLayout containerReport;

  @NonNull
  public final LinearLayout containerSetting;

  @NonNull
  public final FrameLayout containerUid;

  @NonNull
  public final ConstraintLayout decorateCenter;

  @NonNull
  public final GoodUserIdView goodUserView;

  /**
   * A ConstraintLayout Group draws nothing itself. It applies its visibility to the views it
   * references, so changing it shows or hides all of them together.
   */
  @NonNull
  public final Group groupLevel;

  @NonNull
  public final HeadViewLayer headView;

  @NonNull
  public final ImageView imageViewDetail;

  @NonNull
  public final ImageView ivAddPhoto;

  /**
   * Typed as plain View, so any view class under this ID passes the lookup; the same holds for the
   * other View-typed fields.
   */
  @NonNull
  public final View lineAlbum;

  @NonNull
  public final LinearLayout llAuthContainer;

  @NonNull
  public final LinearLayout llBasicData;

  @NonNull
  public final LinearLayout llBasicFun;

  @NonNull
  public final LinearLayout llBeauty;

  @NonNull
  public final LinearLayout llBlindEdu;

  @NonNull
  public final LinearLayout llCustomerService;

  @NonNull
  public final LinearLayout llDecoratePreView;

  @NonNull
  public final LinearLayout llDynamic;

  @NonNull
  public final LinearLayout llExchange;

  @NonNull
  public final LinearLayout llGuard;

  @NonNull
  public final LinearLayout llInvite;

  /**
   * Typed RelativeLayout, so the element with ID llPatrol must be a RelativeLayout or a subclass,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout llPatrol;

  @NonNull
  public final LinearLayout llQuestion;

  @NonNull
  public final LinearLayout llRoseExchange;

  @NonNull
  public final LinearLayout llRoseTotal;

  @NonNull
  public final LinearLayout llStatement;

  @NonNull
  public final LinearLayout lllover;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView. bind takes it from the root cast, not from an ID lookup, so it has no
   * ID of its own to check.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final SwitchCompat switchPatrol;

  @NonNull
  public final TextView textAlbumTitle;

  /**
   * Filled from the view with ID textPatrol, not from an ID matching this field name, so a search
   * of the layout for the field name finds nothing.
   */
  @NonNull
  public final TextView tvPatrolStatus;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final View tvAgeCityLine;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final View tvCityLevelLine;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDecorateTitle;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final View tvSexLine;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  public FragmentMineBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout albumEmptyContainer, @NonNull BannerViewPager bannerViewPager,
      @NonNull LinearLayout checkProblem, @NonNull ConstraintLayout clUserAlbum,
      @NonNull ConstraintLayout clUserData, @NonNull LinearLayout containerFeedback,
      @NonNull LinearLayout containerReport, @NonNull LinearLayout containerSetting,
      @NonNull FrameLayout containerUid, @NonNull ConstraintLayout decorateCenter,
      @NonNull GoodUserIdView goodUserView, @NonNull Group groupLevel,
      @NonNull HeadViewLayer headView, @NonNull ImageView imageViewDetail,
      @NonNull ImageView ivAddPhoto, @NonNull View lineAlbum,
      @NonNull LinearLayout llAuthContainer, @NonNull LinearLayout llBasicData,
      @NonNull LinearLayout llBasicFun, @NonNull LinearLayout llBeauty,
      @NonNull LinearLayout llBlindEdu, @NonNull LinearLayout llCustomerService,
      @NonNull LinearLayout llDecoratePreView, @NonNull LinearLayout llDynamic,
      @NonNull LinearLayout llExchange, @NonNull LinearLayout llGuard,
      @NonNull LinearLayout llInvite, @NonNull RelativeLayout llPatrol,
      @NonNull LinearLayout llQuestion, @NonNull LinearLayout llRoseExchange,
      @NonNull LinearLayout llRoseTotal, @NonNull LinearLayout llStatement,
      @NonNull LinearLayout lllover, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull SwitchCompat switchPatrol,
      @NonNull TextView textAlbumTitle, @NonNull TextView tvPatrolStatus, @NonNull TextView tvAge,
      @NonNull View tvAgeCityLine, @NonNull TextView tvCity, @NonNull View tvCityLevelLine,
      @NonNull TextView tvCopy, @NonNull TextView tvDecorateTitle, @NonNull TextView tvLevel,
      @NonNull TextView tvSex, @NonNull View tvSexLine, @NonNull TextView tvUserId,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.albumEmptyContainer = albumEmptyContainer;
    this.bannerViewPager = bannerViewPager;
    this.checkProblem = checkProblem;
    this.clUserAlbum = clUserAlbum;
    this.clUserData = clUserData;
    this.containerFeedback = containerFeedback;
    this.containerReport = containerReport;
    this.containerSetting = containerSetting;
    this.containerUid = containerUid;
    this.decorateCenter = decorateCenter;
    this.goodUserView = goodUserView;
    this.groupLevel = groupLevel;
    this.headView = headView;
    this.imageViewDetail = imageViewDetail;
    this.ivAddPhoto = ivAddPhoto;
    this.lineAlbum = lineAlbum;
    this.llAuthContainer = llAuthContainer;
    this.llBasicData = llBasicData;
    this.llBasicFun = llBasicFun;
    this.llBeauty = llBeauty;
    this.llBlindEdu = llBlindEdu;
    this.llCustomerService = llCustomerService;
    this.llDecoratePreView = llDecoratePreView;
    this.llDynamic = llDynamic;
    this.llExchange = llExchange;
    this.llGuard = llGuard;
    this.llInvite = llInvite;
    this.llPatrol = llPatrol;
    this.llQuestion = llQuestion;
    this.llRoseExchange = llRoseExchange;
    this.llRoseTotal = llRoseTotal;
    this.llStatement = llStatement;
    this.lllover = lllover;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.switchPatrol = switchPatrol;
    this.textAlbumTitle = textAlbumTitle;
    this.tvPatrolStatus = tvPatrolStatus;
    this.tvAge = tvAge;
    this.tvAgeCityLine = tvAgeCityLine;
    this.tvCity = tvCity;
    this.tvCityLevelLine = tvCityLevelLine;
    this.tvCopy = tvCopy;
    this.tvDecorateTitle = tvDecorateTitle;
    this.tvLevel = tvLevel;
    this.tvSex = tvSex;
    this.tvSexLine = tvSexLine;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout root, which bind
    // needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // Attaching by hand needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing view fails here before the
    // caller gets a binding.
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it names the view that failed. Steps that
    // do no lookup leave it unchanged.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If several views are absent,
      // only the earliest in this sequence is reported, so reordering the lookups changes which ID
      // the error names.
      id = R.id.albumEmptyContainer;
      // findViewById searches the root and all its descendants and returns the first match. Its
      // generic result is cast at the assignment, so a view of the wrong class throws
      // ClassCastException rather than breaking to the error path.
      LinearLayout albumEmptyContainer = rootView.findViewById(id);
      if (albumEmptyContainer == null) {
        break missingId;
      }

      id = R.id.bannerViewPager;
      // The element with this ID must be a BannerViewPager from the banner library or a subclass,
      // or the assignment fails on the cast.
      BannerViewPager bannerViewPager = rootView.findViewById(id);
      if (bannerViewPager == null) {
        break missingId;
      }

      id = R.id.checkProblem;
      LinearLayout checkProblem = rootView.findViewById(id);
      if (checkProblem == null) {
        break missingId;
      }

      id = R.id.clUserAlbum;
      ConstraintLayout clUserAlbum = rootView.findViewById(id);
      if (clUserAlbum == null) {
        break missingId;
      }

      id = R.id.clUserData;
      ConstraintLayout clUserData = rootView.findViewById(id);
      if (clUserData == null) {
        break missingId;
      }

      id = R.id.containerFeedback;
      LinearLayout containerFeedback = rootView.findViewById(id);
      if (containerFeedback == null) {
        break missingId;
      }

      id = R.id.containerReport;
      LinearLayout containerReport = rootView.findViewById(id);
      if (containerReport == null) {
        break missingId;
      }

      id = R.id.containerSetting;
      LinearLayout containerSetting = rootView.findViewById(id);
      if (containerSetting == null) {
        break missingId;
      }

      id = R.id.containerUid;
      FrameLayout containerUid = rootView.findViewById(id);
      if (containerUid == null) {
        break missingId;
      }

      id = R.id.decorateCenter;
      ConstraintLayout decorateCenter = rootView.findViewById(id);
      if (decorateCenter == null) {
        break missingId;
      }

      id = R.id.goodUserView;
      // The custom view classes here and at headView must match the layout element's class or be
      // subclasses of it, or the lookup throws ClassCastException.
      GoodUserIdView goodUserView = rootView.findViewById(id);
      if (goodUserView == null) {
        break missingId;
      }

      id = R.id.groupLevel;
      // A Group sits in the view tree like any other view, so it is found by ID the same way.
      Group groupLevel = rootView.findViewById(id);
      if (groupLevel == null) {
        break missingId;
      }

      id = R.id.headView;
      HeadViewLayer headView = rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.imageViewDetail;
      ImageView imageViewDetail = rootView.findViewById(id);
      if (imageViewDetail == null) {
        break missingId;
      }

      id = R.id.ivAddPhoto;
      ImageView ivAddPhoto = rootView.findViewById(id);
      if (ivAddPhoto == null) {
        break missingId;
      }

      id = R.id.lineAlbum;
      // Only absence of the ID fails here, since any view class is accepted.
      View lineAlbum = rootView.findViewById(id);
      if (lineAlbum == null) {
        break missingId;
      }

      id = R.id.llAuthContainer;
      LinearLayout llAuthContainer = rootView.findViewById(id);
      if (llAuthContainer == null) {
        break missingId;
      }

      id = R.id.llBasicData;
      LinearLayout llBasicData = rootView.findViewById(id);
      if (llBasicData == null) {
        break missingId;
      }

      id = R.id.llBasicFun;
      LinearLayout llBasicFun = rootView.findViewById(id);
      if (llBasicFun == null) {
        break missingId;
      }

      id = R.id.llBeauty;
      LinearLayout llBeauty = rootView.findViewById(id);
      if (llBeauty == null) {
        break missingId;
      }

      id = R.id.llBlindEdu;
      LinearLayout llBlindEdu = rootView.findViewById(id);
      if (llBlindEdu == null) {
        break missingId;
      }

      id = R.id.llCustomerService;
      LinearLayout llCustomerService = rootView.findViewById(id);
      if (llCustomerService == null) {
        break missingId;
      }

      id = R.id.llDecoratePreView;
      LinearLayout llDecoratePreView = rootView.findViewById(id);
      if (llDecoratePreView == null) {
        break missingId;
      }

      id = R.id.llDynamic;
      LinearLayout llDynamic = rootView.findViewById(id);
      if (llDynamic == null) {
        break missingId;
      }

      id = R.id.llExchange;
      LinearLayout llExchange = rootView.findViewById(id);
      if (llExchange == null) {
        break missingId;
      }

      id = R.id.llGuard;
      LinearLayout llGuard = rootView.findViewById(id);
      if (llGuard == null) {
        break missingId;
      }

      id = R.id.llInvite;
      LinearLayout llInvite = rootView.findViewById(id);
      if (llInvite == null) {
        break missingId;
      }

      id = R.id.llPatrol;
      // The one RelativeLayout lookup among the LinearLayout lookups near it; its element must
      // have that type.
      RelativeLayout llPatrol = rootView.findViewById(id);
      if (llPatrol == null) {
        break missingId;
      }

      id = R.id.llQuestion;
      LinearLayout llQuestion = rootView.findViewById(id);
      if (llQuestion == null) {
        break missingId;
      }

      id = R.id.llRoseExchange;
      LinearLayout llRoseExchange = rootView.findViewById(id);
      if (llRoseExchange == null) {
        break missingId;
      }

      id = R.id.llRoseTotal;
      LinearLayout llRoseTotal = rootView.findViewById(id);
      if (llRoseTotal == null) {
        break missingId;
      }

      id = R.id.llStatement;
      LinearLayout llStatement = rootView.findViewById(id);
      if (llStatement == null) {
        break missingId;
      }

      id = R.id.lllover;
      LinearLayout lllover = rootView.findViewById(id);
      if (lllover == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Takes the root itself instead of searching by ID. A root that is not a SwipeRefreshLayout
      // throws ClassCastException here, but only after every earlier lookup has succeeded.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.switchPatrol;
      SwitchCompat switchPatrol = rootView.findViewById(id);
      if (switchPatrol == null) {
        break missingId;
      }

      id = R.id.textAlbumTitle;
      TextView textAlbumTitle = rootView.findViewById(id);
      if (textAlbumTitle == null) {
        break missingId;
      }

      // The ID looked up is textPatrol, so if this view is missing the error message names
      // textPatrol, not tvPatrolStatus.
      id = R.id.textPatrol;
      TextView tvPatrolStatus = rootView.findViewById(id);
      if (tvPatrolStatus == null) {
        break missingId;
      }

      id = R.id.tvAge;
      TextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvAgeCityLine;
      // The separator views at tvAgeCityLine, tvCityLevelLine and tvSexLine accept any view class,
      // so only a missing ID stops bind at them.
      View tvAgeCityLine = rootView.findViewById(id);
      if (tvAgeCityLine == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvCityLevelLine;
      View tvCityLevelLine = rootView.findViewById(id);
      if (tvCityLevelLine == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvDecorateTitle;
      TextView tvDecorateTitle = rootView.findViewById(id);
      if (tvDecorateTitle == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvSex;
      TextView tvSex = rootView.findViewById(id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tvSexLine;
      View tvSexLine = rootView.findViewById(id);
      if (tvSexLine == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = rootView.findViewById(id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      // Last required lookup. Reaching the return below means every listed ID was found with a
      // matching type.
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and swipeRefreshLayout end up as the same
      // SwipeRefreshLayout instance.
      return new FragmentMineBinding((SwipeRefreshLayout) rootView, albumEmptyContainer,
          bannerViewPager, checkProblem, clUserAlbum, clUserData, containerFeedback, containerReport,
          containerSetting, containerUid, decorateCenter, goodUserView, groupLevel, headView,
          imageViewDetail, ivAddPhoto, lineAlbum, llAuthContainer, llBasicData, llBasicFun, llBeauty,
          llBlindEdu, llCustomerService, llDecoratePreView, llDynamic, llExchange, llGuard,
          llInvite, llPatrol, llQuestion, llRoseExchange, llRoseTotal, llStatement, lllover,
          recyclerView, swipeRefreshLayout, switchPatrol, textAlbumTitle, tvPatrolStatus, tvAge,
          tvAgeCityLine, tvCity, tvCityLevelLine, tvCopy, tvDecorateTitle, tvLevel, tvSex,
          tvSexLine, tvUserId, tvUserName);
    }
    // Reached only through a break. getResourceName turns the numeric ID saved in id into a
    // package:type/entry name; for example, a missing last view yields a name ending in
    // id/tvUserName.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException carrying that full resource name, so
    // callers see the exact ID that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps the views of the activity_user_home layout onto typed final fields so callers can reach
 * each child without doing their own lookups. Either inflate overload inflates the layout and
 * hands the root to bind. bind finds every required child by id in a fixed order and passes them
 * all to the constructor. bind can also be called directly on a view already inflated from this
 * layout. A lookup that returns null stops binding and throws a NullPointerException naming the
 * missing id, so a binding object exists only when every child was found and the root is a
 * FrameLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.base.toolbar.BarView;
import com.pelviza.live.blinddate.widget.view.CityView;
import com.pelviza.live.blinddate.widget.view.FlowLayout;
import com.pelviza.live.blinddate.widget.view.GoodUserIdView;
import com.pelviza.live.blinddate.widget.view.LevelView;
import com.pelviza.live.blinddate.widget.view.SexAgeView;
import com.pelviza.live.lib.common.widget.recycler.WrapRecyclerView;
import com.mengda.meihao.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Holds one reference per bound view. All fields are final and set once in the constructor, so the
 * object reflects the view tree as it was when bind ran and does not follow later changes to that
 * tree.
 */
public final class ActivityUserHomeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is typed FrameLayout because bind casts
   * the root view to that type before constructing the binding.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BannerViewPager bannerViewPager;

  @NonNull
  public final CityView cityView;

  @NonNull
  public final ConstraintLayout clBottomLiveChatContainer;

  @NonNull
  public final ConstraintLayout containerGiftInfo;

  @NonNull
  public final ConstraintLayout containerNickname;

  @NonNull
  public final FrameLayout containerUid;

  @NonNull
  public final ConstraintLayout dataContainer;

  @NonNull
  public final RelativeLayout dynamicMoreContainer;

  @NonNull
  public final FlowLayout flowDetailInfo;

  @NonNull
  public final FlowLayout flowMakeFriend;

  @NonNull
  public final FlowLayout flowPersonalInfo;

  @NonNull
  public final GoodUserIdView goodUserView;

  @NonNull
  public final BarView homeBarView;

  @NonNull
  public final ImageView imageDynamicMore;

  @NonNull
  public final SVGAImageView ivAnimator;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final LevelView levelView;

  @NonNull
  public final LinearLayout llChat;

  @NonNull
  public final LinearLayout llLiving;

  @NonNull
  public final FrameLayout pagContainer;

  @NonNull
  public final WrapRecyclerView recyclerView;

  @NonNull
  public final SexAgeView sexAgeView;

  @NonNull
  public final TextView textBlindConditionTitle;

  @NonNull
  public final TextView textData;

  @NonNull
  public final TextView textDataTitle;

  @NonNull
  public final TextView textDetailTitle;

  @NonNull
  public final TextView textDynamicTitle;

  @NonNull
  public final TextView tvGiftSentNum;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvUserId;

  /**
   * Stores the supplied views without checking them. The non-null guarantee comes from bind, which
   * calls this only after every lookup succeeded. Direct callers must pass the arguments in this
   * order, which matches the field order.
   */
  public ActivityUserHomeBinding(@NonNull FrameLayout rootView,
      @NonNull BannerViewPager bannerViewPager, @NonNull CityView cityView,
      @NonNull ConstraintLayout clBottomLiveChatContainer,
      @NonNull ConstraintLayout containerGiftInfo, @NonNull ConstraintLayout containerNickname,
      @NonNull FrameLayout containerUid, @NonNull ConstraintLayout dataContainer,
      @NonNull RelativeLayout dynamicMoreContainer, @NonNull FlowLayout flowDetailInfo,
      @NonNull FlowLayout flowMakeFriend, @NonNull FlowLayout flowPersonalInfo,
      @NonNull GoodUserIdView goodUserView, @NonNull BarView homeBarView,
      @NonNull ImageView imageDynamicMore, @NonNull SVGAImageView ivAnimator,
      @NonNull ImageView ivLabel, @NonNull ImageView ivMedal, @NonNull LevelView levelView,
      @NonNull LinearLayout llChat, @NonNull LinearLayout llLiving, @NonNull FrameLayout pagContainer,
      @NonNull WrapRecyclerView recyclerView, @NonNull SexAgeView sexAgeView,
      @NonNull TextView textBlindConditionTitle, @NonNull TextView textData,
      @NonNull TextView textDataTitle, @NonNull TextView textDetailTitle,
      @NonNull TextView textDynamicTitle, @NonNull TextView tvGiftSentNum,
      @NonNull TextView tvLabel, @NonNull TextView tvNickName, @NonNull TextView tvSignature,
      @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.bannerViewPager = bannerViewPager;
    this.cityView = cityView;
    this.clBottomLiveChatContainer = clBottomLiveChatContainer;
    this.containerGiftInfo = containerGiftInfo;
    this.containerNickname = containerNickname;
    this.containerUid = containerUid;
    this.dataContainer = dataContainer;
    this.dynamicMoreContainer = dynamicMoreContainer;
    this.flowDetailInfo = flowDetailInfo;
    this.flowMakeFriend = flowMakeFriend;
    this.flowPersonalInfo = flowPersonalInfo;
    this.goodUserView = goodUserView;
    this.homeBarView = homeBarView;
    this.imageDynamicMore = imageDynamicMore;
    this.ivAnimator = ivAnimator;
    this.ivLabel = ivLabel;
    this.ivMedal = ivMedal;
    this.levelView = levelView;
    this.llChat = llChat;
    this.llLiving = llLiving;
    this.pagContainer = pagContainer;
    this.recyclerView = recyclerView;
    this.sexAgeView = sexAgeView;
    this.textBlindConditionTitle = textBlindConditionTitle;
    this.textData = textData;
    this.textDataTitle = textDataTitle;
    this.textDetailTitle = textDetailTitle;
    this.textDynamicTitle = textDynamicTitle;
    this.tvGiftSentNum = tvGiftSentNum;
    this.tvLabel = tvLabel;
    this.tvNickName = tvNickName;
    this.tvSignature = tvSignature;
    this.tvUserId = tvUserId;
  }

  /**
   * Implements ViewBinding by returning the same root instance on every call, already typed as
   * FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent the inflater builds no
   * layout params for the root, so layout_ attributes on the layout's root element are not
   * applied.
   */
  @NonNull
  public static ActivityUserHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, the inflater uses it to build layout params for the root even though
   * attachToParent is false. If attachToParent is true, parent must be non-null, or addView throws
   * a NullPointerException.
   */
  @NonNull
  public static ActivityUserHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards. With attachToRoot
    // true the inflater would return the parent instead of the layout's own root, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.activity_user_home, parent, false);
    // The root is added to parent before binding, so if a lookup in bind then fails, the root
    // stays attached to parent even though no binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required child under rootView with findViewById, which also checks rootView itself,
   * and returns a binding only if all 33 lookups succeed. The generic findViewById casts to the
   * declared local type, so a view with the right id but an incompatible class throws
   * ClassCastException instead of taking the missing-id path.
   */
  @NonNull
  public static ActivityUserHomeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is reassigned before every findViewById, so when
    // a lookup fails it still names the view that was missing.
    int id;
    // Labeled block used as a forward jump: a break leaves it with id set to the failing view,
    // skips the constructor call and falls through to the error code below. Lookups run top to
    // bottom, so when several views are absent only the first in this order is reported; for
    // example, if both tvSignature and tvUserId are missing, the message names tvSignature.
    missingId: {
      id = R.id.bannerViewPager;
      BannerViewPager bannerViewPager = rootView.findViewById(id);
      if (bannerViewPager == null) {
        break missingId;
      }

      id = R.id.cityView;
      CityView cityView = rootView.findViewById(id);
      if (cityView == null) {
        break missingId;
      }

      id = R.id.clBottomLiveChatContainer;
      ConstraintLayout clBottomLiveChatContainer = rootView.findViewById(id);
      if (clBottomLiveChatContainer == null) {
        break missingId;
      }

      id = R.id.containerGiftInfo;
      ConstraintLayout containerGiftInfo = rootView.findViewById(id);
      if (containerGiftInfo == null) {
        break missingId;
      }

      id = R.id.containerNickname;
      ConstraintLayout containerNickname = rootView.findViewById(id);
      if (containerNickname == null) {
        break missingId;
      }

      id = R.id.containerUid;
      FrameLayout containerUid = rootView.findViewById(id);
      if (containerUid == null) {
        break missingId;
      }

      id = R.id.dataContainer;
      ConstraintLayout dataContainer = rootView.findViewById(id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.dynamicMoreContainer;
      RelativeLayout dynamicMoreContainer = rootView.findViewById(id);
      if (dynamicMoreContainer == null) {
        break missingId;
      }

      id = R.id.flowDetailInfo;
      FlowLayout flowDetailInfo = rootView.findViewById(id);
      if (flowDetailInfo == null) {
        break missingId;
      }

      id = R.id.flowMakeFriend;
      FlowLayout flowMakeFriend = rootView.findViewById(id);
      if (flowMakeFriend == null) {
        break missingId;
      }

      id = R.id.flowPersonalInfo;
      FlowLayout flowPersonalInfo = rootView.findViewById(id);
      if (flowPersonalInfo == null) {
        break missingId;
      }

      id = R.id.goodUserView;
      GoodUserIdView goodUserView = rootView.findViewById(id);
      if (goodUserView == null) {
        break missingId;
      }

      id = R.id.homeBarView;
      BarView homeBarView = rootView.findViewById(id);
      if (homeBarView == null) {
        break missingId;
      }

      id = R.id.imageDynamicMore;
      ImageView imageDynamicMore = rootView.findViewById(id);
      if (imageDynamicMore == null) {
        break missingId;
      }

      id = R.id.ivAnimator;
      SVGAImageView ivAnimator = rootView.findViewById(id);
      if (ivAnimator == null) {
        break missingId;
      }

      id = R.id.ivLabel;
      ImageView ivLabel = rootView.findViewById(id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.ivMedal;
      ImageView ivMedal = rootView.findViewById(id);
      if (ivMedal == null) {
        break missingId;
      }

      id = R.id.levelView;
      LevelView levelView = rootView.findViewById(id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.llChat;
      LinearLayout llChat = rootView.findViewById(id);
      if (llChat == null) {
        break missingId;
      }

      id = R.id.llLiving;
      LinearLayout llLiving = rootView.findViewById(id);
      if (llLiving == null) {
        break missingId;
      }

      id = R.id.pagContainer;
      FrameLayout pagContainer = rootView.findViewById(id);
      if (pagContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      WrapRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sexAgeView;
      SexAgeView sexAgeView = rootView.findViewById(id);
      if (sexAgeView == null) {
        break missingId;
      }

      id = R.id.textBlindConditionTitle;
      TextView textBlindConditionTitle = rootView.findViewById(id);
      if (textBlindConditionTitle == null) {
        break missingId;
      }

      id = R.id.textData;
      TextView textData = rootView.findViewById(id);
      if (textData == null) {
        break missingId;
      }

      id = R.id.textDataTitle;
      TextView textDataTitle = rootView.findViewById(id);
      if (textDataTitle == null) {
        break missingId;
      }

      id = R.id.textDetailTitle;
      TextView textDetailTitle = rootView.findViewById(id);
      if (textDetailTitle == null) {
        break missingId;
      }

      id = R.id.textDynamicTitle;
      TextView textDynamicTitle = rootView.findViewById(id);
      if (textDynamicTitle == null) {
        break missingId;
      }

      id = R.id.tvGiftSentNum;
      TextView tvGiftSentNum = rootView.findViewById(id);
      if (tvGiftSentNum == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvSignature;
      TextView tvSignature = rootView.findViewById(id);
      if (tvSignature == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every local declared in the block is assigned and non-null,
      // which is why the constructor call can sit inside the block.
      id = R.id.tvUserId;
      TextView tvUserId = rootView.findViewById(id);
      if (tvUserId == null) {
        break missingId;
      }

      // Reached only when all 33 locals are non-null. The cast throws ClassCastException if the
      // view passed to bind is not a FrameLayout, for example a view inflated from a different
      // layout.
      return new ActivityUserHomeBinding((FrameLayout) rootView, bannerViewPager, cityView,
          clBottomLiveChatContainer, containerGiftInfo, containerNickname, containerUid,
          dataContainer, dynamicMoreContainer, flowDetailInfo, flowMakeFriend, flowPersonalInfo,
          goodUserView, homeBarView, imageDynamicMore, ivAnimator, ivLabel, ivMedal, levelView,
          llChat, llLiving, pagContainer, recyclerView, sexAgeView, textBlindConditionTitle,
          textData, textDataTitle, textDetailTitle, textDynamicTitle, tvGiftSentNum, tvLabel,
          tvNickName, tvSignature, tvUserId);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as an unchecked NullPointerException whose message carries the
    // resource name resolved above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

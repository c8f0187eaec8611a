/*
 * Gives typed access to the child views of the dialog_decorate_normal_effect_preview layout, so
 * callers read fields instead of looking views up again. Both inflate overloads end in the
 * three-argument form, which inflates the layout, attaches it to the parent only on request, and
 * passes the root to bind. bind looks up every required id in a fixed order inside a labeled
 * block. The first id that is not found ends the search with a NullPointerException naming that
 * resource; if all are found, they go to the constructor. The root view must be a FrameLayout,
 * because bind casts it to one.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.UnspecifiedWidthLineLayout;
import com.pelviza.live.blinddate.widget.view.AnimView;
import com.pelviza.live.blinddate.widget.view.GoodUserIdView;
import com.pelviza.live.blinddate.widget.view.HeadView;
import com.mengda.meihao.R;

/**
 * Each public field is final and set once by the constructor, so one instance always refers to the
 * same view tree it was bound from.
 */
public final class DialogDecorateNormalEffectPreviewBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; getRoot returns it and bind casts it from the View it
   * receives.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AnimView animView;

  @NonNull
  public final FrameLayout centerContent;

  /**
   * Although its name suggests a container, bind looks this up as a TextView, so a layout change
   * to a ViewGroup would need the type changed here and in bind.
   */
  @NonNull
  public final TextView containerEmpty;

  @NonNull
  public final ConstraintLayout containerExpireDesc;

  @NonNull
  public final ConstraintLayout containerResult;

  @NonNull
  public final ConstraintLayout containerRootPreview;

  @NonNull
  public final LinearLayout containerRootSearch;

  @NonNull
  public final UnspecifiedWidthLineLayout containerTime;

  @NonNull
  public final ConstraintLayout containerToUser;

  @NonNull
  public final LinearLayout containerTopNo;

  @NonNull
  public final FrameLayout containerUid;

  @NonNull
  public final FrameLayout effectContainer;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final GoodUserIdView goodUserView;

  /**
   * This HeadView and toHeadView come from different ids, so they are separate view instances.
   */
  @NonNull
  public final HeadView headview;

  @NonNull
  public final ImageView imageOwnRose;

  @NonNull
  public final ImageView imageViewRose;

  @NonNull
  public final ImageView ivBubbleIcon;

  @NonNull
  public final ImageView ivCornerMark;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIncomeRadio;

  @NonNull
  public final LinearLayout llBuyOption;

  @NonNull
  public final FrameLayout pagContainer;

  @NonNull
  public final HeadView toHeadView;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvDonate;

  @NonNull
  public final TextView tvExpireTime;

  @NonNull
  public final TextView tvItemPrice;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView tvOwnPrice;

  @NonNull
  public final TextView tvSearch;

  /**
   * This is an ImageView, not a TextView, because bind looks up tvSendFriend with that type.
   */
  @NonNull
  public final ImageView tvSendFriend;

  @NonNull
  public final TextView tvSetDefault;

  @NonNull
  public final TextView tvSrc;

  /**
   * Filled from the layout id tvToNickname, so the field name and the id it comes from differ.
   */
  @NonNull
  public final TextView tvToUserNickName;

  @NonNull
  public final TextView tvTopNO;

  @NonNull
  public final TextView tvUid;

  /**
   * Stores each argument as given and does no null checks of its own; bind is what guarantees
   * non-null values, because it only gets here once every lookup has succeeded.
   */
  public DialogDecorateNormalEffectPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull AnimView animView, @NonNull FrameLayout centerContent,
      @NonNull TextView containerEmpty, @NonNull ConstraintLayout containerExpireDesc,
      @NonNull ConstraintLayout containerResult, @NonNull ConstraintLayout containerRootPreview,
      @NonNull LinearLayout containerRootSearch, @NonNull UnspecifiedWidthLineLayout containerTime,
      @NonNull ConstraintLayout containerToUser, @NonNull LinearLayout containerTopNo,
      @NonNull FrameLayout containerUid, @NonNull FrameLayout effectContainer,
      @NonNull EditText etSearch, @NonNull GoodUserIdView goodUserView, @NonNull HeadView headview,
      @NonNull ImageView imageOwnRose, @NonNull ImageView imageViewRose,
      @NonNull ImageView ivBubbleIcon, @NonNull ImageView ivCornerMark, @NonNull ImageView ivIcon,
      @NonNull ImageView ivIncomeRadio, @NonNull LinearLayout llBuyOption,
      @NonNull FrameLayout pagContainer, @NonNull HeadView toHeadView, @NonNull TextView tvBuy,
      @NonNull TextView tvDonate, @NonNull TextView tvExpireTime, @NonNull TextView tvItemPrice,
      @NonNull TextView tvName, @NonNull TextView tvNameTitle, @NonNull TextView tvNickName,
      @NonNull TextView tvOriginPrice, @NonNull TextView tvOwnPrice, @NonNull TextView tvSearch,
      @NonNull ImageView tvSendFriend, @NonNull TextView tvSetDefault, @NonNull TextView tvSrc,
      @NonNull TextView tvToUserNickName, @NonNull TextView tvTopNO, @NonNull TextView tvUid) {
    this.rootView = rootView;
    this.animView = animView;
    this.centerContent = centerContent;
    this.containerEmpty = containerEmpty;
    this.containerExpireDesc = containerExpireDesc;
    this.containerResult = containerResult;
    this.containerRootPreview = containerRootPreview;
    this.containerRootSearch = containerRootSearch;
    this.containerTime = containerTime;
    this.containerToUser = containerToUser;
    this.containerTopNo = containerTopNo;
    this.containerUid = containerUid;
    this.effectContainer = effectContainer;
    this.etSearch = etSearch;
    this.goodUserView = goodUserView;
    this.headview = headview;
    this.imageOwnRose = imageOwnRose;
    this.imageViewRose = imageViewRose;
    this.ivBubbleIcon = ivBubbleIcon;
    this.ivCornerMark = ivCornerMark;
    this.ivIcon = ivIcon;
    this.ivIncomeRadio = ivIncomeRadio;
    this.llBuyOption = llBuyOption;
    this.pagContainer = pagContainer;
    this.toHeadView = toHeadView;
    this.tvBuy = tvBuy;
    this.tvDonate = tvDonate;
    this.tvExpireTime = tvExpireTime;
    this.tvItemPrice = tvItemPrice;
    this.tvName = tvName;
    this.tvNameTitle = tvNameTitle;
    this.tvNickName = tvNickName;
    this.tvOriginPrice = tvOriginPrice;
    this.tvOwnPrice = tvOwnPrice;
    this.tvSearch = tvSearch;
    this.tvSendFriend = tvSendFriend;
    this.tvSetDefault = tvSetDefault;
    this.tvSrc = tvSrc;
    this.tvToUserNickName = tvToUserNickName;
    this.tvTopNO = tvTopNO;
    this.tvUid = tvUid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout the instance was built with, which is the layout's top view and
    // not the parent passed to inflate.
    return rootView;
  }

  @NonNull
  public static DialogDecorateNormalEffectPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the returned root is detached and gets no layout
    // params from a parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDecorateNormalEffectPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach set to false, even when the caller wants it
    // attached. With true, LayoutInflater returns the parent instead of the inflated root, and
    // bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_decorate_normal_effect_preview, parent, false);
    // The attach step is done by hand, after inflation, so the real root can still be passed to
    // bind. When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDecorateNormalEffectPreviewBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so that when the labeled block is left early the
    // code after it knows which view was missing.
    int id;
    // Any break out of this labeled block jumps straight to the error path below. The return at
    // the end of the block is the only way out that succeeds. Example: if animView, centerContent
    // and containerEmpty are found but containerExpireDesc is not, id still holds
    // R.id.containerExpireDesc at the break, and that id names the failure.
    missingId: {
      id = R.id.animView;
      // findViewById searches rootView itself and all its descendants and returns null when
      // nothing matches. The null result is what drives the break.
      AnimView animView = rootView.findViewById(id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.centerContent;
      FrameLayout centerContent = rootView.findViewById(id);
      if (centerContent == null) {
        break missingId;
      }

      id = R.id.containerEmpty;
      TextView containerEmpty = rootView.findViewById(id);
      if (containerEmpty == null) {
        break missingId;
      }

      id = R.id.containerExpireDesc;
      ConstraintLayout containerExpireDesc = rootView.findViewById(id);
      if (containerExpireDesc == null) {
        break missingId;
      }

      id = R.id.containerResult;
      ConstraintLayout containerResult = rootView.findViewById(id);
      if (containerResult == null) {
        break missingId;
      }

      id = R.id.containerRootPreview;
      ConstraintLayout containerRootPreview = rootView.findViewById(id);
      if (containerRootPreview == null) {
        break missingId;
      }

      id = R.id.containerRootSearch;
      LinearLayout containerRootSearch = rootView.findViewById(id);
      if (containerRootSearch == null) {
        break missingId;
      }

      id = R.id.containerTime;
      UnspecifiedWidthLineLayout containerTime = rootView.findViewById(id);
      if (containerTime == null) {
        break missingId;
      }

      id = R.id.containerToUser;
      ConstraintLayout containerToUser = rootView.findViewById(id);
      if (containerToUser == null) {
        break missingId;
      }

      id = R.id.containerTopNo;
      LinearLayout containerTopNo = rootView.findViewById(id);
      if (containerTopNo == null) {
        break missingId;
      }

      id = R.id.containerUid;
      FrameLayout containerUid = rootView.findViewById(id);
      if (containerUid == null) {
        break missingId;
      }

      id = R.id.effectContainer;
      FrameLayout effectContainer = rootView.findViewById(id);
      if (effectContainer == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.goodUserView;
      GoodUserIdView goodUserView = rootView.findViewById(id);
      if (goodUserView == null) {
        break missingId;
      }

      id = R.id.headview;
      HeadView headview = rootView.findViewById(id);
      if (headview == null) {
        break missingId;
      }

      id = R.id.imageOwnRose;
      ImageView imageOwnRose = rootView.findViewById(id);
      if (imageOwnRose == null) {
        break missingId;
      }

      id = R.id.imageViewRose;
      ImageView imageViewRose = rootView.findViewById(id);
      if (imageViewRose == null) {
        break missingId;
      }

      id = R.id.ivBubbleIcon;
      ImageView ivBubbleIcon = rootView.findViewById(id);
      if (ivBubbleIcon == null) {
        break missingId;
      }

      id = R.id.ivCornerMark;
      ImageView ivCornerMark = rootView.findViewById(id);
      if (ivCornerMark == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivIncomeRadio;
      ImageView ivIncomeRadio = rootView.findViewById(id);
      if (ivIncomeRadio == null) {
        break missingId;
      }

      id = R.id.llBuyOption;
      LinearLayout llBuyOption = rootView.findViewById(id);
      if (llBuyOption == null) {
        break missingId;
      }

      id = R.id.pagContainer;
      FrameLayout pagContainer = rootView.findViewById(id);
      if (pagContainer == null) {
        break missingId;
      }

      id = R.id.toHeadView;
      HeadView toHeadView = rootView.findViewById(id);
      if (toHeadView == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      TextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tvDonate;
      TextView tvDonate = rootView.findViewById(id);
      if (tvDonate == null) {
        break missingId;
      }

      id = R.id.tvExpireTime;
      TextView tvExpireTime = rootView.findViewById(id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tvItemPrice;
      TextView tvItemPrice = rootView.findViewById(id);
      if (tvItemPrice == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameTitle;
      TextView tvNameTitle = rootView.findViewById(id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvOriginPrice;
      TextView tvOriginPrice = rootView.findViewById(id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.tvOwnPrice;
      TextView tvOwnPrice = rootView.findViewById(id);
      if (tvOwnPrice == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvSendFriend;
      ImageView tvSendFriend = rootView.findViewById(id);
      if (tvSendFriend == null) {
        break missingId;
      }

      id = R.id.tvSetDefault;
      TextView tvSetDefault = rootView.findViewById(id);
      if (tvSetDefault == null) {
        break missingId;
      }

      id = R.id.tvSrc;
      TextView tvSrc = rootView.findViewById(id);
      if (tvSrc == null) {
        break missingId;
      }

      // The layout id here is tvToNickname, while the local variable and field are named
      // tvToUserNickName.
      id = R.id.tvToNickname;
      TextView tvToUserNickName = rootView.findViewById(id);
      if (tvToUserNickName == null) {
        break missingId;
      }

      id = R.id.tvTopNO;
      TextView tvTopNO = rootView.findViewById(id);
      if (tvTopNO == null) {
        break missingId;
      }

      id = R.id.tvUid;
      TextView tvUid = rootView.findViewById(id);
      if (tvUid == null) {
        break missingId;
      }

      // Every lookup above has succeeded by this point, so all values passed are non-null. The
      // cast to FrameLayout throws ClassCastException if the root is some other View type, and
      // that is not routed through the missing-id message.
      return new DialogDecorateNormalEffectPreviewBinding((FrameLayout) rootView, animView,
          centerContent, containerEmpty, containerExpireDesc, containerResult, containerRootPreview,
          containerRootSearch, containerTime, containerToUser, containerTopNo, containerUid,
          effectContainer, etSearch, goodUserView, headview, imageOwnRose, imageViewRose,
          ivBubbleIcon, ivCornerMark, ivIcon, ivIncomeRadio, llBuyOption, pagContainer, toHeadView,
          tvBuy, tvDonate, tvExpireTime, tvItemPrice, tvName, tvNameTitle, tvNickName, tvOriginPrice,
          tvOwnPrice, tvSearch, tvSendFriend, tvSetDefault, tvSrc, tvToUserNickName, tvTopNO, tvUid);
    }
    // getResourceName turns the numeric id into its full resource name in package:type/entry form,
    // which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message is that resource name.
    // Only the first missing id is reported, because the search stops there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

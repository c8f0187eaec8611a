/*
 * Looks up the twenty-two child views that the settings layout must contain and keeps them, with
 * the LinearLayout root, in public final fields, so a screen reaches each one without its own
 * search. inflate builds the view tree and hands it to bind. bind searches the tree in a fixed
 * order and either returns a binding with every field set or throws, so a caller never holds a
 * binding with a null field. A binding made by bind from an existing tree refers to the same view
 * objects as that tree; nothing here copies them.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

/**
 * Binds activity_setting: the settings rows, the three on/off check boxes with their labels,
 * the version row and log-out.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, only cast; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * First view bind looks up, so a layout without it fails on this id even if later views are also
   * absent.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final CheckBox checkboxOneToOne;

  @NonNull
  public final CheckBox checkboxPrivateChat;

  @NonNull
  public final ImageView ivVersionArrow;

  @NonNull
  public final LinearLayout llAboutUs;

  @NonNull
  public final LinearLayout llAccountSafe;

  @NonNull
  public final LinearLayout llAudio;

  @NonNull
  public final LinearLayout llBlack;

  @NonNull
  public final LinearLayout llCallPrice;

  @NonNull
  public final LinearLayout llCheckNet;

  @NonNull
  public final LinearLayout llCheckUpdate;

  @NonNull
  public final LinearLayout llMoneySafe;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llPrivacySwitch;

  @NonNull
  public final LinearLayout llUserProtocol;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvLiveDescTitle;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvPrivateChat;

  @NonNull
  public final TextView tvShouhuxingshiTitle;

  @NonNull
  public final TextView tvTalkDescPrice;

  @NonNull
  public final TextView tvVersionStatus;

  /**
   * Stores its arguments without checking them; bind is the path that guarantees each one was
   * found, and it passes them in the order it looked them up.
   */
  public ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull CheckBox checkboxOneToOne, @NonNull CheckBox checkboxPrivateChat,
      @NonNull ImageView ivVersionArrow, @NonNull LinearLayout llAboutUs,
      @NonNull LinearLayout llAccountSafe, @NonNull LinearLayout llAudio,
      @NonNull LinearLayout llBlack, @NonNull LinearLayout llCallPrice,
      @NonNull LinearLayout llCheckNet, @NonNull LinearLayout llCheckUpdate,
      @NonNull LinearLayout llMoneySafe, @NonNull LinearLayout llPrivacy,
      @NonNull LinearLayout llPrivacySwitch, @NonNull LinearLayout llUserProtocol,
      @NonNull TextView tvAppVersion, @NonNull TextView tvLiveDescTitle, @NonNull TextView tvLogout,
      @NonNull TextView tvPrivateChat, @NonNull TextView tvShouhuxingshiTitle,
      @NonNull TextView tvTalkDescPrice, @NonNull TextView tvVersionStatus) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.checkboxOneToOne = checkboxOneToOne;
    this.checkboxPrivateChat = checkboxPrivateChat;
    this.ivVersionArrow = ivVersionArrow;
    this.llAboutUs = llAboutUs;
    this.llAccountSafe = llAccountSafe;
    this.llAudio = llAudio;
    this.llBlack = llBlack;
    this.llCallPrice = llCallPrice;
    this.llCheckNet = llCheckNet;
    this.llCheckUpdate = llCheckUpdate;
    this.llMoneySafe = llMoneySafe;
    this.llPrivacy = llPrivacy;
    this.llPrivacySwitch = llPrivacySwitch;
    this.llUserProtocol = llUserProtocol;
    this.tvAppVersion = tvAppVersion;
    this.tvLiveDescTitle = tvLiveDescTitle;
    this.tvLogout = tvLogout;
    this.tvPrivateChat = tvPrivateChat;
    this.tvShouhuxingshiTitle = tvShouhuxingshiTitle;
    this.tvTalkDescPrice = tvTalkDescPrice;
    this.tvVersionStatus = tvVersionStatus;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no type from which to build LayoutParams, so layout_*
   * attributes on the root element are not applied until the root is added somewhere.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached here rather than by the inflater. If attachToParent is true, parent must
   * be non-null.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams for the root
    // that suit parent's type without adding it; the addView below then uses those params.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // When attachToParent is true and parent is null, this throws NullPointerException before
      // bind runs.
      parent.addView(root);
    }
    // Every child is looked up again here, so an inflated layout that lacks a view fails just as a
    // direct bind call would.
    return bind(root);
  }

  /**
   * Each findViewById checks the root and then its descendants and returns the first match, so if
   * two views share an id the one found first is kept. Each result goes into a typed local, so a
   * view found under the right id but of another class throws ClassCastException instead of
   * reaching the missing-view path.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // id holds the most recent lookup, so a break reports the first missing view in this order.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the return and landing on the
    // exception code; the block can end only by return or break.
    missingId: {
      id = R.id.checkbox;
      // A null rootView makes this call throw NullPointerException before any id is checked.
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkboxOneToOne;
      CheckBox checkboxOneToOne = rootView.findViewById(id);
      if (checkboxOneToOne == null) {
        break missingId;
      }

      id = R.id.checkboxPrivateChat;
      CheckBox checkboxPrivateChat = rootView.findViewById(id);
      if (checkboxPrivateChat == null) {
        break missingId;
      }

      id = R.id.ivVersionArrow;
      ImageView ivVersionArrow = rootView.findViewById(id);
      if (ivVersionArrow == null) {
        break missingId;
      }

      id = R.id.llAboutUs;
      LinearLayout llAboutUs = rootView.findViewById(id);
      if (llAboutUs == null) {
        break missingId;
      }

      id = R.id.llAccountSafe;
      LinearLayout llAccountSafe = rootView.findViewById(id);
      if (llAccountSafe == null) {
        break missingId;
      }

      id = R.id.llAudio;
      LinearLayout llAudio = rootView.findViewById(id);
      if (llAudio == null) {
        break missingId;
      }

      id = R.id.llBlack;
      LinearLayout llBlack = rootView.findViewById(id);
      if (llBlack == null) {
        break missingId;
      }

      id = R.id.llCallPrice;
      LinearLayout llCallPrice = rootView.findViewById(id);
      if (llCallPrice == null) {
        break missingId;
      }

      id = R.id.llCheckNet;
      LinearLayout llCheckNet = rootView.findViewById(id);
      if (llCheckNet == null) {
        break missingId;
      }

      id = R.id.llCheckUpdate;
      LinearLayout llCheckUpdate = rootView.findViewById(id);
      if (llCheckUpdate == null) {
        break missingId;
      }

      id = R.id.llMoneySafe;
      LinearLayout llMoneySafe = rootView.findViewById(id);
      if (llMoneySafe == null) {
        break missingId;
      }

      id = R.id.llPrivacy;
      LinearLayout llPrivacy = rootView.findViewById(id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.llPrivacySwitch;
      LinearLayout llPrivacySwitch = rootView.findViewById(id);
      if (llPrivacySwitch == null) {
        break missingId;
      }

      id = R.id.llUserProtocol;
      LinearLayout llUserProtocol = rootView.findViewById(id);
      if (llUserProtocol == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = rootView.findViewById(id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvLiveDescTitle;
      TextView tvLiveDescTitle = rootView.findViewById(id);
      if (tvLiveDescTitle == null) {
        break missingId;
      }

      // Example: if only tvLogout is absent, the seventeen lookups before it succeed, id is left
      // on tvLogout's id, and the exception text ends in id/tvLogout.
      id = R.id.tvLogout;
      TextView tvLogout = rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvPrivateChat;
      TextView tvPrivateChat = rootView.findViewById(id);
      if (tvPrivateChat == null) {
        break missingId;
      }

      id = R.id.tvShouhuxingshiTitle;
      TextView tvShouhuxingshiTitle = rootView.findViewById(id);
      if (tvShouhuxingshiTitle == null) {
        break missingId;
      }

      id = R.id.tvTalkDescPrice;
      TextView tvTalkDescPrice = rootView.findViewById(id);
      if (tvTalkDescPrice == null) {
        break missingId;
      }

      id = R.id.tvVersionStatus;
      TextView tvVersionStatus = rootView.findViewById(id);
      if (tvVersionStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, checkbox, checkboxOneToOne,
          checkboxPrivateChat, ivVersionArrow, llAboutUs, llAccountSafe, llAudio, llBlack,
          llCallPrice, llCheckNet, llCheckUpdate, llMoneySafe, llPrivacy, llPrivacySwitch,
          llUserProtocol, tvAppVersion, tvLiveDescTitle, tvLogout, tvPrivateChat,
          tvShouhuxingshiTitle, tvTalkDescPrice, tvVersionStatus);
    }
    // Turns the numeric id into its package:type/entry name; getResourceName throws
    // Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so a caller catching that type also catches a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of ktv_dialog_song_config: eleven RadioButtons, the
 * RadioGroup, two seek bars with their TextViews, a SwitchButton, a close icon and a divider view,
 * all inside a FrameLayout root. Callers either inflate the layout through one of the inflate
 * overloads or pass an existing view to bind. bind looks up all nineteen children one by one in ID
 * name order and only constructs the binding when every lookup succeeds. If a lookup fails, it
 * throws a NullPointerException naming the first missing ID, so a binding that is returned holds
 * no null view.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.switchbutton.SwitchButton;
import com.mengda.meihao.R;

/**
 * Fields are final and set only in the constructor; constructor parameters follow the same order
 * as bind's lookups, so adding a view means updating the field, the constructor and bind together.
 */
public final class KtvDialogSongConfigBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RadioButton d3Voice;

  @NonNull
  public final RadioButton defaultVoice;

  @NonNull
  public final RadioButton ethereal;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final RadioButton ktv;

  /**
   * line is typed as plain View, so any view class in the layout satisfies it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RadioButton phonograph;

  @NonNull
  public final RadioButton popular;

  @NonNull
  public final RadioGroup radioGroupProfile;

  @NonNull
  public final RadioButton rnb;

  @NonNull
  public final AppCompatSeekBar seekMicVol;

  @NonNull
  public final AppCompatSeekBar seekMusicVol;

  @NonNull
  public final RadioButton spacial;

  @NonNull
  public final RadioButton studio;

  @NonNull
  public final SwitchButton switchOriginal;

  @NonNull
  public final TextView tvMicVol;

  @NonNull
  public final TextView tvMusicVol;

  @NonNull
  public final RadioButton virtualStereo;

  @NonNull
  public final RadioButton vocalConcert;

  public KtvDialogSongConfigBinding(@NonNull FrameLayout rootView,
      @NonNull RadioButton d3Voice, @NonNull RadioButton defaultVoice,
      @NonNull RadioButton ethereal, @NonNull ImageView ivFinish, @NonNull RadioButton ktv,
      @NonNull View line, @NonNull RadioButton phonograph, @NonNull RadioButton popular,
      @NonNull RadioGroup radioGroupProfile, @NonNull RadioButton rnb,
      @NonNull AppCompatSeekBar seekMicVol, @NonNull AppCompatSeekBar seekMusicVol,
      @NonNull RadioButton spacial, @NonNull RadioButton studio,
      @NonNull SwitchButton switchOriginal, @NonNull TextView tvMicVol,
      @NonNull TextView tvMusicVol, @NonNull RadioButton virtualStereo,
      @NonNull RadioButton vocalConcert) {
    this.rootView = rootView;
    this.d3Voice = d3Voice;
    this.defaultVoice = defaultVoice;
    this.ethereal = ethereal;
    this.ivFinish = ivFinish;
    this.ktv = ktv;
    this.line = line;
    this.phonograph = phonograph;
    this.popular = popular;
    this.radioGroupProfile = radioGroupProfile;
    this.rnb = rnb;
    this.seekMicVol = seekMicVol;
    this.seekMusicVol = seekMusicVol;
    this.spacial = spacial;
    this.studio = studio;
    this.switchOriginal = switchOriginal;
    this.tvMicVol = tvMicVol;
    this.tvMusicVol = tvMusicVol;
    this.virtualStereo = virtualStereo;
    this.vocalConcert = vocalConcert;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtvDialogSongConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtvDialogSongConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and never attaches; addView below does
    // the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ktv_dialog_song_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtvDialogSongConfigBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the nineteen lookups, so at the break it is exactly the ID
    // that came back null; if spacial and studio were both absent, only spacial is reported
    // because it is tried first.
    missingId: {
      // The resource ID is d3voice in lower case while the field is d3Voice, so a rename in the
      // layout has to match this ID name and not the field name.
      id = R.id.d3voice;
      RadioButton d3Voice = rootView.findViewById(id);
      if (d3Voice == null) {
        break missingId;
      }

      id = R.id.defaultVoice;
      RadioButton defaultVoice = rootView.findViewById(id);
      if (defaultVoice == null) {
        break missingId;
      }

      id = R.id.ethereal;
      RadioButton ethereal = rootView.findViewById(id);
      if (ethereal == null) {
        break missingId;
      }

      id = R.id.ivFinish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.ktv;
      RadioButton ktv = rootView.findViewById(id);
      if (ktv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.phonograph;
      RadioButton phonograph = rootView.findViewById(id);
      if (phonograph == null) {
        break missingId;
      }

      id = R.id.popular;
      RadioButton popular = rootView.findViewById(id);
      if (popular == null) {
        break missingId;
      }

      // The group is found independently of the radio buttons; bind does not check that the
      // buttons sit inside this group.
      id = R.id.radioGroupProfile;
      RadioGroup radioGroupProfile = rootView.findViewById(id);
      if (radioGroupProfile == null) {
        break missingId;
      }

      id = R.id.rnb;
      RadioButton rnb = rootView.findViewById(id);
      if (rnb == null) {
        break missingId;
      }

      // Both seek bars must be AppCompatSeekBar or a subclass, since findViewById's result is
      // assigned straight to that type.
      id = R.id.seekMicVol;
      AppCompatSeekBar seekMicVol = rootView.findViewById(id);
      if (seekMicVol == null) {
        break missingId;
      }

      id = R.id.seekMusicVol;
      AppCompatSeekBar seekMusicVol = rootView.findViewById(id);
      if (seekMusicVol == null) {
        break missingId;
      }

      id = R.id.spacial;
      RadioButton spacial = rootView.findViewById(id);
      if (spacial == null) {
        break missingId;
      }

      id = R.id.studio;
      RadioButton studio = rootView.findViewById(id);
      if (studio == null) {
        break missingId;
      }

      // switchOriginal is the project's own SwitchButton class, so the layout has to use that
      // class, or a subclass of it, for this ID.
      id = R.id.switchOriginal;
      SwitchButton switchOriginal = rootView.findViewById(id);
      if (switchOriginal == null) {
        break missingId;
      }

      id = R.id.tvMicVol;
      TextView tvMicVol = rootView.findViewById(id);
      if (tvMicVol == null) {
        break missingId;
      }

      id = R.id.tvMusicVol;
      TextView tvMusicVol = rootView.findViewById(id);
      if (tvMusicVol == null) {
        break missingId;
      }

      id = R.id.virtualStereo;
      RadioButton virtualStereo = rootView.findViewById(id);
      if (virtualStereo == null) {
        break missingId;
      }

      id = R.id.vocalConcert;
      RadioButton vocalConcert = rootView.findViewById(id);
      if (vocalConcert == null) {
        break missingId;
      }

      // Reached only when all nineteen children are non-null; the cast further requires the root
      // itself to be a FrameLayout, or ClassCastException is thrown.
      return new KtvDialogSongConfigBinding((FrameLayout) rootView, d3Voice, defaultVoice, ethereal,
          ivFinish, ktv, line, phonograph, popular, radioGroupProfile, rnb, seekMicVol,
          seekMusicVol, spacial, studio, switchOriginal, tvMicVol, tvMusicVol, virtualStereo,
          vocalConcert);
    }
    // getResourceName maps the integer ID to a name of the form package:id/vocalConcert, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the views of the eben_voice_record layout, so callers reach its
 * record, play, pause and stop buttons, time text views, sound progress bar and inner layouts
 * without repeated findViewById calls. Callers can start with an inflate method, which inflates
 * the layout and hands its root to bind, or call bind on a tree already inflated from that layout.
 * bind looks up each required child by id in a fixed order and builds the instance only when all
 * of them are found. Otherwise it throws, naming the first id it could not find.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;

public final class EbenVoiceRecordBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts whatever view it receives to LinearLayout, so the layout's
   * top element must be a LinearLayout or binding fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout alertLayout;

  @NonNull
  public final ImageButton btnCloseAnnot;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnPause;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final ImageButton btnRecord;

  @NonNull
  public final ImageButton btnShutdown;

  @NonNull
  public final ImageButton btnStop;

  @NonNull
  public final LinearLayout playLayout;

  @NonNull
  public final TextView playTime;

  @NonNull
  public final TextView playTimeTotal;

  @NonNull
  public final TextView rcdTimeH;

  @NonNull
  public final TextView rcdTimeM;

  @NonNull
  public final TextView rcdTimeS;

  @NonNull
  public final LinearLayout recordLayout;

  @NonNull
  public final ProgressBar soundProgress;

  @NonNull
  public final ImageView soundVolume;

  @NonNull
  public final LinearLayout timeLayout;

  public EbenVoiceRecordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout alertLayout,
      @NonNull ImageButton btnCloseAnnot, @NonNull ImageButton btnDelete,
      @NonNull ImageButton btnPause, @NonNull ImageButton btnPlay, @NonNull ImageButton btnRecord,
      @NonNull ImageButton btnShutdown, @NonNull ImageButton btnStop,
      @NonNull LinearLayout playLayout, @NonNull TextView playTime,
      @NonNull TextView playTimeTotal, @NonNull TextView rcdTimeH, @NonNull TextView rcdTimeM,
      @NonNull TextView rcdTimeS, @NonNull LinearLayout recordLayout,
      @NonNull ProgressBar soundProgress, @NonNull ImageView soundVolume,
      @NonNull LinearLayout timeLayout) {
    this.rootView = rootView;
    this.alertLayout = alertLayout;
    this.btnCloseAnnot = btnCloseAnnot;
    this.btnDelete = btnDelete;
    this.btnPause = btnPause;
    this.btnPlay = btnPlay;
    this.btnRecord = btnRecord;
    this.btnShutdown = btnShutdown;
    this.btnStop = btnStop;
    this.playLayout = playLayout;
    this.playTime = playTime;
    this.playTimeTotal = playTimeTotal;
    this.rcdTimeH = rcdTimeH;
    this.rcdTimeM = rcdTimeM;
    this.rcdTimeS = rcdTimeS;
    this.recordLayout = recordLayout;
    this.soundProgress = soundProgress;
    this.soundVolume = soundVolume;
    this.timeLayout = timeLayout;
  }

  /**
   * Typed as LinearLayout rather than View, which Java's covariant return allows while still
   * meeting the ViewBinding contract, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbenVoiceRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EbenVoiceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // and inflate returns the layout's own root rather than the parent; bind then receives the
    // right view.
    View root = inflater.inflate(R.layout.eben_voice_record, parent, false);
    // parent may be null only when attachToParent is false, since addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbenVoiceRecordBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each step sets id before searching, then breaks out on null; if alert_layout and
    // btn_close_annot are found but btn_delete is not, id is R.id.btn_delete when the block is
    // left.
    missingId: {
      id = R.id.alert_layout;
      LinearLayout alertLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertLayout == null) {
        break missingId;
      }

      id = R.id.btn_close_annot;
      ImageButton btnCloseAnnot = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAnnot == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_pause;
      ImageButton btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_record;
      ImageButton btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btn_shutdown;
      ImageButton btnShutdown = ViewBindings.findChildViewById(rootView, id);
      if (btnShutdown == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      ImageButton btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.play_layout;
      LinearLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.play_time;
      TextView playTime = ViewBindings.findChildViewById(rootView, id);
      if (playTime == null) {
        break missingId;
      }

      id = R.id.play_time_total;
      TextView playTimeTotal = ViewBindings.findChildViewById(rootView, id);
      if (playTimeTotal == null) {
        break missingId;
      }

      id = R.id.rcd_time_h;
      TextView rcdTimeH = ViewBindings.findChildViewById(rootView, id);
      if (rcdTimeH == null) {
        break missingId;
      }

      id = R.id.rcd_time_m;
      TextView rcdTimeM = ViewBindings.findChildViewById(rootView, id);
      if (rcdTimeM == null) {
        break missingId;
      }

      id = R.id.rcd_time_s;
      TextView rcdTimeS = ViewBindings.findChildViewById(rootView, id);
      if (rcdTimeS == null) {
        break missingId;
      }

      id = R.id.record_layout;
      LinearLayout recordLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordLayout == null) {
        break missingId;
      }

      id = R.id.sound_progress;
      ProgressBar soundProgress = ViewBindings.findChildViewById(rootView, id);
      if (soundProgress == null) {
        break missingId;
      }

      id = R.id.sound_volume;
      ImageView soundVolume = ViewBindings.findChildViewById(rootView, id);
      if (soundVolume == null) {
        break missingId;
      }

      id = R.id.time_layout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null.
      return new EbenVoiceRecordBinding((LinearLayout) rootView, alertLayout, btnCloseAnnot,
          btnDelete, btnPause, btnPlay, btnRecord, btnShutdown, btnStop, playLayout, playTime,
          playTimeTotal, rcdTimeH, rcdTimeM, rcdTimeS, recordLayout, soundProgress, soundVolume,
          timeLayout);
    }
    // getResourceName turns the numeric id back into its full name, ending for example in
    // :id/btn_delete; only the first missing view is reported, even if later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

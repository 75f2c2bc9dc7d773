/*
 * Binds the free-text annotation settings layout: a close button, a colour GridView, a SeekBar and
 * two TextViews under a LinearLayout root. bind resolves the five children by id in order and
 * throws a NullPointerException naming the first missing one; only after all are found does it
 * build the instance. The pensetting field is not looked up but is the root view itself, so in
 * every instance built by bind, rootView and pensetting are the same LinearLayout.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;

public final class AnnotFreetextConfigBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button freetextCloseSetting;

  @NonNull
  public final GridView freetextColorSelector;

  @NonNull
  public final SeekBar freetextSeekset;

  @NonNull
  public final TextView freetextTitle;

  @NonNull
  public final TextView freetextWidth;

  /**
   * Same object as rootView when built by bind; the constructor does not enforce this for direct
   * callers.
   */
  @NonNull
  public final LinearLayout pensetting;

  public AnnotFreetextConfigBinding(@NonNull LinearLayout rootView,
      @NonNull Button freetextCloseSetting, @NonNull GridView freetextColorSelector,
      @NonNull SeekBar freetextSeekset, @NonNull TextView freetextTitle,
      @NonNull TextView freetextWidth, @NonNull LinearLayout pensetting) {
    this.rootView = rootView;
    this.freetextCloseSetting = freetextCloseSetting;
    this.freetextColorSelector = freetextColorSelector;
    this.freetextSeekset = freetextSeekset;
    this.freetextTitle = freetextTitle;
    this.freetextWidth = freetextWidth;
    this.pensetting = pensetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnotFreetextConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnotFreetextConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the optional addView below does, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.annot_freetext_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnotFreetextConfigBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order here sets which id is reported: a layout missing both the close button and the
      // width text names freetext_close_setting.
      id = R.id.freetext_close_setting;
      Button freetextCloseSetting = ViewBindings.findChildViewById(rootView, id);
      if (freetextCloseSetting == null) {
        break missingId;
      }

      id = R.id.freetext_color_selector;
      GridView freetextColorSelector = ViewBindings.findChildViewById(rootView, id);
      if (freetextColorSelector == null) {
        break missingId;
      }

      id = R.id.freetext_seekset;
      SeekBar freetextSeekset = ViewBindings.findChildViewById(rootView, id);
      if (freetextSeekset == null) {
        break missingId;
      }

      id = R.id.freetext_title;
      TextView freetextTitle = ViewBindings.findChildViewById(rootView, id);
      if (freetextTitle == null) {
        break missingId;
      }

      id = R.id.freetext_width;
      TextView freetextWidth = ViewBindings.findChildViewById(rootView, id);
      if (freetextWidth == null) {
        break missingId;
      }

      // The root itself fills the pensetting role, so it is cast instead of searched for;
      // findChildViewById checks only the root's children and would never match the root.
      LinearLayout pensetting = (LinearLayout) rootView;

      // The first and last arguments are the same LinearLayout.
      return new AnnotFreetextConfigBinding((LinearLayout) rootView, freetextCloseSetting,
          freetextColorSelector, freetextSeekset, freetextTitle, freetextWidth, pensetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

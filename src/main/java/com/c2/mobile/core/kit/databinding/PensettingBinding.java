/*
 * Binds the views of R.layout.pensetting: a button, two grid views, a seek bar and three text
 * views under a LinearLayout root. inflate builds the tree and hands it to bind, which resolves
 * each child by id in a fixed order. bind constructs the object only when all of them are present,
 * and getRoot returns the root.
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

public final class PensettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnCloseSetting;

  @NonNull
  public final GridView penColorSelector;

  @NonNull
  public final GridView penTypeSelector;

  /**
   * When built by bind, refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout pensetting;

  @NonNull
  public final SeekBar seekset;

  @NonNull
  public final TextView textshow;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView width;

  /**
   * Takes the views as given; only bind checks that each one exists.
   */
  public PensettingBinding(@NonNull LinearLayout rootView, @NonNull Button btnCloseSetting,
      @NonNull GridView penColorSelector, @NonNull GridView penTypeSelector,
      @NonNull LinearLayout pensetting, @NonNull SeekBar seekset, @NonNull TextView textshow,
      @NonNull TextView title, @NonNull TextView width) {
    this.rootView = rootView;
    this.btnCloseSetting = btnCloseSetting;
    this.penColorSelector = penColorSelector;
    this.penTypeSelector = penTypeSelector;
    this.pensetting = pensetting;
    this.seekset = seekset;
    this.textshow = textshow;
    this.title = title;
    this.width = width;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PensettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent for addView. parent is still given to the inflater
   * so that the root gets layout params suited to it.
   */
  @NonNull
  public static PensettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pensetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PensettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run btn_close_setting, pen_color_selector, pen_type_selector, then seekset,
    // textshow, title and width. The first null leaves the block with id set to that view, so with
    // only seekset missing the message names seekset.
    missingId: {
      id = R.id.btn_close_setting;
      Button btnCloseSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseSetting == null) {
        break missingId;
      }

      id = R.id.pen_color_selector;
      GridView penColorSelector = ViewBindings.findChildViewById(rootView, id);
      if (penColorSelector == null) {
        break missingId;
      }

      id = R.id.pen_type_selector;
      GridView penTypeSelector = ViewBindings.findChildViewById(rootView, id);
      if (penTypeSelector == null) {
        break missingId;
      }

      // The root itself fills pensetting and is cast here, between the lookups. A root that is not
      // a LinearLayout throws ClassCastException only after the first three children were found.
      LinearLayout pensetting = (LinearLayout) rootView;

      id = R.id.seekset;
      SeekBar seekset = ViewBindings.findChildViewById(rootView, id);
      if (seekset == null) {
        break missingId;
      }

      id = R.id.textshow;
      TextView textshow = ViewBindings.findChildViewById(rootView, id);
      if (textshow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.width;
      TextView width = ViewBindings.findChildViewById(rootView, id);
      if (width == null) {
        break missingId;
      }

      return new PensettingBinding((LinearLayout) rootView, btnCloseSetting, penColorSelector,
          penTypeSelector, pensetting, seekset, textshow, title, width);
    }
    // Builds the message from the resource name of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

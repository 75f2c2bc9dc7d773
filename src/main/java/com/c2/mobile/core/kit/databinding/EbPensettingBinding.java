/*
 * Binds the pen settings panel, a LinearLayout root holding a close button, a colour GridView, a
 * SeekBar and three TextViews. inflate loads R.layout.eb_pensetting and passes the result to bind.
 * bind looks up the six children by id in declaration order and returns a binding only when all
 * are found; otherwise it throws with the name of the first missing id. The root is stored twice,
 * as rootView and as pensetting.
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

public final class EbPensettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button ebBtnCloseSetting;

  @NonNull
  public final GridView ebPenColorSelector;

  @NonNull
  public final SeekBar ebSeekset;

  @NonNull
  public final TextView ebTextshow;

  @NonNull
  public final TextView ebTitle;

  @NonNull
  public final TextView ebWidth;

  @NonNull
  public final LinearLayout pensetting;

  public EbPensettingBinding(@NonNull LinearLayout rootView, @NonNull Button ebBtnCloseSetting,
      @NonNull GridView ebPenColorSelector, @NonNull SeekBar ebSeekset,
      @NonNull TextView ebTextshow, @NonNull TextView ebTitle, @NonNull TextView ebWidth,
      @NonNull LinearLayout pensetting) {
    this.rootView = rootView;
    this.ebBtnCloseSetting = ebBtnCloseSetting;
    this.ebPenColorSelector = ebPenColorSelector;
    this.ebSeekset = ebSeekset;
    this.ebTextshow = ebTextshow;
    this.ebTitle = ebTitle;
    this.ebWidth = ebWidth;
    this.pensetting = pensetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbPensettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EbPensettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done with addView, so the parent only
    // supplies layout parameters unless attachToParent is true.
    View root = inflater.inflate(R.layout.eb_pensetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbPensettingBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // id is reassigned before each lookup so that, after a break, it holds the id that was not
    // found. For example, if eb_seekset is missing, the message names eb_seekset and eb_textshow
    // is never searched.
    missingId: {
      id = R.id.eb_btn_close_setting;
      Button ebBtnCloseSetting = ViewBindings.findChildViewById(rootView, id);
      if (ebBtnCloseSetting == null) {
        break missingId;
      }

      id = R.id.eb_pen_color_selector;
      // The result is cast to the declared type, so a child with this id that is not a GridView
      // throws ClassCastException instead of reaching the null check.
      GridView ebPenColorSelector = ViewBindings.findChildViewById(rootView, id);
      if (ebPenColorSelector == null) {
        break missingId;
      }

      id = R.id.eb_seekset;
      SeekBar ebSeekset = ViewBindings.findChildViewById(rootView, id);
      if (ebSeekset == null) {
        break missingId;
      }

      id = R.id.eb_textshow;
      TextView ebTextshow = ViewBindings.findChildViewById(rootView, id);
      if (ebTextshow == null) {
        break missingId;
      }

      id = R.id.eb_title;
      TextView ebTitle = ViewBindings.findChildViewById(rootView, id);
      if (ebTitle == null) {
        break missingId;
      }

      id = R.id.eb_width;
      TextView ebWidth = ViewBindings.findChildViewById(rootView, id);
      if (ebWidth == null) {
        break missingId;
      }

      // The root is not searched for but cast directly, which requires the inflated root to be a
      // LinearLayout.
      LinearLayout pensetting = (LinearLayout) rootView;

      return new EbPensettingBinding((LinearLayout) rootView, ebBtnCloseSetting, ebPenColorSelector,
          ebSeekset, ebTextshow, ebTitle, ebWidth, pensetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

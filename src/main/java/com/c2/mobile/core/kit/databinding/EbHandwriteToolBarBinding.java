/*
 * Binds the handwriting tool bar layout, a RelativeLayout root holding seven buttons and an inner
 * RelativeLayout, exposing them as final fields. inflate builds the view tree from
 * R.layout.eb_handwrite_tool_bar and delegates to bind. bind resolves each child by id in a fixed
 * order and either returns a complete binding or throws. The root is also exposed as hwLayout, so
 * rootView and hwLayout are the same object.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;

public final class EbHandwriteToolBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnEbclear;

  @NonNull
  public final Button btnEbclose;

  @NonNull
  public final Button btnEbearse;

  @NonNull
  public final Button btnEbpen;

  @NonNull
  public final Button btnEbredo;

  @NonNull
  public final Button btnEbsave;

  @NonNull
  public final Button btnEbundo;

  @NonNull
  public final RelativeLayout hwLayout;

  @NonNull
  public final RelativeLayout layoutBtns;

  public EbHandwriteToolBarBinding(@NonNull RelativeLayout rootView, @NonNull Button btnEbclear,
      @NonNull Button btnEbclose, @NonNull Button btnEbearse, @NonNull Button btnEbpen,
      @NonNull Button btnEbredo, @NonNull Button btnEbsave, @NonNull Button btnEbundo,
      @NonNull RelativeLayout hwLayout, @NonNull RelativeLayout layoutBtns) {
    this.rootView = rootView;
    this.btnEbclear = btnEbclear;
    this.btnEbclose = btnEbclose;
    this.btnEbearse = btnEbearse;
    this.btnEbpen = btnEbpen;
    this.btnEbredo = btnEbredo;
    this.btnEbsave = btnEbsave;
    this.btnEbundo = btnEbundo;
    this.hwLayout = hwLayout;
    this.layoutBtns = layoutBtns;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbHandwriteToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EbHandwriteToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters. The view is added by hand when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.eb_handwrite_tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbHandwriteToolBarBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // Each lookup stores its id before searching, so after a break id still names the missing
    // view. The first missing view in this order is the one reported: if both btn_ebclose and
    // btn_ebpen are absent, the message names btn_ebclose.
    missingId: {
      id = R.id.btn_ebclear;
      // findChildViewById searches below the root, not the root itself. A found view of another
      // class fails the Button cast with ClassCastException rather than reaching this null check.
      Button btnEbclear = ViewBindings.findChildViewById(rootView, id);
      if (btnEbclear == null) {
        break missingId;
      }

      id = R.id.btn_ebclose;
      Button btnEbclose = ViewBindings.findChildViewById(rootView, id);
      if (btnEbclose == null) {
        break missingId;
      }

      id = R.id.btn_ebearse;
      Button btnEbearse = ViewBindings.findChildViewById(rootView, id);
      if (btnEbearse == null) {
        break missingId;
      }

      id = R.id.btn_ebpen;
      Button btnEbpen = ViewBindings.findChildViewById(rootView, id);
      if (btnEbpen == null) {
        break missingId;
      }

      id = R.id.btn_ebredo;
      Button btnEbredo = ViewBindings.findChildViewById(rootView, id);
      if (btnEbredo == null) {
        break missingId;
      }

      id = R.id.btn_ebsave;
      Button btnEbsave = ViewBindings.findChildViewById(rootView, id);
      if (btnEbsave == null) {
        break missingId;
      }

      id = R.id.btn_ebundo;
      Button btnEbundo = ViewBindings.findChildViewById(rootView, id);
      if (btnEbundo == null) {
        break missingId;
      }

      // hwLayout is not looked up; the root itself fills that field, and a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout hwLayout = (RelativeLayout) rootView;

      id = R.id.layout_btns;
      RelativeLayout layoutBtns = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtns == null) {
        break missingId;
      }

      return new EbHandwriteToolBarBinding((RelativeLayout) rootView, btnEbclear, btnEbclose,
          btnEbearse, btnEbpen, btnEbredo, btnEbsave, btnEbundo, hwLayout, layoutBtns);
    }
    // getResourceName turns the numeric id into a readable package:id/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_pdf_annotation layout, whose root is a linear layout. Its sixteen required
 * children include image buttons, their surrounding relative layouts and matching background
 * layouts, two linear layouts and a title bar. inflate builds the tree and hands its root to bind.
 * bind finds each child by ID in a fixed order and gives up at the first one that is missing,
 * throwing a NullPointerException with that ID's resource name. Otherwise it passes the found
 * views to the constructor, which stores them in public final fields.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;
import com.c2.mobile.runtime.view.TitleBar;

public final class ActivityPdfAnnotationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout bookFrame;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnEraser;

  @NonNull
  public final ImageView btnPen;

  @NonNull
  public final ImageView btnReduction;

  @NonNull
  public final LinearLayout deptuyToolbar;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final TitleBar mTitleBar;

  @NonNull
  public final RelativeLayout relAnnotationBack;

  @NonNull
  public final RelativeLayout relAnnotationBackBg;

  @NonNull
  public final RelativeLayout relAnnotationEraser;

  @NonNull
  public final RelativeLayout relAnnotationEraserBg;

  @NonNull
  public final RelativeLayout relAnnotationPen;

  @NonNull
  public final RelativeLayout relAnnotationPenBg;

  @NonNull
  public final RelativeLayout relAnnotationReduction;

  @NonNull
  public final RelativeLayout relAnnotationReductionBg;

  /**
   * Stores the views as given, with no checks. Only bind guarantees that each one came from the
   * same tree and was found, so a direct caller must keep to that itself.
   */
  public ActivityPdfAnnotationBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bookFrame, @NonNull ImageView btnBack, @NonNull ImageView btnEraser,
      @NonNull ImageView btnPen, @NonNull ImageView btnReduction,
      @NonNull LinearLayout deptuyToolbar, @NonNull LinearLayout layoutBottom,
      @NonNull TitleBar mTitleBar, @NonNull RelativeLayout relAnnotationBack,
      @NonNull RelativeLayout relAnnotationBackBg, @NonNull RelativeLayout relAnnotationEraser,
      @NonNull RelativeLayout relAnnotationEraserBg, @NonNull RelativeLayout relAnnotationPen,
      @NonNull RelativeLayout relAnnotationPenBg, @NonNull RelativeLayout relAnnotationReduction,
      @NonNull RelativeLayout relAnnotationReductionBg) {
    this.rootView = rootView;
    this.bookFrame = bookFrame;
    this.btnBack = btnBack;
    this.btnEraser = btnEraser;
    this.btnPen = btnPen;
    this.btnReduction = btnReduction;
    this.deptuyToolbar = deptuyToolbar;
    this.layoutBottom = layoutBottom;
    this.mTitleBar = mTitleBar;
    this.relAnnotationBack = relAnnotationBack;
    this.relAnnotationBackBg = relAnnotationBackBg;
    this.relAnnotationEraser = relAnnotationEraser;
    this.relAnnotationEraserBg = relAnnotationEraserBg;
    this.relAnnotationPen = relAnnotationPen;
    this.relAnnotationPenBg = relAnnotationPenBg;
    this.relAnnotationReduction = relAnnotationReduction;
    this.relAnnotationReductionBg = relAnnotationReductionBg;
  }

  /**
   * Returns the root as a LinearLayout, narrowing the View type declared by ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent and
   * is returned detached.
   */
  @NonNull
  public static ActivityPdfAnnotationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfAnnotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false so that the inflater returns the layout's own root, which bind
    // needs; the parent here only shapes the layout params. When attachToParent is true, the root
    // is added below through parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pdf_annotation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, a LinearLayout; otherwise the cast in the return
   * throws ClassCastException after the lookups.
   */
  @NonNull
  public static ActivityPdfAnnotationBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the ID of the failed lookup survives the break and can be
    // named in the exception.
    int id;
    // Lookups run in field order, and each break skips everything left in the block. If both
    // btn_pen and btn_eraser were absent, btn_eraser is checked first and is the one reported.
    missingId: {
      id = R.id.book_frame;
      // The generic result takes the variable's type through a cast, so a view of the wrong class
      // under this ID throws ClassCastException instead of yielding null.
      FrameLayout bookFrame = ViewBindings.findChildViewById(rootView, id);
      if (bookFrame == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_eraser;
      ImageView btnEraser = ViewBindings.findChildViewById(rootView, id);
      if (btnEraser == null) {
        break missingId;
      }

      id = R.id.btn_pen;
      ImageView btnPen = ViewBindings.findChildViewById(rootView, id);
      if (btnPen == null) {
        break missingId;
      }

      id = R.id.btn_reduction;
      ImageView btnReduction = ViewBindings.findChildViewById(rootView, id);
      if (btnReduction == null) {
        break missingId;
      }

      id = R.id.deptuy_toolbar;
      LinearLayout deptuyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (deptuyToolbar == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.mTitleBar;
      // Same lookup for a custom TitleBar; a plain view with this ID would fail the cast here.
      TitleBar mTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (mTitleBar == null) {
        break missingId;
      }

      id = R.id.rel_annotation_back;
      RelativeLayout relAnnotationBack = ViewBindings.findChildViewById(rootView, id);
      if (relAnnotationBack == null) {
        break missingId;
      }

      id = R.id.rel_annotation_back_bg;
      RelativeLayout relAnnotationBackBg = ViewBindings.findChildViewById(rootView, id);
      if (relAnnotationBackBg == null) {
        break missingId;
      }

      id = R.id.rel_annotation_eraser;
      RelativeLayout relAnnotationEraser = ViewBindings.findChildViewById(rootView, id);
      if (relAnnotationEraser == null) {
        break missingId;
      }

      id = R.id.rel_annotation_eraser_bg;
      RelativeLayout relAnnotationEraserBg = ViewBindings.findChildViewById(rootView, id);
      if (relAnnotationEraserBg == null) {
        break missingId;
      }

      id = R.id.rel_annotation_pen;
      RelativeLayout relAnnotationPen = ViewBindings.findChildViewById(rootView, id);
      if (relAnnotationPen == null) {
        break missingId;
      }

      id = R.id.rel_annotation_pen_bg;
      RelativeLayout relAnnotationPenBg = ViewBindings.findChildViewById(rootView, id);
      if (relAnnotationPenBg == null) {
        break missingId;
      }

      id = R.id.rel_annotation_reduction;
      RelativeLayout relAnnotationReduction = ViewBindings.findChildViewById(rootView, id);
      if (relAnnotationReduction == null) {
        break missingId;
      }

      id = R.id.rel_annotation_reduction_bg;
      RelativeLayout relAnnotationReductionBg = ViewBindings.findChildViewById(rootView, id);
      if (relAnnotationReductionBg == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null views.
      return new ActivityPdfAnnotationBinding((LinearLayout) rootView, bookFrame, btnBack,
          btnEraser, btnPen, btnReduction, deptuyToolbar, layoutBottom, mTitleBar,
          relAnnotationBack, relAnnotationBackBg, relAnnotationEraser, relAnnotationEraserBg,
          relAnnotationPen, relAnnotationPenBg, relAnnotationReduction, relAnnotationReductionBg);
    }
    // Reached only through a break. getResourceName gives the package:type/entry form, so a
    // missing book_frame produces "Missing required view with ID: <package>:id/book_frame".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

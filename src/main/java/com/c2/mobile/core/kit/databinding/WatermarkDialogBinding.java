/*
 * Gives typed access to the views of the watermark_dialog layout: nine CheckBoxes, five EditTexts,
 * two RadioButtons, a RadioGroup and a nested LinearLayout under a LinearLayout root. Callers get
 * an instance either through inflate, which builds the tree from the layout resource, or through
 * bind on a tree that is already inflated. Both paths end in bind's chain of lookups, and the
 * constructor stores whatever views bind found. The class only holds references; it reads no text
 * or check state itself.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;

/**
 * All nineteen fields are public and final, so callers read views directly. The constructor checks
 * nothing itself and relies on bind having found every view.
 */
public final class WatermarkDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox bottomCenter;

  @NonNull
  public final CheckBox bottomRight;

  @NonNull
  public final CheckBox leftBottom;

  @NonNull
  public final CheckBox leftTop;

  @NonNull
  public final CheckBox middleCenter;

  @NonNull
  public final CheckBox middleLeft;

  @NonNull
  public final CheckBox middleRight;

  @NonNull
  public final CheckBox rightTop;

  @NonNull
  public final CheckBox topCenter;

  @NonNull
  public final EditText wmAlpha;

  @NonNull
  public final EditText wmContent;

  @NonNull
  public final RadioButton wmDocument;

  @NonNull
  public final EditText wmPage;

  @NonNull
  public final LinearLayout wmPageLayout;

  @NonNull
  public final EditText wmRotate;

  @NonNull
  public final EditText wmScale;

  @NonNull
  public final RadioButton wmSinglepage;

  @NonNull
  public final RadioGroup wmType;

  /**
   * The constructor stores its arguments as given. Because it is public, code that calls it
   * directly instead of going through bind gets no missing-view check.
   */
  public WatermarkDialogBinding(@NonNull LinearLayout rootView, @NonNull CheckBox bottomCenter,
      @NonNull CheckBox bottomRight, @NonNull CheckBox leftBottom, @NonNull CheckBox leftTop,
      @NonNull CheckBox middleCenter, @NonNull CheckBox middleLeft, @NonNull CheckBox middleRight,
      @NonNull CheckBox rightTop, @NonNull CheckBox topCenter, @NonNull EditText wmAlpha,
      @NonNull EditText wmContent, @NonNull RadioButton wmDocument, @NonNull EditText wmPage,
      @NonNull LinearLayout wmPageLayout, @NonNull EditText wmRotate, @NonNull EditText wmScale,
      @NonNull RadioButton wmSinglepage, @NonNull RadioGroup wmType) {
    this.rootView = rootView;
    this.bottomCenter = bottomCenter;
    this.bottomRight = bottomRight;
    this.leftBottom = leftBottom;
    this.leftTop = leftTop;
    this.middleCenter = middleCenter;
    this.middleLeft = middleLeft;
    this.middleRight = middleRight;
    this.rightTop = rightTop;
    this.topCenter = topCenter;
    this.wmAlpha = wmAlpha;
    this.wmContent = wmContent;
    this.wmDocument = wmDocument;
    this.wmPage = wmPage;
    this.wmPageLayout = wmPageLayout;
    this.wmRotate = wmRotate;
    this.wmScale = wmScale;
    this.wmSinglepage = wmSinglepage;
    this.wmType = wmType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatermarkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root's layout attributes get no layout parameters until
    // the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatermarkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching out of the inflater, so the returned binding is built the same
    // way in both cases. When attachToParent is true, parent must be non-null or addView fails
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.watermark_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatermarkDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A break here skips the return and leaves id on the ID that failed. For example, if the nine
    // CheckBoxes and wm_alpha are found but wm_content is not, id is R.id.wm_content at the break,
    // the message names it, and wm_document through wm_type are never searched.
    missingId: {
      // Lookups follow the alphabetical order of the ID names, not the layout order. When several
      // views are missing, only the first one in this sequence is reported.
      id = R.id.bottom_center;
      CheckBox bottomCenter = ViewBindings.findChildViewById(rootView, id);
      if (bottomCenter == null) {
        break missingId;
      }

      id = R.id.bottom_right;
      CheckBox bottomRight = ViewBindings.findChildViewById(rootView, id);
      if (bottomRight == null) {
        break missingId;
      }

      id = R.id.left_bottom;
      CheckBox leftBottom = ViewBindings.findChildViewById(rootView, id);
      if (leftBottom == null) {
        break missingId;
      }

      id = R.id.left_top;
      CheckBox leftTop = ViewBindings.findChildViewById(rootView, id);
      if (leftTop == null) {
        break missingId;
      }

      id = R.id.middle_center;
      CheckBox middleCenter = ViewBindings.findChildViewById(rootView, id);
      if (middleCenter == null) {
        break missingId;
      }

      id = R.id.middle_left;
      CheckBox middleLeft = ViewBindings.findChildViewById(rootView, id);
      if (middleLeft == null) {
        break missingId;
      }

      id = R.id.middle_right;
      CheckBox middleRight = ViewBindings.findChildViewById(rootView, id);
      if (middleRight == null) {
        break missingId;
      }

      id = R.id.right_top;
      CheckBox rightTop = ViewBindings.findChildViewById(rootView, id);
      if (rightTop == null) {
        break missingId;
      }

      id = R.id.top_center;
      CheckBox topCenter = ViewBindings.findChildViewById(rootView, id);
      if (topCenter == null) {
        break missingId;
      }

      id = R.id.wm_alpha;
      EditText wmAlpha = ViewBindings.findChildViewById(rootView, id);
      if (wmAlpha == null) {
        break missingId;
      }

      id = R.id.wm_content;
      EditText wmContent = ViewBindings.findChildViewById(rootView, id);
      if (wmContent == null) {
        break missingId;
      }

      id = R.id.wm_document;
      RadioButton wmDocument = ViewBindings.findChildViewById(rootView, id);
      if (wmDocument == null) {
        break missingId;
      }

      id = R.id.wm_page;
      EditText wmPage = ViewBindings.findChildViewById(rootView, id);
      if (wmPage == null) {
        break missingId;
      }

      id = R.id.wm_page_layout;
      LinearLayout wmPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (wmPageLayout == null) {
        break missingId;
      }

      id = R.id.wm_rotate;
      EditText wmRotate = ViewBindings.findChildViewById(rootView, id);
      if (wmRotate == null) {
        break missingId;
      }

      id = R.id.wm_scale;
      EditText wmScale = ViewBindings.findChildViewById(rootView, id);
      if (wmScale == null) {
        break missingId;
      }

      id = R.id.wm_singlepage;
      RadioButton wmSinglepage = ViewBindings.findChildViewById(rootView, id);
      if (wmSinglepage == null) {
        break missingId;
      }

      id = R.id.wm_type;
      RadioGroup wmType = ViewBindings.findChildViewById(rootView, id);
      if (wmType == null) {
        break missingId;
      }

      // The cast needs the bound root to be a LinearLayout. The argument order must match the
      // constructor's parameters. Nine CheckBoxes and five EditTexts share types, so swapping two
      // of them would still compile but would attach a field to the wrong view.
      return new WatermarkDialogBinding((LinearLayout) rootView, bottomCenter, bottomRight,
          leftBottom, leftTop, middleCenter, middleLeft, middleRight, rightTop, topCenter, wmAlpha,
          wmContent, wmDocument, wmPage, wmPageLayout, wmRotate, wmScale, wmSinglepage, wmType);
    }
    // getResourceName converts the stored numeric ID into its resource name, so the message shows
    // an entry such as wm_scale rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

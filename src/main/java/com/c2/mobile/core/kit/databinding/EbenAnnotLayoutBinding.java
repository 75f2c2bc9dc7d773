/*
 * Binds the annotation editor layout, whose LinearLayout root holds author and time labels, an
 * editable text field, save, close, config and delete buttons, and the containers that group them.
 * inflate creates the tree from R.layout.eben_annot_layout and hands it to bind. bind checks all
 * thirteen children in a fixed order and builds the binding only when every one is present. A
 * caller can therefore rely on every field being non-null, and any missing view surfaces at bind
 * time instead of at first use.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;

public final class EbenAnnotLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView annotAuthor;

  @NonNull
  public final LinearLayout annotBottom;

  @NonNull
  public final Button annotClose;

  @NonNull
  public final ImageButton annotConfig;

  @NonNull
  public final ImageButton annotDelete;

  @NonNull
  public final TextView annotModifyTime;

  @NonNull
  public final RelativeLayout annotRelativeTextview;

  @NonNull
  public final Button annotSave;

  @NonNull
  public final EditText annotText;

  @NonNull
  public final LinearLayout annotTextLayout;

  @NonNull
  public final TextView annotTitle;

  @NonNull
  public final LinearLayout annotTop;

  @NonNull
  public final TextView labAuthor;

  /**
   * The constructor stores the references without checking them; bind is the path that guarantees
   * every argument was found.
   */
  public EbenAnnotLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView annotAuthor,
      @NonNull LinearLayout annotBottom, @NonNull Button annotClose,
      @NonNull ImageButton annotConfig, @NonNull ImageButton annotDelete,
      @NonNull TextView annotModifyTime, @NonNull RelativeLayout annotRelativeTextview,
      @NonNull Button annotSave, @NonNull EditText annotText,
      @NonNull LinearLayout annotTextLayout, @NonNull TextView annotTitle,
      @NonNull LinearLayout annotTop, @NonNull TextView labAuthor) {
    this.rootView = rootView;
    this.annotAuthor = annotAuthor;
    this.annotBottom = annotBottom;
    this.annotClose = annotClose;
    this.annotConfig = annotConfig;
    this.annotDelete = annotDelete;
    this.annotModifyTime = annotModifyTime;
    this.annotRelativeTextview = annotRelativeTextview;
    this.annotSave = annotSave;
    this.annotText = annotText;
    this.annotTextLayout = annotTextLayout;
    this.annotTitle = annotTitle;
    this.annotTop = annotTop;
    this.labAuthor = labAuthor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbenAnnotLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no layout parameters from a container and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EbenAnnotLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so it only shapes the layout parameters. The explicit
    // addView below does the attaching and requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.eben_annot_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbenAnnotLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // Lookups run in alphabetical order of id name, and id always holds the one being searched, so
    // breaking out reports exactly the first absent view. If annot_save and lab_author were both
    // absent, only annot_save would be named.
    missingId: {
      id = R.id.annot_author;
      TextView annotAuthor = ViewBindings.findChildViewById(rootView, id);
      if (annotAuthor == null) {
        break missingId;
      }

      id = R.id.annot_bottom;
      LinearLayout annotBottom = ViewBindings.findChildViewById(rootView, id);
      if (annotBottom == null) {
        break missingId;
      }

      id = R.id.annot_close;
      Button annotClose = ViewBindings.findChildViewById(rootView, id);
      if (annotClose == null) {
        break missingId;
      }

      id = R.id.annot_config;
      ImageButton annotConfig = ViewBindings.findChildViewById(rootView, id);
      if (annotConfig == null) {
        break missingId;
      }

      id = R.id.annot_delete;
      ImageButton annotDelete = ViewBindings.findChildViewById(rootView, id);
      if (annotDelete == null) {
        break missingId;
      }

      id = R.id.annot_modify_time;
      TextView annotModifyTime = ViewBindings.findChildViewById(rootView, id);
      if (annotModifyTime == null) {
        break missingId;
      }

      id = R.id.annot_relative_textview;
      RelativeLayout annotRelativeTextview = ViewBindings.findChildViewById(rootView, id);
      if (annotRelativeTextview == null) {
        break missingId;
      }

      id = R.id.annot_save;
      Button annotSave = ViewBindings.findChildViewById(rootView, id);
      if (annotSave == null) {
        break missingId;
      }

      id = R.id.annot_text;
      // A view with id annot_text that is not an EditText fails the implicit cast with
      // ClassCastException, which the null check below does not catch.
      EditText annotText = ViewBindings.findChildViewById(rootView, id);
      if (annotText == null) {
        break missingId;
      }

      id = R.id.annot_text_layout;
      LinearLayout annotTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (annotTextLayout == null) {
        break missingId;
      }

      id = R.id.annot_title;
      TextView annotTitle = ViewBindings.findChildViewById(rootView, id);
      if (annotTitle == null) {
        break missingId;
      }

      id = R.id.annot_top;
      LinearLayout annotTop = ViewBindings.findChildViewById(rootView, id);
      if (annotTop == null) {
        break missingId;
      }

      id = R.id.lab_author;
      TextView labAuthor = ViewBindings.findChildViewById(rootView, id);
      if (labAuthor == null) {
        break missingId;
      }

      // Only the root is cast here, after every child lookup has succeeded; a root that is not a
      // LinearLayout throws ClassCastException.
      return new EbenAnnotLayoutBinding((LinearLayout) rootView, annotAuthor, annotBottom,
          annotClose, annotConfig, annotDelete, annotModifyTime, annotRelativeTextview, annotSave,
          annotText, annotTextLayout, annotTitle, annotTop, labAuthor);
    }
    // getResourceName produces a package:id/name string, so the exception reads as Missing
    // required view with ID: followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

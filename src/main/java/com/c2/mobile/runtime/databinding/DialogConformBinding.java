/*
 * Gives typed access to the dialog_conform layout: a ConstraintLayout root and seven required
 * children, including the btn_cancel and btn_conform TextViews and the mHorLine and mVerLine plain
 * Views. inflate creates the tree and bind resolves every child by ID before the constructor runs.
 * The constructor itself does no checks, so only bind guarantees that each field refers to a view
 * found under the root.
 */
package com.c2.mobile.runtime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.runtime.R;

public final class DialogConformBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConform;

  @NonNull
  public final TextView mDialogSubTitle;

  @NonNull
  public final TextView mDialogTitle;

  @NonNull
  public final View mHorLine;

  @NonNull
  public final LinearLayout mSubTitleLayout;

  @NonNull
  public final View mVerLine;

  public DialogConformBinding(@NonNull ConstraintLayout root, @NonNull TextView btnCancel,
      @NonNull TextView btnConform, @NonNull TextView mDialogSubTitle,
      @NonNull TextView mDialogTitle, @NonNull View mHorLine, @NonNull LinearLayout mSubTitleLayout,
      @NonNull View mVerLine) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnConform = btnConform;
    this.mDialogSubTitle = mDialogSubTitle;
    this.mDialogTitle = mDialogTitle;
    this.mHorLine = mHorLine;
    this.mSubTitleLayout = mSubTitleLayout;
    this.mVerLine = mVerLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogConformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled after inflating rather than by the inflater, so bind always receives
    // the layout's own root view and never the parent.
    View root = inflater.inflate(R.layout.dialog_conform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConformBinding bind(@NonNull View rootView) {
    // If btn_cancel is found but btn_conform is not, id still equals R.id.btn_conform when control
    // leaves the block, so the message reports that view rather than the first one checked.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_conform;
      TextView btnConform = ViewBindings.findChildViewById(rootView, id);
      if (btnConform == null) {
        break missingId;
      }

      id = R.id.mDialogSubTitle;
      TextView mDialogSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (mDialogSubTitle == null) {
        break missingId;
      }

      id = R.id.mDialogTitle;
      TextView mDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (mDialogTitle == null) {
        break missingId;
      }

      id = R.id.mHorLine;
      View mHorLine = ViewBindings.findChildViewById(rootView, id);
      if (mHorLine == null) {
        break missingId;
      }

      id = R.id.mSubTitleLayout;
      LinearLayout mSubTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (mSubTitleLayout == null) {
        break missingId;
      }

      // mVerLine and mHorLine are typed as plain View, so any view class under those IDs is
      // accepted.
      id = R.id.mVerLine;
      View mVerLine = ViewBindings.findChildViewById(rootView, id);
      if (mVerLine == null) {
        break missingId;
      }

      return new DialogConformBinding((ConstraintLayout) rootView, btnCancel, btnConform,
          mDialogSubTitle, mDialogTitle, mHorLine, mSubTitleLayout, mVerLine);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

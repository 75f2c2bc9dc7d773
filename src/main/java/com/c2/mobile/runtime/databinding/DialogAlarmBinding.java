/*
 * Gives typed access to the views of the dialog_alarm layout: a LinearLayout root and five
 * required children held in final fields. inflate builds the view tree and passes it to bind. bind
 * looks up each child by ID and either returns a full binding or throws, so an instance built by
 * bind never holds a missing child.
 */
package com.c2.mobile.runtime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.runtime.R;

public final class DialogAlarmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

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

  public DialogAlarmBinding(@NonNull LinearLayout root, @NonNull TextView btnConform,
      @NonNull TextView mDialogSubTitle, @NonNull TextView mDialogTitle, @NonNull View mHorLine,
      @NonNull LinearLayout mSubTitleLayout) {
    this.root = root;
    this.btnConform = btnConform;
    this.mDialogSubTitle = mDialogSubTitle;
    this.mDialogTitle = mDialogTitle;
    this.mHorLine = mHorLine;
    this.mSubTitleLayout = mSubTitleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlarmBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so when a lookup fails the exception names the first missing
    // view in lookup order.
    int id;
    // Any null lookup breaks out of this labeled block to the throw below; the return runs only
    // when all five children are found.
    missingId: {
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

      // The root cast throws ClassCastException if rootView is not a LinearLayout.
      return new DialogAlarmBinding((LinearLayout) rootView, btnConform, mDialogSubTitle,
          mDialogTitle, mHorLine, mSubTitleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

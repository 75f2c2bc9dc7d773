/*
 * Binds the views of the version update dialog layout to typed fields. inflate builds the view
 * tree from the layout resource, adds it to a parent if asked, and hands the root to bind. bind
 * looks up each required child by id and builds the binding only when all nine are found. A
 * missing child ends bind with a NullPointerException naming that id, so a layout edit that
 * removes or renames one of these ids fails at bind time rather than later on a null field.
 */
package com.c2.mobile.runtime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.runtime.R;

public final class VersionUpdateDialogLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, the same object getRoot returns; bind casts the given root to
   * RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearUpdate;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView positive;

  @NonNull
  public final RelativeLayout relVersionDialog;

  @NonNull
  public final LinearLayout relVersionOperate;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView version;

  @NonNull
  public final View versionDividerView;

  /**
   * Stores the views exactly as given, with no lookups or checks, so a caller using it directly
   * must pass the views that belong to this layout.
   */
  public VersionUpdateDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearUpdate, @NonNull TextView message, @NonNull TextView negative,
      @NonNull TextView positive, @NonNull RelativeLayout relVersionDialog,
      @NonNull LinearLayout relVersionOperate, @NonNull TextView title, @NonNull TextView version,
      @NonNull View versionDividerView) {
    this.rootView = rootView;
    this.linearUpdate = linearUpdate;
    this.message = message;
    this.negative = negative;
    this.positive = positive;
    this.relVersionDialog = relVersionDialog;
    this.relVersionOperate = relVersionOperate;
    this.title = title;
    this.version = version;
    this.versionDividerView = versionDividerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionUpdateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionUpdateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached; addView below does the attaching, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.version_update_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionUpdateDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run in this fixed order, so when several views are absent only the first one in this
    // order is reported.
    missingId: {
      id = R.id.linear_update;
      LinearLayout linearUpdate = ViewBindings.findChildViewById(rootView, id);
      if (linearUpdate == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.negative;
      TextView negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.rel_version_dialog;
      RelativeLayout relVersionDialog = ViewBindings.findChildViewById(rootView, id);
      if (relVersionDialog == null) {
        break missingId;
      }

      id = R.id.rel_version_operate;
      LinearLayout relVersionOperate = ViewBindings.findChildViewById(rootView, id);
      if (relVersionOperate == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.version_divider_view;
      View versionDividerView = ViewBindings.findChildViewById(rootView, id);
      if (versionDividerView == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new VersionUpdateDialogLayoutBinding((RelativeLayout) rootView, linearUpdate, message,
          negative, positive, relVersionDialog, relVersionOperate, title, version,
          versionDividerView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

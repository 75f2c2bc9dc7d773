/*
 * Binds an alert layout whose LinearLayout root contains a progress bar, two text views and a
 * nested LinearLayout. Both inflate overloads build the view tree from R.layout.eben_alert_layout
 * and call bind. bind fetches the four children by id and fails fast with a NullPointerException
 * naming the first id it cannot find.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;

public final class EbenAlertLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar alertProgress;

  @NonNull
  public final TextView alertText;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final LinearLayout alertTop;

  public EbenAlertLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar alertProgress, @NonNull TextView alertText,
      @NonNull TextView alertTitle, @NonNull LinearLayout alertTop) {
    this.rootView = rootView;
    this.alertProgress = alertProgress;
    this.alertText = alertText;
    this.alertTitle = alertTitle;
    this.alertTop = alertTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbenAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EbenAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent is used only for layout parameters and the returned
    // view stays detached.
    View root = inflater.inflate(R.layout.eben_alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbenAlertLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // The labelled block lets any failed lookup jump straight to the shared error path. id is set
    // before each search so the message reports the right view: alert_title, for example, if
    // alert_progress and alert_text were found but it was not.
    missingId: {
      id = R.id.alert_progress;
      ProgressBar alertProgress = ViewBindings.findChildViewById(rootView, id);
      if (alertProgress == null) {
        break missingId;
      }

      id = R.id.alert_text;
      TextView alertText = ViewBindings.findChildViewById(rootView, id);
      if (alertText == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.alert_top;
      LinearLayout alertTop = ViewBindings.findChildViewById(rootView, id);
      if (alertTop == null) {
        break missingId;
      }

      // The cast of rootView only happens once all four children exist; a root of another type
      // throws ClassCastException here.
      return new EbenAlertLayoutBinding((LinearLayout) rootView, alertProgress, alertText,
          alertTitle, alertTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

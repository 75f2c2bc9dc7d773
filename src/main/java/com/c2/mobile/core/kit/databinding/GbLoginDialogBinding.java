/*
 * Gives typed access to the four EditText fields of the gb_login_dialog layout, with ids appid,
 * esid, gb_service_url and salt, under a LinearLayout root. inflate inflates the layout and passes
 * its root to bind. bind looks up the four fields in that order and builds the binding only if
 * each one exists; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;

public final class GbLoginDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * These fields hold the EditText widgets, not their text, so getText() on them returns the input
   * at the time of the call.
   */
  @NonNull
  public final EditText appid;

  @NonNull
  public final EditText esid;

  @NonNull
  public final EditText gbServiceUrl;

  @NonNull
  public final EditText salt;

  public GbLoginDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText appid,
      @NonNull EditText esid, @NonNull EditText gbServiceUrl, @NonNull EditText salt) {
    this.rootView = rootView;
    this.appid = appid;
    this.esid = esid;
    this.gbServiceUrl = gbServiceUrl;
    this.salt = salt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GbLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GbLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.gb_login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GbLoginDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appid;
      EditText appid = ViewBindings.findChildViewById(rootView, id);
      if (appid == null) {
        break missingId;
      }

      id = R.id.esid;
      EditText esid = ViewBindings.findChildViewById(rootView, id);
      if (esid == null) {
        break missingId;
      }

      id = R.id.gb_service_url;
      EditText gbServiceUrl = ViewBindings.findChildViewById(rootView, id);
      if (gbServiceUrl == null) {
        break missingId;
      }

      id = R.id.salt;
      EditText salt = ViewBindings.findChildViewById(rootView, id);
      if (salt == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root cast requires the layout to start
      // with a LinearLayout.
      return new GbLoginDialogBinding((LinearLayout) rootView, appid, esid, gbServiceUrl, salt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

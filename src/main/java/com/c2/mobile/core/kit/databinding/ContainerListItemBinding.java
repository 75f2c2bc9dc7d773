/*
 * Binds one row of the container list: a LinearLayout root and six TextViews. Both inflate
 * overloads pass the new root straight to bind. bind resolves the six TextViews in a fixed order
 * and builds the binding only when all are present. The first absent id in that order is named in
 * the thrown NullPointerException.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;

public final class ContainerListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvContainerName;

  @NonNull
  public final TextView tvContainerType;

  @NonNull
  public final TextView tvExchLength;

  @NonNull
  public final TextView tvIsExch;

  @NonNull
  public final TextView tvIsSign;

  @NonNull
  public final TextView tvSignLength;

  /**
   * Assigns the fields as given, without checking that the views come from the same row.
   */
  public ContainerListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContainerName, @NonNull TextView tvContainerType,
      @NonNull TextView tvExchLength, @NonNull TextView tvIsExch, @NonNull TextView tvIsSign,
      @NonNull TextView tvSignLength) {
    this.rootView = rootView;
    this.tvContainerName = tvContainerName;
    this.tvContainerType = tvContainerType;
    this.tvExchLength = tvExchLength;
    this.tvIsExch = tvIsExch;
    this.tvIsSign = tvIsSign;
    this.tvSignLength = tvSignLength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the row layout params from parent without
    // adding it; adding happens only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.container_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerListItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order matters for errors: a row missing tv_container_name and tv_sign_length reports only
      // tv_container_name.
      id = R.id.tv_container_name;
      TextView tvContainerName = ViewBindings.findChildViewById(rootView, id);
      if (tvContainerName == null) {
        break missingId;
      }

      id = R.id.tv_container_type;
      TextView tvContainerType = ViewBindings.findChildViewById(rootView, id);
      if (tvContainerType == null) {
        break missingId;
      }

      id = R.id.tv_exch_length;
      TextView tvExchLength = ViewBindings.findChildViewById(rootView, id);
      if (tvExchLength == null) {
        break missingId;
      }

      id = R.id.tv_is_exch;
      TextView tvIsExch = ViewBindings.findChildViewById(rootView, id);
      if (tvIsExch == null) {
        break missingId;
      }

      id = R.id.tv_is_sign;
      TextView tvIsSign = ViewBindings.findChildViewById(rootView, id);
      if (tvIsSign == null) {
        break missingId;
      }

      id = R.id.tv_sign_length;
      TextView tvSignLength = ViewBindings.findChildViewById(rootView, id);
      if (tvSignLength == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all six lookups succeed, so a wrong root type
      // throws ClassCastException, not the missing-view exception.
      return new ContainerListItemBinding((LinearLayout) rootView, tvContainerName,
          tvContainerType, tvExchLength, tvIsExch, tvIsSign, tvSignLength);
    }
    // id holds the last id assigned before the break, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

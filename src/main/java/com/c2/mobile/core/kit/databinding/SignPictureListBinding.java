/*
 * Wraps R.layout.sign_picture_list, whose root is itself a GridView, so there are no child
 * lookups. inflate builds the tree, and bind only checks and casts the root.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.c2.mobile.core.kit.R;

import java.util.Objects;

public final class SignPictureListBinding implements ViewBinding {
  @NonNull
  public final GridView rootView;

  public SignPictureListBinding(@NonNull GridView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GridView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignPictureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static SignPictureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sign_picture_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignPictureListBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView; a root that is not a
    // GridView throws ClassCastException on the cast below.
    Objects.requireNonNull(rootView, "rootView");

    return new SignPictureListBinding((GridView) rootView);
  }
}

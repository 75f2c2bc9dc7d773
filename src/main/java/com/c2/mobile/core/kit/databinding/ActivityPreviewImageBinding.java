/*
 * Binds the activity_preview_image layout, a constraint layout holding one zoomable image view.
 * inflate builds the tree, and bind fetches the image view by ID, throwing a NullPointerException
 * naming the ID if it is absent.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;
import com.c2.mobile.core.kit.view.C2ZoomImageView;

public final class ActivityPreviewImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final C2ZoomImageView previewImage;

  public ActivityPreviewImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull C2ZoomImageView previewImage) {
    this.rootView = rootView;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only yields layout params for the root. Attaching happens through addView below,
    // so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_preview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.preview_image;
      // A view with this ID that is not a C2ZoomImageView fails with ClassCastException, because
      // the generic result is cast to the variable's type.
      C2ZoomImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityPreviewImageBinding((ConstraintLayout) rootView, previewImage);
    }
    // Only reached after the break. The resource name has the form package:type/entry, e.g.
    // "Missing required view with ID: <package>:id/preview_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the watermark layout, whose one required child is a LinearLayout, to typed fields. inflate
 * builds the layout from its resource and passes the root to bind, which finds that child by id
 * and throws a NullPointerException naming the id if it is absent.
 */
package com.c2.mobile.runtime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.runtime.R;

public final class WatermarkLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearWatermark;

  public WatermarkLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout linearWatermark) {
    this.rootView = rootView;
    this.linearWatermark = linearWatermark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatermarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatermarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root without attaching it; addView attaches it
    // instead, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.watermark_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatermarkLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the child view that is missing.
    int id;
    missingId: {
      id = R.id.linear_watermark;
      LinearLayout linearWatermark = ViewBindings.findChildViewById(rootView, id);
      if (linearWatermark == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's top element must be a FrameLayout or this
      // throws ClassCastException.
      return new WatermarkLayoutBinding((FrameLayout) rootView, linearWatermark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the activity_native_layout layout: its RelativeLayout root and the
 * FrameLayout with ID c2_native_container are held in final fields. Both inflate overloads inflate
 * the layout and hand the result to bind, which finds the child and builds the instance. bind can
 * also be called directly on a view that is already inflated.
 */
package com.c2.mobile.runtime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.runtime.R;

public final class ActivityNativeLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final FrameLayout c2NativeContainer;

  public ActivityNativeLayoutBinding(@NonNull RelativeLayout root,
      @NonNull FrameLayout c2NativeContainer) {
    this.root = root;
    this.c2NativeContainer = c2NativeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityNativeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNativeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can use the parent's layout
    // params without attaching the view. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_native_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNativeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.c2_native_container;
      FrameLayout c2NativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (c2NativeContainer == null) {
        break missingId;
      }

      return new ActivityNativeLayoutBinding((RelativeLayout) rootView, c2NativeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

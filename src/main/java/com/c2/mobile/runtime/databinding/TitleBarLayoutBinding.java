/*
 * Gives typed access to the title_bar_layout layout, whose root is a ConstraintLayout and whose
 * children get no fields. inflate inflates the view and optionally attaches it, then bind wraps
 * the root directly.
 */
package com.c2.mobile.runtime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.c2.mobile.runtime.R;

public final class TitleBarLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public TitleBarLayoutBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.title_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups, the only checks are this explicit null test and the cast below, which
    // throws ClassCastException for a root that is not a ConstraintLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TitleBarLayoutBinding((ConstraintLayout) rootView);
  }
}

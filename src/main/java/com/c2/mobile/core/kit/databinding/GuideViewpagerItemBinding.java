/*
 * Binds the guide_viewpager_item layout, a ConstraintLayout root with one ImageView at id
 * img_splash_guide. inflate inflates the layout and hands the root to bind, which either wraps
 * both views or throws a NullPointerException naming the missing id.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;

public final class GuideViewpagerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgSplashGuide;

  public GuideViewpagerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgSplashGuide) {
    this.rootView = rootView;
    this.imgSplashGuide = imgSplashGuide;
  }

  /**
   * Typed as ConstraintLayout to match the cast in bind, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideViewpagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; whether the view is added is decided by
    // attachToParent, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.guide_viewpager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideViewpagerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_splash_guide;
      ImageView imgSplashGuide = ViewBindings.findChildViewById(rootView, id);
      if (imgSplashGuide == null) {
        break missingId;
      }

      return new GuideViewpagerItemBinding((ConstraintLayout) rootView, imgSplashGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

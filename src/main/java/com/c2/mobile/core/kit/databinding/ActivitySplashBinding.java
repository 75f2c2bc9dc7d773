/*
 * Gives typed access to the splash layout: a LinearLayout root holding a ViewPager2, a splash
 * image, four RelativeLayouts and a TextView. Callers use either inflate overload or bind an
 * existing view, and inflate always passes the new root to bind. bind resolves the seven children
 * in a fixed order and builds the instance only when all of them exist, so no field of a built
 * binding is null. The first id missing in that order is the one named in the thrown exception.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.c2.mobile.core.kit.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewPager2 guideViewpager;

  @NonNull
  public final ImageView imgSplash;

  @NonNull
  public final RelativeLayout relBoothBot;

  @NonNull
  public final RelativeLayout relBoothContainer;

  @NonNull
  public final RelativeLayout relGuide;

  @NonNull
  public final RelativeLayout relSplash;

  @NonNull
  public final TextView tvBooth;

  /**
   * Assigns in declaration order; no lookup or check happens here.
   */
  public ActivitySplashBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 guideViewpager, @NonNull ImageView imgSplash,
      @NonNull RelativeLayout relBoothBot, @NonNull RelativeLayout relBoothContainer,
      @NonNull RelativeLayout relGuide, @NonNull RelativeLayout relSplash,
      @NonNull TextView tvBooth) {
    this.rootView = rootView;
    this.guideViewpager = guideViewpager;
    this.imgSplash = imgSplash;
    this.relBoothBot = relBoothBot;
    this.relBoothContainer = relBoothContainer;
    this.relGuide = relGuide;
    this.relSplash = relSplash;
    this.tvBooth = tvBooth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make its layout params; whether the root is
    // attached is decided by attachToParent alone.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in this order, so if both guide_viewpager and tv_booth are absent, only
      // guide_viewpager is reported, because the block exits at the first failure.
      id = R.id.guide_viewpager;
      ViewPager2 guideViewpager = ViewBindings.findChildViewById(rootView, id);
      if (guideViewpager == null) {
        break missingId;
      }

      id = R.id.img_splash;
      ImageView imgSplash = ViewBindings.findChildViewById(rootView, id);
      if (imgSplash == null) {
        break missingId;
      }

      id = R.id.rel_booth_bot;
      RelativeLayout relBoothBot = ViewBindings.findChildViewById(rootView, id);
      if (relBoothBot == null) {
        break missingId;
      }

      id = R.id.rel_booth_container;
      RelativeLayout relBoothContainer = ViewBindings.findChildViewById(rootView, id);
      if (relBoothContainer == null) {
        break missingId;
      }

      id = R.id.rel_guide;
      RelativeLayout relGuide = ViewBindings.findChildViewById(rootView, id);
      if (relGuide == null) {
        break missingId;
      }

      id = R.id.rel_splash;
      RelativeLayout relSplash = ViewBindings.findChildViewById(rootView, id);
      if (relSplash == null) {
        break missingId;
      }

      id = R.id.tv_booth;
      TextView tvBooth = ViewBindings.findChildViewById(rootView, id);
      if (tvBooth == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even after all
      // seven lookups have passed.
      return new ActivitySplashBinding((LinearLayout) rootView, guideViewpager, imgSplash,
          relBoothBot, relBoothContainer, relGuide, relSplash, tvBooth);
    }
    // getResourceName turns the int id into its full resource name for the message, and it can
    // itself throw Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

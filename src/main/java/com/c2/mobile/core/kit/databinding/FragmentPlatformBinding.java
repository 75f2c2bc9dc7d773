/*
 * Holds typed references to the fragment_platform layout's views: an organization image and text,
 * a RelativeLayout at rel_org_menu, three C2IconFontView items, a view at view_status_bar and a
 * C2WebView. The inflate methods inflate the layout and hand the root to bind. bind finds each of
 * the eight children by id in declaration order and constructs the binding only when every lookup
 * succeeds. A missing child makes bind throw a NullPointerException whose message carries the
 * resource name of the first id not found.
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

import com.c2.mobile.container.webview.view.C2WebView;
import com.c2.mobile.core.kit.R;
import com.c2.mobile.core.kit.view.C2IconFontView;

public final class FragmentPlatformBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivOrganization;

  @NonNull
  public final RelativeLayout relOrgMenu;

  /**
   * tvAppSetting, tvAppStore and tvArrowDown are typed as C2IconFontView, so the layout must
   * declare that class at those ids; a plain TextView there would make the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final C2IconFontView tvAppSetting;

  @NonNull
  public final C2IconFontView tvAppStore;

  @NonNull
  public final C2IconFontView tvArrowDown;

  @NonNull
  public final TextView tvOrganization;

  @NonNull
  public final View viewStatusBar;

  @NonNull
  public final C2WebView webPlatform;

  /**
   * Performs no checks; only views obtained through bind are known to come from the layout.
   */
  public FragmentPlatformBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivOrganization,
      @NonNull RelativeLayout relOrgMenu, @NonNull C2IconFontView tvAppSetting,
      @NonNull C2IconFontView tvAppStore, @NonNull C2IconFontView tvArrowDown,
      @NonNull TextView tvOrganization, @NonNull View viewStatusBar,
      @NonNull C2WebView webPlatform) {
    this.rootView = rootView;
    this.ivOrganization = ivOrganization;
    this.relOrgMenu = relOrgMenu;
    this.tvAppSetting = tvAppSetting;
    this.tvAppStore = tvAppStore;
    this.tvArrowDown = tvArrowDown;
    this.tvOrganization = tvOrganization;
    this.viewStatusBar = viewStatusBar;
    this.webPlatform = webPlatform;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout params; attaching, if requested, happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlatformBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides the reported id: with both tv_app_store and web_platform missing, the
    // message names tv_app_store because it is searched first.
    missingId: {
      id = R.id.iv_organization;
      ImageView ivOrganization = ViewBindings.findChildViewById(rootView, id);
      if (ivOrganization == null) {
        break missingId;
      }

      id = R.id.rel_org_menu;
      RelativeLayout relOrgMenu = ViewBindings.findChildViewById(rootView, id);
      if (relOrgMenu == null) {
        break missingId;
      }

      id = R.id.tv_app_setting;
      C2IconFontView tvAppSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvAppSetting == null) {
        break missingId;
      }

      id = R.id.tv_app_store;
      C2IconFontView tvAppStore = ViewBindings.findChildViewById(rootView, id);
      if (tvAppStore == null) {
        break missingId;
      }

      id = R.id.tv_arrow_down;
      C2IconFontView tvArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (tvArrowDown == null) {
        break missingId;
      }

      id = R.id.tv_organization;
      TextView tvOrganization = ViewBindings.findChildViewById(rootView, id);
      if (tvOrganization == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      id = R.id.web_platform;
      C2WebView webPlatform = ViewBindings.findChildViewById(rootView, id);
      if (webPlatform == null) {
        break missingId;
      }

      return new FragmentPlatformBinding((LinearLayout) rootView, ivOrganization, relOrgMenu,
          tvAppSetting, tvAppStore, tvArrowDown, tvOrganization, viewStatusBar, webPlatform);
    }
    // Resource name of the failing id, for example ending in :id/web_platform when only the web
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

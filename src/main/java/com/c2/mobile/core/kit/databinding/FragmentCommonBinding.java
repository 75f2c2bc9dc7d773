/*
 * Binds the fragment_common layout, a LinearLayout root with a view at id view_status_bar and a
 * C2WebView at id web_mine, exposed as final fields. inflate inflates the layout and passes its
 * root to bind. bind finds both children by id and throws a NullPointerException naming the first
 * one it cannot find.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.container.webview.view.C2WebView;
import com.c2.mobile.core.kit.R;

public final class FragmentCommonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View viewStatusBar;

  @NonNull
  public final C2WebView webMine;

  public FragmentCommonBinding(@NonNull LinearLayout rootView, @NonNull View viewStatusBar,
      @NonNull C2WebView webMine) {
    this.rootView = rootView;
    this.viewStatusBar = viewStatusBar;
    this.webMine = webMine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout params and bind receives the layout root,
    // not the parent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonBinding bind(@NonNull View rootView) {
    // Lookups run view_status_bar first, then web_mine; if both are missing, only view_status_bar
    // is named in the exception.
    int id;
    missingId: {
      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      id = R.id.web_mine;
      C2WebView webMine = ViewBindings.findChildViewById(rootView, id);
      if (webMine == null) {
        break missingId;
      }

      return new FragmentCommonBinding((LinearLayout) rootView, viewStatusBar, webMine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_webview layout, which has a LinearLayout root, a TitleBar and a C2WebView.
 * inflate builds the tree and passes its root to bind. bind finds both children by ID and returns
 * a binding whose getRoot gives back that root. If either child is missing, bind throws a
 * NullPointerException that names it.
 */
package com.c2.mobile.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.container.R;
import com.c2.mobile.container.webview.view.C2WebView;
import com.c2.mobile.runtime.view.TitleBar;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar mTitleBar;

  @NonNull
  public final C2WebView webView;

  public FragmentWebviewBinding(@NonNull LinearLayout rootView, @NonNull TitleBar mTitleBar,
      @NonNull C2WebView webView) {
    this.rootView = rootView;
    this.mTitleBar = mTitleBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand after a detached inflate, so the binding wraps the layout root;
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    int id;
    // R.id.mTitleBar and R.id.webView are the same IDs ActivityWebviewBinding looks up. Lookups
    // search only within rootView's subtree, so each binding finds its own layout's views.
    missingId: {
      id = R.id.mTitleBar;
      TitleBar mTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (mTitleBar == null) {
        break missingId;
      }

      id = R.id.webView;
      C2WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentWebviewBinding((LinearLayout) rootView, mTitleBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

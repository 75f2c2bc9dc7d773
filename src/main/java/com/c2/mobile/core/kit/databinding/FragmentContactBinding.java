/*
 * Binds the fragment_contact layout, whose LinearLayout root must contain a C2WebView with id
 * web_contact. inflate inflates the layout and hands its root to bind, which either wraps both
 * views or throws a NullPointerException naming the missing id.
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

public final class FragmentContactBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final C2WebView webContact;

  public FragmentContactBinding(@NonNull LinearLayout rootView, @NonNull C2WebView webContact) {
    this.rootView = rootView;
    this.webContact = webContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contact, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; the
    // view was inflated unattached so bind gets the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.web_contact;
      C2WebView webContact = ViewBindings.findChildViewById(rootView, id);
      if (webContact == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so binding a tree with a different root type throws
      // ClassCastException.
      return new FragmentContactBinding((LinearLayout) rootView, webContact);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

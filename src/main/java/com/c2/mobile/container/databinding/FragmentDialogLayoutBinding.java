/*
 * Binds the fragment_dialog_layout layout: a LinearLayout root holding an image, a RelativeLayout,
 * a text view and a C2WebView. inflate turns the layout into a view tree and passes its root to
 * bind. bind looks up the four children by ID and wraps them with the root. The first child that
 * cannot be found makes bind throw a NullPointerException carrying that child's resource name, so
 * callers get either a complete binding or an exception.
 */
package com.c2.mobile.container.databinding;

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

import com.c2.mobile.container.R;
import com.c2.mobile.container.webview.view.C2WebView;

public final class FragmentDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgBooth;

  @NonNull
  public final RelativeLayout relBoothBot;

  @NonNull
  public final TextView tvBooth;

  @NonNull
  public final C2WebView webViewBooth;

  public FragmentDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBooth,
      @NonNull RelativeLayout relBoothBot, @NonNull TextView tvBooth,
      @NonNull C2WebView webViewBooth) {
    this.rootView = rootView;
    this.imgBooth = imgBooth;
    this.relBoothBot = relBoothBot;
    this.tvBooth = tvBooth;
    this.webViewBooth = webViewBooth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflating, so the returned binding always wraps the
    // layout root; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order img_booth, rel_booth_bot, tv_booth, webView_booth, and id is
    // updated before each one. So if, say, tv_booth is absent, the break leaves id at
    // R.id.tv_booth and the later two lookups are skipped.
    missingId: {
      id = R.id.img_booth;
      ImageView imgBooth = ViewBindings.findChildViewById(rootView, id);
      if (imgBooth == null) {
        break missingId;
      }

      id = R.id.rel_booth_bot;
      RelativeLayout relBoothBot = ViewBindings.findChildViewById(rootView, id);
      if (relBoothBot == null) {
        break missingId;
      }

      id = R.id.tv_booth;
      TextView tvBooth = ViewBindings.findChildViewById(rootView, id);
      if (tvBooth == null) {
        break missingId;
      }

      id = R.id.webView_booth;
      C2WebView webViewBooth = ViewBindings.findChildViewById(rootView, id);
      if (webViewBooth == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; otherwise
      // ClassCastException is thrown.
      return new FragmentDialogLayoutBinding((LinearLayout) rootView, imgBooth, relBoothBot, tvBooth,
          webViewBooth);
    }
    // Reached only through a break, so id is always a real lookup target and getResourceName can
    // resolve it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

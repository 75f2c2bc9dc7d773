/*
 * Wraps an inflated activity_theme_main tree whose only looked-up child is switch2. inflate builds
 * the tree and passes its root to bind. bind finds the switch by id and returns a binding only if
 * the switch exists; otherwise it throws NullPointerException naming the id.
 */
package com.c2.mobile.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.library.R;

/**
 * Binding for activity_theme_main: the theme switch.
 */
public final class ActivityThemeMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch switch2;

  private ActivityThemeMainBinding(@NonNull LinearLayout rootView,
      @NonNull Switch switch2) {
    this.rootView = rootView;
    this.switch2 = switch2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent by hand when attachToParent is true; parent must
    // be non-null in that case.
    View root = inflater.inflate(R.layout.activity_theme_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeMainBinding bind(@NonNull View rootView) {
    // The first missing view ends the lookups; its resource name goes into the exception.
    int id;
    // With a single lookup, the only way to reach the throw below is a missing switch2.
    missingId: {
      id = R.id.switch2;
      Switch switch2 = ViewBindings.findChildViewById(rootView, id);
      if (switch2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityThemeMainBinding((LinearLayout) rootView, switch2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

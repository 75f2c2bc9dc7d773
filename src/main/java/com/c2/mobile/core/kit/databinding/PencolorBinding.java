/*
 * Binds R.layout.pencolor, a RelativeLayout root holding a single ImageView with id pen_color.
 * inflate builds the tree and passes it to bind, which looks up that one child and throws if it is
 * absent.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;

public final class PencolorBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView penColor;

  public PencolorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView penColor) {
    this.rootView = rootView;
    this.penColor = penColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PencolorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false.
   */
  @NonNull
  public static PencolorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.pencolor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PencolorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pen_color;
      ImageView penColor = ViewBindings.findChildViewById(rootView, id);
      if (penColor == null) {
        break missingId;
      }

      // With a single lookup, reaching here means pen_color was found; the root must still be a
      // RelativeLayout for the cast.
      return new PencolorBinding((RelativeLayout) rootView, penColor);
    }
    // id can only be R.id.pen_color at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

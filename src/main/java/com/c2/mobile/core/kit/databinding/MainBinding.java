/*
 * Holds typed references to the views of the R.layout.main layout so callers can reach them
 * without repeated id lookups. Either inflate overload builds the view tree and passes it to bind.
 * bind resolves the twelve child views by id and calls the constructor only after every lookup has
 * succeeded, so an instance built that way never holds a missing view. The one-argument inflate
 * delegates with no parent and no attach, and getRoot hands back the LinearLayout root that bind
 * searched.
 */
package com.c2.mobile.core.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.c2.mobile.core.kit.R;

public final class MainBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout; getRoot returns it, and every other field was
   * found by an id lookup under it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView bookDirectory;

  @NonNull
  public final RadioButton clientType;

  @NonNull
  public final RadioButton handwritingPic;

  @NonNull
  public final RadioGroup handwritingType;

  @NonNull
  public final RadioButton handwritingVector;

  @NonNull
  public final RadioButton hostType;

  @NonNull
  public final TextView labUserName;

  @NonNull
  public final RadioGroup readType;

  @NonNull
  public final RadioGroup roleType;

  @NonNull
  public final RadioButton seriesType;

  @NonNull
  public final RadioButton singleType;

  @NonNull
  public final EditText userName;

  /**
   * Stores the given views as they are, without checking them; bind verifies that each one exists
   * before calling this, so direct callers take on that duty.
   */
  public MainBinding(@NonNull LinearLayout rootView, @NonNull ListView bookDirectory,
      @NonNull RadioButton clientType, @NonNull RadioButton handwritingPic,
      @NonNull RadioGroup handwritingType, @NonNull RadioButton handwritingVector,
      @NonNull RadioButton hostType, @NonNull TextView labUserName,
      @NonNull RadioGroup readType, @NonNull RadioGroup roleType,
      @NonNull RadioButton seriesType, @NonNull RadioButton singleType,
      @NonNull EditText userName) {
    this.rootView = rootView;
    this.bookDirectory = bookDirectory;
    this.clientType = clientType;
    this.handwritingPic = handwritingPic;
    this.handwritingType = handwritingType;
    this.handwritingVector = handwritingVector;
    this.hostType = hostType;
    this.labUserName = labUserName;
    this.readType = readType;
    this.roleType = roleType;
    this.seriesType = seriesType;
    this.singleType = singleType;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false); with no parent, the root gets no layout params
   * from a container.
   */
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params that suit
    // parent, while the adding is left to the step below. When attachToParent is true, parent must
    // not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first writes its id into id, so when a view is missing the labelled block is left
   * with id naming that view. For example, if book_directory is found but client_type is not, the
   * exception text ends with the resource name of client_type, in the form package:id/client_type.
   * Lookups run in the listed order, so only the first missing view is reported.
   */
  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.book_directory;
      ListView bookDirectory = ViewBindings.findChildViewById(rootView, id);
      if (bookDirectory == null) {
        break missingId;
      }

      id = R.id.client_type;
      RadioButton clientType = ViewBindings.findChildViewById(rootView, id);
      if (clientType == null) {
        break missingId;
      }

      id = R.id.handwriting_pic;
      RadioButton handwritingPic = ViewBindings.findChildViewById(rootView, id);
      if (handwritingPic == null) {
        break missingId;
      }

      id = R.id.handwriting_type;
      RadioGroup handwritingType = ViewBindings.findChildViewById(rootView, id);
      if (handwritingType == null) {
        break missingId;
      }

      id = R.id.handwriting_vector;
      RadioButton handwritingVector = ViewBindings.findChildViewById(rootView, id);
      if (handwritingVector == null) {
        break missingId;
      }

      id = R.id.host_type;
      RadioButton hostType = ViewBindings.findChildViewById(rootView, id);
      if (hostType == null) {
        break missingId;
      }

      id = R.id.lab_user_name;
      TextView labUserName = ViewBindings.findChildViewById(rootView, id);
      if (labUserName == null) {
        break missingId;
      }

      id = R.id.read_type;
      RadioGroup readType = ViewBindings.findChildViewById(rootView, id);
      if (readType == null) {
        break missingId;
      }

      id = R.id.role_type;
      RadioGroup roleType = ViewBindings.findChildViewById(rootView, id);
      if (roleType == null) {
        break missingId;
      }

      id = R.id.series_type;
      RadioButton seriesType = ViewBindings.findChildViewById(rootView, id);
      if (seriesType == null) {
        break missingId;
      }

      id = R.id.single_type;
      RadioButton singleType = ViewBindings.findChildViewById(rootView, id);
      if (singleType == null) {
        break missingId;
      }

      id = R.id.user_name;
      EditText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // twelve lookups have succeeded.
      return new MainBinding((LinearLayout) rootView, bookDirectory, clientType,
          handwritingPic, handwritingType, handwritingVector, hostType, labUserName,
          readType, roleType, seriesType, singleType, userName);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

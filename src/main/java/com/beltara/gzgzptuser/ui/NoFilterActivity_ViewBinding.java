/*
 * Connects NoFilterActivity's radio buttons, radio group and three edit fields to its layout, and
 * clears them again. The constructor finds each view by id, checks its type and assigns it to the
 * target. unbind nulls every field and throws if it is called a second time. No listeners are
 * attached here.
 */
package com.beltara.gzgzptuser.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.gzgzptuser.R;

public class NoFilterActivity_ViewBinding implements Unbinder {
  private NoFilterActivity target;

  public NoFilterActivity_ViewBinding(NoFilterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has another type, so the
    // layout must contain all seven views.
    target.rbFilterOne = Utils.findRequiredViewAsType(source, R.id.rb_filter_one, "field 'rbFilterOne'", RadioButton.class);
    target.rbFilterTwo = Utils.findRequiredViewAsType(source, R.id.rb_filter_two, "field 'rbFilterTwo'", RadioButton.class);
    target.rbFilterThree = Utils.findRequiredViewAsType(source, R.id.rb_filter_three, "field 'rbFilterThree'", RadioButton.class);
    target.rgFilter = Utils.findRequiredViewAsType(source, R.id.rg_filter, "field 'rgFilter'", RadioGroup.class);
    target.filterOne = Utils.findRequiredViewAsType(source, R.id.filter_one, "field 'filterOne'", EditText.class);
    target.filterTwo = Utils.findRequiredViewAsType(source, R.id.filter_two, "field 'filterTwo'", EditText.class);
    target.filterThree = Utils.findRequiredViewAsType(source, R.id.filter_three, "field 'filterThree'", EditText.class);
  }

  @Override
  public void unbind() {
    NoFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind hit the exception above rather
    // than run again.
    this.target = null;

    target.rbFilterOne = null;
    target.rbFilterTwo = null;
    target.rbFilterThree = null;
    target.rgFilter = null;
    target.filterOne = null;
    target.filterTwo = null;
    target.filterThree = null;
  }
}

/*
 * Binds rvMajorList from the source view by its id and fails if that view is missing. unbind
 * clears both the field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.beltara.gzgzptuser.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.gzgzptuser.R;

public class MajorListActivity_ViewBinding implements Unbinder {
  private MajorListActivity target;

  public MajorListActivity_ViewBinding(MajorListActivity target, View source) {
    this.target = target;

    target.rvMajorList = Utils.findRequiredViewAsType(source, R.id.rv_major_list, "field 'rvMajorList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MajorListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMajorList = null;
  }
}
